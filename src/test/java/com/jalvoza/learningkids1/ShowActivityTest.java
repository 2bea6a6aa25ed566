/*
 * Checks the result screen on its own: the frame and sound it picks from the static SHOW_COUNT
 * score, and that Home or back finishes it together with the game chosen by the static
 * CHECK_GAMES. Each test sets these fields before building the screen.
 */
package com.jalvoza.learningkids1;

import static com.jalvoza.learningkids1.TestSupport.player;
import static com.jalvoza.learningkids1.TestSupport.playableSounds;
import static com.jalvoza.learningkids1.TestSupport.resource;
import static com.jalvoza.learningkids1.TestSupport.sound;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowActivityTest {

    @Before
    public void sounds() {
        playableSounds();
    }

    @Test
    public void frameAndSoundFollowTheScoreTier() throws Exception {
        // Rows are score, frame, sound: 0 and 5 share one sound but get different frames, and 10
        // gets another frame and sound; scores between them are not checked.
        int[][] tiers = {{0, R.drawable.frame_win01, R.raw.game_good}, {5, R.drawable.frame_win02, R.raw.game_good},
                {10, R.drawable.frame_win03, R.raw.game_varygood}};
        for (int[] tier : tiers) {
            ShowActivity.SHOW_COUNT = tier[0];
            ShowActivity show = Robolectric.buildActivity(ShowActivity.class).setup().get();
            ImageView frame = show.findViewById(R.id.imageView_Show);
            assertEquals(tier[1], resource(frame.getBackground()));
            assertEquals(tier[2], sound(player(show, "mdPlayer")));
        }
    }

    @Test
    public void homeAndBackCloseTheResultAndItsGame() {
        // CHECK_GAMES 0 goes with the English game and 1 with the Thai one, as in GameTest; the
        // game is built first, so the result screen has a running game to close.
        ShowActivity.CHECK_GAMES = 0;
        GameEngAlphabetActivity english = Robolectric.buildActivity(GameEngAlphabetActivity.class).setup().get();
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class).setup().get();
        show.findViewById(R.id.imageButton_Home).performClick();
        assertTrue(show.isFinishing());
        assertTrue(english.isFinishing());

        ShowActivity.CHECK_GAMES = 1;
        GameThaiAlphabetActivity thai = Robolectric.buildActivity(GameThaiAlphabetActivity.class).setup().get();
        show = Robolectric.buildActivity(ShowActivity.class).setup().get();
        show.onBackPressed();
        assertTrue(show.isFinishing());
        assertTrue(thai.isFinishing());
    }
}
