package linkattachment

/** What a tap on a link attachment does. */
fun interface LinkAttachmentClickAction : Runnable
