/*
 * Runs each of the four lessons through the same checks: it opens on the first item and speaks it,
 * Next and Prev wrap around the ends, Play repeats the current item, the grid lists every item and
 * opens the tapped one, Home and back leave through the ad break, and the buttons still work after
 * a recreate. Each item index is checked twice: the shown fragment's frame and name backgrounds
 * against the frames and names arrays, and the lesson class's static mdPlayer against sounds. An
 * 800 ms wait after a step lets its sound start before it is checked.
 */
package com.jalvoza.learningkids1.data;

import static com.jalvoza.learningkids1.TestSupport.awaitPicture;
import static com.jalvoza.learningkids1.TestSupport.idle;
import static com.jalvoza.learningkids1.TestSupport.idleFor;
import static com.jalvoza.learningkids1.TestSupport.player;
import static com.jalvoza.learningkids1.TestSupport.playableSounds;
import static com.jalvoza.learningkids1.TestSupport.resource;
import static com.jalvoza.learningkids1.TestSupport.sound;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvoza.learningkids1.R;
import com.jalvoza.learningkids1.fragment.ImageFrame;
import com.jalvoza.learningkids1.fragment.ImageName;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/** The four lessons, each driven through its own activity and fragments. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LessonTest {

    /**
     * Each row is a label, the lesson activity, and its frame pictures, name pictures and sounds,
     * all indexed by the same item number.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> lessons() {
        return Arrays.asList(
                new Object[]{"Thai alphabet", ThaiAlphabetActivity.class, ImageFrame.THAI_ALPHABET,
                        ImageName.IMAGE_NAME_THAI, ThaiAlphabetActivity.PLAY_ALPHABET_THAI},
                new Object[]{"English numbers", EngNumberActivity.class, ImageFrame.NUMBER_123,
                        ImageName.IMAGE_NAME_NUMBER, EngNumberActivity.PLAY_NUMBER},
                new Object[]{"English alphabet", EngAlphabetActivity.class, ImageFrame.ABC_ALPHABET,
                        ImageName.IMAGE_NAME_ABC, EngAlphabetActivity.PLAY_ALPHABET_ABC},
                new Object[]{"Thai numbers", ThaiNumberActivity.class, ImageFrame.NUMBER_THAI123,
                        ImageName.IMAGE_NAME_THAI_NUMBER, ThaiNumberActivity.PLAY_NUMBER});
    }

    private final Class<? extends AppCompatActivity> lesson;
    private final int[] frames;
    private final int[] names;
    private final int[] sounds;
    /**
     * Index of the last item; Prev from item 0 wraps here.
     */
    private final int last;
    private ActivityController<? extends AppCompatActivity> screen;
    private AppCompatActivity activity;

    public LessonTest(String title, Class<? extends AppCompatActivity> lesson, int[] frames, int[] names,
                      int[] sounds) {
        this.lesson = lesson;
        this.frames = frames;
        this.names = names;
        this.sounds = sounds;
        this.last = sounds.length - 1;
    }

    @Before
    public void open() {
        playableSounds();
        screen = Robolectric.buildActivity(lesson).setup();
        activity = screen.get();
        // Idling after setup lets posted work finish, so the first item's fragment is in place
        // before a test looks.
        idle();
    }

    @Test
    public void opensOnTheFirstItemAndSoundsIt() throws Exception {
        assertShows(0);
        idleFor(800);
        assertSounds(0);
    }

    @Test
    public void nextAndPrevWrapAroundAndPlayRepeats() throws Exception {
        idleFor(800);
        click(R.id.imageButton_Prev);
        idleFor(800);
        assertShows(last);
        assertSounds(last);
        Drawable song = frame().getBackground();
        // The cast fails unless the last item's frame is an AnimationDrawable, and it must be
        // running.
        assertTrue("the last item is animated", ((AnimationDrawable) song).isRunning());

        // Next from the last item wraps back to item 0.
        click(R.id.iButton_Next);
        idleFor(800);
        assertShows(0);
        assertSounds(0);
        click(R.id.iButton_Next);
        idleFor(800);
        assertShows(1);
        assertSounds(1);

        // With the player paused, Play must speak item 1 again without moving to another item.
        player(lesson, "mdPlayer").pause();
        click(R.id.iButton_Play);
        idle();
        assertShows(1);
        assertSounds(1);
    }

    @Test
    public void gridShowsEveryItemAndOpensTheTappedOne() throws Exception {
        click(R.id.iButton_More);
        idle();
        // More replaces the container's fragment with a RecyclerView, which must list all
        // sounds.length items, the last one included, in three columns.
        RecyclerView grid = (RecyclerView) shown().requireView();
        assertEquals(sounds.length, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // Position 4 must already be laid out; awaitPicture waits up to 200 times 10 ms for Glide
        // to fill the card image.
        View card = grid.findViewHolderForAdapterPosition(4).itemView;
        assertNotNull("the card's picture loads", awaitPicture(card.findViewById(R.id.card_image)));
        card.performClick();
        // 600 ms after the tap, item 4 must be shown and spoken.
        idleFor(600);
        assertShows(4);
        assertSounds(4);
    }

    @Test
    public void homeAndBackLeaveThroughTheAdBreak() {
        // Home must start the ad break and finish the lesson; a fresh instance then checks back
        // the same way.
        click(R.id.iButton_Home);
        assertEquals(AdModActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        AppCompatActivity again = Robolectric.buildActivity(lesson).setup().get();
        again.onBackPressed();
        assertEquals(AdModActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void buttonsStillWorkAfterTheScreenIsRecreated() throws Exception {
        idleFor(800);
        // recreate returns a new activity; reassigning the field makes clicks reach its views, and
        // Next from item 0 must still reach item 1.
        activity = screen.recreate().get();
        idle();
        click(R.id.iButton_Next);
        idleFor(800);
        assertShows(1);
        assertSounds(1);
    }

    /** A step still pending when the screen stops is shown on return; one when it turns is dropped. */
    @Test
    public void aStepStillPendingWhenTheScreenStopsOrTurns() throws Exception {
        idleFor(800);
        // Next is tapped and the screen stops at once, so 800 ms pass while it is stopped; after
        // start and resume item 1 must be shown.
        click(R.id.iButton_Next);
        screen.pause().stop();
        idleFor(800);
        screen.start().resume();
        idle();
        assertShows(1);

        // Prev is tapped just before the recreate, so it is dropped: Play afterwards must still
        // show and speak item 1.
        click(R.id.imageButton_Prev);
        activity = screen.recreate().get();
        idleFor(800);
        click(R.id.iButton_Play);
        idle();
        assertShows(1);
        assertSounds(1);
    }

    private void click(int button) {
        activity.findViewById(button).performClick();
    }

    private Fragment shown() {
        // The container's current fragment, which changes when More swaps in the grid.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private ImageView frame() {
        return shown().requireView().findViewById(R.id.imageView_Frame);
    }

    private void assertShows(int item) {
        // Compares the resource ids the frame and name backgrounds were created from.
        assertEquals(frames[item], resource(frame().getBackground()));
        ImageView name = shown().requireView().findViewById(R.id.imageView_Name);
        assertEquals(names[item], resource(name.getBackground()));
    }

    private void assertSounds(int item) throws ReflectiveOperationException {
        MediaPlayer player = player(lesson, "mdPlayer");
        assertEquals(sounds[item], sound(player));
        // The player's state text is the failure message, which shows why it is not playing.
        assertTrue(shadowOf(player).getState().toString(), player.isPlaying());
    }
}
