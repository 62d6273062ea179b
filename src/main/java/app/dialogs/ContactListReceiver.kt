package app.dialogs

import com.syrino.android.data.json.body.ContactBody

/** Takes the phone's contacts, one a number, by name. */
fun interface ContactListReceiver {
    fun accept(contacts: ArrayList<ContactBody>)
}
