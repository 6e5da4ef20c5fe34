package com.belvodex.syh.event

/** Asks the account screen to offer the VIP dialog again (posted after the account was refreshed). */
class AccountRefreshEvent
