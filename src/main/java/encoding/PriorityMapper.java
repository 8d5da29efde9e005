package encoding;

/**
 * Upload priorities, stored as their ordinal.
 */
public enum PriorityMapper {
    DEFAULT, LOW, HIGH;

    public static PriorityMapper fromInt(final int value) {
        return values()[value];
    }
}
