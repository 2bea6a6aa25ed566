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
import com.jalvoza.learningkids1.fragment.GridFragment;
import com.jalvoza.learningkids1.fragment.ImagePagerNameFragment;
import com.jalvoza.learningkids1.fragment.ImagePagerNextFragment;
import com.jalvoza.learningkids1.fragment.ImagePagerPrevFragment;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * Steps through the 45 alphabet entries, showing a pager fragment and playing the matching sound.
 * The position, selected track list, flags and player are static, so every instance and every
 * caller of playSound shares them.
 */
public class ThaiAlphabetActivity extends AppCompatActivity {

    private static final String PREF_NAME = "config";
    private static final String CONFIG_PLAY = "play";
    private static final String LANGUAGE_NAME = "Language";
    public static boolean CHECK_LANG;
    public static int CHECK_PLAY;
    public static boolean CHECK_STATUS = true;

    public static int currentPosition;
    private static MediaPlayer mdPlayer;
    /**
     * 45 entries, indices 0 to 44: 44 letter tracks, then song_karkai at index 44. The Next and
     * Prev wrap bounds 45 and 44 depend on this length.
     */
    public static final int[] PLAY_ALPHABET_THAI = {
            R.raw.thaialphabet_01, R.raw.thaialphabet_02, R.raw.thaialphabet_03, R.raw.thaialphabet_04, R.raw.thaialphabet_05,
            R.raw.thaialphabet_06, R.raw.thaialphabet_07, R.raw.thaialphabet_08, R.raw.thaialphabet_09, R.raw.thaialphabet_10,
            R.raw.thaialphabet_11, R.raw.thaialphabet_12, R.raw.thaialphabet_13, R.raw.thaialphabet_14, R.raw.thaialphabet_15,
            R.raw.thaialphabet_16, R.raw.thaialphabet_17, R.raw.thaialphabet_18, R.raw.thaialphabet_19, R.raw.thaialphabet_20,
            R.raw.thaialphabet_21, R.raw.thaialphabet_22, R.raw.thaialphabet_23, R.raw.thaialphabet_24, R.raw.thaialphabet_25,
            R.raw.thaialphabet_26, R.raw.thaialphabet_27, R.raw.thaialphabet_28, R.raw.thaialphabet_29, R.raw.thaialphabet_30,
            R.raw.thaialphabet_31, R.raw.thaialphabet_32, R.raw.thaialphabet_33, R.raw.thaialphabet_34, R.raw.thaialphabet_35,
            R.raw.thaialphabet_36, R.raw.thaialphabet_37, R.raw.thaialphabet_38, R.raw.thaialphabet_39, R.raw.thaialphabet_40,
            R.raw.thaialphabet_41, R.raw.thaialphabet_42, R.raw.thaialphabet_43, R.raw.thaialphabet_44, R.raw.song_karkai};
    /**
     * Must keep the same length and layout as PLAY_ALPHABET_THAI, since both arrays share the same
     * wrap bounds and positions.
     */
    public static final int[] PLAY_ALPHABET_SHORT = {
            R.raw.thaialphabet_eng_01, R.raw.thaialphabet_eng_02, R.raw.thaialphabet_eng_03, R.raw.thaialphabet_eng_04, R.raw.thaialphabet_eng_05,
            R.raw.thaialphabet_eng_06, R.raw.thaialphabet_eng_07, R.raw.thaialphabet_eng_08, R.raw.thaialphabet_eng_09, R.raw.thaialphabet_eng_10,
            R.raw.thaialphabet_eng_11, R.raw.thaialphabet_eng_12, R.raw.thaialphabet_eng_13, R.raw.thaialphabet_eng_14, R.raw.thaialphabet_eng_15,
            R.raw.thaialphabet_eng_16, R.raw.thaialphabet_eng_17, R.raw.thaialphabet_eng_18, R.raw.thaialphabet_eng_19, R.raw.thaialphabet_eng_20,
            R.raw.thaialphabet_eng_21, R.raw.thaialphabet_eng_22, R.raw.thaialphabet_eng_23, R.raw.thaialphabet_eng_24, R.raw.thaialphabet_eng_25,
            R.raw.thaialphabet_eng_26, R.raw.thaialphabet_eng_27, R.raw.thaialphabet_eng_28, R.raw.thaialphabet_eng_29, R.raw.thaialphabet_eng_30,
            R.raw.thaialphabet_eng_31, R.raw.thaialphabet_eng_32, R.raw.thaialphabet_eng_33, R.raw.thaialphabet_eng_34, R.raw.thaialphabet_eng_35,
            R.raw.thaialphabet_eng_36, R.raw.thaialphabet_eng_37, R.raw.thaialphabet_eng_38, R.raw.thaialphabet_eng_39, R.raw.thaialphabet_eng_40,
            R.raw.thaialphabet_eng_41, R.raw.thaialphabet_eng_42, R.raw.thaialphabet_eng_43, R.raw.thaialphabet_eng_44, R.raw.song_karkai};
    /**
     * Refers to one of the two arrays above rather than a copy. It stays null until onCreate runs,
     * so indexing it earlier throws NullPointerException.
     */
    public static int[] PLAY_ALPHABET;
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
        if (CHECK_LANG) {
            // With the flag true (also the default), the thai tracks are used and COUNT_PLAY is
            // 1000. With it false, the eng tracks are used and COUNT_PLAY is 1200. Both are
            // recomputed on every create.
            PLAY_ALPHABET = PLAY_ALPHABET_THAI;
            COUNT_PLAY = 1000;
        } else {
            PLAY_ALPHABET = PLAY_ALPHABET_SHORT;
            COUNT_PLAY = 1200;
        }
        // Reset on every create, including after a configuration change.
        CHECK_STATUS = true;

