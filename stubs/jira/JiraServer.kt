// Stand-in for the issue tracker (Jira Cloud's REST API) that the debug bug reporter files into,
// which can't be had here: a small HTTP server keeping users, projects and the filed issues in
// memory. It answers GET /rest/api/3/users/search, GET /rest/api/3/issue/createmeta and
// POST /rest/api/3/issue, and a file attached to an issue (POST /rest/api/3/issue/<key>/attachments,
// multipart). Tests start it with JiraServer(port = 0).start().
package jira

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

/** The issue-tracker stand-in. */
class JiraServer(port: Int = 0) {

    class User(val accountId: String, val displayName: String, val emailAddress: String)
    class Project(val key: String, val name: String)
    class Issue(val key: String, val project: String, val assignee: String, val summary: String, val description: String) {
        /** The files attached: name to content. */
        val attachments = mutableMapOf<String, String>()
    }

    val users = mutableListOf(
        User("acc-1", "Grace Hopper", "grace@example.com"),
        User("acc-2", "Alan Turing", ""),
    )
    val projects = mutableListOf(Project("AND", "Android squad"), Project("WEB", "Web squad"))
    val issues = mutableListOf<Issue>()

    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress("localhost", port), 0)

    /** The address the app is pointed at (JiraFiler.baseUrl). */
    val url: String get() = "http://localhost:${server.address.port}/"

    init {
        server.createContext("/rest/api/3/users/search") { respond(it, 200, users) }
        server.createContext("/rest/api/3/issue/createmeta") { respond(it, 200, mapOf("projects" to projects)) }
        server.createContext("/rest/api/3/issue") { fileIssue(it) }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    @Synchronized
    private fun fileIssue(exchange: HttpExchange) {
        if (exchange.requestURI.path.endsWith("/attachments")) return attach(exchange)
        val fields = gson.fromJson(exchange.requestBody.reader(), JsonObject::class.java).getAsJsonObject("fields")
        val project = fields.getAsJsonObject("project")["key"].asString
        val assignee = fields.getAsJsonObject("assignee")["accountId"].asString
        val errors = listOfNotNull(
            "The project $project is not valid.".takeIf { projects.none { it.key == project } },
            "The user $assignee can't be assigned.".takeIf { users.none { it.accountId == assignee } },
        )
        if (errors.isNotEmpty()) return respond(exchange, 400, mapOf("errorMessages" to errors))
        val key = "$project-${issues.count { it.project == project } + 1}"
        issues += Issue(key, project, assignee, fields["summary"].asString, fields["description"].asString)
        respond(exchange, 201, mapOf("key" to key))
    }

    /** Keeps the multipart body's file part on the issue named in the path. */
    private fun attach(exchange: HttpExchange) {
        val key = exchange.requestURI.path.split("/").dropLast(1).last()
        val issue = issues.firstOrNull { it.key == key }
            ?: return respond(exchange, 404, mapOf("errorMessages" to listOf("Issue does not exist or you do not have permission to see it.")))
        if (exchange.requestHeaders.getFirst("X-Atlassian-Token") != "no-check") return respond(exchange, 403, mapOf("errorMessages" to listOf("XSRF check failed")))
        val boundary = "--" + exchange.requestHeaders.getFirst("Content-Type").substringAfter("boundary=")
        val body = String(exchange.requestBody.readBytes(), Charsets.ISO_8859_1)
        val part = body.split(boundary).first { it.contains("filename=\"") }
        val name = part.substringAfter("filename=\"").substringBefore("\"")
        val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
        issue.attachments[name] = String(content.toByteArray(Charsets.ISO_8859_1))
        respond(exchange, 200, listOf(mapOf("filename" to name, "size" to content.length)))
    }

    private fun respond(exchange: HttpExchange, status: Int, body: Any) {
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.set("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
