package scheduling;

import persistence.EventDatabase;

import transport.BackendContext;

/**
 * Holds the event database and the scheduler that uploads events for a transport context.
 */
public final class TransportHolder {
    /** Schedules upload of a context's events. */
    public interface Scheduler {
        void schedule(BackendContext context, int attempt, boolean force);
    }

    public final EventDatabase store;

    public final Scheduler scheduler;

    public TransportHolder(final EventDatabase store, final Scheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
