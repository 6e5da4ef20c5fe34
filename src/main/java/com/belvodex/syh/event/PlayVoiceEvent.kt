package com.belvodex.syh.event

/** The voice of this resource starts playing; every other voice view stops. */
class PlayVoiceEvent(val resourceId: String?)
