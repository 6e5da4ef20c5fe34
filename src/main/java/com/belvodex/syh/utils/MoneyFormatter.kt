package com.belvodex.syh.utils

import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.belvodex.syh.R
import java.util.Locale

/** Money in hundredths as text, and highlighting of figures in text. */
object MoneyFormatter {

    private val figures = Regex("[0-9*]+(\\.[0-9]+)?")

    /** 1250 -> "12.50" */
    @JvmStatic
    fun format(amount: Long): String = String.format(Locale.US, "%.2f", amount / 100.0)

    /** The text with every figure (digits, masked digits '*', decimals) in the theme colour. */
    @JvmStatic
    fun format(context: Context, text: String): CharSequence {
        val spannable = SpannableString(text)
        val color = ContextCompat.getColor(context, R.color.theme_primary)
        figures.findAll(text).forEach {
            spannable.setSpan(ForegroundColorSpan(color), it.range.first, it.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    /** Colours characters [start, end) of the view's text. */
    @JvmStatic
    fun setColorSpan(textView: TextView, start: Int, end: Int, color: Int) {
        val text = textView.text ?: return
        val spannable = SpannableString(text)
        val to = minOf(end, spannable.length)
        if (start < 0 || start >= to) return
        spannable.setSpan(ForegroundColorSpan(color), start, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = spannable
    }
}
