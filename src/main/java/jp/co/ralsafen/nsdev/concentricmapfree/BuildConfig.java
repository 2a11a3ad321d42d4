package jp.co.ralsafen.nsdev.concentricmapfree;

/**
 * Build switches. A release build: release ad ids and no debug log.
 */
public final class BuildConfig {
    public static final boolean bDEBUG = false;
}
