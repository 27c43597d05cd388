/*
 * Wraps one ItemStack and changes it in place through chained calls, each of which returns the
 * same builder. Every change goes through edit, which hands the stack to a consumer. Changes to
 * item meta go through meta, which reads the meta, lets a consumer alter it and assigns it back;
 * the typed overload also filters by meta class. build returns the wrapped stack itself, while
 * copyOf starts from a clone.
 */
package space.talrinia.teams.utils

import org.bukkit.Material
import org.bukkit.enchantments.Enchantment
import org.bukkit.inventory.ItemFlag
import org.bukkit.inventory.ItemStack
import org.bukkit.inventory.meta.ArmorMeta
import org.bukkit.inventory.meta.ItemMeta
import org.bukkit.inventory.meta.SkullMeta
import org.bukkit.inventory.meta.trim.ArmorTrim
import org.bukkit.inventory.meta.trim.TrimMaterial
import org.bukkit.inventory.meta.trim.TrimPattern
import space.talrinia.teams.DonutTeams
import java.util.function.Consumer

@Suppress("unused")
class ItemBuilder(private val item: ItemStack) {
    constructor(material: Material) : this(ItemStack(material))

    fun edit(function: Consumer<ItemStack>): ItemBuilder {
        function.accept(item)
        return this
    }

    fun meta(metaConsumer: Consumer<ItemMeta>): ItemBuilder {
        return edit { item: ItemStack ->
            val meta = item.itemMeta
            // When the stack has no meta (itemMeta is null) the consumer is never called;
            // otherwise the edited meta is assigned back to the stack.
            if (meta != null) {
                metaConsumer.accept(meta)
                item.itemMeta = meta
            }
        }
    }

    fun <T : ItemMeta> meta(metaClass: Class<T>, metaConsumer: Consumer<T>): ItemBuilder {
        return meta { meta: ItemMeta ->
            if (metaClass.isInstance(meta)) {
                metaConsumer.accept(metaClass.cast(meta))
            }
        }
    }

    fun type(material: Material): ItemBuilder {
        return edit { i: ItemStack -> i.type = material }
    }

    fun data(data: Int): ItemBuilder {
        // toShort keeps only the low 16 bits, so for example 40000 becomes -25536.
        return durability(data.toShort())
    }

    fun durability(durability: Short): ItemBuilder {
        return edit { i: ItemStack -> i.durability = durability }
    }

    fun amount(amount: Int): ItemBuilder {
        return edit { i: ItemStack -> i.amount = amount }
    }

    fun enchant(enchantment: Enchantment, level: Int = 1): ItemBuilder {
        // The true argument allows a level above the enchantment's usual maximum.
        return meta { meta: ItemMeta -> meta.addEnchant(enchantment, level, true) }
    }

    fun upgrade(pattern: TrimPattern, material: TrimMaterial): ItemBuilder {
        return meta { meta: ItemMeta ->
            if (meta is ArmorMeta) {
                meta.trim = ArmorTrim(material, pattern)
            }
        }
    }

    fun removeEnchant(enchantment: Enchantment): ItemBuilder {
        return meta { meta: ItemMeta -> meta.removeEnchant(enchantment) }
    }

    fun removeEnchants(): ItemBuilder {
        return meta { meta: ItemMeta ->
            for (enchant in meta.enchants.keys) {
                meta.removeEnchant(enchant)
            }
        }
    }

    fun name(name: String): ItemBuilder {
        return meta { meta: ItemMeta -> meta.setDisplayName(CC.translate(name)) }
    }

    fun lore(vararg lore: String): ItemBuilder {
        return lore(lore.toList())
    }

    fun lore(lore: List<String>): ItemBuilder {
        return meta { meta: ItemMeta -> meta.setLore(lore.map { CC.translate(it) }) }
    }

    fun addLore(vararg lines: String): ItemBuilder {
        return addLore(lines.map { CC.translate(it) })
    }

    fun addLore(lines: List<String>): ItemBuilder {
        return meta { meta: ItemMeta ->
            val lore: MutableList<String?> = meta.lore ?: ArrayList<String?>()
            lore.addAll(lines.map { CC.translate(it) })
            meta.setLore(lore)
        }
    }

    fun owner(owner: String): ItemBuilder {
        return meta(
            SkullMeta::class.java,
            Consumer { meta: SkullMeta ->
                meta.setOwningPlayer(
                    DonutTeams.INSTANCE.server.getOfflinePlayer(owner)
                )
            })
    }

    fun flags(vararg flags: ItemFlag): ItemBuilder {
        return meta { meta: ItemMeta -> meta.addItemFlags(*flags) }
    }

    fun flags(): ItemBuilder {
        // Called with no arguments, this adds every ItemFlag constant.
        return flags(*ItemFlag.entries.toTypedArray())
    }

    fun removeFlags(vararg flags: ItemFlag): ItemBuilder {
        return meta { meta: ItemMeta -> meta.removeItemFlags(*flags) }
    }

    fun removeFlags(): ItemBuilder {
        return removeFlags(*ItemFlag.entries.toTypedArray())
    }

    fun build(): ItemStack {
        // Returns the wrapped stack itself rather than a copy, so later calls on this builder
        // still alter it.
        return item
    }

    companion object {
        fun copyOf(item: ItemStack): ItemBuilder {
            return ItemBuilder(item.clone())
        }
    }
}
