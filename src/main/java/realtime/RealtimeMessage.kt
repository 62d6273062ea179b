package realtime

import java.io.Serializable

/** A message received on a realtime channel: its [event] name, [channel] and JSON [payload]. */
data class RealtimeMessage(
    val channel: String,
    val event: String,
    val payload: String,
) : Serializable
