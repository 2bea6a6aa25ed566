/*
 * Shows the reward screen at the end of a round in one of the two alphabet games. onCreate
 * requests an interstitial ad, then picks an image and a sound from the static SHOW_COUNT. Home,
 * Next and Back finish this screen and then click static buttons of the game chosen by the static
 * CHECK_GAMES. Sounds go through the single mdPlayer field, and each new sound replaces the
 * previous one.
 */
package com.jalvoza.learningkids1;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.jalvoza.learningkids1.fragment.BounceInterpolator_Show;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class ShowActivity extends AppCompatActivity {
    private MediaPlayer mdPlayer;
    /**
     * Not assigned here; 1 sends Home, Next and Back to GameThaiAlphabetActivity, and any other
     * value to GameEngAlphabetActivity.
     */
    public static int CHECK_GAMES = 0;
    /**
     * Not assigned here either; it selects the reward tier in onCreate.
     */
    public static int SHOW_COUNT = 0;
    /**
     * Indexed by tier, so the first two tiers play the same sound.
     */
    private static final int[] PLAY_NAME = {R.raw.game_good, R.raw.game_good, R.raw.game_varygood};

    //Adsid
    private static InterstitialAd mInterstitialAd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);

        requestNewInterstitial();

        ImageView imageView = findViewById(R.id.imageView_Show);
        // Tiers: 4 or less gives the first frame, 5 to 9 the second, 10 and above the third; e.g.
        // SHOW_COUNT 7 shows frame_win02 with game_good, and negative values fall in the first
        // tier.
        if (SHOW_COUNT <= 4) {
            playSound(this, PLAY_NAME[0]);
            imageView.setBackgroundResource(R.drawable.frame_win01);
        } else if (SHOW_COUNT <= 9) {
            playSound(this, PLAY_NAME[1]);
            imageView.setBackgroundResource(R.drawable.frame_win02);
        } else {
            playSound(this, PLAY_NAME[2]);
            imageView.setBackgroundResource(R.drawable.frame_win03);
        }

        ImageButton homeButton = findViewById(R.id.imageButton_Home);
        homeButton.setOnClickListener(view -> {
            //Bounce
            Animation animation = AnimationUtils.loadAnimation(ShowActivity.this, R.anim.bounce);
            BounceInterpolator_Show interpolator_Show = new BounceInterpolator_Show(0.2, 20);
            animation.setInterpolator(interpolator_Show);
            homeButton.startAnimation(animation);

            playSound(ShowActivity.this, R.raw.game_click);
            ShowActivity.this.finish();
            // Clicking the chosen game's static menu button runs that game screen's own menu
            // handling as this screen closes.
            if (CHECK_GAMES == 1) {
                GameThaiAlphabetActivity.imageButton_Menu.callOnClick();
            } else {
                GameEngAlphabetActivity.imageButton_Menu.callOnClick();
            }
        });

        ImageButton nextButton = findViewById(R.id.imageButton_Next);
        nextButton.setOnClickListener(view -> {
            //Bounce
            Animation animation = AnimationUtils.loadAnimation(ShowActivity.this, R.anim.bounce);
            BounceInterpolator_Show interpolator_Show = new BounceInterpolator_Show(0.2, 20);
            animation.setInterpolator(interpolator_Show);
            nextButton.startAnimation(animation);

            ShowActivity.this.finish();
            if (CHECK_GAMES == 1) {
                // The 500 ms delay lets this screen finish before the game's sound button is
                // clicked, and any exception from the click is swallowed, so a missing button does
                // nothing.
                new Handler().postDelayed(() -> {
                    try {
                        GameThaiAlphabetActivity.imageButton_Sound.callOnClick();
                    } catch (Exception ignored) {
                    }
                }, 500);
            } else {
                new Handler().postDelayed(() -> {
                    try {
                        GameEngAlphabetActivity.imageButton_Sound.callOnClick();
                    } catch (Exception ignored) {
                    }
                }, 500);
            }
        });
    }

    public void playSound(Context context, int source) {
        // Releases any earlier player first, so only one sound from this screen plays at a time;
        // e.g. the Home click cuts off the reward sound.
        stopIfPlating();
        mdPlayer = MediaPlayer.create(context, source);
        mdPlayer.start();
        // After playback the player is released, also when this screen has closed meanwhile.
        mdPlayer.setOnCompletionListener(MediaPlayer::release);

    }

    public void stopIfPlating() {
        // If release throws IllegalStateException, the stack trace is printed and mdPlayer keeps
        // its old value.
        try {
            if (mdPlayer != null) {
                mdPlayer.release();
                mdPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Works like the Home button, minus the bounce and the click sound.
        ShowActivity.this.finish();
        if (CHECK_GAMES == 1) {
            GameThaiAlphabetActivity.imageButton_Menu.callOnClick();
        } else {
            GameEngAlphabetActivity.imageButton_Menu.callOnClick();
        }
    }

    //**** Section Adsid ****//
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);

        } else {
            Log.i(TAG, "Ad did not load");
        }
    }

    private void requestNewInterstitial() {
        Bundle extras = new Bundle();
        // The network extras limit the ad content rating to G for this request.
        extras.putString("max_ad_content_rating", "G");

        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .setRequestAgent("android_studio:ad_template").build();

        // The ad unit id comes from string resources, and the callback runs later, possibly after
        // this screen has already closed.
        InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded-No-3");
                        // The ad shows as soon as it loads, so it can appear over this screen at
                        // any time after opening, until it closes.
                        if (!isFinishing() && !isDestroyed()) showInterstitial();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        // Clearing the static reference on failure keeps showInterstitial from
                        // showing an ad left over from an earlier load.
                        mInterstitialAd = null;
                    }
                }
        );
    }
    //******************************************************************************************************//
}
