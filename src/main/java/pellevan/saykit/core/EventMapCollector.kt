/*
 * Wraps each received RawEvent in an AnalyticsEvent, taking session, type, user, device, platform,
 * version and properties from one fixed EventInfo source, then emits it downstream.
 */
package pellevan.saykit.core

import kotlinx.coroutines.flow.FlowCollector

internal class EventMapCollector(
    private val downstream: FlowCollector<AnalyticsEvent>,
    private val source: EventInfo
): FlowCollector<RawEvent> {
    override suspend fun emit(value: RawEvent) {
        // The raw event becomes meta; emit suspends until downstream accepts it, so events keep
        // their arrival order.
        downstream.emit(AnalyticsEvent(
            meta = value,

            sessionId = source.sessionId,

            type = source.type,
            userId = source.userId,
            deviceId = source.deviceId,
            platform = source.platform,
            version = source.version,
            properties = Optionals.wrap(source.properties)
        ))
    }
}
