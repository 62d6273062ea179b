// Stand-in for the realtime (Pusher Channels) service, which can't be had here: a small WebSocket
// server speaking the Pusher protocol (version 7) as com.pusher:pusher-java-client uses it:
// connection_established, pusher:subscribe (private channels need the signature that the backend
// stand-in's `pusher/auth` endpoint hands out), subscription_succeeded, ping/pong, and the events
// the backend stand-in triggers on a channel. Tests start it with RealtimeServer().startServer().
package realtime

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicLong
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** The realtime stand-in on [port] (0: a free one), for the app key [key]. */
class RealtimeServer(port: Int = 0, val key: String = "PUSHER_APP_KEY") :
        WebSocketServer(InetSocketAddress("127.0.0.1", port))
{
    private val secret = UUID.randomUUID().toString()
    private val gson = Gson()
    private val started = CountDownLatch(1)
    private val nextSocket = AtomicLong(1)
    /** Each open socket's id and the channels it subscribed to. */
    private val sockets = ConcurrentHashMap<WebSocket, Pair<String, MutableSet<String>>>()

    /** The address the app is pointed at (Config.setRealtimeUrl). */
    val url: String get() = "ws://127.0.0.1:$port/"

    init { isReuseAddr = true }

    /** Starts listening and waits until the port is bound. */
    fun startServer(): RealtimeServer = apply { start(); started.await() }

    /** The signature the auth endpoint gives [socketId] for [channel] ("key:hmac"). */
    fun sign(socketId: String, channel: String): String
    {
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret.toByteArray(), "HmacSHA256")) }
        return key + ":" + mac.doFinal("$socketId:$channel".toByteArray()).joinToString("") { "%02x".format(it) }
    }

    /** How many sockets are subscribed to [channel]. */
    fun subscribers(channel: String): Int = sockets.values.count { channel in it.second }

    /** Sends [event] with [data] (sent as JSON) to every socket subscribed to [channel]. */
    fun trigger(channel: String, event: String, data: Any)
    {
        val message = gson.toJson(mapOf("event" to event, "channel" to channel, "data" to gson.toJson(data)))
        sockets.forEach { (socket, info) -> if (channel in info.second) socket.send(message) }
    }

    override fun onStart() = started.countDown()

    override fun onOpen(socket: WebSocket, handshake: ClientHandshake)
    {
        if (!handshake.resourceDescriptor.startsWith("/app/$key")) return socket.close(4001, "Unknown app key")
        val socketId = "${nextSocket.getAndIncrement()}.${System.nanoTime() % 1000000}"
        sockets[socket] = socketId to ConcurrentHashMap.newKeySet()
        send(socket, "pusher:connection_established", gson.toJson(mapOf("socket_id" to socketId, "activity_timeout" to 120)))
    }

    override fun onMessage(socket: WebSocket, text: String)
    {
        val (socketId, channels) = sockets[socket] ?: return
        val message = JsonParser.parseString(text).asJsonObject
        val data = message.get("data")?.let { if (it.isJsonPrimitive) JsonParser.parseString(it.asString) else it }
                ?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        val channel = data.get("channel")?.asString.orEmpty()
        when (message.get("event")?.asString)
        {
            "pusher:ping" -> send(socket, "pusher:pong", "{}")
            "pusher:subscribe" ->
                if (channel.startsWith("private-") && data.get("auth")?.asString != sign(socketId, channel))
                    send(socket, "pusher:error", gson.toJson(mapOf("code" to 4009, "message" to "Invalid signature for $channel")))
                else
                {
                    channels.add(channel)
                    send(socket, "pusher_internal:subscription_succeeded", "{}", channel)
                }
            "pusher:unsubscribe" -> channels.remove(channel)
        }
    }

    private fun send(socket: WebSocket, event: String, data: String, channel: String? = null) =
            socket.send(gson.toJson(mapOf("event" to event, "data" to data) + (channel?.let { mapOf("channel" to it) } ?: emptyMap())))

    override fun onClose(socket: WebSocket, code: Int, reason: String?, remote: Boolean) { sockets.remove(socket) }

    override fun onError(socket: WebSocket?, e: Exception) { if (socket == null) started.countDown() }
}
