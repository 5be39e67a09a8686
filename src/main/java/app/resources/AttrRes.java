/*
 * Holds a public, reassignable integer identifier for a theme attribute.
 */
package app.resources;

public abstract class AttrRes {
    public static int themeAttr = 2130903984;
}
