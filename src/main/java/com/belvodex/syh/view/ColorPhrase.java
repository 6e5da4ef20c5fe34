/*
 * Builds a coloured CharSequence from a pattern. Text between a start and an end separator
 * character gets one colour, everything else gets another, and the separators are removed. Each
 * setter returns the same instance and clears the cached result. format builds the spannable once
 * and returns that same object until a setter changes something.
 */
package com.belvodex.syh.view;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 文字着色：分隔符（如"{}"）之间的文字用 innerColor，其余用 outerColor，分隔符本身去掉。
 * 例如 ColorPhrase.from("共{3}人").withSeparator("{}").innerColor(red).outerColor(gray).format()
 */
public class ColorPhrase {

    private final CharSequence pattern;
    private char separatorStart = '{';
    private char separatorEnd = '}';
    private int innerColor = 0xFFE9004B;
    private int outerColor = 0xFF666666;
    private CharSequence formatted;

    private ColorPhrase(CharSequence pattern) {
        // A null pattern is treated as empty, so format returns empty text.
        this.pattern = pattern == null ? "" : pattern;
    }

    public static ColorPhrase from(CharSequence pattern) {
        return new ColorPhrase(pattern);
    }

    /**
     * 两个字符的分隔符，第一个开始、第二个结束
     */
    public ColorPhrase withSeparator(String separator) {
        if (separator == null || separator.length() != 2) {
            throw new IllegalArgumentException("separator must be 2 characters");
        }
        separatorStart = separator.charAt(0);
        separatorEnd = separator.charAt(1);
        formatted = null;
        return this;
    }

    public ColorPhrase innerColor(int color) {
        innerColor = color;
        formatted = null;
        return this;
    }

    public ColorPhrase outerColor(int color) {
        outerColor = color;
        formatted = null;
        return this;
    }

    public CharSequence format() {
        if (formatted == null) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            int length = pattern.length();
            int i = 0;
            // Walks the pattern in runs. For "共{3}人" with "{}", it takes "共" as outer text, skips
            // '{', takes "3" up to the '}' at index 3 as inner text, resumes at index 4, and takes
            // "人" as outer text, giving "共3人".
            while (i < length) {
                char c = pattern.charAt(i);
                boolean inner = c == separatorStart;
                int end;
                if (inner) {
                    i++;
                    end = indexOf(separatorEnd, i);
                    // An unclosed start separator colours the rest of the pattern as inner text.
                    // An end separator outside a run stays as ordinary outer text, because outer
                    // runs look only for the start separator.
                    if (end < 0) {
                        end = length;
                    }
                } else {
                    end = indexOf(separatorStart, i);
                    if (end < 0) {
                        end = length;
                    }
                }
                int start = builder.length();
                builder.append(pattern, i, end);
                builder.setSpan(new ForegroundColorSpan(inner ? innerColor : outerColor), start,
                        builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Inner runs step past their end separator. Outer runs stop exactly on the next
                // start separator, so the next loop turn sees it.
                i = inner ? end + 1 : end;
            }
            formatted = builder;
        }
        return formatted;
    }

    private int indexOf(char c, int from) {
        for (int i = from; i < pattern.length(); i++) {
            if (pattern.charAt(i) == c) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public String toString() {
        return pattern.toString();
    }
}
