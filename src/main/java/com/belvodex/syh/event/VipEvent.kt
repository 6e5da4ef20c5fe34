package com.belvodex.syh.event

/** Posted when the user chose to become VIP; the main screen then asks the server for the VIP account. */
class VipEvent
