/*
 * Holds a public, reassignable integer identifier for an icon drawable.
 */
package app.resources;

public abstract class DrawableRes {
    public static int icon = 2131231235;
}
