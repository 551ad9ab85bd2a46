/*
 * Works in two steps. A Latin first letter is returned upper-cased directly. Any other first
 * character is encoded in GB2312, its two bytes are turned into a row-and-column code, and that
 * code is looked up among the LETTER_STARTS ranges.
 */
package com.priletor.imgroupchat.utils;

import java.nio.charset.Charset;

/**
 * The index letter of a name: the upper-case first letter of its first character's pinyin. Chinese
 * characters are looked up by their GB2312 code: the 3755 common characters (GB2312 level 1) are
 * stored in pinyin order, so each letter starts at a known code.
 */
public class PinyinUtil {
    /** GB2312 codes (row * 100 + column) where each letter's characters start; the last ends level 1. */
    private static final int[] LETTER_STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
            3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * 23 letters for the 24 starts: range i runs from LETTER_STARTS[i] up to LETTER_STARTS[i + 1],
     * so the loop never reads past the array.
     */
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    /**
     * "楚" gives "C", "amy" gives "A"; "" for an empty name or a first character that is neither a
     * Latin letter nor a common Chinese character.
     */
    public static String getFirstLetter(String name) {
        if (name == null || name.length() == 0) {
            return "";
        }
        char first = name.charAt(0);
        if ((first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z')) {
            return String.valueOf(Character.toUpperCase(first));
        }
        byte[] bytes = String.valueOf(first).getBytes(Charset.forName("GB2312"));
        if (bytes.length != 2) {
            return "";
        }
        // Each byte minus 160 gives the row and the column; e.g. bytes 0xB0 and 0xA1 give (176 -
        // 160) * 100 + (161 - 160) = 1601, the first start, so "A".
        int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        for (int i = 0; i < LETTERS.length(); i++) {
            if (code >= LETTER_STARTS[i] && code < LETTER_STARTS[i + 1]) {
                return String.valueOf(LETTERS.charAt(i));
            }
        }
        // A code before 1601, or from 5590 on, matches no range.
        return "";
    }
}
