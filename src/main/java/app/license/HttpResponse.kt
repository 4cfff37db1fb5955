/*
 * Pairs a status code with its body, which parses to JSON, or null when blank or malformed.
 */
package app.license

import org.json.JSONObject

data class HttpResponse(val code: Int, val body: String) {
    fun parseBody(): JSONObject? = runCatching { body.takeIf(String::isNotBlank)?.let(::JSONObject) }.getOrNull()
}
