package com.belvodex.syh.ui.adapter

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Times in the lists: "yyyy-MM-dd HH:mm", empty for 0. */
internal fun formatTime(millis: Long): String =
        if (millis <= 0L) "" else SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(millis))
