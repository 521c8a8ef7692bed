/*
 * Turns an image into a bitmap sized to the wallpaper. calculateInSampleSize picks a decode step
 * from the source's raw size. The two recolour methods redraw the image through a colour matrix,
 * scaleBitmap resizes it by the chosen aspect, and prepareBitmap centres it on a black canvas the
 * size of the wallpaper. Every size here comes from wallpaperWidth and wallpaperHeight, so all
 * steps target the same dimensions. The recolour and prepare steps draw into a new ARGB_8888
 * bitmap and only read their input.
 */
package com.valraria.carswallpapers2;

import android.app.WallpaperManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Bitmap work behind "set wallpaper": sampling a decode to the wallpaper's size, recolouring, and
 * fitting the image to the wallpaper.
 */
public class LibraryWallpaperBitmaps {

    /**
     * The largest power of two that keeps the decoded image at least as large as the wallpaper in
     * both directions, and never below 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, WallpaperManager wallpaperManager) {
        int reqWidth = wallpaperWidth(wallpaperManager);
        int reqHeight = wallpaperHeight(wallpaperManager);
        int inSampleSize = 1;
        // The options must already carry the source's outWidth and outHeight, and the divisions
        // are integer ones. For example, on a 300x600 wallpaper a 1200x2400 source halves twice to
        // exactly 300x600 and stops at 4, while 1199 wide stops at 2 because 1199/4 is 299.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    public Bitmap ConvertToGrayscale(Bitmap bitmap) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 replaces each pixel with a weighted sum of its red, green and blue, so
        // rgb(200,100,50) becomes a grey of about 118.
        matrix.setSaturation(0);
        return recolour(bitmap, matrix);
    }

    public Bitmap ConvertToSepia(Bitmap bitmap) {
        // Each output channel is a weighted sum of the input red, green and blue, and results
        // above 255 clip while alpha passes through. White therefore becomes 255,255,239, because
        // the blue row sums to 0.937.
        return recolour(bitmap, new ColorMatrix(new float[] {
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0}));
    }

    /**
     * Scales the image, keeping its proportions: "autofill" covers the whole wallpaper, "width" and
     * "height" match that side of it, and "autofit" (or any other value) fits inside it.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, String aspect, WallpaperManager wallpaperManager) {
        float scaleX = (float) wallpaperWidth(wallpaperManager) / bitmap.getWidth();
        float scaleY = (float) wallpaperHeight(wallpaperManager) / bitmap.getHeight();
        float scale;
        // aspect must not be null, since equals is called on it. A 600x300 image on a 300x600
        // wallpaper gives scaleX 0.5 and scaleY 2, so autofill and height yield 1200x600, while
        // autofit and width yield 300x150.
        if (aspect.equals("autofill")) {
            scale = Math.max(scaleX, scaleY);
        } else if (aspect.equals("width")) {
            scale = scaleX;
        } else if (aspect.equals("height")) {
            scale = scaleY;
        } else {
            scale = Math.min(scaleX, scaleY);
        }
        // The floor of 1 pixel keeps a very thin image from rounding a side to 0, which
        // createScaledBitmap rejects.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The wallpaper-sized bitmap: the image centred, padded with black or cut at the edges. */
    public Bitmap prepareBitmap(Bitmap bitmap, WallpaperManager wallpaperManager) {
        int width = wallpaperWidth(wallpaperManager);
        int height = wallpaperHeight(wallpaperManager);
        Bitmap padded = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(padded);
        canvas.drawColor(Color.BLACK);
        // The offsets turn negative when the image is larger, so the canvas clips it equally on
        // both sides. Integer division puts an odd leftover pixel on the right or bottom: 101 wide
        // on 300 gives 99 black pixels on the left and 100 on the right.
        canvas.drawBitmap(bitmap, (width - bitmap.getWidth()) / 2, (height - bitmap.getHeight()) / 2, null);
        return padded;
    }

    private Bitmap recolour(Bitmap bitmap, ColorMatrix matrix) {
        // The copy has the source's size, and the filter on the paint recolours every pixel as it
        // is drawn.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    // A desired size of 0 or less means the default display's size.
    private int wallpaperWidth(WallpaperManager wallpaperManager) {
        int width = wallpaperManager.getDesiredMinimumWidth();
        return width > 0 ? width : Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private int wallpaperHeight(WallpaperManager wallpaperManager) {
        int height = wallpaperManager.getDesiredMinimumHeight();
        return height > 0 ? height : Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
