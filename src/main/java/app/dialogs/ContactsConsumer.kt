package app.dialogs

/** The receiver of the phone's contacts (see [ContactListReceiver]), as the invite flow names it. */
typealias ContactsConsumer = ContactListReceiver
