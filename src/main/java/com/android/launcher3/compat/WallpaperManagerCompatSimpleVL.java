/*
 * Derives wallpaper colors for launcher code by averaging the luminance of the wallpaper bitmap.
 * The constructor registers with WallpaperChangeRegistry and seeds mColorsCompat from the
 * brightness saved in WallpaperPrefs. Each wallPaperChanged call recomputes the brightness from a
 * downscaled bitmap, saves it and rebuilds mColorsCompat, then passes the result to every listener
 * on the main thread 100 ms later. mColorsCompat is the state shared by getWallpaperColors and
 * handleResult.
 */
package com.android.launcher3.compat;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.brironia.ImageUtils;
import com.brironia.WallpaperPrefs;
import com.brironia.wallpaper.WallpaperChangeRegistry;
import com.brironia.wallpaper.WallpaperChangeListener;
import com.brironia.wallpaper.WallpaperBitmapProvider;

import java.util.ArrayList;

public class WallpaperManagerCompatSimpleVL extends WallpaperManagerCompat implements WallpaperChangeListener{
    private static final String TAG = "WMCompatSimpleVL";
    private final Context mContext;
    /**
     * Listeners are only ever added here, so a listener added twice is called twice per change.
     */
    private final ArrayList<OnColorsChangedListenerCompat> mListeners = new ArrayList<>();
    private WallpaperColorsCompat mColorsCompat;

    WallpaperManagerCompatSimpleVL(Context context) {
        mContext = context;
        // Seeding from the saved brightness means getWallpaperColors returns colors before the
        // first extraction has run.
        WallpaperChangeRegistry.register(this);
        makeColorsCompact(WallpaperPrefs.getInstance().getBrightness());
    }

    @Override
    @Nullable
    public WallpaperColorsCompat getWallpaperColors(int which) {
        // Only which == FLAG_SYSTEM gets colors; any other value gets null.
        return (which != WallpaperManager.FLAG_SYSTEM) ? null :mColorsCompat;
    }

    @Override
    public void addOnColorsChangedListener(OnColorsChangedListenerCompat listener) {
        mListeners.add(listener);
    }

    final void handleResult() {
        for(OnColorsChangedListenerCompat listener: mListeners) {
            listener.onColorsChanged(mColorsCompat, WallpaperManager.FLAG_SYSTEM);
        }
    }

    @Override
    public void wallPaperChanged() { handleColorExtraction(); }

    private void handleColorExtraction() {
        try {
            Bitmap bitmap = WallpaperBitmapProvider.getBitmap();
            if (bitmap == null || bitmap.isRecycled()) return;
            // Integer division shrinks each side tenfold, e.g. 1080x1920 becomes 108x192, so the
            // loop visits 20,736 pixels instead of about two million.
            Bitmap newBitmap = ImageUtils.scale(bitmap, bitmap.getWidth() / 10, bitmap.getHeight() / 10);
            if (newBitmap == null || newBitmap.isRecycled()) return;
            int colorWidth = newBitmap.getWidth();
            int colorHeight = newBitmap.getHeight();
            int[] pixels = new int[colorWidth * colorHeight];
            newBitmap.getPixels(pixels, 0, colorWidth, 0, 0, colorWidth, colorHeight);
            newBitmap.recycle();

            // average perceived luminance of the scaled-down wallpaper
            double brightness = 0;
            int brightnessCount = 0;
            for (int x = 0; x < colorWidth; ++x) {
                for (int y = 0; y < colorHeight; ++y) {
                    int color = pixels[y * colorWidth + x];
                    // The weights sum to 1.0, so pure white scores 255, pure black 0 and a gray of
                    // 128 scores 128.
                    brightness += Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114;
                    ++brightnessCount;
                }
            }

            // The mean stays on the 0 to 255 scale that makeColorsCompact compares against 195.
            brightness = brightness / brightnessCount;
            float brightnessFloat = (float)brightness;
            WallpaperPrefs.getInstance().setBrightness(brightnessFloat);
            makeColorsCompact(brightnessFloat);
            // Listeners are notified on the main thread whatever thread ran the extraction.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handleResult();
                        }
                    }
                    , 100);
        }
        catch(Throwable e) {
            // Any failure, including an Error, is only printed, and listeners get no notification
            // for that change.
            e.printStackTrace();
        }
    }

    private void makeColorsCompact(float brightness) {
        // The test is strict: 200 gives the dark-text hint, 195 gives 0.
        int colorHints = brightness > 195 ?
                WallpaperColorsCompat.HINT_SUPPORTS_DARK_TEXT :
                0;
        // Only the hint depends on brightness; the three colors are fixed.
        mColorsCompat = new WallpaperColorsCompat(0xffb0b0b0, 0xff9e9e9e, 0xff9e9e9e, colorHints);
    }
}
