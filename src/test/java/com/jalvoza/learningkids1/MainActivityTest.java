/*
 * Checks the home screen as Android opens it from the launcher intent: its running tile animations
 * and looping music, the music toggle across pause and resume, the six tiles and the screens they
 * open, the exit dialog on back, and the rating prompt that back can raise. The rating tests work
 * through the "rate_app" shared preferences, pushing the stored first-launch time back by days
 * instead of waiting, and read dialogs through ShadowAlertDialog's latest dialog. As the first
 * rating test shows, three back presses bring launch_count to 3.
 */
package com.jalvoza.learningkids1;

import static com.jalvoza.learningkids1.TestSupport.idle;
import static com.jalvoza.learningkids1.TestSupport.player;
import static com.jalvoza.learningkids1.TestSupport.playableSounds;
import static com.jalvoza.learningkids1.TestSupport.sound;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.widget.GridLayout;
import android.widget.ToggleButton;

import com.jalvoza.learningkids1.data.EngAlphabetActivity;
import com.jalvoza.learningkids1.data.EngNumberActivity;
import com.jalvoza.learningkids1.data.ThaiAlphabetActivity;
import com.jalvoza.learningkids1.data.ThaiNumberActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * One day in milliseconds, 86,400,000; as a long it keeps 3 * DAY and the time arithmetic
     * around it in long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** The home screen starts as Android starts it: from the launcher intent. */
    @Before
    public void launch() {
        playableSounds();
        // The launch intent is resolved through the package manager, so the assertion below proves
        // the manifest sends the launcher to MainActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // Window focus is reported as well, as on a real launch, before any test looks at the
        // animations.
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup().windowFocusChanged(true);
        activity = controller.get();
    }

    @Test
    public void homeScreenAnimatesAndLoopsItsMusic() throws Exception {
        int[] animated = {R.id.imageView_Title, R.id.imageView_Set1, R.id.imageView_Set2, R.id.imageView_Set3,
                R.id.imageView_Set4, R.id.imageView_Set5, R.id.imageView_Set6};
        for (int id : animated) {
            // The cast fails if a background is not an AnimationDrawable, and each one must
            // already be running.
            assertTrue(((AnimationDrawable) activity.findViewById(id).getBackground()).isRunning());
        }
        MediaPlayer music = player(activity, "mediaPlayer");
        assertEquals(R.raw.song_music, sound(music));
        assertTrue(music.isLooping());
        assertTrue(music.isPlaying());
    }

    @Test
    public void musicFollowsTheToggleAndPausesWhileAway() throws Exception {
        MediaPlayer music = player(activity, "mediaPlayer");
        ToggleButton toggle = activity.findViewById(R.id.title_toggleButton);
        // The toggle starts checked, with the music playing.
        assertTrue(toggle.isChecked());

        toggle.performClick();
        assertFalse(music.isPlaying());
        // While muted, a pause and resume must not start the music again.
        controller.pause().resume();
        assertFalse("muted music stays muted on return", music.isPlaying());

        toggle.performClick();
        assertTrue(music.isPlaying());
        // While unmuted, pause stops the music and resume starts it again.
        controller.pause();
        assertFalse(music.isPlaying());
        controller.resume();
        assertTrue(music.isPlaying());
    }

    @Test
    public void eachTileOpensItsScreen() {
        Class<?>[] screens = {ThaiAlphabetActivity.class, EngNumberActivity.class, EngAlphabetActivity.class,
                ThaiNumberActivity.class, GameThaiAlphabetActivity.class, GameEngAlphabetActivity.class};
        GridLayout tiles = activity.findViewById(R.id.mainGrid);
        // The child count must equal the six expected screens, so every tile is tried, in grid
        // order.
        assertEquals(screens.length, tiles.getChildCount());
        for (int i = 0; i < screens.length; i++) {
            tiles.getChildAt(i).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backAsksBeforeClosing() {
        // The first back opens the exit dialog; No must close it and leave the screen open, and
        // Yes in a second dialog must finish it.
        activity.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.exit_No).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.exit_Yes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ratingPromptWaitsForThreeCountsAndThreeDaysAndLaterKeepsIt() {
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences rate = activity.getSharedPreferences("rate_app", 0);
        for (int i = 0; i < 3; i++) {
            activity.onBackPressed();
        }
        assertEquals(3, rate.getLong("launch_count", 0));
        assertFalse("not before three days", ratingShown());

        // Moving first launch back three days makes the next back press, the fourth count, old
        // enough to raise the prompt.
        rate.edit().putLong("date_first_launch", rate.getLong("date_first_launch", 0) - 3 * DAY).commit();
        activity.onBackPressed();
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(rating).getTitle().toString().startsWith("Rate ฝึกอ่านออกเสียง"));
        // The neutral button is Later; idle lets its dismissal run before the dialog is checked.
        rating.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(rating.isShowing());

        activity.onBackPressed();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // After Later, the next back press must build a new dialog rather than show the old one
        // again.
        assertNotSame(rating, again);
        assertTrue("Later asks again", again.isShowing());
        assertEquals("ไม่ ขอบคุณ", again.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // The negative button must stop the prompt for good, which the following back press
        // checks.
        again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();

        activity.onBackPressed();
        assertFalse("No thanks stops it", ratingShown());
    }

    @Test
    public void rateNowOpensTheStoreOnceInTheChosenLanguage() {
        // With Language false the prompt is in English, checked by the start of its message.
        activity.getSharedPreferences("config", 0).edit().putBoolean("Language", false).commit();
        // A count of 2 and a first launch three days back let a single back press raise the
        // prompt.
        activity.getSharedPreferences("rate_app", 0).edit().putLong("launch_count", 2)
                .putLong("date_first_launch", System.currentTimeMillis() - 3 * DAY).commit();
        activity.onBackPressed();
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(rating).getMessage().toString().startsWith("If you enjoy"));

        rating.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // Rate now must start an intent whose data is the store details page for this package.
        assertEquals("market://details?id=com.jalvoza.learningkids1", store.getDataString());

        activity.onBackPressed();
        assertFalse(ratingShown());
        // The dontshowagain flag keeps the prompt from coming back.
        assertTrue(activity.getSharedPreferences("rate_app", 0).getBoolean("dontshowagain", false));
    }

    /** The exit dialog has no message; the rating prompt has one. */
    private static boolean ratingShown() {
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        // Only the newest dialog is checked, so a rating prompt shown earlier and still open would
        // not count.
        return latest.isShowing() && shadowOf(latest).getMessage().length() > 0;
    }
}
