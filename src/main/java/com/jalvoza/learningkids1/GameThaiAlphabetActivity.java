package com.jalvoza.learningkids1;

import android.os.Bundle;
import android.widget.ImageButton;

import com.jalvoza.learningkids1.data.ThaiAlphabetActivity;
import com.jalvoza.learningkids1.fragment.ImageFrame;

/**
 * The Thai alphabet game: asks the 44 letters of the Thai alphabet lesson, not its song. ShowActivity
 * hands control back through the two static buttons.
 */
public class GameThaiAlphabetActivity extends AlphabetGameActivity {
    public static ImageButton imageButton_Menu;
    public static ImageButton imageButton_Sound;

    public GameThaiAlphabetActivity() {
        super(1, 44, ImageFrame.THAI_ALPHABET);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageButton_Menu = findViewById(R.id.imageButton_Menu);
        imageButton_Sound = findViewById(R.id.imageButton_Sound);
    }

    @Override
    void playLetter(int letter) {
        ThaiAlphabetActivity.playSound(this, ThaiAlphabetActivity.PLAY_ALPHABET_THAI[letter]);
    }

    @Override
    void stopSound() {
        ThaiAlphabetActivity.stopIfPlating();
    }
}
