/*
 * Shows a single interstitial ad and then closes itself. onCreate hides and disables the button,
 * starts the ad load and schedules finish after three seconds. The load callback stores the ad and
 * shows it at once if the activity is still alive, or finishes the activity on failure, so the
 * screen closes either way.
 */
package com.jalvoza.learningkids1.data;

import static android.content.ContentValues.TAG;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.jalvoza.learningkids1.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdModActivity extends AppCompatActivity{
    private Button mNextLevelButton;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedActivityState) {
        super.onCreate(savedActivityState);
        setContentView(R.layout.activity_ad_mob);

        // Create the next level button, which tries to show an interstitial when clicked.
        mNextLevelButton = findViewById(R.id.level_button);
        mNextLevelButton.setVisibility(View.GONE);
        // The later call wins, so the button ends up INVISIBLE and still takes its layout space.
        // Nothing here makes it visible again.
        mNextLevelButton.setVisibility(View.INVISIBLE);
        mNextLevelButton.setEnabled(false);
        mNextLevelButton.setOnClickListener(
            view -> showInterstitial()
        );
        // Load the interstitial ad.
        loadInterstitial();
        // Close this activity after a delay.
        new Handler().postDelayed(this::finish, 3000); // 3000ms delay
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super drops what the superclass saved, so a recreated instance starts
        // without restored state.
        outState.clear();
    }

    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            Log.i(TAG, "Ad did not load");
        }
    }

    private void loadInterstitial() {
        // Disable the next level button and load the ad.
        mNextLevelButton.setEnabled(false);
        Bundle extras = new Bundle();
        // Asks the AdMob adapter to serve only ads rated G.
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .setRequestAgent("android_studio:ad_template").build();

        InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), adRequest,
            new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded-No-3");
                        mNextLevelButton.setEnabled(true);
                        // Show the ad as soon as it is loaded, unless this screen has closed first.
                        if (!isFinishing() && !isDestroyed()) showInterstitial();
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        mInterstitialAd = null;
                        // A failed load ends the screen through onBackPressed, which here only
                        // calls finish.
                        onBackPressed();
                    }
                }
        );
    }
    @Override
    public void onBackPressed() {
        finish();
    }
}
