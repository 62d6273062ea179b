package com.syrino.android.presenters.utils

import android.provider.ContactsContract.CommonDataKinds.Phone
import androidx.fragment.app.Fragment
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.body.ContactBody

/** Reads the phone's address book. */
object PhoneContactsHandler
{
    /** Each contact's name and phone number, read for [fragment]'s screen: [onSuccess] gets them, [onError] why they could not be read. */
    @JvmStatic
    fun fetchContactPhoneList(fragment: Fragment, onSuccess: MNConsumer<Any>, onError: MNConsumer<Any?>)
    {
        val contacts = ArrayList<ContactBody>()
        try
        {
            fragment.requireContext().contentResolver.query(Phone.CONTENT_URI, arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER), null, null, null)?.use { cursor ->
                while (cursor.moveToNext()) contacts.add(ContactBody(cursor.getString(0).orEmpty(), cursor.getString(1).orEmpty()))
            }
        }
        catch (e: SecurityException)
        {
            onError.accept(e)
            return
        }
        onSuccess.accept(contacts)
    }
}
