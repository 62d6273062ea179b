package videoattachment

/** What a tap on a video attachment does. */
fun interface VideoClickAction : Runnable
