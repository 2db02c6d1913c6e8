/*
 * Sends the whole held list to the hub's flow as one value.
 */
package pellevan.saykit.core

class ListEmitter(
    private val hub: EventHub,
    private val items: List<Any?>,
) {
    suspend fun emitItems() {
        hub.flow.emit(items)
    }
}
