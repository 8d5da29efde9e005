/*
 * Collects a backend name, priority and extras, then build passes them as they stand to a new
 * BackendContext, so any field left unset goes in as null.
 */
package app.billing;

import encoding.PriorityMapper;

import transport.BackendContext;

/**
 * Builds a {@link BackendContext}.
 */
public final class TransportContextBuilder {
    public String backendName;

    public PriorityMapper priority;

    /**
     * Has no setter, so callers assign it directly before build.
     */
    public byte[] extras;

    public void setBackendName(final String backendName) {
        this.backendName = backendName;
    }

    public void setPriority(final PriorityMapper priority) {
        this.priority = priority;
    }

    public BackendContext build() {
        return new BackendContext(backendName, priority, extras);
    }
}
