package sync;

/**
 * A job that runs in the background and hands back its result.
 */
public interface BackgroundTask {
    Object run();
}
