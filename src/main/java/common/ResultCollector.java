package common;

import java.util.ArrayList;

/**
 * Gathers, in read order, what a cursor function picks from its rows.
 */
public final class ResultCollector extends ArrayList<Object> {
    public ResultCollector(final int capacity) {
        super(capacity);
    }
}
