// Stand-in for the app's own backend server, which can't be had here: a small HTTP server that
// answers the app's commands (POST /api/<command>, JSON in and out) from an in-memory store loaded
// from stubs/backend/backend-data.json. Start it with `BackendServer.main` (see the README) or,
// in tests, with BackendServer(port = 0).start().
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

/** The backend stand-in: its HTTP front over a [BackendStore]. */
class BackendServer(
        val store: BackendStore = BackendStore.load(File(DEFAULT_DATA_FILE)),
        port: Int = 0
)
{
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val gson: Gson = GsonBuilder().serializeNulls().create()

    val port: Int get() = server.address.port

    /** The address the app is pointed at (Config.setServerUrl). */
    val url: String get() = "http://127.0.0.1:$port/"

    init
    {
        server.executor = Executors.newFixedThreadPool(4)
        server.createContext("/api/") { exchange -> handleCommand(exchange) }
        server.createContext("/pusher/auth") { exchange -> handleChannelAuth(exchange) }
        server.createContext("/maintenance") { exchange ->
            respond(exchange, 200, gson.toJson(mapOf("message" to store.maintenanceMessage)), "application/json; charset=utf-8")
        }
        // The SSO page (SsoCommands.kt): asks for an email, then redirects to the app with the access token for it.
        server.createContext("/sso") { exchange ->
            val email = exchange.requestURI.rawQuery.orEmpty().split("&").firstOrNull { it.startsWith("email=") }
                ?.let { URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            if (email.isNullOrBlank())
                respond(exchange, 200, "<form><input name=\"email\" type=\"email\"><button>Sign in</button></form>", "text/html; charset=utf-8")
            else
            {
                exchange.responseHeaders.set("Location", "syrino://sso?muat=" + store.ssoSignIn(email))
                exchange.sendResponseHeaders(302, -1)
                exchange.close()
            }
        }
        server.createContext("/upload/") { exchange ->
            val query = exchange.requestURI.rawQuery.orEmpty().split("&").associate {
                URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8") }
            val answer = try { store.receiveChunk(query, exchange.requestBody.readBytes()) }
                         catch (e: CommandFailure) { BackendStore.Answer(e.status, mapOf("message" to e.message)) }
            respond(exchange, answer.status, gson.toJson(answer.body), "application/json; charset=utf-8")
        }
    }

    fun start(): BackendServer = apply { server.start() }

    fun stop()
    {
        server.stop(0)
        (server.executor as java.util.concurrent.ExecutorService).shutdownNow()
    }

    private fun handleCommand(exchange: HttpExchange)
    {
        val command = exchange.requestURI.path.removePrefix("/api/")
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val params = if (body.isBlank()) JsonObject()
                     else JsonParser.parseString(body).takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        val answer = try
        {
            store.handle(command, params, token, baseUrl = "http://${exchange.requestHeaders.getFirst("Host")}/")
        }
        catch (e: CommandFailure)
        {
            BackendStore.Answer(e.status, mapOf("message" to e.message))
        }
        catch (e: RuntimeException)
        {
            BackendStore.Answer(400, mapOf("message" to "Bad request: ${e.message}"))
        }
        respond(exchange, answer.status, gson.toJson(answer.body), "application/json; charset=utf-8")
    }

    /** Realtime channel authorization: form fields socket_id and channel_name, the user's token as for commands. */
    private fun handleChannelAuth(exchange: HttpExchange)
    {
        val form = exchange.requestBody.readBytes().toString(Charsets.UTF_8).split("&")
                .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8") }
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        val answer = try { store.authorizeChannel(token, form["socket_id"], form["channel_name"]) }
                     catch (e: CommandFailure) { BackendStore.Answer(e.status, mapOf("message" to e.message)) }
        respond(exchange, answer.status, gson.toJson(answer.body), "application/json; charset=utf-8")
    }

    private fun respond(exchange: HttpExchange, status: Int, text: String, type: String)
    {
        val bytes = text.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object
    {
        const val DEFAULT_DATA_FILE = "stubs/backend/backend-data.json"

        /** Runs the server: args (or the system properties port and data) are the port (default 8080) and the data file. */
        @JvmStatic
        fun main(args: Array<String>)
        {
            val port = (args.getOrNull(0) ?: System.getProperty("port"))?.toInt() ?: 8080
            val data = File(args.getOrNull(1) ?: System.getProperty("data") ?: DEFAULT_DATA_FILE)
            val server = BackendServer(BackendStore.load(data), port).start()
            println("Backend stand-in listening on ${server.url} with data from $data")
        }
    }
}

/** A command that fails with an HTTP [status]. */
class CommandFailure(val status: Int, message: String) : RuntimeException(message)
