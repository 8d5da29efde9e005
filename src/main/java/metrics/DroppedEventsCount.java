package metrics;

import java.util.Map;

/**
 * The counts of events dropped before upload, per log source and then per reason.
 */
public final class DroppedEventsCount {
    /** The reason for events removed because they outlived the store window. */
    public static final int REASON_TOO_OLD = 1;

    /** How many of these reports have been read so far. */
    public static int count;

    public final Map<String, Map<Integer, Long>> counts;

    public DroppedEventsCount(final Map<String, Map<Integer, Long>> counts) {
        this.counts = counts;
        count++;
    }
}
