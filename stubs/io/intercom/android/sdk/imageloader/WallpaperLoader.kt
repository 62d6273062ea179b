// Stand-in for the Intercom SDK's WallpaperLoader (io.intercom.android:intercom-sdk), which is not
// available to this build: only what the app's callers use. Without the SDK's wallpaper processing
// the drawables are handed back unchanged.
package io.intercom.android.sdk.imageloader

import android.graphics.drawable.Drawable

/** Prepares drawables used as messenger wallpapers. */
object WallpaperLoader
{
    @JvmStatic
    fun a(drawable: Drawable): Drawable = drawable

    @JvmStatic
    fun c(drawable: Drawable): Drawable = drawable
}
