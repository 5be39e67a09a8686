/*
 * Holds public, reassignable integer identifiers for six named colors: accent, background,
 * surface, on-surface, outline and primary dark.
 */
package app.resources;

public abstract class ColorRes {
    public static int colorAccent = 2131099808;
    public static int colorBackground = 2131099809;
    public static int colorOnSurface = 2131099796;
    public static int colorOutline = 2131099795;
    public static int colorPrimaryDark = 2131099807;
    public static int colorSurface = 2131099794;
}
