/*
 * Hosts the main menu: onCreate binds seven frame animations to image backgrounds, starts a
 * looping background track and wires the music toggle and the grid cards, and onWindowFocusChanged
 * later starts the animations. Each of the first six card positions opens one learning or game
 * screen after a bounce. The track is paused in onPause, restarted in onResume only while the
 * toggle is checked, and released in onDestroy. A back press goes to a fragment in the menu
 * container first; otherwise an exit confirmation dialog opens and the rating prompt logic runs.
 */
package com.jalvoza.learningkids1;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.jalvoza.learningkids1.data.EngAlphabetActivity;
import com.jalvoza.learningkids1.data.EngNumberActivity;
import com.jalvoza.learningkids1.data.ThaiAlphabetActivity;
import com.jalvoza.learningkids1.data.ThaiNumberActivity;
import com.jalvoza.learningkids1.fragment.BounceInterpolator_Show;
import com.jalvoza.learningkids1.fragment.IOnBackPressed;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {

    /**
     * Holds 800 until onCreate overwrites it with the measured display width in pixels; being
     * public and static, the measured value can be read from anywhere after that.
     */
    public static int SCREEN_WIDTH = 800;

    private ToggleButton toggleButton;
    /**
     * Set only by exitDialog, so it stays null until a back press first opens the exit dialog;
     * onDestroy dismisses it when present.
     */
    private AlertDialog alertDialog;
    GridLayout gridLayout;
    AnimationDrawable title_Animation;
    AnimationDrawable mainMenu_Animation01;
    AnimationDrawable mainMenu_Animation02;
    AnimationDrawable mainMenu_Animation03;
    AnimationDrawable mainMenu_Animation04;
    AnimationDrawable mainMenu_Animation05;
    AnimationDrawable mainMenu_Animation06;

    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MobileAds.initialize(this, initializationStatus -> {
        });

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        SCREEN_WIDTH = size.x;

        ImageView title = findViewById(R.id.imageView_Title);
        title.setBackgroundResource(R.drawable.animation_title);
        // The cast relies on the resource set just above being an animation-list drawable; this
        // and the six menu animations below are stored here and started later in
        // onWindowFocusChanged.
        title_Animation = (AnimationDrawable) title.getBackground();

        ImageView mainMenu01 = findViewById(R.id.imageView_Set1);
        mainMenu01.setBackgroundResource(R.drawable.animation_menu01);
        mainMenu_Animation01 = (AnimationDrawable) mainMenu01.getBackground();

        ImageView mainMenu02 = findViewById(R.id.imageView_Set2);
        mainMenu02.setBackgroundResource(R.drawable.animation_menu02);
        mainMenu_Animation02 = (AnimationDrawable) mainMenu02.getBackground();

        ImageView mainMenu03 = findViewById(R.id.imageView_Set3);
        mainMenu03.setBackgroundResource(R.drawable.animation_menu03);
        mainMenu_Animation03 = (AnimationDrawable) mainMenu03.getBackground();

        ImageView mainMenu04 = findViewById(R.id.imageView_Set4);
        mainMenu04.setBackgroundResource(R.drawable.animation_menu04);
        mainMenu_Animation04 = (AnimationDrawable) mainMenu04.getBackground();

        ImageView mainMenu05 = findViewById(R.id.imageView_Set5);
        mainMenu05.setBackgroundResource(R.drawable.animation_menu05);
        mainMenu_Animation05 = (AnimationDrawable) mainMenu05.getBackground();

        ImageView mainMenu06 = findViewById(R.id.imageView_Set6);
        mainMenu06.setBackgroundResource(R.drawable.animation_menu06);
        mainMenu_Animation06 = (AnimationDrawable) mainMenu06.getBackground();

        //Music สำหรับพื้นหลัง
        mediaPlayer = MediaPlayer.create(this, R.raw.song_music);
        // Playback starts here whatever the toggle's initial state is; the toggle listener reacts
        // only to later changes, and onResume checks the toggle before restarting.
        mediaPlayer.setLooping(true);
        mediaPlayer.start();

        gridLayout = findViewById(R.id.mainGrid);
        setSingleEvent(gridLayout);

        toggleButton = findViewById(R.id.title_toggleButton);
        // Checking resumes from the paused position and unchecking pauses, so the track keeps its
        // place between toggles.
        toggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        });
    }

    /**
     * Starting the animations here rather than in onCreate is the usual approach for
     * AnimationDrawable, which may not run before the window is attached; this runs on every focus
     * change, both gaining and losing.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        title_Animation.start();
        mainMenu_Animation01.start();
        mainMenu_Animation02.start();
        mainMenu_Animation03.start();
        mainMenu_Animation04.start();
        mainMenu_Animation05.start();
        mainMenu_Animation06.start();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Clearing the bundle after the superclass has filled it means nothing is kept, so a
        // re-created activity and its fragments start without earlier view or fragment state.
        savedInstanceState.clear();
    }

    /**
     * Assumes every grid child is a CardView, since the cast throws ClassCastException otherwise.
     * The child index is the menu choice, e.g. the third card, index 2, opens EngAlphabetActivity;
     * a child at index 6 or beyond only bounces.
     */
    private void setSingleEvent(GridLayout gridLayout) {
        for (int i = 0; i < gridLayout.getChildCount(); i++) {

            CardView cardView = (CardView) gridLayout.getChildAt(i);
            // Copy of the loop index, because the lambda can only capture an effectively final
            // variable.
            final int finalI = i;
            cardView.setOnClickListener(view -> {

                Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.bounce);
                // The same pair of arguments, 0.2 and 20, is used for every bounce in this code.
                BounceInterpolator_Show interpolator_Show = new BounceInterpolator_Show(0.2, 20);
                animation.setInterpolator(interpolator_Show);
                cardView.startAnimation(animation);

                switch (finalI) {
                    case 0:
                        startActivity(new Intent(MainActivity.this, ThaiAlphabetActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(MainActivity.this, EngNumberActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(MainActivity.this, EngAlphabetActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(MainActivity.this, ThaiNumberActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(MainActivity.this, GameThaiAlphabetActivity.class));
                        break;
                    case 5:
                        startActivity(new Intent(MainActivity.this, GameEngAlphabetActivity.class));
                        break;


                }
            });

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mediaPlayer != null) {
            // Playback resumes only if the toggle is checked, so a track muted by the user stays
            // paused after returning from another screen.
            if (!mediaPlayer.isPlaying() && toggleButton.isChecked()) {
                mediaPlayer.start();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pausing keeps the playback position, so onResume can continue the track where it
        // stopped.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //รีเซ็ท Animation Dialog เป็นค่าเดิม
        if (alertDialog != null) {
            // Dismissing a shown dialog before the activity goes away keeps it from staying
            // attached to a destroyed window.
            alertDialog.dismiss();
            alertDialog = null;
        }

        //**** Music ****//
        mediaPlayer.stop();
        // release frees the player's resources; the field is then set to null, which the null
        // checks in onResume and onPause test for.
        mediaPlayer.release();
        mediaPlayer = null;

    }

    /**
     * Builds a new dialog on each call and stores it in alertDialog, replacing any earlier
     * reference; Yes finishes this activity, while No only dismisses the dialog.
     */
    private void exitDialog() {
        //**** Animation Dialog_Exit Start ****//

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.AlertDialogTheme);
        View view = LayoutInflater.from(MainActivity.this).inflate(
                R.layout.dialog_exit, findViewById(R.id.linearLayout22_Exit));
        builder.setView(view);
        alertDialog = builder.create();

        LinearLayout linearLayout = view.findViewById(R.id.linearLayout22_Exit);
        ImageButton exit_No = view.findViewById(R.id.exit_No);
        ImageButton exit_Yes = view.findViewById(R.id.exit_Yes);

        linearLayout.setBackgroundResource(R.drawable.frame_exit_thai);
        exit_No.setBackgroundResource(R.drawable.exit_no_thai);
        exit_Yes.setBackgroundResource(R.drawable.exit_yes_thai);

        view.findViewById(R.id.exit_Yes).setOnClickListener( view1 -> {
            finish();
        });

        view.findViewById(R.id.exit_No).setOnClickListener(view2 -> {
            alertDialog.dismiss();
        });

        if (alertDialog.getWindow() != null){
            // A transparent window background leaves only the custom frame drawn by the dialog
            // layout visible.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        alertDialog.show();
        //**** Animation Dialog_Exit End ****//
    }

    @Override
    public void onBackPressed() {

        // Looks up the fragment currently in the menu container; when there is none the result is
        // null and the exit dialog is shown.
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.relativeLayout_Menu);

        // check for your own interface not for the Support Fragment one
        if (fragment instanceof IOnBackPressed && ((IOnBackPressed) fragment).onBackPressed()) {
            // Reached only when that fragment implements IOnBackPressed and returns true, so the
            // back stack is popped instead of opening the exit dialog.
            getSupportFragmentManager().popBackStack();
        } else {
            exitDialog();
            // Each back press that reaches the exit dialog counts as one launch for the rating
            // prompt, so once enough calls and days have passed the rating dialog appears together
            // with the exit dialog.
            RatingStars.app_launched(this);

        }
    }
}
