/*
 * Wraps the text in a SpannableString and colours each match of the key with its own span; a null
 * text becomes empty, and an empty key returns the text uncoloured.
 */
package com.ralrelix.music.common.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Highlights search keywords in result text.
 */
public class KeywordUtil {

    /**
     * Colours every case-insensitive occurrence of key in text.
     */
    public static CharSequence matcherSearchTitle(int color, String text, String key) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(key)) {
            return s;
        }
        // Pattern.quote makes the key literal, so "c++" matches itself instead of acting as a
        // regex. Matches don't overlap: "aa" in "aaa" colours only the first two letters.
        Matcher m = Pattern.compile(Pattern.quote(key), Pattern.CASE_INSENSITIVE).matcher(s);
        while (m.find()) {
            s.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
}
