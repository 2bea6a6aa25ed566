package com.jalvoza.learningkids1.data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.jalvoza.learningkids1.R;
import com.jalvoza.learningkids1.fragment.BounceInterpolator_Show;
import com.jalvoza.learningkids1.fragment.Number_GridFragment;
import com.jalvoza.learningkids1.fragment.Number_ImagePagerNameFragment;
import com.jalvoza.learningkids1.fragment.Number_ImagePagerNextFragment;
import com.jalvoza.learningkids1.fragment.Number_ImagePagerPrevFragment;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * Steps through the twelve entries of PLAY_NUMBER, showing a pager fragment and playing the
 * matching sound. The position, language flags and player are static, so every instance and every
 * caller of playSound shares them.
 */
public class EngNumberActivity extends AppCompatActivity {

    private static final String PREF_NAME = "config";
    private static final String CONFIG_PLAY = "play";
    private static final String LANGUAGE_NAME = "Language";
    public static boolean CHECK_LANG;
    public static int CHECK_PLAY;
    public static boolean CHECK_STATUS = true;

    public static int currentPosition;
    private static MediaPlayer mdPlayer;
    /**
     * Twelve entries, indices 0 to 11. The Next and Prev wrap bounds (12, and -1 to 11) and the
     * index-10 check on Play depend on this length and order. Index 10 is numbers1_10 and index 11
     * is song_counting10_thai.
     */
    public static final int[] PLAY_NUMBER = {
            R.raw.number1, R.raw.number2, R.raw.number3, R.raw.number4, R.raw.number5,
            R.raw.number6, R.raw.number7, R.raw.number8, R.raw.number9, R.raw.number10,
            R.raw.numbers1_10, R.raw.song_counting10_thai};
    private static final String KEY_CURRENT_POSITION = "CURRENT_POSITION";
    public static SharedPreferences sharedPreferences;
    protected static int COUNT_PLAY = 1000;
    private AdView adView;
    // Every delayed step and sound of this screen, removed when it is left or destroyed.
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);

        FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainerView.addView(adView);
        loadBanner();

        sharedPreferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        // Defaults apply when the key was never written: play setting 1, language flag true.
        CHECK_PLAY = sharedPreferences.getInt(CONFIG_PLAY, 1);
        CHECK_LANG = sharedPreferences.getBoolean(LANGUAGE_NAME, true);
        // The language flag sets COUNT_PLAY to 1000 when true and 1200 when false. It is
        // recomputed on every create, so a changed preference applies the next time the screen is
        // built.
        if (CHECK_LANG) {
            COUNT_PLAY = 1000;
        } else {
            COUNT_PLAY = 1200;
        }
        // Reset on every create, including after a configuration change.
        CHECK_STATUS = true;

        final FragmentManager fragmentManager = getSupportFragmentManager();
        // Restore the saved position, or set up the screen on first start
        if (savedInstanceState != null) {
            // Falls back to 0 if the key is absent. The bundle is emptied once the position has
            // been read. The fragment manager brings back the shown fragment; the buttons are
            // wired below.
            currentPosition = savedInstanceState.getInt(KEY_CURRENT_POSITION, 0);
            savedInstanceState.clear();
        } else {
            currentPosition = 0;

            //Handler Play Sound when start app
            // The handler is created on the main thread, so posted runnables run on the UI thread.
            // The first sound starts 800 ms after create and reads currentPosition when it runs,
            // not when it is posted.
            handler.postDelayed(() -> {
                playSound(EngNumberActivity.this, PLAY_NUMBER[currentPosition]);
            }, 800);// 0.8 second ,you can adjust duration (you time)

            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, new Number_ImagePagerNameFragment(), "Number_ImagePagerNameFragment")
                    .addToBackStack(null)
                    .commit();
        }

        //Home
        ImageButton iButtonHome = findViewById(R.id.iButton_Home);
        iButtonHome.setOnClickListener(v -> {

            //Animation Bounce
            final Animation animationB = AnimationUtils.loadAnimation(EngNumberActivity.this, R.anim.bounce);
            // Use bounce interpolators
            BounceInterpolator_Show bounceIntr = new BounceInterpolator_Show(0.2, 20);
            animationB.setInterpolator(bounceIntr);
            iButtonHome.startAnimation(animationB);

            stopIfPlating();
            handler.removeCallbacksAndMessages(null);
            // Stops sound before leaving so audio does not carry into AdModActivity. finish()
            // takes this screen off the task, so going back from there does not return here.
            startActivity(new Intent(EngNumberActivity.this, AdModActivity.class));
            finish();
        });
        //show fragment
        ImageButton iButtonPlay = findViewById(R.id.iButton_Play);
        iButtonPlay.setOnClickListener(v -> {

            //Animation Bounce
            final Animation animationBPlay = AnimationUtils.loadAnimation(EngNumberActivity.this, R.anim.bounce);
            // Use bounce interpolators
            BounceInterpolator_Show bounceIntr = new BounceInterpolator_Show(0.2, 20);
            animationBPlay.setInterpolator(bounceIntr);
            iButtonPlay.startAnimation(animationBPlay);

            // Pops the top entry before pushing a new name fragment, so repeated Play taps
            // leave the back-stack depth unchanged.
            getSupportFragmentManager().popBackStack();
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, new Number_ImagePagerNameFragment(), "Number_ImagePagerNameFragment")
                    .addToBackStack(null)
                    .commit();

            stopIfPlating();
            // Index 10 (numbers1_10) starts 500 ms after the tap, while other positions play
            // at once. The delayed runnable reads currentPosition when it fires.
            if (currentPosition == 10) {
                //Play the counting track after a short delay
                handler.postDelayed(() -> {
                    playSound(EngNumberActivity.this, PLAY_NUMBER[currentPosition]);
                }, 500);// 0.5 second ,you can adjust duration (you time)
            } else {
                playSound(EngNumberActivity.this, PLAY_NUMBER[currentPosition]);
            }
        });

        //grid
        ImageButton iButtonGrid = findViewById(R.id.iButton_More);
        // The grid replaces the current fragment without a back-stack entry and stops sound
        // without starting another.
        iButtonGrid.setOnClickListener(v -> {
            //Animation Bounce
            final Animation animationGrid = AnimationUtils.loadAnimation(EngNumberActivity.this, R.anim.bounce);
            // Use bounce interpolators
            BounceInterpolator_Show bounceInterpolator = new BounceInterpolator_Show(0.2, 20);
            animationGrid.setInterpolator(bounceInterpolator);
            iButtonGrid.startAnimation(animationGrid);

            //stop music that playing
            stopIfPlating();

            //show fragment
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, new Number_GridFragment(), "Number_GridFragment")
                    .commit();
        });

        ImageButton iButtonNext = findViewById(R.id.iButton_Next);
        iButtonNext.setOnClickListener(v -> {
            //Animation Bounce
            final Animation animationNext = AnimationUtils.loadAnimation(EngNumberActivity.this, R.anim.bounce_show);
            // Use bounce interpolators
            BounceInterpolator_Show bounceIntrShow = new BounceInterpolator_Show(0.2, 20);
            animationNext.setInterpolator(bounceIntrShow);
            iButtonNext.startAnimation(animationNext);

            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, new Number_ImagePagerNextFragment(), "Number_ImagePagerNextFragment")
                    .addToBackStack(null)
                    .commit();

            //Handler show next page
            // The position changes 300 ms after the tap, and the Next fragment shows in
            // between.
            handler.postDelayed(() -> {
                currentPosition++;
                // Wraps 11 back to 0. The bound 12 must equal PLAY_NUMBER.length.
                if (currentPosition >= 12) {
                    currentPosition = 0;
                }
                // Removes the Next fragment's entry so that only the name fragment entry from
                // this tap remains. Once the screen has stopped and saved its state, the entry
                // stays and the name fragment is shown all the same.
                if (!fragmentManager.isStateSaved()) getSupportFragmentManager().popBackStack();
                fragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, new Number_ImagePagerNameFragment(), "Number_ImagePagerNameFragment")
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }, 300); // 0.3 s

            stopIfPlating();

            //Handler Play Sound when show next page
            handler.postDelayed(() -> {
                // The sound runs at 800 ms, after the 300 ms position change, so it reads the
                // new index. A delay shorter than 300 ms would play the previous entry.
                playSound(EngNumberActivity.this, PLAY_NUMBER[currentPosition]);
            }, 800);// 0.8 second ,you can adjust duration (you time)
        });

        ImageButton iButtonPrev = findViewById(R.id.imageButton_Prev);
        iButtonPrev.setOnClickListener(v -> {
            //Animation Bounce
            final Animation animationPrev = AnimationUtils.loadAnimation(EngNumberActivity.this, R.anim.bounce);
            // Use bounce interpolators
            BounceInterpolator_Show bounceIntrShowPrev = new BounceInterpolator_Show(0.2, 20);
            animationPrev.setInterpolator(bounceIntrShowPrev);
            iButtonPrev.startAnimation(animationPrev);


            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, new Number_ImagePagerPrevFragment(), "Number_ImagePagerPrevFragment")
                    .addToBackStack(null)
                    .commit();

            //Handler show previous page
            handler.postDelayed(() -> {
                currentPosition--;
                // Wraps 0 to 11, the last index of PLAY_NUMBER.
                if (currentPosition <= -1) {
                    currentPosition = 11;
                }
                if (!fragmentManager.isStateSaved()) getSupportFragmentManager().popBackStack();
                fragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, new Number_ImagePagerNameFragment(), "Number_ImagePagerNameFragment")
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }, 300); // 0.3 s


            stopIfPlating();

            //Handler Play Sound when show Prev page
            handler.postDelayed(() -> {
                // Like Next, this must run after the 300 ms position change to match the page
                // shown.
                playSound(EngNumberActivity.this, PLAY_NUMBER[currentPosition]);
            }, 800);// 0.8 second ,you can adjust duration (you time)
        });
    }

    /**
     * Load the ad media network for the banner.
     */
    private void loadBanner() {

        // Create an extra parameter that aligns with Google AdMob's min (G) and max (MA) content rating requirements.
        Bundle extras = new Bundle();
        // Restricts served ads to those rated G.
        extras.putString("max_ad_content_rating", "G");

        // Create an ad request.
        AdRequest adRequest =
                new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

        // Get the adaptive ad size.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad into the ad view.
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdLoaded() {

                // Code to be executed when an ad finishes loading.

                //change the banner background once the ad is loaded
                LinearLayout linearLayout = findViewById(R.id.linearLayout_banner);
                // Runs only when an ad loads. If loading fails, the banner keeps its layout
                // background.
                linearLayout.setBackgroundResource(R.color.design_default_color_background);
            }
        });
    }

    /**
     * Banner width in density-independent pixels. For example, 1080 px at density 2.75 gives
     * 392.7, and the cast truncates it to 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Return a Google AdMob's sized ad based on the current orientation and
        // current screen width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate with a default of 0.
        outState.putInt(KEY_CURRENT_POSITION, currentPosition);
    }

    //PlaySound
    public static void playSound(Context context, int soundResource) {
        //Stop music that playing
        stopIfPlating();
        // Each call builds a new player. The stopIfPlating call above releases the previous one,
        // so mdPlayer holds at most one player. A player from create is already prepared, so start
        // can follow directly.
        mdPlayer = MediaPlayer.create(context, soundResource);
        try {
            if (mdPlayer.isPlaying()) {
                mdPlayer.stop();
                mdPlayer.release();
                mdPlayer = MediaPlayer.create(context, soundResource);
            }
            mdPlayer.start();
        } catch (Exception ignored) {
        }
        // The player releases itself on completion. mdPlayer still refers to it until the next
        // stopIfPlating or playSound.
        mdPlayer.setOnCompletionListener(MediaPlayer::release);
    }

    //Stop music that playing
    public static void stopIfPlating() {
        // Releases the held player whether or not it is playing, then clears the reference so a
        // second call does nothing. An IllegalStateException is logged, not thrown.
        try {
            if (mdPlayer != null) {
                mdPlayer.release();
                mdPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    // Steps and sounds still pending, the banner and the sound end with this screen.
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        adView.destroy();
        stopIfPlating();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Mirrors Home. super.onBackPressed is not called, so back never pops the fragment back
        // stack and always leaves for AdModActivity.
        stopIfPlating();
        handler.removeCallbacksAndMessages(null);
        startActivity(new Intent(EngNumberActivity.this, AdModActivity.class));
        finish();
    }

}
