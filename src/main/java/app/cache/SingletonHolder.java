/*
 * Keeps one instance, created when the class loads, in a public static field.
 */
package app.cache;

public final class SingletonHolder {
    public static SingletonHolder instance = new SingletonHolder();
}
