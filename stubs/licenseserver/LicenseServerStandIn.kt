// STAND-IN for the Lorvalor licence server, which can't be had. A tiny HTTP server on this
// machine's loopback that refuses every licence check with HTTP 403 and the JSON error body the
// client (app.licensing.LicenseClient) parses. Nothing here can make a check pass.
package licenseserver

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

object LicenseServerStandIn {
    const val CODE = "license_refused"
    const val MESSAGE = "Licenza non verificabile: il server licenze non è disponibile in questa installazione."

    /** Serves on [port] (0 picks a free one) until the returned server is stopped. */
    fun start(port: Int): HttpServer {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/") { exchange ->
            exchange.requestBody.use { it.readBytes() }
            val body = """{"success":false,"code":"$CODE","message":"$MESSAGE"}""".toByteArray(Charsets.UTF_8)
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(403, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        return server
    }
}
