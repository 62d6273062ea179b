package com.syrino.android.data.json.body

import java.io.Serializable

/** A contact from the phone's address book, as sent to the backend. */
class ContactBody(val name: String = "", val phone: String = "") : Serializable
