package space.talrinia.teams.utils.ttl

import java.util.concurrent.TimeUnit
import java.util.function.Function

/**
 * A map whose entries vanish once ttl has passed since they were last put. Every access first
 * purges expired entries, so get, remove and computeIfAbsent all treat them as absent.
 */
class TtlHashMap<K, V>(timeUnit: TimeUnit, ttl: Long) : MutableMap<K, V> {
    private val ttlNanos = timeUnit.toNanos(ttl)
    private val map = HashMap<K, V>()
    // System.nanoTime of each key's last put
    private val putTimes = HashMap<K, Long>()

    private fun live(): MutableMap<K, V> {
        val now = System.nanoTime()
        putTimes.entries.removeIf { (key, time) -> (now - time >= ttlNanos).also { if (it) map.remove(key) } }
        return map
    }

    override val size get() = synchronized(this) { live().size }
    override val keys get() = synchronized(this) { live().keys }
    override val values get() = synchronized(this) { live().values }
    override val entries get() = synchronized(this) { live().entries }

    override fun isEmpty() = size == 0
    @Synchronized override fun containsKey(key: K) = live().containsKey(key)
    @Synchronized override fun containsValue(value: V) = live().containsValue(value)
    @Synchronized override fun get(key: K) = live()[key]

    @Synchronized override fun put(key: K, value: V): V? {
        live()
        putTimes[key] = System.nanoTime()
        return map.put(key, value)
    }

    override fun putAll(from: Map<out K, V>) = from.forEach { (key, value) -> put(key, value) }

    @Synchronized override fun remove(key: K): V? {
        live()
        putTimes.remove(key)
        return map.remove(key)
    }

    @Synchronized override fun clear() {
        putTimes.clear()
        map.clear()
    }

    /**
     * Goes through the expiry-aware get and put, so an expired entry gets a fresh value.
     */
    @Synchronized override fun computeIfAbsent(key: K, mappingFunction: Function<in K, out V>): V =
        get(key) ?: mappingFunction.apply(key).also { if (it != null) put(key, it) }
}
