/*
 * Drawable ids of the name images shown under each item's picture, one array per lesson. Each
 * array lines up entry for entry with its ImageFrame array, so one currentPosition picks both the
 * picture and its name; ImagePagerNameFragment reads IMAGE_NAME_THAI this way.
 */
package com.jalvoza.learningkids1.fragment;

import com.jalvoza.learningkids1.R;

/**
 * The name under each item's picture, indexed like ImageFrame.
 */
public class ImageName {

    /**
     * 45 entries, indices 0 to 43 for the letters and 44 for the song, the same length as
     * ImageFrame.THAI_ALPHABET; a currentPosition above 44 makes the lookup in
     * ImagePagerNameFragment throw ArrayIndexOutOfBoundsException.
     */
    public static final int[] IMAGE_NAME_THAI = {
            R.drawable.name_thai_01, R.drawable.name_thai_02, R.drawable.name_thai_03,
            R.drawable.name_thai_04, R.drawable.name_thai_05, R.drawable.name_thai_06,
            R.drawable.name_thai_07, R.drawable.name_thai_08, R.drawable.name_thai_09,
            R.drawable.name_thai_10, R.drawable.name_thai_11, R.drawable.name_thai_12,
            R.drawable.name_thai_13, R.drawable.name_thai_14, R.drawable.name_thai_15,
            R.drawable.name_thai_16, R.drawable.name_thai_17, R.drawable.name_thai_18,
            R.drawable.name_thai_19, R.drawable.name_thai_20, R.drawable.name_thai_21,
            R.drawable.name_thai_22, R.drawable.name_thai_23, R.drawable.name_thai_24,
            R.drawable.name_thai_25, R.drawable.name_thai_26, R.drawable.name_thai_27,
            R.drawable.name_thai_28, R.drawable.name_thai_29, R.drawable.name_thai_30,
            R.drawable.name_thai_31, R.drawable.name_thai_32, R.drawable.name_thai_33,
            R.drawable.name_thai_34, R.drawable.name_thai_35, R.drawable.name_thai_36,
            R.drawable.name_thai_37, R.drawable.name_thai_38, R.drawable.name_thai_39,
            R.drawable.name_thai_40, R.drawable.name_thai_41, R.drawable.name_thai_42,
            R.drawable.name_thai_43, R.drawable.name_thai_44, R.drawable.name_thai_45};

    /**
     * 27 entries to match ImageFrame.ABC_ALPHABET: 26 letters at 0 to 25 and the song at 26, so a
     * letter added to one array must be added to the other at the same index.
     */
    public static final int[] IMAGE_NAME_ABC = {
            R.drawable.name_abc_01, R.drawable.name_abc_02, R.drawable.name_abc_03,
            R.drawable.name_abc_04, R.drawable.name_abc_05, R.drawable.name_abc_06,
            R.drawable.name_abc_07, R.drawable.name_abc_08, R.drawable.name_abc_09,
            R.drawable.name_abc_10, R.drawable.name_abc_11, R.drawable.name_abc_12,
            R.drawable.name_abc_13, R.drawable.name_abc_14, R.drawable.name_abc_15,
            R.drawable.name_abc_16, R.drawable.name_abc_17, R.drawable.name_abc_18,
            R.drawable.name_abc_19, R.drawable.name_abc_20, R.drawable.name_abc_21,
            R.drawable.name_abc_22, R.drawable.name_abc_23, R.drawable.name_abc_24,
            R.drawable.name_abc_25, R.drawable.name_abc_26, R.drawable.name_abc_27};

    /**
     * 12 entries matching ImageFrame.NUMBER_123: indices 0 to 9 for one to ten, 10 for the
     * counting item and 11 for the song.
     */
    public static final int[] IMAGE_NAME_NUMBER = {
            R.drawable.name_number_01, R.drawable.name_number_02, R.drawable.name_number_03,
            R.drawable.name_number_04, R.drawable.name_number_05, R.drawable.name_number_06,
            R.drawable.name_number_07, R.drawable.name_number_08, R.drawable.name_number_09,
            R.drawable.name_number_10, R.drawable.name_number_11, R.drawable.name_number_12};

    /**
     * Same 12-entry layout, lined up with ImageFrame.NUMBER_THAI123, with the counting item at 10
     * and the song at 11.
     */
    public static final int[] IMAGE_NAME_THAI_NUMBER = {
            R.drawable.name_thai_number_01, R.drawable.name_thai_number_02,
            R.drawable.name_thai_number_03, R.drawable.name_thai_number_04,
            R.drawable.name_thai_number_05, R.drawable.name_thai_number_06,
            R.drawable.name_thai_number_07, R.drawable.name_thai_number_08,
            R.drawable.name_thai_number_09, R.drawable.name_thai_number_10,
            R.drawable.name_thai_number_11, R.drawable.name_thai_number_12};
}
