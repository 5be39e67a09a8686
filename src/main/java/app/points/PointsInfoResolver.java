/*
 * Turns a balance into a PointsInfo. It finds the configured level for that balance, then maps the
 * level's name onto a PointsLevel constant.
 */
package app.points;

public final class PointsInfoResolver {
    private final PointsConfig configEngine;

    public PointsInfoResolver(PointsConfig configEngine) {
        this.configEngine = configEngine;
    }

    public final PointsInfo resolveInfo(int balance) {
        String levelName = this.configEngine.findLevel(balance).getName();

        // Names are matched exactly against the same strings that PointsLevel uses as display
        // names. Any other name falls back to NOVICE.
        PointsLevel level = switch (levelName) {
            case "\u8d44\u6df1" -> PointsLevel.SENIOR;
            case "\u91d1\u724c" -> PointsLevel.GOLD;
            case "\u719f\u7ec3" -> PointsLevel.SKILLED;
            default -> PointsLevel.NOVICE;
        };

        return new PointsInfo(balance, level);
    }
}
