package com.belvodex.syh.event

/** The voice of this resource stopped playing. */
class StopVoiceEvent(val resourceId: String?)
