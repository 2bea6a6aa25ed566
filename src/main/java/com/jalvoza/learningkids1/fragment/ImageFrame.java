package com.jalvoza.learningkids1.fragment;

import com.jalvoza.learningkids1.R;

/**
 * The big picture of each item, indexed by its activity's currentPosition. The last entry of each
 * lesson's array is its song, an animation-list that the name fragments start.
 */
public class ImageFrame {

    /** Thai alphabet: 44 letters, then the song at 44. */
    public static final int[] THAI_ALPHABET = {
            R.drawable.frame_thai_01, R.drawable.frame_thai_02, R.drawable.frame_thai_03,
            R.drawable.frame_thai_04, R.drawable.frame_thai_05, R.drawable.frame_thai_06,
            R.drawable.frame_thai_07, R.drawable.frame_thai_08, R.drawable.frame_thai_09,
            R.drawable.frame_thai_10, R.drawable.frame_thai_11, R.drawable.frame_thai_12,
            R.drawable.frame_thai_13, R.drawable.frame_thai_14, R.drawable.frame_thai_15,
            R.drawable.frame_thai_16, R.drawable.frame_thai_17, R.drawable.frame_thai_18,
            R.drawable.frame_thai_19, R.drawable.frame_thai_20, R.drawable.frame_thai_21,
            R.drawable.frame_thai_22, R.drawable.frame_thai_23, R.drawable.frame_thai_24,
            R.drawable.frame_thai_25, R.drawable.frame_thai_26, R.drawable.frame_thai_27,
            R.drawable.frame_thai_28, R.drawable.frame_thai_29, R.drawable.frame_thai_30,
            R.drawable.frame_thai_31, R.drawable.frame_thai_32, R.drawable.frame_thai_33,
            R.drawable.frame_thai_34, R.drawable.frame_thai_35, R.drawable.frame_thai_36,
            R.drawable.frame_thai_37, R.drawable.frame_thai_38, R.drawable.frame_thai_39,
            R.drawable.frame_thai_40, R.drawable.frame_thai_41, R.drawable.frame_thai_42,
            R.drawable.frame_thai_43, R.drawable.frame_thai_44, R.drawable.animation_song_thai};

    /** English alphabet: 26 letters, then the song at 26. */
    public static final int[] ABC_ALPHABET = {
            R.drawable.frame_abc_01, R.drawable.frame_abc_02, R.drawable.frame_abc_03,
            R.drawable.frame_abc_04, R.drawable.frame_abc_05, R.drawable.frame_abc_06,
            R.drawable.frame_abc_07, R.drawable.frame_abc_08, R.drawable.frame_abc_09,
            R.drawable.frame_abc_10, R.drawable.frame_abc_11, R.drawable.frame_abc_12,
            R.drawable.frame_abc_13, R.drawable.frame_abc_14, R.drawable.frame_abc_15,
            R.drawable.frame_abc_16, R.drawable.frame_abc_17, R.drawable.frame_abc_18,
            R.drawable.frame_abc_19, R.drawable.frame_abc_20, R.drawable.frame_abc_21,
            R.drawable.frame_abc_22, R.drawable.frame_abc_23, R.drawable.frame_abc_24,
            R.drawable.frame_abc_25, R.drawable.frame_abc_26, R.drawable.animation_song_abc};

    /** English numbers: 1 to 10, counting 1..10 at 10, then the song at 11. */
    public static final int[] NUMBER_123 = {
            R.drawable.frame_number_01, R.drawable.frame_number_02, R.drawable.frame_number_03,
            R.drawable.frame_number_04, R.drawable.frame_number_05, R.drawable.frame_number_06,
            R.drawable.frame_number_07, R.drawable.frame_number_08, R.drawable.frame_number_09,
            R.drawable.frame_number_10, R.drawable.frame_number_11,
            R.drawable.animation_song_number};

    /** Shown one by one while item 10 counts 1..10; the last one stays. */
    public static final int[] COUNTING_123 = {
            R.drawable.counting_number_01, R.drawable.counting_number_02,
            R.drawable.counting_number_03, R.drawable.counting_number_04,
            R.drawable.counting_number_05, R.drawable.counting_number_06,
            R.drawable.counting_number_07, R.drawable.counting_number_08,
            R.drawable.counting_number_09, R.drawable.counting_number_10,
            R.drawable.counting_number_11};

    /** Thai numbers: 1 to 10, counting 1..10 at 10, then the song at 11. */
    public static final int[] NUMBER_THAI123 = {
            R.drawable.frame_thai_number_01, R.drawable.frame_thai_number_02,
            R.drawable.frame_thai_number_03, R.drawable.frame_thai_number_04,
            R.drawable.frame_thai_number_05, R.drawable.frame_thai_number_06,
            R.drawable.frame_thai_number_07, R.drawable.frame_thai_number_08,
            R.drawable.frame_thai_number_09, R.drawable.frame_thai_number_10,
            R.drawable.frame_thai_number_11, R.drawable.animation_song_thai_number};

    /** Shown one by one while Thai numbers item 10 counts 1..10; the last one stays. */
    public static final int[] COUNTING_THAI123 = {
            R.drawable.counting_thai_number_01, R.drawable.counting_thai_number_02,
            R.drawable.counting_thai_number_03, R.drawable.counting_thai_number_04,
            R.drawable.counting_thai_number_05, R.drawable.counting_thai_number_06,
            R.drawable.counting_thai_number_07, R.drawable.counting_thai_number_08,
            R.drawable.counting_thai_number_09, R.drawable.counting_thai_number_10,
            R.drawable.counting_thai_number_11};
}
