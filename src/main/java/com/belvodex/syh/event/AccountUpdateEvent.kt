package com.belvodex.syh.event

/** Asks the main screen to fetch the signed-in account from the server again. */
class AccountUpdateEvent
