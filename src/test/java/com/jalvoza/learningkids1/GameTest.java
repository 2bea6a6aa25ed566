/*
 * Drives each alphabet game through Robolectric, one run per parameter row, and checks its scoring
 * round and its buttons. Every check first reads which letter is being spoken from the lesson
 * class's static mdPlayer, then finds the one answer picture showing that letter and taps it or
 * another picture. A round of ten taps should hand its score and game kind to the result screen
 * through ShowActivity's static fields, and after that screen's Next button the game should be
 * asking a letter again. playableSounds runs before each build, so a sound that was started still
 * reports playing when a test looks.
 */
package com.jalvoza.learningkids1;

import static com.jalvoza.learningkids1.TestSupport.idleFor;
import static com.jalvoza.learningkids1.TestSupport.player;
import static com.jalvoza.learningkids1.TestSupport.playableSounds;
import static com.jalvoza.learningkids1.TestSupport.resource;
import static com.jalvoza.learningkids1.TestSupport.sound;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ImageView;

import com.jalvoza.learningkids1.data.EngAlphabetActivity;
import com.jalvoza.learningkids1.data.ThaiAlphabetActivity;
import com.jalvoza.learningkids1.fragment.ImageFrame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

/** The two alphabet games, each played through its own activity. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class GameTest {

    /**
     * Each row gives the game activity, the CHECK_GAMES value its result screen should carry, the
     * lesson class whose static player the game speaks through, that lesson's sounds and the
     * matching letter pictures; the name pattern labels each run by its game class.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> games() {
        return Arrays.asList(
                new Object[]{GameThaiAlphabetActivity.class, 1, ThaiAlphabetActivity.class,
                        ThaiAlphabetActivity.PLAY_ALPHABET_THAI, ImageFrame.THAI_ALPHABET},
                new Object[]{GameEngAlphabetActivity.class, 0, EngAlphabetActivity.class,
                        EngAlphabetActivity.PLAY_ALPHABET_ABC, ImageFrame.ABC_ALPHABET});
    }

    /**
     * The three answer views; askedPicture and otherPicture scan them in this order.
     */
    private static final int[] PICTURES = {R.id.imageView_Answer1, R.id.imageView_Answer2, R.id.imageView_Answer3};

    private final Class<? extends AlphabetGameActivity> game;
    private final int checkGames;
    private final Class<?> lesson;
    private final int[] sounds;
    private final int[] letterPictures;
    private AlphabetGameActivity activity;

    public GameTest(Class<? extends AlphabetGameActivity> game, int checkGames, Class<?> lesson, int[] sounds,
                    int[] letterPictures) {
        this.game = game;
        this.checkGames = checkGames;
        this.lesson = lesson;
        this.sounds = sounds;
        this.letterPictures = letterPictures;
    }

    @Before
    public void open() {
        playableSounds();
        // setup() runs create, start and resume, so the first letter is already playing when a
        // test begins.
        activity = Robolectric.buildActivity(game).setup().get();
    }

    @Test
    public void aRoundOfTenHandsItsScoreToTheResultScreenAndNextAsksAgain() throws Exception {
        // Seven of the ten taps are right, so the result screen should receive a score of 7.
        boolean[] tapRight = {true, false, true, true, false, true, true, false, true, true};
        for (boolean right : tapRight) {
            ImageView asked = askedPicture();
            if (right) {
                asked.performClick();
            } else {
                otherPicture(asked).performClick();
            }
        }
        // After the tenth tap the game should have started the result screen; this reads the
        // intent it started.
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(7, ShowActivity.SHOW_COUNT);
        assertEquals(checkGames, ShowActivity.CHECK_GAMES);
        // The lesson's static player must be null once the result screen is up.
        assertNull("the game is quiet behind the result", player(lesson, "mdPlayer"));

        // The result screen is built from the game's own intent; after Next finishes it, 500 ms of
        // main looper time must bring a new letter, which askedPicture checks by requiring a
        // playing sound with a matching picture.
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class, result).setup().get();
        show.findViewById(R.id.imageButton_Next).performClick();
        assertTrue(show.isFinishing());
        idleFor(500);
        askedPicture();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void soundRepeatsTheLetterAndMenuOrBackCloseTheGame() throws Exception {
        ImageView asked = askedPicture();
        // Pausing first means the later isPlaying check in askedPicture passes only if the sound
        // button started the player again.
        player(lesson, "mdPlayer").pause();
        activity.findViewById(R.id.imageButton_Sound).performClick();
        // Getting the same picture back shows the sound button repeats the current letter and does
        // not pick a new one.
        assertEquals(asked, askedPicture());

        activity.findViewById(R.id.imageButton_Menu).performClick();
        assertTrue(activity.isFinishing());
        assertNull(player(lesson, "mdPlayer"));

        // A fresh game is built for back, since the first one is already finishing after Menu.
        AlphabetGameActivity again = Robolectric.buildActivity(game).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertNull(player(lesson, "mdPlayer"));
    }

    /** The one picture of the letter that is playing; the other two show other letters. */
    private ImageView askedPicture() throws ReflectiveOperationException {
        MediaPlayer playing = player(lesson, "mdPlayer");
        assertTrue(playing.isPlaying());
        // The letter index comes from matching the player's source resource id in sounds; it must
        // be below sounds.length - 1, so the last entry of sounds never counts as an asked letter.
        int letter = indexOf(sounds, sound(playing));
        assertTrue(letter >= 0 && letter < sounds.length - 1);
        ImageView asked = null;
        for (int id : PICTURES) {
            ImageView picture = activity.findViewById(id);
            int shown = resource(picture.getDrawable());
            if (shown == letterPictures[letter]) {
                // A second match would trip this, so the asked letter may show on only one
                // picture.
                assertNull("the letter shows once", asked);
                asked = picture;
            } else {
                // Every other picture must show a letter from the same range.
                int other = indexOf(letterPictures, shown);
                assertTrue(other >= 0 && other < sounds.length - 1);
            }
        }
        return asked;
    }

    /**
     * Returns the first answer view whose id differs from the asked one: view 1, or view 2 when
     * view 1 was asked.
     */
    private ImageView otherPicture(ImageView asked) {
        for (int id : PICTURES) {
            if (id != asked.getId()) {
                return activity.findViewById(id);
            }
        }
        throw new AssertionError();
    }

    /**
     * Linear search giving the first matching index or -1; a -1 fails the range checks in
     * askedPicture.
     */
    private static int indexOf(int[] values, int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return i;
            }
        }
        return -1;
    }
}
