package com.jalvoza.learningkids1;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;

/** What the tests share: sound files the host can play, and a look at what plays and shows. */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Robolectric opens no sound file: every sound is given a minute of media, so a sound that was
     * started is still playing when a test looks.
     */
    public static void playableSounds() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Glide loads on its own threads and answers on the main looper: wait for the picture. */
    public static Drawable awaitPicture(ImageView view) throws InterruptedException {
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            idle();
            Thread.sleep(10);
        }
        return view.getDrawable();
    }

    /** The player that a field holds: a static one when owner is a class. */
    public static MediaPlayer player(Object owner, String field) throws ReflectiveOperationException {
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        return (MediaPlayer) f.get(owner instanceof Class ? null : owner);
    }

    /** The raw sound that a player was made for. */
    public static int sound(MediaPlayer player) {
        return shadowOf(player).getSourceResId();
    }

    /** The drawable resource that a drawable was made from. */
    public static int resource(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }
}
