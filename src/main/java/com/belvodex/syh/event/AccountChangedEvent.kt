package com.belvodex.syh.event

/** Posted when the signed-in account changes (login, logout or a new copy saved). */
class AccountChangedEvent
