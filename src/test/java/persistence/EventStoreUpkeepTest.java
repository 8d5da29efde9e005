/*
 * Checks BillingTask's upkeep kinds on an EventDatabase seeded by setUp: kind 4 reads dropped
 * counts, kind 5 prunes events older than the window and counts them, kind 6 clears the counts and
 * stamps the upload time, and kind 0 schedules each context that has events.
 */
package persistence;

import static org.junit.Assert.*;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import app.billing.BillingTask;
import encoding.PriorityMapper;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import metrics.DroppedEventsCount;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import scheduling.DatabaseOwner;
import scheduling.TransportHolder;
import transport.BackendContext;

@RunWith(RobolectricTestRunner.class)
public class EventStoreUpkeepTest {
    private EventDatabase store;
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        // now 100,000,000 and a one-day window: events before 13,600,000 are too old.
        store = new EventDatabase(RuntimeEnvironment.getApplication(), () -> 100_000_000L, new EventDatabase.StoreState(86_400_000L));
        db = store.getDatabase();
        db.execSQL("INSERT INTO transport_contexts VALUES (1, 'a', 2, ?), (2, 'b', 0, NULL), (3, 'c', 1, NULL)", new Object[]{Base64.encodeToString(new byte[]{7, 8}, 0)});
        // Events 1, 2 and 4 fall before the cutoff, while event 3 sits exactly on it and is kept,
        // so pruning removes three.
        db.execSQL("INSERT INTO events VALUES (1, 1, 's1', 13599999), (2, 1, 's1', 5), (3, 2, 's2', 13600000), (4, 2, 's2', 9)");
        db.execSQL("INSERT INTO log_event_dropped VALUES ('s1', 1, 4), ('s1', 2, 3)");
    }

    @After
    public void tearDown() {
        store.close();
    }

    private Map<String, Map<Integer, Long>> dropped() {
        // Kind 4's result is a DroppedEventsCount whose counts map each source to reason to total.
        return ((DroppedEventsCount) new BillingTask(4, store).run()).counts;
    }

    @Test
    public void readsDroppedCountsPerSourceAndReason() {
        assertEquals(Map.of("s1", Map.of(1, 4L, 2, 3L)), dropped());
    }

    @Test
    public void removesTooOldEventsAndCountsThem() {
        assertEquals(3, new BillingTask(5, store).run());
        // The three pruned events are added under reason 1: s1 gains two (4 to 6) and s2 gets its
        // first.
        assertEquals(Map.of("s1", Map.of(1, 6L, 2, 3L), "s2", Map.of(1, 1L)), dropped());
        // Only event 3 survives, so the sum of ids is 3.
        assertEquals(3, DatabaseUtils.longForQuery(db, "SELECT SUM(_id) FROM events", null));
    }

    @Test
    public void clearsDroppedAndStampsUpload() {
        assertNull(new BillingTask(6, new DatabaseOwner(store)).run());
        assertEquals(Map.of(), dropped());
        assertEquals(100_000_000L, DatabaseUtils.longForQuery(db, "SELECT last_metrics_upload_ms FROM global_log_event_state", null));
    }

    @Test
    public void schedulesEachContextWithEventsOnce() {
        // Context c has no events and must not be scheduled; the callback also checks that each
        // call is a first attempt without forcing.
        List<BackendContext> got = new ArrayList<>();
        new BillingTask(0, new TransportHolder(store, (c, attempt, force) -> {
            assertEquals(1, attempt);
            assertFalse(force);
            got.add(c);
        })).run();
        got.sort((x, y) -> x.backendName.compareTo(y.backendName));
        assertEquals(2, got.size());
        assertEquals("a", got.get(0).backendName);
        // Stored priority 2 maps to HIGH and 0 to DEFAULT, and a's extras come back decoded from
        // the Base64 written in setUp.
        assertEquals(PriorityMapper.HIGH, got.get(0).priority);
        assertArrayEquals(new byte[]{7, 8}, got.get(0).extras);
        assertEquals("b", got.get(1).backendName);
        assertEquals(PriorityMapper.DEFAULT, got.get(1).priority);
        assertNull(got.get(1).extras);
    }
}
