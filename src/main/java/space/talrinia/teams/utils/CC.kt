/*
 * Turns '&'-style color text into chat colors, converting &#RRGGBB hex tags first and then the
 * standard codes. It sends translated text to the console or to every online player, and null
 * messages are ignored.
 */
package space.talrinia.teams.utils

import net.md_5.bungee.api.ChatColor
import org.bukkit.Bukkit
import java.util.regex.Pattern

object CC {
    private val hexPattern = Pattern.compile("&#[A-Fa-f0-9]{6}")

    fun translate(text: String): String {
        var coloredText = text

        // Replace "&#RRGGBB" codes with their hex chat colors
        val matcher = hexPattern.matcher(coloredText)
        // The matcher scans the original text, so replacements do not shift its positions. Each
        // match replaces every copy of that tag, and a tag that fails to convert stays in the
        // text.
        while (matcher.find()) {
            try {
                val color = matcher.group()
                // For example, "&#6BF18D" becomes "#6BF18D" before it is converted.
                val hexColor = color.replace("&", "").replace("x", "#")
                val bungeeColor = ChatColor.of(hexColor)
                coloredText = coloredText.replace(color, bungeeColor.toString())
            } catch (ignored: Exception) {}
        }

        // This runs after the hex pass so that legacy codes such as &a are converted too.
        return org.bukkit.ChatColor.translateAlternateColorCodes('&', coloredText)
    }

    fun console(msg: String?) {
        msg?.let {
            Bukkit.getServer().consoleSender.sendMessage(translate(it))
        }
    }

    fun broadcast(msg: String?) {
        msg?.let {
            val translatedMsg = translate(it)
            Bukkit.getOnlinePlayers().forEach { player ->
                player.sendMessage(translatedMsg)
            }
        }
    }
}
