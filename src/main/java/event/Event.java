package event;

/**
 * What a {@link callback.Callback} receives; it carries nothing of its own.
 */
public class Event {
}
