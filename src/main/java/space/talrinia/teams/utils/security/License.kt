package space.talrinia.teams.utils.security

import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.time.Duration

/**
 * Asks the license server at uri whether key is valid for product on this hwid.
 *
 * check() POSTs the JSON object {"key": ..., "product": ..., "hwid": ...}. The license is valid
 * only when the server answers 200 with a JSON body holding "valid": true, e.g. {"valid":true}.
 * Anything else, or a server that cannot be reached, fails with the reason in errorDetails.
 */
class License(private val uri: URI, private val key: String, private val product: String, private val hwid: String) {
    var errorDetails: String? = null
        private set

    fun check(): Boolean {
        errorDetails = null

        val body = """{"key":"${json(key)}","product":"${json(product)}","hwid":"${json(hwid)}"}"""
        val request = HttpRequest.newBuilder(uri)
            .timeout(Duration.ofSeconds(10))
            .header("Content-Type", "application/json")
            .POST(HttpRequest.BodyPublishers.ofString(body))
            .build()
        val response = try {
            HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build()
                .send(request, HttpResponse.BodyHandlers.ofString())
        } catch (e: Exception) {
            if (e is InterruptedException) Thread.currentThread().interrupt()
            return fail("License server unreachable: " + generateSequence<Throwable>(e) { it.cause }.joinToString(" <- "))
        }

        val answer = response.body().take(200)
        if (response.statusCode() != 200) return fail("License server answered ${response.statusCode()}: $answer")
        // The lookbehind skips an escaped \"valid\" inside a string value
        if (!Regex("""(?<!\\)"valid"\s*:\s*true\b""").containsMatchIn(response.body())) return fail("License refused: $answer")
        return true
    }

    private fun fail(reason: String): Boolean {
        errorDetails = reason
        return false
    }

    private fun json(text: String) = text.replace("\\", "\\\\").replace("\"", "\\\"")
}
