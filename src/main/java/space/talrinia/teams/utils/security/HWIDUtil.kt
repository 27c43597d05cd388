package space.talrinia.teams.utils.security

import java.net.InetAddress
import java.security.MessageDigest

object HWIDUtil {
    /**
     * SHA-256 hex of the OS name and architecture, user, processor count and host name. Computed
     * once, so every call returns the same id.
     */
    private val hwid by lazy {
        val host = runCatching { InetAddress.getLocalHost().hostName }.getOrDefault("")
        val parts = listOf("os.name", "os.arch", "user.name").map { System.getProperty(it) } +
            Runtime.getRuntime().availableProcessors().toString() + host
        MessageDigest.getInstance("SHA-256").digest(parts.joinToString("|").toByteArray())
            .joinToString("") { "%02x".format(it) }
    }

    fun getHWID(): String = hwid
}
