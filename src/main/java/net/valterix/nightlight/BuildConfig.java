package net.valterix.nightlight;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "net.valterix.nightlight";
    public static final int VERSION_CODE = 8;
    public static final String VERSION_NAME = "1.8";
}
