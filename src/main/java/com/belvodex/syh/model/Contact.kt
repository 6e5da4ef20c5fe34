package com.belvodex.syh.model

import android.arch.persistence.room.Entity
import android.arch.persistence.room.Index
import android.arch.persistence.room.PrimaryKey
import java.io.Serializable

/** A person in the contact graph: name and mobile (the mobile is the key). */
@Entity(indices = [(Index(value = ["mobile"], unique = true))])
class Contact(var name: String? = null, @PrimaryKey var mobile: String = "") : Serializable {
    var id: String = ""

    fun update(name: String?, mobile: String) {
        this.name = name
        this.mobile = mobile
    }
}
