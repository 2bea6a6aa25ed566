/*
 * Covers what only some lessons do and the ad break. Item ten of both numbers lessons steps its
 * frame through a counting sequence, and its Play button starts the counting sound only after half
 * a second. The Thai alphabet speaks its short names when the "config" preference Language is
 * false. The ad break finishes once the main looper runs, with no ad loaded. Time moves only
 * through idleFor and idle on the main looper, so every step is checked at a known delay.
 */
package com.jalvoza.learningkids1.data;

import static com.jalvoza.learningkids1.TestSupport.idle;
import static com.jalvoza.learningkids1.TestSupport.idleFor;
import static com.jalvoza.learningkids1.TestSupport.player;
import static com.jalvoza.learningkids1.TestSupport.playableSounds;
import static com.jalvoza.learningkids1.TestSupport.resource;
import static com.jalvoza.learningkids1.TestSupport.sound;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvoza.learningkids1.R;
import com.jalvoza.learningkids1.fragment.ImageFrame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

/** What only some lessons do, and the ad break that every lesson leaves through. */
@RunWith(RobolectricTestRunner.class)
public class LessonRulesTest {

    @Before
    public void sounds() {
        playableSounds();
    }

    @Test
    public void numbersItemTenCountsOneToTenAndSoundsAfterHalfASecond() throws Exception {
        // PLAY_NUMBER[10] is the counting sound expected for item ten.
        countsToTen(EngNumberActivity.class, ImageFrame.COUNTING_123, EngNumberActivity.PLAY_NUMBER[10]);
        countsToTen(ThaiNumberActivity.class, ImageFrame.COUNTING_THAI123, ThaiNumberActivity.PLAY_NUMBER[10]);
    }

    private static void countsToTen(Class<? extends AppCompatActivity> lesson, int[] counting, int countingSound)
            throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(lesson).setup().get();
        // Two Prev taps from the opening item wrap backward to item ten; 800 ms after each lets
        // its step and sound settle.
        for (int i = 0; i < 2; i++) {
            activity.findViewById(R.id.imageButton_Prev).performClick();
            idleFor(800);
        }
        // Each count bounces the frame; a running animation would otherwise move the clock on by
        // itself, past every count at once.
        ShadowChoreographer.setPaused(true);
        List<Integer> shown = new ArrayList<>();
        // Samples the frame background every 100 ms for 160 ticks, 16 s, adding a resource only
        // when it differs from the last one kept, so the list must equal the counting frames in
        // order with none skipped.
        for (int t = 0; t < 160; t++) {
            ImageView frame = activity.findViewById(R.id.imageView_Frame);
            int now = resource(frame.getBackground());
            if (shown.isEmpty() || shown.get(shown.size() - 1) != now) {
                shown.add(now);
            }
            idleFor(100);
        }
        List<Integer> expected = new ArrayList<>();
        for (int frame : counting) {
            expected.add(frame);
        }
        assertEquals(expected, shown);
        // Frame callbacks run again, so the rest of the test animates normally.
        ShadowChoreographer.setPaused(false);

        activity.findViewById(R.id.iButton_Play).performClick();
        idle();
        // Just after Play the static player is still null; only after another 500 ms does it hold
        // the counting sound.
        assertNull(player(lesson, "mdPlayer"));
        idleFor(500);
        assertEquals(countingSound, sound(player(lesson, "mdPlayer")));
    }

    @Test
    public void thaiAlphabetSpeaksTheShortNamesWhenLanguageIsOff() throws Exception {
        // Language is set to false in "config" before the lesson is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit()
                .putBoolean("Language", false).commit();
        Robolectric.buildActivity(ThaiAlphabetActivity.class).setup();
        // 800 ms lets the first item's sound start; it must be the first short name.
        idleFor(800);
        assertEquals(ThaiAlphabetActivity.PLAY_ALPHABET_SHORT[0], sound(player(ThaiAlphabetActivity.class, "mdPlayer")));
    }

    @Test
    public void adBreakClosesAtOnceWhenItsAdFailsToLoad() {
        // Only create() is run: the activity is not finishing right after creation, and one idle
        // of the main looper is enough for it to finish.
        ActivityController<AdModActivity> adBreak = Robolectric.buildActivity(AdModActivity.class).create();
        assertFalse(adBreak.get().isFinishing());
        idle();
        assertTrue(adBreak.get().isFinishing());
    }
}
