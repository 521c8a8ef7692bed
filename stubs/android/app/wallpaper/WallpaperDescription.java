package android.app.wallpaper;

/**
 * Stand-in for an Android 16 (SDK 36) class: Robolectric's WallpaperManager on SDK 35 refers to it
 * and cannot load without it. Nothing here uses it.
 */
public final class WallpaperDescription {
}
