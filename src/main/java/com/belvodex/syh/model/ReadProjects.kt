package com.belvodex.syh.model

import android.arch.persistence.room.Entity
import android.arch.persistence.room.Index
import android.arch.persistence.room.PrimaryKey

/** The ids of the projects a user has opened, kept as one comma-separated string. */
@Entity(indices = [(Index(value = ["userId"], unique = true))])
class ReadProjects(@PrimaryKey var userId: String = "", var projectIds: String? = null)
