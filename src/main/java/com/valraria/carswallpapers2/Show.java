/*
 * Shows a preview of one wallpaper picked by the "image_name" intent extra. Tapping the second
 * image view decodes the matching full-size drawable, applies the color filter and aspect mode
 * chosen in two spinners, and sets the result as the system wallpaper. onCreate starts a MoPub
 * banner and a full-screen interstitial, and onInterstitialLoaded shows the interstitial as soon
 * as a load finishes. onResume starts further interstitial loads through the shared adsvar flag
 * and lastad timestamp, so reloads are at least a minute of uptime apart. Bitmap work is handed to
 * LibraryWallpaperBitmaps, and loadBitmap picks a sample size before the real decode.
 */
package com.valraria.carswallpapers2;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import java.io.IOException;

public class Show extends ActionBarActivity implements MoPubInterstitial.InterstitialAdListener {

    private MoPubView moPubView;
    MoPubInterstitial mInterstitial;
    Bundle extras;
    String imgname;
    ImageView mainWall;
    InterstitialAd mInterstitialAd;
    Activity thisact;
    int done;
    CountDownTimer ads;
    CountDownTimer adbuddizvar;
    public int adstime;
    long appuntil;
    /**
     * 1 lets the next onResume timer tick start an interstitial load; the tick sets it back to 0,
     * and only onResume restores it to 1.
     */
    public int adsvar = 1;
    public int adsclose = 0;
    /**
     * SystemClock.uptimeMillis() when onResume last started a load; it starts at 0, so the first
     * comparison is against total uptime.
     */
    long lastad;
    CountDownTimer timer1;
    CountDownTimer timer2;
    Context act = this;

