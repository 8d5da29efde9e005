package persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import metrics.DroppedEventsCount;

import java.util.function.Function;

/**
 * Removes the events older than the cutoff, counts them per log source in log_event_dropped as
 * too old and returns how many were removed.
 */
public final class CountDroppedEvents implements Function<SQLiteDatabase, Object> {
    public final EventDatabase eventStore;

    public final long cutoff;

    public CountDroppedEvents(final EventDatabase eventStore, final long cutoff) {
        this.eventStore = eventStore;
        this.cutoff = cutoff;
    }

    @Override
    public Object apply(final SQLiteDatabase db) {
        final String[] args = {String.valueOf(cutoff)};
        final SQLiteStatement update = db.compileStatement("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?");
        final Cursor cursor = db.rawQuery("SELECT log_source, COUNT(*) FROM events WHERE timestamp_ms < ? GROUP BY log_source", args);
        try {
            while (cursor.moveToNext()) {
                update.bindLong(1, cursor.getLong(1));
                update.bindString(2, cursor.getString(0));
                update.bindLong(3, DroppedEventsCount.REASON_TOO_OLD);
                // A source already counted for this reason adds to its row; otherwise it gets one.
                if (update.executeUpdateDelete() == 0) {
                    db.execSQL("INSERT INTO log_event_dropped VALUES (?, ?, ?)", new Object[]{cursor.getString(0), DroppedEventsCount.REASON_TOO_OLD, cursor.getLong(1)});
                }
            }
        } finally {
            cursor.close();
            update.close();
        }
        return db.delete("events", "timestamp_ms < ?", args);
    }
}
