package transport;

import app.billing.TransportContextBuilder;

import encoding.PriorityMapper;

/**
 * A transport context: the backend that takes its events, their priority and the extras.
 */
public final class BackendContext {
    public final String backendName;

    public final PriorityMapper priority;

    /** Null when the context has none. */
    public final byte[] extras;

    public BackendContext(final String backendName, final PriorityMapper priority, final byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }

    public static TransportContextBuilder builder() {
        return new TransportContextBuilder();
    }
}
