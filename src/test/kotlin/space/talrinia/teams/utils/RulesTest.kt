/*
 * Checks colour-code translation in CC, entry expiry in TtlHashMap, and that License.check fails
 * with error details when the licence server refuses, answers invalid, or cannot be reached; the
 * server is a JDK HttpServer on a free local port.
 */
package space.talrinia.teams.utils

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URI
import java.util.concurrent.TimeUnit
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import space.talrinia.teams.utils.security.License
import space.talrinia.teams.utils.ttl.TtlHashMap

class RulesTest {
    @Test
    fun colourCodes() {
        // &#6BF18D becomes §x and then § before each hex digit, case kept, and &a becomes §a,
        // while &z, not a colour letter, and &#12345, one digit short, stay as written.
        assertEquals("\u00A7x\u00A76\u00A7B\u00A7F\u00A71\u00A78\u00A7Dhi \u00A7aok &z &#12345", CC.translate("&#6BF18Dhi &aok &z &#12345"))
    }

    @Test
    fun ttlMapEntriesExpire() {
        val map: MutableMap<String, MutableList<String>> = TtlHashMap(TimeUnit.MILLISECONDS, 300)
        val first = map.computeIfAbsent("a") { ArrayList() }
        first.add("x")
        assertSame(first, map.computeIfAbsent("a") { ArrayList() })
        assertEquals(listOf("x"), map["a"])

        // 400 ms exceeds the 300 ms lifetime, so the old list is gone and a new one is built.
        Thread.sleep(400)
        val fresh = map.computeIfAbsent("a") { ArrayList() }
        assertNotSame(first, fresh)
        assertTrue(fresh.isEmpty())
        assertSame(fresh, map["a"])

        Thread.sleep(400)
        assertNull(map["a"])
        // An expired key also gives null on remove.
        assertNull(map.remove("a"))
    }

    @Test
    fun refusedOrUnreachableLicenseFails() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/deny") { it.sendResponseHeaders(403, -1); it.close() }
        server.createContext("/invalid") {
            val body = """{"valid":false}""".toByteArray()
            it.sendResponseHeaders(200, body.size.toLong())
            it.responseBody.use { out -> out.write(body) }
        }
        server.start()
        val base = "http://127.0.0.1:${server.address.port}"
        try {
            for (path in listOf("/deny", "/invalid")) assertRefused(URI(base + path))
        } finally {
            server.stop(0)
        }
        // Once stopped, the port refuses connections.
        assertRefused(URI("$base/deny"))
        assertRefused(URI("http://license.host.invalid/"))
    }

    private fun assertRefused(uri: URI) {
        val license = License(uri, "key", "Teams", "hwid")
        assertFalse(license.check())
        assertNotNull(license.errorDetails)
    }
}
