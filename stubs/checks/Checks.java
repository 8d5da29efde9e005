// Stand-in for the Play Billing client and store; an Android build uses the real library.
package checks;

/** Checks an item a purchase would replace: none (null) passes; replacing is not supported. */
public final class Checks {
    public static void verify(Object item) {
        if (item != null) {
            throw new IllegalArgumentException("Replacing an item is not supported.");
        }
    }
}
