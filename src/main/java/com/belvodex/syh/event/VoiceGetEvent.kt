package com.belvodex.syh.event

/** Asks the main screen to fetch the voice of the resource with this id. */
class VoiceGetEvent(val id: String?)
