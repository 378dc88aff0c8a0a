package ca.teldemex.teldemex.testing

import com.parse.ParseUser
import org.json.JSONArray
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.UUID

/** A user made on the local backend; `sessionToken` signs the app in as it. */
data class TestUser(val id: String, val sessionToken: String, val email: String?)

/**
 * REST access to the local Parse backend (stubs/parse-server) with its master key, to put data in
 * a given state before a test and read it back after. Server: system property parse.server.
 */
object Backend {
    const val APP_ID = "YOUR_PARSE_APPLICATION_ID"
    const val MASTER_KEY = "local-stand-in-master-key"
    val server: String get() = System.getProperty("parse.server", "http://127.0.0.1:1337/parse/").trimEnd('/')

    /** One REST call; returns the parsed JSON answer, throws with the server's text on an error status. */
    fun request(method: String, path: String, body: Any? = null, sessionToken: String? = null): Any {
        val connection = URL(server + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("X-Parse-Application-Id", APP_ID)
        if (sessionToken != null) {
            connection.setRequestProperty("X-Parse-Session-Token", sessionToken)
            connection.setRequestProperty("X-Parse-Client-Key", "YOUR_PARSE_CLIENT_KEY")
        } else {
            connection.setRequestProperty("X-Parse-Master-Key", MASTER_KEY)
        }
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(json(body).toString().toByteArray()) }
        }
        val ok = connection.responseCode in 200..299
        val text = (if (ok) connection.inputStream else connection.errorStream).bufferedReader().use { it.readText() }
        if (!ok) throw IllegalStateException("$method $path -> ${connection.responseCode}: $text")
        return if (text.trimStart().startsWith("[")) JSONArray(text) else JSONObject(text)
    }

    /** Kotlin maps/lists/values as org.json values (null as JSONObject.NULL). */
    fun json(value: Any?): Any = when (value) {
        null -> JSONObject.NULL
        is Map<*, *> -> JSONObject().apply { value.forEach { (k, v) -> put(k.toString(), json(v)) } }
        is List<*> -> JSONArray().apply { value.forEach { put(json(it)) } }
        else -> value
    }

    fun pointer(className: String, id: String) = mapOf("__type" to "Pointer", "className" to className, "objectId" to id)

    fun unique(prefix: String) = prefix + UUID.randomUUID().toString().replace("-", "").take(10)

    /**
     * Signs up a user. complete = true gives it all the sign-up steps routing checks (email, first
     * and last name, phone, type and a StripeCustomer made by FinishSignUp); `fields` are set on
     * top, a null value leaves the field out.
     */
    fun createUser(vararg fields: Pair<String, Any?>, complete: Boolean = true, type: String = "customer"): TestUser {
        val values = linkedMapOf<String, Any?>("username" to unique("user"), "password" to "password1")
        if (complete) values += mapOf(
            "email" to unique("u") + "@example.com", "firstName" to "Test", "lastName" to "User",
            "phone" to "+1514" + (1000000..9999999).random(), "type" to type,
        )
        values += fields
        val answer = request("POST", "/users", values.filterValues { it != null }) as JSONObject
        // parse-server 9 gives no session token to a sign-up made with the master key: log in for one.
        val token = answer.optString("sessionToken").ifEmpty {
            val login = mapOf("username" to values["username"], "password" to values["password"]).entries
                .joinToString("&") { "${it.key}=" + URLEncoder.encode(it.value.toString(), "UTF-8") }
            (request("GET", "/login?$login") as JSONObject).getString("sessionToken")
        }
        val user = TestUser(answer.getString("objectId"), token, values["email"] as String?)
        if (complete && "stripeCustomer" !in fields.map { it.first }) {
            callFunction("FinishSignUp", mapOf("userId" to user.id), user.sessionToken)
        }
        return user
    }

    /** Signs the app in as this user (blocking). */
    fun signIn(user: TestUser): ParseUser = ParseUser.become(user.sessionToken)

    fun createObject(className: String, fields: Map<String, Any?>): String =
        (request("POST", "/classes/$className", fields) as JSONObject).getString("objectId")

    fun update(className: String, id: String, fields: Map<String, Any?>) {
        request("PUT", "/classes/$className/$id", fields)
    }

    fun get(className: String, id: String): JSONObject = request("GET", "/classes/$className/$id") as JSONObject

    fun find(className: String, where: Map<String, Any?> = emptyMap()): List<JSONObject> {
        val query = URLEncoder.encode(json(where).toString(), "UTF-8")
        val results = (request("GET", "/classes/$className?where=$query") as JSONObject).getJSONArray("results")
        return (0 until results.length()).map { results.getJSONObject(it) }
    }

    fun callFunction(name: String, params: Map<String, Any?>, sessionToken: String? = null): Any? =
        (request("POST", "/functions/$name", params, sessionToken) as JSONObject).opt("result")

    fun config(): JSONObject = (request("GET", "/config") as JSONObject).getJSONObject("params")

    /** Sets config values (AppRule puts the earlier ones back after the test). */
    fun setConfig(vararg params: Pair<String, Any?>) {
        AppRule.rememberConfig(params.map { it.first })
        request("PUT", "/config", mapOf("params" to params.toMap()))
    }
}
