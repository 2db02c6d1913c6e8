/*
 * Binds a Notification's fields into an update statement that rewrites one notifications row,
 * matched by id. The bind positions follow the column order in createQuery, so any column change
 * needs both methods changed together.
 */
package pellevan.saykit.core;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import pellevan.saykit.feature.notification.model.Notification;

public final class NotificationUpdateAdapter extends EntityDeleteOrUpdateAdapter<Notification> {
    public NotificationUpdateAdapter(NotificationDaoImpl dao) {
    }

    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final void bind(SQLiteStatement sQLiteStatement, Notification notification) {
        Notification notification2 = notification;
        // Positions 1 to 11 follow the SET list in order; position 12 is the WHERE id.
        sQLiteStatement.bindText(1, notification2.getId());
        sQLiteStatement.bindText(2, notification2.getTitle());
        String message = notification2.getMessage();
        // Absent nullable text and long columns are bound as SQL NULL, since bindText and bindLong
        // take non-null values.
        if (message == null) {
            sQLiteStatement.bindNull(3);
        } else {
            sQLiteStatement.bindText(3, message);
        }
        String deeplink = notification2.getDeeplink();
        if (deeplink == null) {
            sQLiteStatement.bindNull(4);
        } else {
            sQLiteStatement.bindText(4, deeplink);
        }
        String icon = notification2.getIcon();
        if (icon == null) {
            sQLiteStatement.bindNull(5);
        } else {
            sQLiteStatement.bindText(5, icon);
        }
        // Recurring is stored as 1 or 0.
        sQLiteStatement.bindLong(6, notification2.isRecurring() ? 1L : 0L);
        // The trigger type is stored by its name field.
        sQLiteStatement.bindText(7, notification2.getTriggerType().name);
        sQLiteStatement.bindText(8, notification2.getTrigger());
        sQLiteStatement.bindLong(9, notification2.getAddedAt());
        Long lastTriggerTime = notification2.getLastTriggerTime();
        if (lastTriggerTime == null) {
            sQLiteStatement.bindNull(10);
        } else {
            sQLiteStatement.bindLong(10, lastTriggerTime.longValue());
        }
        Long nextTriggerTime = notification2.getNextTriggerTime();
        if (nextTriggerTime == null) {
            sQLiteStatement.bindNull(11);
        } else {
            sQLiteStatement.bindLong(11, nextTriggerTime.longValue());
        }
        // Bound to the same id as position 1, so the row keeps its key.
        sQLiteStatement.bindText(12, notification2.getId());
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint violation abort the statement with an error; an id that
        // matches no row updates nothing.
        return "UPDATE OR ABORT `notifications` SET `id` = ?,`title` = ?,`message` = ?,`deeplink` = ?,`icon` = ?,`recurring` = ?,`trigger_type` = ?,`trigger` = ?,`added_at` = ?,`last_trigger_time` = ?,`next_trigger_time` = ? WHERE `id` = ?";
    }
}
