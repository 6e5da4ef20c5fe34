package com.belvodex.syh.utils

import android.text.InputFilter
import android.text.Spanned

/** Keeps the text at most [maxLength] characters, cutting what is typed or pasted beyond it. */
class MaxLengthInputFilter(private val maxLength: Int) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val keep = maxLength - (dest.length - (dend - dstart))
        return when {
            keep <= 0 -> ""
            keep >= end - start -> null
            else -> {
                var cut = start + keep
                if (Character.isHighSurrogate(source[cut - 1])) cut--
                source.subSequence(start, cut)
            }
        }
    }
}
