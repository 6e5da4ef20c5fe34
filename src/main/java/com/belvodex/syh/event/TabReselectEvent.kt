package com.belvodex.syh.event

/** The bottom tab already shown was tapped again; tag is its fragment's tag. */
class TabReselectEvent(val tag: String?)
