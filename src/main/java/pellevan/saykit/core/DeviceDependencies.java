/*
 * Interface supplying an offline store, an event bus, a duration source and an ID generator.
 */
package pellevan.saykit.core;

import pellevan.shared.common.IdGenerator;
import pellevan.shared.platform.CurrentDuration;

public interface DeviceDependencies {
    OfflineStore getOfflineStore();

    EventBus getEventBus();

    CurrentDuration getCurrentDuration();

    IdGenerator getIdGenerator();
}
