/*
 * Runs a screen that shows one of twelve number entries at a time and plays its sound, with a
 * banner ad below. The static index currentPosition picks the sound from PLAY_NUMBER, and on each
 * change a freshly created name fragment is shown. The next and previous buttons first show a
 * sliding pager fragment. After 300 ms they move the index, pop that entry and show the name
 * fragment, and after 800 ms they play the new sound. One static MediaPlayer is shared by
 * playSound and stopIfPlating, so starting a sound first releases the one held before. Leaving
 * through home or back clears pending steps and the sound before opening AdModActivity.
 */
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
import com.jalvoza.learningkids1.fragment.ThaiNumber_GridFragment;
import com.jalvoza.learningkids1.fragment.ThaiNumber_ImagePagerNameFragment;
import com.jalvoza.learningkids1.fragment.ThaiNumber_ImagePagerNextFragment;
import com.jalvoza.learningkids1.fragment.ThaiNumber_ImagePagerPrevFragment;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class ThaiNumberActivity extends AppCompatActivity {
    /**
     * Public and static, so it outlives any one instance of this screen and any class can read it.
     * onCreate sets it to 0 on a fresh start or to the saved value, and the next and previous
     * steps keep it within 0 to 11, the index range of PLAY_NUMBER.
     */
    public static int currentPosition=0;
    private static final String KEY_CURRENT_POSITION = "CURRENT_POSITION";
    /**
     * Static so that playSound and stopIfPlating, both static, act on the same player;
     * stopIfPlating sets it back to null.
     */
    private static MediaPlayer mdPlayer;
    /**
     * Twelve sounds indexed by currentPosition: number1 to number10 sit at indexes 0 to 9, and the
     * last two sit at 10 and 11. The play button delays index 10 by 500 ms.
     */
    public static final int[] PLAY_NUMBER = {
            R.raw.number1,
            R.raw.number2,
            R.raw.number3,
            R.raw.number4,
            R.raw.number5,
            R.raw.number6,
            R.raw.number7,
            R.raw.number8,
            R.raw.number9,
            R.raw.number10,
            R.raw.numbers1_10,
            R.raw.song_counting10_thai
    };
    /**
     * Set in onCreate to 1000 when the language flag is true and to 1200 otherwise.
     */
    protected static int COUNT_PLAY = 1000;
    public static SharedPreferences sharedPreferences;
    private static final String PREF_NAME = "config";
    private static final String CONFIG_PLAY = "play";
    private static final String LANGUAGE_NAME = "Language";
    /**
     * Read in onCreate from the private "config" preferences: this one from "play" with default 1,
     * and CHECK_LANG from "Language" with default true.
     */
    public static int CHECK_PLAY;
    public static boolean CHECK_LANG;
    /**
     * Set back to true on every onCreate.
     */
    public static boolean CHECK_STATUS = true;
    /**
     * Created and attached in onCreate before loadBanner runs, and destroyed in onDestroy.
     */
    private AdView adView;
    // Every delayed step and sound of this screen, removed when it is left or destroyed.
    private final Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);

        FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        // Create the banner ad view.
        adView = new AdView(this);
        // The ad unit id must be set before loadAd, which is why this comes before loadBanner.
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainerView.addView(adView);
        // Start loading the ad in the background.
        loadBanner();

        sharedPreferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        CHECK_PLAY = sharedPreferences.getInt(CONFIG_PLAY,1);
        CHECK_LANG = sharedPreferences.getBoolean(LANGUAGE_NAME,true);
        // The language flag is read again on every creation, so a changed setting takes effect the
        // next time this screen opens.
        if (CHECK_LANG){
            COUNT_PLAY = 1000;
        }else {
            COUNT_PLAY = 1200;
        }


        CHECK_STATUS = true;
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Restore state members from saved instance
        if (savedInstanceState != null) {
            // Only the position is restored; 0 is used if the key is absent. The fragment manager
            // brings back the shown fragment; the buttons are wired below.
            currentPosition = savedInstanceState.getInt(KEY_CURRENT_POSITION, 0);
            savedInstanceState.clear();
        } else {
            // On a fresh start the first sound waits 800 ms. It is posted on the handler, so
            // leaving the screen before then cancels it.
            currentPosition = 0;
            handler.postDelayed(() -> playSound(ThaiNumberActivity.this,PLAY_NUMBER[currentPosition]), 800);
            // The name fragment goes on the back stack so that later popBackStack calls have an
            // entry to remove.
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, new ThaiNumber_ImagePagerNameFragment(), "ThaiNumber_ImagePagerNameFragment")
                    .addToBackStack(null)
                    .commit();
        }

        final ImageButton button_home = findViewById(R.id.iButton_Home);
        // Sound and pending steps are stopped before AdModActivity starts. Without removing the
        // handler callbacks, a delayed playSound could still start a sound after this screen
        // finishes.
        button_home.setOnClickListener(v -> {
            final Animation myAnim = AnimationUtils.loadAnimation(ThaiNumberActivity.this, R.anim.bounce);

            // Use bounce interpolator with amplitude 0.2 and frequency 20
            BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
            myAnim.setInterpolator(interpolator);

            button_home.startAnimation(myAnim);
            stopIfPlating();
            handler.removeCallbacksAndMessages(null);
            startActivity(new Intent(ThaiNumberActivity.this, AdModActivity.class));
            finish();
        });

        final ImageButton button_play = findViewById(R.id.iButton_Play);
        button_play.setOnClickListener(v -> {
            final Animation myAnim = AnimationUtils.loadAnimation(ThaiNumberActivity.this, R.anim.bounce);
            // Use bounce interpolator with amplitude 0.2 and frequency 20
            BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
            myAnim.setInterpolator(interpolator);

            button_play.startAnimation(myAnim);
            // The top entry is popped and one new entry is added, so repeated taps on play do not
            // pile up back stack entries.
            getSupportFragmentManager().popBackStack();
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, new ThaiNumber_ImagePagerNameFragment(), "ThaiNumber_ImagePagerNameFragment")
                    .addToBackStack(null)
                    .commit();
            stopIfPlating();
            // Index 10 plays 500 ms later through the handler, while every other index plays at
            // once.
            if (currentPosition==10) {
                handler.postDelayed(() -> playSound(ThaiNumberActivity.this, PLAY_NUMBER[currentPosition]), 500);
            }else {
                playSound(ThaiNumberActivity.this,PLAY_NUMBER[currentPosition]);
            }

        });

        final ImageButton button_more = findViewById(R.id.iButton_More);
        button_more.setOnClickListener(v -> {
            final Animation myAnim = AnimationUtils.loadAnimation(ThaiNumberActivity.this, R.anim.bounce);

            // Use bounce interpolator with amplitude 0.2 and frequency 20
            BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
            myAnim.setInterpolator(interpolator);

            button_more.startAnimation(myAnim);
            stopIfPlating();
            // The grid replaces the current fragment without a back stack entry, unlike the other
            // buttons. The sound stops but the index is kept.
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, new ThaiNumber_GridFragment(), "ThaiNumber_GridFragment")
                    .commit();
        });

        ImageButton button_next = findViewById(R.id.iButton_Next);
        button_next.setOnClickListener(v -> {
            final Animation myAnim = AnimationUtils.loadAnimation(ThaiNumberActivity.this, R.anim.bounce_show);

            // Use bounce interpolator with amplitude 0.2 and frequency 20
            BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
            myAnim.setInterpolator(interpolator);

            button_next.startAnimation(myAnim);
            // The sliding pager shows right away, and the 300 ms step below then changes the index
            // and brings in the name fragment for it.
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, new ThaiNumber_ImagePagerNextFragment(), "ThaiNumber_ImagePagerNextFragment")
                    .addToBackStack(null)
                    .commit();
            handler.postDelayed(() -> {
                currentPosition++;
                // Wraps forward: from 11 the index goes to 0, so it stays within PLAY_NUMBER.
                if (currentPosition >= 12) {
                    currentPosition = 0;
                }
                // Once the screen has stopped and saved its state, the entry of the sliding page
                // stays and the name fragment is shown all the same.
                if (!fragmentManager.isStateSaved()) getSupportFragmentManager().popBackStack();
                // commitAllowingStateLoss is used because this delayed commit can run after
                // onSaveInstanceState, where commit would throw.
                fragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, new ThaiNumber_ImagePagerNameFragment(), "ThaiNumber_ImagePagerNameFragment")
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }, 300);
            stopIfPlating();
            // Posted 800 ms after the tap, so it runs after the 300 ms step and reads the index
            // already advanced. For example, from 3 the tap shows index 4 at 300 ms and plays
            // PLAY_NUMBER[4] at 800 ms.
            handler.postDelayed(() -> playSound(ThaiNumberActivity.this, PLAY_NUMBER[currentPosition]), 800);
        });

        ImageButton button_prev = findViewById(R.id.imageButton_Prev);
        button_prev.setOnClickListener(v -> {
            final Animation myAnim = AnimationUtils.loadAnimation(ThaiNumberActivity.this, R.anim.bounce);

            // Use bounce interpolator with amplitude 0.2 and frequency 20
            BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
            myAnim.setInterpolator(interpolator);

            button_prev.startAnimation(myAnim);
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, new ThaiNumber_ImagePagerPrevFragment(), "ThaiNumber_ImagePagerPrevFragment")
                    .addToBackStack(null)
                    .commit();
            handler.postDelayed(() -> {
                currentPosition--;
                // Wraps backward: from 0 the index goes to 11.
                if (currentPosition <= -1){
                    currentPosition = 11;
                }
                // Once the screen has stopped and saved its state, the entry of the sliding page
                // stays and the name fragment is shown all the same.
                if (!fragmentManager.isStateSaved()) getSupportFragmentManager().popBackStack();
                fragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, new ThaiNumber_ImagePagerNameFragment(), "ThaiNumber_ImagePagerNameFragment")
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }, 300);
            stopIfPlating();
            // As with next, the 800 ms delay lets the 300 ms step move the index first, so a tap
            // at 0 plays PLAY_NUMBER[11].
            handler.postDelayed(() -> playSound(ThaiNumberActivity.this, PLAY_NUMBER[currentPosition]), 800);
        });
    }


    /** Loads the adaptive banner ad. */
    private void loadBanner() {
        // Create a bundle to specify what ad is being requested.
        Bundle extras = new Bundle();
        // Asks for ads rated G through the AdMob network extras bundle.
        extras.putString("max_ad_content_rating", "G");

        AdRequest adRequest =
                new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

        // The adaptive size depends on the screen width worked out in getAdSize, and it is set
        // before loadAd.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);
        // Start loading the ad in the background.
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
                LinearLayout linearLayout = findViewById(R.id.linearLayout_banner);
                // The banner strip gets its background color only after an ad has loaded.
                linearLayout.setBackgroundResource(R.color.design_default_color_background);
            }
            @Override
            public void onAdOpened(){
            }
            @Override
            public void onAdClosed(){
            }
            @Override
            public void onAdFailedToLoad(LoadAdError adError){
            }
            @Override
            public void onAdClicked(){
            }
        });

    }

    /** Determine the screen width (less decorations) to use for the ad width. */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to a density-independent width. For example, 1080 px at density 2.625
        // gives 411 once the cast drops the fraction.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the index so that onCreate can restore it when the screen is recreated.
        outState.putInt(KEY_CURRENT_POSITION, currentPosition);
    }

    /**
     * Releases any held player, creates a new one for the resource and starts it. Exceptions from
     * isPlaying, stop, release and start are caught and ignored.
     */
    public static void playSound(Context context, int soundResource){
        stopIfPlating();
        mdPlayer = MediaPlayer.create(context, soundResource);
        try {
            // This branch stops and recreates the player only if the freshly created one already
            // reports that it is playing.
            if (mdPlayer.isPlaying()) {
                mdPlayer.stop();
                mdPlayer.release();
                mdPlayer = MediaPlayer.create(context, soundResource);
            }
            mdPlayer.start();
        } catch (Exception ignored) {

        }
        // On completion the player releases itself, but mdPlayer keeps referring to it until the
        // next stopIfPlating sets the field to null.
        mdPlayer.setOnCompletionListener(MediaPlayer::release);
    }
    /**
     * Releases the held player, if there is one, and clears the field. If release throws
     * IllegalStateException, the trace is printed and the field is left unchanged.
     */
    public static void stopIfPlating(){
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
    public void onBackPressed(){
        // Back goes to AdModActivity and finishes instead of popping the fragment back stack,
        // after stopping the sound and pending steps.
        stopIfPlating();
        handler.removeCallbacksAndMessages(null);
        startActivity(new Intent(ThaiNumberActivity.this, AdModActivity.class));
        finish();
    }
}
