package com.syrino.android.data.contracts

/** An option of a composer menu: the event it stands for ([eventName]). */
class MenuOptionData(val eventName: String)
