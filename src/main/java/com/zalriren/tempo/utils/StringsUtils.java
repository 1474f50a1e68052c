/*
 * Small text helpers: capitalizing a word, turning given substrings of a TextView into clickable
 * spans, and testing for null or blank text.
 */
package com.zalriren.tempo.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.TextView;

public class StringsUtils {

    /**
     * "alice" gives "Alice"; null stays null.
     */
    public static String capitalizeFirstLetter(String text) {
        // Empty text is returned unchanged, so substring(0, 1) is never called on it.
        if (text == null || text.isEmpty()) {
            return text;
        }
        // Uses the default locale for upper-casing; only the first character changes, e.g. "bOB"
        // gives "BOB".
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /**
     * Turns each occurrence of linkTexts[i] in the view's text into a link that runs spans[i].
     */
    public static void makeLinks(TextView textView, String[] linkTexts, ClickableSpan[] spans) {
        SpannableString text = new SpannableString(textView.getText());
        for (int i = 0; i < linkTexts.length; i++) {
            int start = text.toString().indexOf(linkTexts[i]);
            while (start >= 0) {
                text.setSpan(spans[i], start, start + linkTexts[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after the end of the match, so overlapping occurrences are
                // not all linked, e.g. "aa" in "aaa" covers only the first two characters.
                start = text.toString().indexOf(linkTexts[i], start + linkTexts[i].length());
            }
        }
        // Without LinkMovementMethod, taps never reach the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(text, TextView.BufferType.SPANNABLE);
    }

    public static boolean isStringNullOrWhiteSpace(String text) {
        // Whitespace-only text counts as blank, e.g. "  " gives true.
        return text == null || text.trim().isEmpty();
    }
}
