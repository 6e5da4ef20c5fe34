package com.belvodex.syh.model

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import java.io.Serializable

@Entity
class Industry(@PrimaryKey var id: String = "", var name: String = "") : Serializable {

    override fun toString(): String = name

    companion object {
        /** The "all industries" choice; subscribing to it means no industry filter. */
        @JvmStatic
        fun all(): Industry = Industry("0", "全部")
    }
}