    /**
     * Builds a default AdMob request and loads it into mInterstitialAd.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
// Uptime stops during deep sleep, so the minute counts awake time only. Example: resuming 30000 ms
// after lastad leaves adsvar at 0 and nothing loads; resuming 90000 ms after it sets adsvar to 1
// and the timer below loads again.
if (SystemClock.uptimeMillis() - lastad > 60*1000) {
    adsvar = 1;
}
        // CountDownTimer delivers its first tick right after start(), so an eligible load begins
        // almost at once; the remaining ticks only recheck adsvar.
        timer1 = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                if (adsvar == 1){
                    adsvar = 0;
                    lastad = SystemClock.uptimeMillis();
                    // The loaded callback shows this ad as soon as it is ready, because this
                    // activity is the interstitial's listener.
                    mInterstitial.load();
                    // Stops this timer once it has started a load; clearing adsvar already blocks
                    // further loads from later ticks.
                    timer1.cancel();
                }



            }

            public void onFinish() {

            }
        }.start();
    }
    @Override
    protected void onDestroy() {
        // Destroys both ads before the activity goes away, so their callbacks and refreshes stop
        // reaching this screen.
        moPubView.destroy();
        mInterstitial.destroy();
        super.onDestroy();
    }

    /**
     * Runs for every completed load, whether onCreate or the onResume timer started it; isReady()
     * guards the show call.
     */
    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        if (interstitial.isReady()) {
            mInterstitial.show();
        }
    }


    /**
     * None of these callbacks starts another load, so after a failure the next attempt comes only
     * from onResume's timer.
     */
    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {}

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {}

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {}

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);

        // Both ad unit ids come from string resources. Registering this activity as listener
        // before load() sends this first load's result to onInterstitialLoaded.
        mInterstitial = new MoPubInterstitial(this, getString(R.string.mopubadfull));
        mInterstitial.setInterstitialAdListener(this);
        mInterstitial.load();

        //ADS
        moPubView = (MoPubView) findViewById(R.id.adview);
        moPubView.setAdUnitId(getString(R.string.mopubad2));
        moPubView.loadAd();

        thisact = this;
        Spinner s;
        ArrayAdapter<CharSequence> adapter;
        // The labels these arrays supply are the strings the click handler compares against to
        // choose a color and aspect mode.
        adapter = ArrayAdapter.createFromResource(this, R.array.colors_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s = (Spinner) findViewById(R.id.spinner);
        s.setAdapter(adapter);
        Spinner s2;
        ArrayAdapter<CharSequence> adapter2;
        adapter2 = ArrayAdapter.createFromResource(this, R.array.modes_array, android.R.layout.simple_spinner_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s2 = (Spinner) findViewById(R.id.spinner2);
        s2.setAdapter(adapter2);
        // Requires the starting intent to carry a non-null "image_name" extra, because both the
        // extras bundle and the string are dereferenced directly.
        extras = getIntent().getExtras();
        imgname = extras.getString("image_name");
        mainWall = (ImageView) findViewById(R.id.imageView24);
        // Names m1 through m22 select the matching thumbnail drawable ending in "t"; any other
        // name leaves the preview image as it was.
        if(imgname.equals("m1")) {
            mainWall.setImageResource(R.drawable.m1t);
        } else if(imgname.equals("m2")) {
            mainWall.setImageResource(R.drawable.m2t);
        } else if(imgname.equals("m3")) {
            mainWall.setImageResource(R.drawable.m3t);
        } else if(imgname.equals("m4")) {
            mainWall.setImageResource(R.drawable.m4t);
        } else if(imgname.equals("m5")) {
            mainWall.setImageResource(R.drawable.m5t);
        } else if(imgname.equals("m6")) {
            mainWall.setImageResource(R.drawable.m6t);
        } else if(imgname.equals("m7")) {
            mainWall.setImageResource(R.drawable.m7t);
        } else if(imgname.equals("m8")) {
            mainWall.setImageResource(R.drawable.m8t);
        } else if(imgname.equals("m9")) {
            mainWall.setImageResource(R.drawable.m9t);
        } else if(imgname.equals("m10")) {
            mainWall.setImageResource(R.drawable.m10t);
        } else if(imgname.equals("m11")) {
            mainWall.setImageResource(R.drawable.m11t);
        } else if(imgname.equals("m12")) {
            mainWall.setImageResource(R.drawable.m12t);
        } else if(imgname.equals("m13")) {
            mainWall.setImageResource(R.drawable.m13t);
        } else if(imgname.equals("m14")) {
            mainWall.setImageResource(R.drawable.m14t);
        } else if(imgname.equals("m15")) {
            mainWall.setImageResource(R.drawable.m15t);
        } else if(imgname.equals("m16")) {
            mainWall.setImageResource(R.drawable.m16t);
        } else if(imgname.equals("m17")) {
            mainWall.setImageResource(R.drawable.m17t);
        } else if(imgname.equals("m18")) {
            mainWall.setImageResource(R.drawable.m18t);
        } else if(imgname.equals("m19")) {
            mainWall.setImageResource(R.drawable.m19t);
        } else if(imgname.equals("m20")) {
            mainWall.setImageResource(R.drawable.m20t);
        } else if(imgname.equals("m21")) {
            mainWall.setImageResource(R.drawable.m21t);
        } else if(imgname.equals("m22")) {
            mainWall.setImageResource(R.drawable.m22t);
        }
        // Example for LibraryWallpaperBitmaps use
        // retrieve the image view and assign listener to it
        // when it is pressed, set wallpaper
        final ImageView wall = (ImageView) findViewById(R.id.imageView25);
        // Each tap rebuilds the wallpaper from the resource: it decodes, filters, scales,
        // prepares, sets, and finally recycles the bitmap.
        wall.setOnClickListener(new View.OnClickListener() {

            // onClick method
            @Override
            public void onClick(View v) {

                // Reference to wallpaper manager
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());

                // Reference to class for manipulating wallpaper bitmaps
                LibraryWallpaperBitmaps wallBits = new LibraryWallpaperBitmaps();

                //Retrieve wallpaper
                int wallpaperFile = 0;
                // Maps the same name to the full-size drawable; for a name outside m1 to m22,
                // wallpaperFile stays 0 and that 0 is what loadBitmap receives.
                if(imgname.equals("m1")) {
                    wallpaperFile = R.drawable.m1;
                } else if(imgname.equals("m2")) {
                    wallpaperFile = R.drawable.m2;
                } else if(imgname.equals("m3")) {
                    wallpaperFile = R.drawable.m3;
                } else if(imgname.equals("m4")) {
                    wallpaperFile = R.drawable.m4;
                } else if(imgname.equals("m5")) {
                    wallpaperFile = R.drawable.m5;
                } else if(imgname.equals("m6")) {
                    wallpaperFile = R.drawable.m6;
                } else if(imgname.equals("m7")) {
                    wallpaperFile = R.drawable.m7;
                } else if(imgname.equals("m8")) {
                    wallpaperFile = R.drawable.m8;
                } else if(imgname.equals("m9")) {
                    wallpaperFile = R.drawable.m9;
                } else if(imgname.equals("m10")) {
                    wallpaperFile = R.drawable.m10;
                } else if(imgname.equals("m11")) {
                    wallpaperFile = R.drawable.m11;
                } else if(imgname.equals("m12")) {
                    wallpaperFile = R.drawable.m12;
                } else if(imgname.equals("m13")) {
                    wallpaperFile = R.drawable.m13;
                } else if(imgname.equals("m14")) {
                    wallpaperFile = R.drawable.m14;
                } else if(imgname.equals("m15")) {
                    wallpaperFile = R.drawable.m15;
                } else if(imgname.equals("m16")) {
                    wallpaperFile = R.drawable.m16;
                } else if(imgname.equals("m17")) {
                    wallpaperFile = R.drawable.m17;
                } else if(imgname.equals("m18")) {
                    wallpaperFile = R.drawable.m18;
                } else if(imgname.equals("m19")) {
                    wallpaperFile = R.drawable.m19;
                } else if(imgname.equals("m20")) {
                    wallpaperFile = R.drawable.m20;
                } else if(imgname.equals("m21")) {
                    wallpaperFile = R.drawable.m21;
                } else if(imgname.equals("m22")) {
                    wallpaperFile = R.drawable.m22;
                }

                // The spinner labels are matched exactly and case-sensitively. Any label not
                // listed falls back to "original" for color and "autofit" for aspect.
                String color_value = "";
                String aspect_value = "";
                Spinner s = (Spinner) findViewById(R.id.spinner);
                // Requires colors_array to have an entry, because getSelectedItem() returns null
                // when the spinner has nothing selected.
                String color_sel = s.getSelectedItem().toString();
                if(color_sel.equals("Original")){
                    color_value = "original";
                } else if (color_sel.equals("Grayscale")){
                    color_value = "grayscale";
                } else if (color_sel.equals("Sepia")){
                    color_value = "sepia";
                }
                else color_value = "original";
                s = (Spinner) findViewById(R.id.spinner2);
                // Example: selecting "Auto fill" yields "autofill", while a label such as "auto
                // fill" in a different case falls through to "autofit".
                String aspect_sel = s.getSelectedItem().toString();
                if(aspect_sel.equals("Auto fit")){
                    aspect_value = "autofit";
                } else if (aspect_sel.equals("Auto fill")){
                    aspect_value = "autofill";
                } else if (aspect_sel.equals("Width")){
                    aspect_value = "width";
                } else if (aspect_sel.equals("Height")){
                    aspect_value = "height";
                }
                else aspect_value = "autofit";


                // The bitmap comes back mutable and subsampled according to the resource's
                // dimensions.
                Bitmap bMap = loadBitmap(wallpaperFile, wallpaperManager);

                if (bMap != null && !bMap.isRecycled()){

                    // color_value holds a single value, so at most one of grayscale or sepia is
                    // applied.
                    if(color_value.equals("grayscale")) {
                        bMap = wallBits.ConvertToGrayscale(bMap);
                    }

                    if(color_value.equals("sepia")) {
                        bMap = wallBits.ConvertToSepia(bMap);
                    }

                    // Color conversion runs before scaling, and prepareBitmap works on the scaled
                    // result, so setBitmap receives the output of all three steps in that order.
                    bMap = wallBits.scaleBitmap(bMap, aspect_value, wallpaperManager);


                    bMap = wallBits.prepareBitmap(bMap, wallpaperManager);

                    // check again to make sure bitmap is not null or recycled
                    if (bMap != null && !bMap.isRecycled()){
                        try {
                            // If setBitmap throws IOException, the stack trace is printed and the
                            // toast is skipped, but the log line below still runs because it sits
                            // outside the try block.
                            wallpaperManager.setBitmap(bMap);
                            Toast.makeText(getApplicationContext(), "wallpaper have been set", Toast.LENGTH_LONG).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Log.i("LibWallBitLog","Bitmap Example: Wallpaper changed to " + " with aspect " + aspect_value);

                    } else {
                        Log.e("LibWallBitLog","Bitmap Example: Error setting recycled paddedWallpaper");
                    }

                } else {
                    if (bMap == null){
                        Log.e("LibWallBitLog","Bitmap Example: Error setting wallpaper (bMap): " );
                    } else if (bMap.isRecycled()){
                        Log.e("LibWallBitLog","Bitmap Example: Error setting recycled bMap" );
                    }
                }

                // Recycles the bitmap that bMap holds at this point, whether or not setting the
                // wallpaper succeeded; bitmaps replaced earlier in the chain are not handled here.
                if (bMap != null && !bMap.isRecycled()){
                    // recycled to save memory
                    bMap.recycle();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_show, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // The settings item is consumed without any action; every other id goes to the superclass.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Decodes a drawable resource in two passes that share one Options object. The first pass
     * reads only the dimensions, and the second decodes pixels using the sample size derived from
     * them. Example: an inSampleSize of 2 turns a 2000x1200 image into about 1000x600, using a
     * quarter of the memory.
     */
    public Bitmap loadBitmap(int filename, WallpaperManager wallpaperManager)
    {
        LibraryWallpaperBitmaps wallBits2 = new LibraryWallpaperBitmaps();
        // Load the image unmodified first, for initial size
        BitmapFactory.Options options = new BitmapFactory.Options();

        // do not actually finish loading, we are just gathering information about the image
        options.inJustDecodeBounds = true;
        Context context = getApplicationContext();
        // The return value is ignored; with inJustDecodeBounds set, this call only fills
        // options.outWidth, outHeight and outMimeType.
        BitmapFactory.decodeResource(context.getResources(), filename, options);

        // sampling the wallpaper, make sure we don't load an image bigger than the screen size (prevents out of memory exception)
        options.inSampleSize = wallBits2.calculateInSampleSize(options, wallpaperManager);

        // prefer decoding quality over speed
        options.inPreferQualityOverSpeed = true;

        // Now load the image scaled down
        options.inJustDecodeBounds = false;
        // inJustDecodeBounds was cleared just above on the shared Options object; if it were still
        // true, this second decode would again return only bounds and no bitmap.
        options.inMutable = true;  //make resulting bitmap mutable

        // return the decoded resource
        return BitmapFactory.decodeResource(context.getResources(), filename, options);
    }
}
