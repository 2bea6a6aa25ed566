package com.jalvoza.learningkids1;

import android.os.Bundle;
import android.widget.ImageButton;

import com.jalvoza.learningkids1.data.EngAlphabetActivity;
import com.jalvoza.learningkids1.fragment.ImageFrame;

/**
 * The English alphabet game: asks the 26 letters of the English alphabet lesson, not its song.
 * ShowActivity hands control back through the two static buttons.
 */
public class GameEngAlphabetActivity extends AlphabetGameActivity {
    public static ImageButton imageButton_Menu;
    public static ImageButton imageButton_Sound;

    public GameEngAlphabetActivity() {
        super(0, 26, ImageFrame.ABC_ALPHABET);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageButton_Menu = findViewById(R.id.imageButton_Menu);
        imageButton_Sound = findViewById(R.id.imageButton_Sound);
    }

    @Override
    void playLetter(int letter) {
        EngAlphabetActivity.playSound(this, EngAlphabetActivity.PLAY_ALPHABET_ABC[letter]);
    }

    @Override
    void stopSound() {
        EngAlphabetActivity.stopIfPlating();
    }
}
