package com.belvodex.syh.ui.widget

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import com.belvodex.syh.model.body.ServiceBody

/**
 * One service of the resource being published: its name, price (in units, e.g. "12.50") and
 * description. A card is complete when all three are filled in.
 */
class ResServiceCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs) {

    val nameEdit = EditText(context)
    val priceEdit = EditText(context)
    val descEdit = EditText(context)

    init {
        orientation = VERTICAL
        nameEdit.hint = "服务名称"
        priceEdit.hint = "价格（元）"
        priceEdit.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        descEdit.hint = "服务说明"
        listOf(nameEdit, priceEdit, descEdit).forEach {
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    private val price: Double?
        get() = priceEdit.text.toString().trim().toDoubleOrNull()

    val isFormCompleted: Boolean
        get() = incompleteHint == null

    /** What is still missing ("服务名称", "价格" or "服务说明"), or null when complete. */
    val incompleteHint: String?
        get() = when {
            nameEdit.text.isNullOrBlank() -> "服务名称"
            price == null -> "价格"
            descEdit.text.isNullOrBlank() -> "服务说明"
            else -> null
        }

    val resServiceBody: ServiceBody
        get() = ServiceBody().also {
            it.name = nameEdit.text.toString().trim()
            it.price = Math.round((price ?: 0.0) * 100)
            it.description = descEdit.text.toString().trim()
        }
}
