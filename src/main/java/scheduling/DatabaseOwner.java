package scheduling;

import persistence.EventDatabase;

/**
 * Holds the event database for jobs that work on it.
 */
public final class DatabaseOwner {
    public final EventDatabase eventStore;

    public DatabaseOwner(final EventDatabase eventStore) {
        this.eventStore = eventStore;
    }
}
