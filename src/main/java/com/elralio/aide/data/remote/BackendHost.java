package com.elralio.aide.data.remote;

/**
 * Where the app's backend lives. The production hosts stand at each call site; the setting
 * {@link #SETTING} (a system property holding a base URL such as http://127.0.0.1:PORT/) points
 * all of them at another server, such as the backend replacement that the tests and the README's
 * start command run on this machine.
 */
public final class BackendHost {
    public static final String SETTING = "aide.backend.url";

    private BackendHost() {
    }

    /** The URL with its scheme and host taken from the setting when it is set; ws(s) follows http(s). */
    public static String resolve(String url) {
        String base = System.getProperty(SETTING);
        if (base == null || base.isEmpty()) {
            return url;
        }
        int hostStart = url.indexOf("://") + 3;
        int pathStart = url.indexOf('/', hostStart);
        String root = base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
        if (url.startsWith("ws")) {
            root = "ws" + root.substring("http".length());
        }
        return root + (pathStart < 0 ? "/" : url.substring(pathStart));
    }
}
