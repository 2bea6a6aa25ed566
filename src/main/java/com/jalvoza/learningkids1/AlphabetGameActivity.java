package com.jalvoza.learningkids1;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * What both alphabet games share. A round is ten questions: a random letter is heard, and three
 * different letter pictures are shown, one of them the heard letter. A tap on the right one scores,
 * and any tap moves on. After the tenth, ShowActivity shows the score and a new round begins.
 */
abstract class AlphabetGameActivity extends AppCompatActivity {
    private static final int QUESTIONS = 10;

    private final int checkGames;
    private final int letterCount;
    private final int[] letterPictures;
    private final Random random = new Random();
    private final ImageView[] pictures = new ImageView[3];
    private int question;
    private int score;
    private int letter;
    private int rightPicture;

    /**
     * @param checkGames     the game's ShowActivity.CHECK_GAMES value
     * @param letterCount    how many letters a question can ask, from index 0
     * @param letterPictures each letter's picture, by its index
     */
    AlphabetGameActivity(int checkGames, int letterCount, int[] letterPictures) {
        this.checkGames = checkGames;
        this.letterCount = letterCount;
        this.letterPictures = letterPictures;
    }

    /** Plays the sound of the letter at this index. */
    abstract void playLetter(int letter);

    abstract void stopSound();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        pictures[0] = findViewById(R.id.imageView_Answer1);
        pictures[1] = findViewById(R.id.imageView_Answer2);
        pictures[2] = findViewById(R.id.imageView_Answer3);
        for (int i = 0; i < pictures.length; i++) {
            final int picture = i;
            pictures[i].setOnClickListener(v -> answer(picture));
        }
        findViewById(R.id.imageButton_Menu).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.imageButton_Sound).setOnClickListener(v -> playLetter(letter));
        newQuestion();
        playLetter(letter);
    }

    private void newQuestion() {
        letter = random.nextInt(letterCount);
        List<Integer> shown = new ArrayList<>();
        shown.add(letter);
        while (shown.size() < pictures.length) {
            int other = random.nextInt(letterCount);
            if (!shown.contains(other)) {
                shown.add(other);
            }
        }
        Collections.shuffle(shown, random);
        rightPicture = shown.indexOf(letter);
        for (int i = 0; i < pictures.length; i++) {
            pictures[i].setImageResource(letterPictures[shown.get(i)]);
        }
    }

    private void answer(int picture) {
        if (picture == rightPicture) {
            score++;
        }
        question++;
        newQuestion();
        if (question < QUESTIONS) {
            playLetter(letter);
            return;
        }
        // The result screen's Next clicks the Sound button, which asks the new round's first letter.
        stopSound();
        ShowActivity.CHECK_GAMES = checkGames;
        ShowActivity.SHOW_COUNT = score;
        question = 0;
        score = 0;
        startActivity(new Intent(this, ShowActivity.class));
    }

    /** Menu does the same: the game closes and the home screen shows again. */
    @Override
    public void onBackPressed() {
        stopSound();
        finish();
    }
}
