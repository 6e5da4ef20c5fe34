package com.belvodex.syh.model.enums

import com.belvodex.syh.R

/** The label a VIP product carries. */
enum class ProductTag(val typeName: String, val labelBg: Int) {
    NONE("", 0),
    EXPERIENCE("体验", R.drawable.tag_border),
    RECOMMEND("推荐", R.drawable.project_tag_new_border)
}
