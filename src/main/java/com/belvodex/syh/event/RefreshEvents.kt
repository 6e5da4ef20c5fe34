package com.belvodex.syh.event

/** Events that ask lists to reload; what changed is in [what]. */
class RefreshEvents private constructor(val what: Int) {

    companion object {
        const val RES_PUBLISHED = 1

        @JvmStatic
        fun resPublished(): RefreshEvents = RefreshEvents(RES_PUBLISHED)
    }
}
