/*
 * Shows one numbered step of a step indicator, built from an inflated layout with a step button, a
 * label and two dash views. In init, styled attributes set the step number and label, choose which
 * dashes are visible and which are selected, and set the initial selection. Afterwards, setting
 * stepSelected changes the selected look of the button and label together.
 */
package com.belvodex.syh.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.belvodex.syh.R

class PublishResStepView @JvmOverloads constructor
(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DASH_MODE_LEFT = 1
        const val DASH_MODE_RIGHT = 2
        const val DASH_MODE_BOTH = 3

        const val DASH_SELECTED_LEFT = 1
        const val DASH_SELECTED_RIGHT = 2
        const val DASH_SELECTED_BOTH = 3
    }

    // Only an actual change touches the child views; since the field starts false, a false value
    // from the attributes leaves the children as inflated.
    var stepSelected = false
        set(value) {
            if (value != field) {
                field = value
                findViewById<Button>(R.id.btn_step).isSelected = field
                findViewById<TextView>(R.id.text_step).isSelected = field
            }
        }

    init {
        View.inflate(context, R.layout.view_publish_res_step, this)

        context!!.obtainStyledAttributes(attrs, R.styleable.PublishResStepView).let {
            // Attribute index 2, default DASH_MODE_BOTH; any other value leaves both dashes at
            // their inflated visibility.
            when(it.getInt(2, DASH_MODE_BOTH)) {
                DASH_MODE_LEFT -> {
                    findViewById<View>(R.id.dash_left).visibility = View.VISIBLE
                    findViewById<View>(R.id.dash_right).visibility = View.INVISIBLE
                }
                DASH_MODE_RIGHT -> {
                    findViewById<View>(R.id.dash_left).visibility = View.INVISIBLE
                    findViewById<View>(R.id.dash_right).visibility = View.VISIBLE
                }
                DASH_MODE_BOTH -> {
                    findViewById<View>(R.id.dash_left).visibility = View.VISIBLE
                    findViewById<View>(R.id.dash_right).visibility = View.VISIBLE
                }
                else -> {

                }
            }

            // Attribute index 3 has no default constant: the -1 default lands in else and clears
            // both dashes. The selected and mode constants share the values 1 to 3 but are read
            // from different attributes.
            when(it.getInt(3, -1)) {
                DASH_SELECTED_LEFT -> {
                    findViewById<View>(R.id.dash_left).isSelected = true
                    findViewById<View>(R.id.dash_right).isSelected = false
                }
                DASH_SELECTED_RIGHT -> {
                    findViewById<View>(R.id.dash_left).isSelected = false
                    findViewById<View>(R.id.dash_right).isSelected = true
                }
                DASH_SELECTED_BOTH -> {
                    findViewById<View>(R.id.dash_left).isSelected = true
                    findViewById<View>(R.id.dash_right).isSelected = true
                }
                else -> {
                    findViewById<View>(R.id.dash_left).isSelected = false
                    findViewById<View>(R.id.dash_right).isSelected = false
                }
            }

            // The step number comes from attribute index 0, defaults to 1, and is shown as text on
            // the button.
            findViewById<Button>(R.id.btn_step).text = it.getInt(0, 1).toString()
            findViewById<TextView>(R.id.text_step).text = it.getString(1)

            // Set through the property so the setter forwards a true value to the button and
            // label.
            stepSelected = it.getBoolean(4, false)

            it.recycle()
        }
    }
}