        final FragmentManager fragmentManager = getSupportFragmentManager();
        // Restore the saved position, or set up the screen on first start
        if (savedInstanceState != null) {
            // Falls back to 0 if the key is absent. The bundle is emptied once the position has
            // been read. Positions stay valid for either array because the lengths match. The
            // fragment manager brings back the shown fragment; the buttons are wired below.
            currentPosition = savedInstanceState.getInt(KEY_CURRENT_POSITION, 0);
            savedInstanceState.clear();
        } else {
            currentPosition = 0;

            //Handler Play Sound when start app
            // The handler is created on the main thread, so runnables run on the UI thread. The
            // first sound starts 800 ms after create and reads currentPosition when it fires.
            handler.postDelayed(() -> {
                playSound(ThaiAlphabetActivity.this, PLAY_ALPHABET[currentPosition]);
            }, 800);// 0.8 second ,you can adjust duration (you time)

            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, new ImagePagerNameFragment(), "ImagePagerNameFragment")
                    .addToBackStack(null)
                    .commit();
        }

        //Home
        ImageButton iButtonHome = findViewById(R.id.iButton_Home);
        iButtonHome.setOnClickListener(v -> {

            //Animation Bounce
            final Animation animationB = AnimationUtils.loadAnimation(ThaiAlphabetActivity.this, R.anim.bounce);
            // Use bounce interpolators
            BounceInterpolator_Show bounceIntr = new BounceInterpolator_Show(0.2, 20);
            animationB.setInterpolator(bounceIntr);
            iButtonHome.startAnimation(animationB);

            stopIfPlating();
            handler.removeCallbacksAndMessages(null);
            // Stops sound before leaving so audio does not carry into AdModActivity. finish()
            // takes this screen off the task.
            startActivity(new Intent(ThaiAlphabetActivity.this, AdModActivity.class));
            finish();
        });
        //show fragment
        ImageButton iButtonPlay = findViewById(R.id.iButton_Play);
        iButtonPlay.setOnClickListener(v -> {

            //Animation Bounce
            final Animation animationBPlay = AnimationUtils.loadAnimation(ThaiAlphabetActivity.this, R.anim.bounce);
            // Use bounce interpolators
            BounceInterpolator_Show bounceIntr = new BounceInterpolator_Show(0.2, 20);
            animationBPlay.setInterpolator(bounceIntr);
            iButtonPlay.startAnimation(animationBPlay);

            // Pops the top entry before pushing a new name fragment, so repeated Play taps
            // leave the back-stack depth unchanged.
            getSupportFragmentManager().popBackStack();
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, new ImagePagerNameFragment(), "ImagePagerNameFragment")
                    .addToBackStack(null)
                    .commit();

            stopIfPlating();
            // Every position plays at once, including the song at index 44; no position is
            // delayed.
            playSound(ThaiAlphabetActivity.this, PLAY_ALPHABET[currentPosition]);
        });

        //grid
        ImageButton iButtonGrid = findViewById(R.id.iButton_More);
        // The grid replaces the current fragment without a back-stack entry and stops sound
        // without starting another.
        iButtonGrid.setOnClickListener(v -> {
            //Animation Bounce
            final Animation animationGrid = AnimationUtils.loadAnimation(ThaiAlphabetActivity.this, R.anim.bounce);
            // Use bounce interpolators
            BounceInterpolator_Show bounceInterpolator = new BounceInterpolator_Show(0.2, 20);
            animationGrid.setInterpolator(bounceInterpolator);
            iButtonGrid.startAnimation(animationGrid);

            //stop music that playing
            stopIfPlating();

            //show fragment
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, new GridFragment(), "GridFragment")
                    .commit();
        });

        ImageButton iButtonNext = findViewById(R.id.iButton_Next);
        iButtonNext.setOnClickListener(v -> {
            //Animation Bounce
            final Animation animationNext = AnimationUtils.loadAnimation(ThaiAlphabetActivity.this, R.anim.bounce_show);
            // Use bounce interpolators
            BounceInterpolator_Show bounceIntrShow = new BounceInterpolator_Show(0.2, 20);
            animationNext.setInterpolator(bounceIntrShow);
            iButtonNext.startAnimation(animationNext);

            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, new ImagePagerNextFragment(), "ImagePagerNextFragment")
                    .addToBackStack(null)
                    .commit();

            //Handler show next page
            // The position changes 300 ms after the tap, and the Next fragment shows in
            // between.
            handler.postDelayed(() -> {
                currentPosition++;
                // Wraps 44 back to 0. The bound 45 must equal the length of both track arrays.
                if (currentPosition >= 45) {
                    currentPosition = 0;
                }
                // Removes the Next fragment's entry so that only the name fragment entry from
                // this tap remains. Once the screen has stopped and saved its state, the entry
                // stays and the name fragment is shown all the same.
                if (!fragmentManager.isStateSaved()) getSupportFragmentManager().popBackStack();
                fragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, new ImagePagerNameFragment(), "ImagePagerNameFragment")
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }, 300); // 0.3 s

            stopIfPlating();

            //Handler Play Sound when show next page
            handler.postDelayed(() -> {
                // The sound runs at 800 ms, after the 300 ms position change, so it reads the
                // new index. A delay shorter than 300 ms would play the previous letter.
                playSound(ThaiAlphabetActivity.this, PLAY_ALPHABET[currentPosition]);
            }, 800);// 0.8 second ,you can adjust duration (you time)
        });

        ImageButton iButtonPrev = findViewById(R.id.imageButton_Prev);
        iButtonPrev.setOnClickListener(v -> {
            //Animation Bounce
            final Animation animationPrev = AnimationUtils.loadAnimation(ThaiAlphabetActivity.this, R.anim.bounce);
            // Use bounce interpolators
            BounceInterpolator_Show bounceIntrShowPrev = new BounceInterpolator_Show(0.2, 20);
            animationPrev.setInterpolator(bounceIntrShowPrev);
            iButtonPrev.startAnimation(animationPrev);

            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, new ImagePagerPrevFragment(), "ImagePagerPrevFragment")
                    .addToBackStack(null)
                    .commit();

            //Handler show previous page
            handler.postDelayed(() -> {
                currentPosition--;
                // Wraps 0 to 44, the song entry.
                if (currentPosition <= -1) {
                    currentPosition = 44;
                }
                if (!fragmentManager.isStateSaved()) getSupportFragmentManager().popBackStack();
                fragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, new ImagePagerNameFragment(), "ImagePagerNameFragment")
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }, 300); // 0.3 s


            stopIfPlating();

            //Handler Play Sound when show Prev page
            handler.postDelayed(() -> {
                // Like Next, this must run after the 300 ms position change to match the page
                // shown.
                playSound(ThaiAlphabetActivity.this, PLAY_ALPHABET[currentPosition]);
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
     * Banner width in density-independent pixels. For example, 720 px at density 2.0 gives 360 dp,
     * and the cast drops any fraction.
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
        // so mdPlayer holds at most one player. A player from create is already prepared.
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
        // repeat call does nothing. An IllegalStateException is logged, not thrown.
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
        startActivity(new Intent(ThaiAlphabetActivity.this, AdModActivity.class));
        finish();
    }
}
