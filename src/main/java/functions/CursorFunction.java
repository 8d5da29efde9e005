package functions;

import android.database.Cursor;

import common.ResultCollector;

import metrics.DroppedEventsCount;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import persistence.EventDatabase;

/**
 * Builds a result from the rows of a cursor. Kind 3 reads rows of log_source, reason and
 * events_dropped_count into a {@link DroppedEventsCount}: each source's reasons go into the map,
 * and the collector keeps the sources in the order they were first read.
 */
public final class CursorFunction implements Function<Cursor, Object> {
    public final EventDatabase eventStore;

    public final Map map;

    public final ResultCollector collector;

    public final int kind;

    public CursorFunction(final EventDatabase eventStore, final Map map, final ResultCollector collector, final int kind) {
        this.eventStore = eventStore;
        this.map = map;
        this.collector = collector;
        this.kind = kind;
    }

    @Override
    public Object apply(final Cursor cursor) {
        while (cursor.moveToNext()) {
            final String logSource = cursor.getString(0);
            Map<Integer, Long> reasons = (Map<Integer, Long>) map.get(logSource);
            if (reasons == null) {
                reasons = new HashMap<>();
                map.put(logSource, reasons);
                collector.add(logSource);
            }
            reasons.put(cursor.getInt(1), cursor.getLong(2));
        }
        final Map<String, Map<Integer, Long>> counts = new LinkedHashMap<>();
        for (final Object logSource : collector) {
            counts.put((String) logSource, (Map<Integer, Long>) map.get(logSource));
        }
        return new DroppedEventsCount(counts);
    }
}
