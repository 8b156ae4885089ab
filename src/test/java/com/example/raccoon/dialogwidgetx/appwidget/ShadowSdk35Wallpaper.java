package com.example.raccoon.dialogwidgetx.appwidget;

import android.app.WallpaperManager;

import org.robolectric.annotation.Implements;

/**
 * Takes the place of Robolectric's own WallpaperManager shadow, which names a class of a later
 * Android (android.app.wallpaper.WallpaperDescription) and so cannot be loaded on SDK 35: the
 * WallpaperManager class then fails to initialise (NoClassDefFoundError) at its first use, as
 * the kind previews' desktop picture (PreviewImages.getPreviewBitmap). With this shadow, which
 * changes no method, the framework's own WallpaperManager runs. Registered in
 * robolectric.properties (shadows=).
 */
@Implements(WallpaperManager.class)
public class ShadowSdk35Wallpaper {
}
