/*
 * Turns emoticon codes in text into inline images. A process-wide instance loads the code list
 * once and builds one alternation regex from it. replaceExpress then puts a VerticalImageSpan over
 * each match, and the code's position in the list picks the drawable.
 */
package com.belvodex.syh.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;

import com.belvodex.syh.R;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情：表情代码为 R.array.express_text，第 i 个代码对应图片 R.drawable.f000 起的第 i 张。
 * replaceExpress 把文本中的表情代码换成对应图片。
 */
public class ExpressHelper {

    /**
     * Created on the first getInstance call and kept after that; later calls ignore the context
     * they pass.
     */
    private static ExpressHelper instance;

    private Context ctx;
    private String[] texts;
    private Pattern pattern;

    private ExpressHelper(Context context) {
        // Holds the application context when there is one, because the static instance outlives
        // any single activity.
        ctx = context.getApplicationContext() == null ? context : context.getApplicationContext();
        texts = ctx.getResources().getStringArray(R.array.express_text);
        // Longer codes first, so a code that contains another one is matched whole.
        String[] sorted = texts.clone();
        // Arrays.sort on objects is stable, so codes of equal length keep their array order.
        Arrays.sort(sorted, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return b.length() - a.length();
            }
        });
        StringBuilder regex = new StringBuilder();
        for (String text : sorted) {
            // An empty code would match a zero-width spot at every position, so it is left out of
            // the pattern.
            if (text.isEmpty()) {
                continue;
            }
            if (regex.length() > 0) {
                regex.append('|');
            }
            // Quoted so that characters such as [ or ) inside a code match literally.
            regex.append(Pattern.quote(text));
        }
        // Null when every code is empty; replaceExpress then returns the text with no images.
        pattern = regex.length() == 0 ? null : Pattern.compile(regex.toString());
    }

    public static synchronized ExpressHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ExpressHelper(context);
        }
        return instance;
    }

    /**
     * 表情代码
     */
    public String[] getText() {
        return texts;
    }

    /**
     * 第 location 个表情的图片资源id，没有则为0
     */
    public int getRes(int location) {
        try {
            // Looks up the field by name through reflection, so location 7 reads R.drawable.f007;
            // a missing field ends in the catch and gives 0.
            return R.drawable.class.getField(String.format(Locale.US, "f%03d", location)).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }

    public CharSequence replaceExpress(CharSequence text) {
        if (text == null) {
            return "";
        }
        Spannable spannable = new SpannableString(text);
        if (pattern == null) {
            return spannable;
        }
        Matcher matcher = pattern.matcher(text);
        int size = -1;
        while (matcher.find()) {
            // The position is taken in the unsorted array, so it lines up with the drawable
            // numbering; if a code appears twice, its first position wins.
            int index = Arrays.asList(texts).indexOf(matcher.group());
            int res = getRes(index);
            if (res == 0) {
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(ctx, res);
            if (drawable == null) {
                continue;
            }
            if (size < 0) {
                // Computed once per call, at the first image: 20 scaled pixels, which is 60 px at
                // scaledDensity 3.
                size = (int) (ctx.getResources().getDisplayMetrics().scaledDensity * 20);
            }
            drawable.setBounds(0, 0, size, size);
            spannable.setSpan(new VerticalImageSpan(drawable), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
