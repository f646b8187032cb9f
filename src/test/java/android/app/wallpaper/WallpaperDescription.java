package android.app.wallpaper;

/**
 * Test-host gap: Robolectric 4.18.1's WallpaperManager shadow refers to this SDK 36 class, which
 * the SDK 35 android-all jar lacks. Its presence on the test class path lets WallpaperManager load.
 */
public final class WallpaperDescription {
}
