/*
 * Holds fixed build constants: a release build of the domestic flavor and channel, with debug and
 * logging both off, plus the version code and version name.
 */
package app.config;

public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.example.platform";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "domestic";
    public static final int VERSION_CODE = 80;
    public static final String VERSION_NAME = "1.2.8";
    public static final boolean LOG_ENABLED = false;
    public static final String CHANNEL = "domestic";
}
