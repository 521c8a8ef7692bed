/*
 * Exercises each LibraryWallpaperBitmaps method against known inputs under Robolectric: sampling
 * steps, recoloured pixel values, output sizes for each aspect mode, and centring with padding or
 * cutting. The helper methods build the minimum each call needs, such as Options carrying only out
 * sizes or a blank bitmap of a given size, and reduce the result to something easy to compare.
 */
package com.valraria.carswallpapers2;

import static org.junit.Assert.assertEquals;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The wallpaper is 300x600: under Robolectric the desired size is 0, so the display's size counts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w300dp-h600dp-mdpi")
public class LibraryWallpaperBitmapsTest {

    private final LibraryWallpaperBitmaps wallBits = new LibraryWallpaperBitmaps();
    private final WallpaperManager wallpaperManager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());

    private int sampleSize(int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // calculateInSampleSize reads only these two fields, so no image has to be decoded.
        options.outWidth = width;
        options.outHeight = height;
        return wallBits.calculateInSampleSize(options, wallpaperManager);
    }

    @Test
    public void sampleSizeKeepsBothSidesAtLeastTheWallpapers() {
        // 1200x2400 halves twice to exactly 300x600. 1199 wide and 2399 high each stop at 2
        // because one side falls short after a second halving, and 150x300 is already below the
        // wallpaper, so it stays at 1.
        assertEquals(4, sampleSize(1200, 2400));
        assertEquals(2, sampleSize(1199, 2400));
        assertEquals(2, sampleSize(5000, 2399));
        assertEquals(1, sampleSize(150, 300));
    }

    private static void assertColour(int red, int green, int blue, int actual) {
        // A tolerance of 1 absorbs rounding in the colour filter.
        assertEquals(red, Color.red(actual), 1);
        assertEquals(green, Color.green(actual), 1);
        assertEquals(blue, Color.blue(actual), 1);
    }

    @Test
    public void recoloursEveryPixelAndKeepsTheSize() {
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 100, 50));
        // A white pixel shows clipping: grey keeps 255, and sepia caps red and green at 255 with
        // blue at 239.
        bitmap.setPixel(2, 1, Color.WHITE);

        Bitmap gray = wallBits.ConvertToGrayscale(bitmap);
        assertEquals(3, gray.getWidth());
        assertEquals(2, gray.getHeight());
        // 200, 100 and 50 weighted by the saturation-0 row give about 117.7, which rounds to 118.
        assertColour(118, 118, 118, gray.getPixel(0, 0));
        assertColour(255, 255, 255, gray.getPixel(2, 1));

        Bitmap sepia = wallBits.ConvertToSepia(bitmap);
        assertEquals(3, sepia.getWidth());
        // Sepia red for rgb(200,100,50) is 0.393*200+0.769*100+0.189*50 = 164.95, so 165; green
        // and blue work out the same way to 146.8 and 114.35.
        assertColour(165, 147, 114, sepia.getPixel(1, 1));
        assertColour(255, 255, 239, sepia.getPixel(2, 1));
    }

    private String scaled(int width, int height, String aspect) {
        Bitmap bitmap = wallBits.scaleBitmap(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888), aspect, wallpaperManager);
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    @Test
    public void fitsKeepProportions() {
        // A 600x300 source gives scaleX 0.5 and scaleY 2, so autofit and width take 0.5 and
        // autofill and height take 2. The 100x400 source below gives scaleX 3 and scaleY 1.5,
        // which swaps which modes take the larger scale.
        assertEquals("300x150", scaled(600, 300, "autofit"));
        assertEquals("1200x600", scaled(600, 300, "autofill"));
        assertEquals("300x150", scaled(600, 300, "width"));
        assertEquals("1200x600", scaled(600, 300, "height"));
        assertEquals("150x600", scaled(100, 400, "autofit"));
        assertEquals("300x1200", scaled(100, 400, "autofill"));
        assertEquals("300x1200", scaled(100, 400, "width"));
        assertEquals("150x600", scaled(100, 400, "height"));
    }

    @Test
    public void prepareCentresPadsAndCuts() {
        // A 100x200 image centred on 300x600 starts at (100,200), so the red block spans x 100 to
        // 199 and y 200 to 399, with black on every side.
        Bitmap small = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        small.eraseColor(Color.RED);
        Bitmap padded = wallBits.prepareBitmap(small, wallpaperManager);
        assertEquals(300, padded.getWidth());
        assertEquals(600, padded.getHeight());
        assertEquals(Color.BLACK, padded.getPixel(99, 199));
        assertEquals(Color.RED, padded.getPixel(100, 200));
        assertEquals(Color.RED, padded.getPixel(199, 399));
        assertEquals(Color.BLACK, padded.getPixel(200, 400));

        Bitmap large = Bitmap.createBitmap(900, 1800, Bitmap.Config.ARGB_8888);
        large.eraseColor(Color.RED);
        Paint green = new Paint();
        green.setColor(Color.GREEN);
        // A 900x1800 image is drawn at (-300,-600), so exactly this green rectangle lands on the
        // wallpaper and no red shows at any corner.
        new Canvas(large).drawRect(300, 600, 600, 1200, green);
        Bitmap cut = wallBits.prepareBitmap(large, wallpaperManager);
        assertEquals(300, cut.getWidth());
        assertEquals(Color.GREEN, cut.getPixel(0, 0));
        assertEquals(Color.GREEN, cut.getPixel(299, 599));
    }
}
