/*
 * Builds a row with a label and a numeric EditText. A watcher on the field rewrites its text into
 * groups of four digits after each edit. The formatting flag keeps the watcher from handling the
 * change that its own replace causes. The text property reads and writes the field as shown, so a
 * caller that needs the bare number must strip the separator itself.
 */
package com.belvodex.syh.ui.widget

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A form row for a bank card number: a label and a field that groups the digits in fours,
 * separated by [separator] (removed again before the number is sent).
 */
class BankCardFormEditItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs) {

    val labelView = TextView(context)
    val editText = EditText(context)
    /**
     * True only while afterTextChanged is replacing the text.
     */
    private var formatting = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        labelView.text = "卡号"
        editText.inputType = InputType.TYPE_CLASS_NUMBER
        editText.hint = "请输入银行卡号"
        addView(labelView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // The replace below fires afterTextChanged again, and this check makes that nested
                // call return at once.
                if (formatting) return
                val grouped = format(s.toString())
                // Text that is already grouped is left alone, so typing a digit that needs no new
                // separator causes no second edit.
                if (grouped != s.toString()) {
                    formatting = true
                    s.replace(0, s.length, grouped)
                    formatting = false
                }
            }
        })
    }

    /** The number as shown (with separators). */
    var text: String
        get() = editText.text.toString()
        set(value) = editText.setText(value)

    var label: CharSequence
        get() = labelView.text
        set(value) {
            labelView.text = value
        }

    /**
     * Adds the watcher to the inner field, so it also sees the replace made by the grouping step.
     */
    fun addTextChangedListener(watcher: TextWatcher) = editText.addTextChangedListener(watcher)

    companion object {
        // Non-digits are dropped before grouping, so "6222-0212 34" also gives "6222 0212 34". An
        // empty or digit-free input gives an empty string.
        @JvmField
        val separator: String = " "

        /** "6222021234" -> "6222 0212 34" */
        @JvmStatic
        fun format(raw: String): String = raw.filter { it.isDigit() }.chunked(4).joinToString(separator)
    }
}
