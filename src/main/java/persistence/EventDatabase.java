package persistence;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import functions.CursorFunction;

import java.util.function.Function;

/**
 * The SQLite store of events waiting for upload, their transport contexts and the counts of
 * events dropped before upload.
 */
public final class EventDatabase extends SQLiteOpenHelper {
    /** Tells the current time in milliseconds. */
    public interface Clock {
        long now();
    }

    /** How long stored events are kept. */
    public static final class StoreState {
        public final long windowMs;

        public StoreState(final long windowMs) {
            this.windowMs = windowMs;
        }
    }

    public final Clock clock;

    public final StoreState storeState;

    public EventDatabase(final Context context, final Clock clock, final StoreState storeState) {
        super(context, "events.db", null, 1);
        this.clock = clock;
        this.storeState = storeState;
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER, log_source TEXT, timestamp_ms INTEGER)");
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT, priority INTEGER, extras TEXT)");
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT, reason INTEGER, events_dropped_count INTEGER)");
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER)");
        // The one state row starts at the store's creation time.
        db.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[]{clock.now()});
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    /** Applies the function to the cursor and closes the cursor. */
    public static Object readCursor(final Cursor cursor, final CursorFunction function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** Runs the function in one transaction and returns its result; a throw rolls it back. */
    public Object transact(final Function<SQLiteDatabase, Object> function) {
        final SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            final Object result = function.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }
}
