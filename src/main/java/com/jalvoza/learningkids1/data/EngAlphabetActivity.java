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
import com.jalvoza.learningkids1.fragment.ABC_GridFragment;
import com.jalvoza.learningkids1.fragment.ABC_ImagePagerNameFragment;
import com.jalvoza.learningkids1.fragment.ABC_ImagePagerNextFragment;
import com.jalvoza.learningkids1.fragment.ABC_ImagePagerPrevFragment;
import com.jalvoza.learningkids1.fragment.BounceInterpolator_Show;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * Host for the English alphabet screens. It holds the banner ad, the static current position and a
 * single MediaPlayer shared by every sound.
 */
public class EngAlphabetActivity extends AppCompatActivity {

    private static final String PREF_NAME = "config";
    private static final String CONFIG_PLAY = "play";
    private static final String LANGUAGE_NAME = "Language";
    /**
     * Reset in onCreate to 1000 or 1200 depending on the language flag. It is static, so the value
     * is shared across instances.
     */
    protected static int COUNT_PLAY = 1000;
    public static boolean CHECK_STATUS = true;
    public static boolean CHECK_LANG;
    public static int CHECK_PLAY;

    // Shared MediaPlayer used for all sounds
    private static MediaPlayer mdPlayer;

    // Array of raw sound resources of ABC
    public static final int[] PLAY_ALPHABET_ABC = new int[]{
            R.raw.eng_abc_01,
            R.raw.eng_abc_02,
            R.raw.eng_abc_03,
            R.raw.eng_abc_04,
            R.raw.eng_abc_05,
            R.raw.eng_abc_06,
            R.raw.eng_abc_07,
            R.raw.eng_abc_08,
            R.raw.eng_abc_09,
            R.raw.eng_abc_10,
            R.raw.eng_abc_11,
            R.raw.eng_abc_12,
            R.raw.eng_abc_13,
            R.raw.eng_abc_14,
            R.raw.eng_abc_15,
            R.raw.eng_abc_16,
            R.raw.eng_abc_17,
            R.raw.eng_abc_18,
            R.raw.eng_abc_19,
            R.raw.eng_abc_20,
            R.raw.eng_abc_21,
            R.raw.eng_abc_22,
            R.raw.eng_abc_23,
            R.raw.eng_abc_24,
            R.raw.eng_abc_25,
            R.raw.eng_abc_26,
            R.raw.song_abckids
    };
    /**
     * Assigned in onCreate. Both branches use PLAY_ALPHABET_ABC, so it holds 27 sounds and valid
     * indexes are 0 to 26.
     */
    public static int[] PLAY_ALPHABET;

    // The key is used for saving current drawable position information.
    private static final String KEY_CURRENT_POSITION = "CURRENT_POSITION";

    // Saving current drawable position information.
    public static int currentPosition;

    // Initialize SharedPreferences
    public static SharedPreferences sharedPreferences;

