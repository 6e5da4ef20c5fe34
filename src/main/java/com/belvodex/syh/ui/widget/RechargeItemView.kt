/*
 * A selectable recharge option card. Construction inflates view_item_recharge into the card.
 * Assigning product copies its expiry text, formatted price, description and optional tag badge
 * into the child views. setSelectedState toggles the highlighted container and the check
 * indicator. Every binding step looks up views by id, so it relies on the layout inflated at
 * construction.
 */
package com.belvodex.syh.ui.widget

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.CardView
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.belvodex.syh.R
import com.belvodex.syh.model.enums.ProductTag
import com.belvodex.syh.model.VipProduct
import com.belvodex.syh.utils.PriceFormatter

class RechargeItemView @JvmOverloads constructor(
        context: Context?,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : CardView(context, attrs, defStyleAttr) {

    /**
     * Assigning null stores it but leaves the views showing whatever was bound before, and the
     * initial null never runs the setter.
     */
    var product: VipProduct? = null
        set(value) {
            field = value
            if (value == null) return
            findViewById<TextView>(R.id.time).text = value.expiresStr
            findViewById<TextView>(R.id.price).text = PriceFormatter.format(value.price)
            findViewById<TextView>(R.id.desc).text = value.priceDesc
            val labelRes = value.labelBg
            // A zero label resource means the product has no badge; INVISIBLE rather than GONE
            // keeps the badge's space in the layout.
            if (labelRes == 0) {
                findViewById<TextView>(R.id.tag_item).visibility = INVISIBLE
            } else {
                findViewById<TextView>(R.id.tag_item).visibility = VISIBLE
                findViewById<TextView>(R.id.tag_item).text = value.tag.typeName
                findViewById<TextView>(R.id.tag_item).setBackgroundResource(labelRes)
            }
            // an experience product can only be bought once
            if (value.tag == ProductTag.EXPERIENCE && value.isBought == 1) {
                findViewById<TextView>(R.id.time).setTextColor(resources.getColor(R.color.text_color_recharge_disable))
                findViewById<TextView>(R.id.price).setTextColor(resources.getColor(R.color.text_color_recharge_disable))
                findViewById<ImageView>(R.id.money_label).setImageResource(R.drawable.ic_money_recharge_grey)
                findViewById<TextView>(R.id.desc).setTextColor(resources.getColor(R.color.text_color_recharge_disable))
                // Disabling the card is what makes a bought experience product unselectable, while
                // every other product gets the primary money icon.
                isEnabled = false
            } else {
                findViewById<ImageView>(R.id.money_label).setImageResource(R.drawable.ic_money_recharge_primary)
            }
        }

    init {
        View.inflate(context, R.layout.view_item_recharge, this)
    }

    /**
     * Selection is shown only through the container's selected state and the indicator icon; it
     * does not touch product or isEnabled.
     */
    fun setSelectedState(selected: Boolean) {
        findViewById<ConstraintLayout>(R.id.container).isSelected = selected
        findViewById<ImageView>(R.id.indicator_selected).visibility =
                if (selected) View.VISIBLE else View.INVISIBLE
    }
}
