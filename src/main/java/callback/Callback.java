/*
 * Declares a single-method callback that receives an Event; each implementation decides what apply
 * does with it.
 */
package callback;

import event.Event;

public interface Callback {
    void apply(Event event);
}
