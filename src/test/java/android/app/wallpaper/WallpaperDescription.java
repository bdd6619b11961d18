// Stand-in for the host: Robolectric 4.18.1's ShadowWallpaperManager names this API-36 class, which
// the SDK 35 android-all lacks; an empty class lets WallpaperManager load.
package android.app.wallpaper;

/**
 * Must stay in package android.app.wallpaper, under this name.
 */
public final class WallpaperDescription {
}
