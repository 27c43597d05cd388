package space.talrinia.teams.utils

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

object TimeUtils {
    private val MMSS_BUILDER: ThreadLocal<StringBuilder> = ThreadLocal.withInitial { StringBuilder() }

    /**
     * @return a string of the current date and time
     *
     */
    fun nowDate(): String {
        val dtf = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")
        // Uses the JVM's default time zone.
        val now = LocalDateTime.now()

        return dtf.format(now)
    }
}