    private AdView adView;
    // Every delayed step and sound of this screen, removed when it is left or destroyed.
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);

        // The banner's AdView is created in code and added to this container before loading.
        FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        // Create an AdView.
        adView = new AdView(this);
        // Set the banner ID.
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        // Add adView to the container.
        adContainerView.addView(adView);
        // Load the banner ad with its ad size.
        loadBanner();

        // Get the SharedPreferences instance
        sharedPreferences = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        // Using getInt()/getBoolean() to retrieve the value from sharedPreferences.
        CHECK_PLAY = sharedPreferences.getInt(CONFIG_PLAY, 1);
        // The language flag defaults to true when no value is stored. The two branches differ only
        // in COUNT_PLAY.
        CHECK_LANG = sharedPreferences.getBoolean(LANGUAGE_NAME, true);
        if (CHECK_LANG) {
            PLAY_ALPHABET = PLAY_ALPHABET_ABC;
            COUNT_PLAY = 1000;
        } else {
            PLAY_ALPHABET = PLAY_ALPHABET_ABC;
            COUNT_PLAY = 1200;
        }

        CHECK_STATUS = true;

        // Captured by the button listeners below, which reuse it for every transaction.
        FragmentManager fm = getSupportFragmentManager();
        // Set a default value of the variable __currentPosition__.
        if (savedInstanceState != null) {
            // The saved position is restored and the fragment manager brings back the shown
            // fragment. The initial fragment and the welcome sound are set up only on a fresh start;
            // the button listeners below are set up every time.
            currentPosition = savedInstanceState.getInt(KEY_CURRENT_POSITION, 0);
            savedInstanceState.clear();
        } else {
            currentPosition = 0;
            // Make a 'welcome' playing sound when this activity is starting
            handler.postDelayed(() -> {
                playSound(EngAlphabetActivity.this, PLAY_ALPHABET[currentPosition]);
            }, 800); // 800ms delay

            fm.beginTransaction()
                    // Replace whatever is in the fragment_container view with this fragment,
                    // and add the transaction to the back stack
                    .replace(R.id.fragment_container, new ABC_ImagePagerNameFragment(),
                            "ABC_ImagePagerNameFragment")
                    .addToBackStack(null)
                    // Commit the transaction
                    .commit();
        }

        // Create a Button for Home page and add a listener to it
        ImageButton imageButton_Home = findViewById(R.id.iButton_Home);
        // Home stops any sound, opens the ad screen and closes this activity.
        imageButton_Home.setOnClickListener(v -> {
            // Create a bounce animation to iButton_Home when user clicks on
            Animation myAnim = AnimationUtils.loadAnimation(EngAlphabetActivity.this, R.anim.bounce);
            // Use custom animation interpolator to achieve the bounce effect for the iButton_Home
            BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
            myAnim.setInterpolator(interpolator);
            // Start animating the iButton_Home
            imageButton_Home.startAnimation(myAnim);
            stopIfPlating();
            handler.removeCallbacksAndMessages(null);
            startActivity(new Intent(EngAlphabetActivity.this, AdModActivity.class));
            finish();
        });
        // Create a Play Button and add a listener to it
        ImageButton imageButton_Play = findViewById(R.id.iButton_Play);
        imageButton_Play.setOnClickListener(v -> {
            // Create a bounce animation to iButton_Play when user clicks on
            Animation myAnim = AnimationUtils.loadAnimation(EngAlphabetActivity.this, R.anim.bounce);
            // Use custom animation interpolator to achieve the bounce effect for the iButton_Play
            BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
            myAnim.setInterpolator(interpolator);
            // Start animating the iButton_Play
            imageButton_Play.startAnimation(myAnim);
            // Create new fragmentation for backward layer
            getSupportFragmentManager().popBackStack();
            // Pops the current entry and adds a new name fragment, so the same position is
            // shown again and the back stack does not grow.
            fm.beginTransaction().replace(R.id.fragment_container,
                            new ABC_ImagePagerNameFragment(), "ABC_ImagePagerNameFragment")
                    .addToBackStack(null)
                    .commit();
            // Releases the current player before the sound for the current position starts.
            stopIfPlating();
            // Play Sound
            playSound(EngAlphabetActivity.this, PLAY_ALPHABET[currentPosition]);
        });
        // Create a Button for Grid page and add a listener to it
        ImageButton imageButton_More = findViewById(R.id.iButton_More);
        imageButton_More.setOnClickListener(v -> {
            // Create a bounce animation to iButton_More when user clicks on
            Animation myAnim = AnimationUtils.loadAnimation(EngAlphabetActivity.this, R.anim.bounce);
            // Use custom animation interpolator to achieve the bounce effect for the iButton_More
            BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
            myAnim.setInterpolator(interpolator);
            // Start animating the iButton_More
            imageButton_More.startAnimation(myAnim);
            stopIfPlating();
            // This replace is not added to the back stack.
            fm.beginTransaction().replace(R.id.fragment_container, new ABC_GridFragment(), "ABC_GridFragment")
                    .commit();
        });
        // Create a Button for Next page and add a listener to it
        ImageButton imageButton_Next = findViewById(R.id.iButton_Next);
        imageButton_Next.setOnClickListener(v -> {
            // Create a bounce animation to iButton_Next when user clicks on
            Animation myAnim = AnimationUtils.loadAnimation(EngAlphabetActivity.this, R.anim.bounce_show);
            // Use custom animation interpolator to achieve the bounce effect for the iButton_Next
            BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
            myAnim.setInterpolator(interpolator);
            // Start animating the iButton_Next
            imageButton_Next.startAnimation(myAnim);
            // The Next fragment is shown at once. After 300 ms the position advances and the
            // name fragment replaces it.
            fm.beginTransaction().replace(R.id.fragment_container, new ABC_ImagePagerNextFragment(), "ABC_ImagePagerNextFragment")
                    .addToBackStack(null)
                    .commit();
            handler.postDelayed(() -> {
                // Wraps at 27, the length of PLAY_ALPHABET_ABC: from 26 the next index is 0.
                currentPosition++;
                // A loop that repeat the index array
                if (currentPosition >= 27) currentPosition = 0;
                // Popup BackStack to remove an unwanted fragment. Once the screen has stopped and
                // saved its state, the entry stays and the name fragment is shown all the same.
                if (!fm.isStateSaved()) getSupportFragmentManager().popBackStack();
                fm.beginTransaction().replace(R.id.fragment_container,
                        new ABC_ImagePagerNameFragment(), "ABC_ImagePagerNameFragment")
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }, 300);
            // Any sound stops now. The new sound starts at 800 ms, after the 300 ms step, so
            // it reads the already-advanced position.
            stopIfPlating();
            // Play Sound
            handler.postDelayed(() -> {
                playSound(EngAlphabetActivity.this, PLAY_ALPHABET[currentPosition]);
            }, 800); // 800ms delay
        });
        // Create a Button for Prev page and add a listener to it
        ImageButton imageButton_Prev = findViewById(R.id.imageButton_Prev);
        imageButton_Prev.setOnClickListener(v -> {
            // Create a bounce animation to iButton_Prev when user clicks on
            Animation myAnim = AnimationUtils.loadAnimation(EngAlphabetActivity.this, R.anim.bounce);
            // Use custom animation interpolator to achieve the bounce effect for the iButton_Prev
            BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
            myAnim.setInterpolator(interpolator);
            // Start animating the iButton_Prev
            imageButton_Prev.startAnimation(myAnim);
            fm.beginTransaction().replace(R.id.fragment_container, new ABC_ImagePagerPrevFragment(), "ABC_ImagePagerPrevFragment")
                    .addToBackStack(null)
                    .commit();
            handler.postDelayed(() -> {
                // Wraps to 26, the last index of PLAY_ALPHABET_ABC: from 0 the previous index
                // is 26.
                currentPosition--;
                //A loop that repeat the index array
                if (currentPosition <= -1) currentPosition = 26;
                // Popup BackStack to remove an unwanted fragment. Once the screen has stopped and
                // saved its state, the entry stays and the name fragment is shown all the same.
                if (!fm.isStateSaved()) getSupportFragmentManager().popBackStack();
                fm.beginTransaction().replace(R.id.fragment_container,
                        new ABC_ImagePagerNameFragment(), "ABC_ImagePagerNameFragment")
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }, 300);
            // Same timing as Next: the sound at 800 ms uses the position already moved back at
            // 300 ms.
            stopIfPlating();
            // Play Sound
            handler.postDelayed(() -> {
                playSound(EngAlphabetActivity.this, PLAY_ALPHABET[currentPosition]);
            }, 800); // 800ms delay
        });
    }
    private void loadBanner() {
        // Create an ad request.
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        // Same "G" maximum content rating as the interstitial screen.
        final AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        AdSize adSize = getAdSize();
        // Set the adaptive ad size.
        adView.setAdSize(adSize);
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
        // Set up the ad callback.
        adView.setAdListener(new AdListener() {
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
            }
            // The banner strip gets its background only once an ad has loaded.
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                LinearLayout linearLayout = findViewById(R.id.linearLayout_banner);
                // Change background color
                linearLayout.setBackgroundResource(R.color.design_default_color_background);
            }
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }
        });
    }
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // The adaptive banner API takes a width in dp. For example, 1080 px at density 2.75 gives
        // 392 dp.
        int adWidth = (int) (widthPixels / density);
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * The position is written here and read back in onCreate under the same key.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save current index of currentPosition
        outState.putInt(KEY_CURRENT_POSITION, currentPosition);
    }

    /*
    A method for playing a sound. It stops any previous sound and creates a new MediaPlayer instance.
    You can pass the context (ABC Activity) as the first parameter
    */
    public static void playSound(Context context, int sound_alphabet) {
        // The previous player is released before a new one is created, so only one sound plays at
        // a time.
        stopIfPlating();
        mdPlayer = MediaPlayer.create(context, sound_alphabet);
        try {
            if (mdPlayer.isPlaying()) {
                mdPlayer.stop();
                mdPlayer.release();
                mdPlayer = MediaPlayer.create(context, sound_alphabet);
            }
            mdPlayer.start();
        } catch (Exception ignored) {}
        // Releases the player when the sound is completed.
        mdPlayer.setOnCompletionListener(mp -> {
            mp.release();
        });
    }

    /*
    A method that helps to keep the power and memory on this activity.
    It also prevent of receiving exception that are related to the MediaPlayer class.
    * */
    public static void stopIfPlating() {
        // Only IllegalStateException is caught. Setting the field to null lets the next call skip
        // the release.
        try {
            if (mdPlayer != null) {
                mdPlayer.release();
                mdPlayer = null;
            }
        } catch (IllegalStateException ie) {
            ie.printStackTrace();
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

    /*
    We override OnBackPressed() method: it stops the MediaPlayer, so a sound of a current position
    will be stopped despite it was running.
    After that, we launch AdModActivity and finish() this activity.
    **/
    @Override
    public void onBackPressed() {
        // Back always stops the sound and goes to the ad screen instead of popping fragments.
        stopIfPlating();
        handler.removeCallbacksAndMessages(null);
        // Launch the ad screen
        startActivity(new Intent(this, AdModActivity.class));
        finish();
    }
}
