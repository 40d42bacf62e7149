/*
 * Prefixes a title with one extra character and colours only that character before showing it in
 * the given TextView.
 */
package com.welrarex.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class ViewUtil {
    public static void setTextViewFlag(String title, TextView text){
        SpannableStringBuilder style = new SpannableStringBuilder("中"
                + title);
        // The colour int 0 is fully transparent, so the first character takes up space but is not
        // drawn.
        style.setSpan(new ForegroundColorSpan(0), 0, 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        text.setText(style);
    }
}
