package com.belvodex.syh.model

import android.arch.persistence.room.Entity
import android.arch.persistence.room.Ignore
import android.arch.persistence.room.PrimaryKey
import android.support.annotation.NonNull
import java.io.Serializable

/** A region; areas form a tree through parentId (the server sends children nested). */
@Entity
class Area(var name: String = "", @PrimaryKey @field:NonNull var id: String? = null, var parentId: String? = null) : Serializable {
    @Ignore
    var children: List<Area>? = null
}
