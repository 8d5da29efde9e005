/*
 * Checks that a ClassReference equals another only for the same wrapped class, hashes like that
 * class, prints with a reflection notice and rejects null.
 */
package reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ClassReferenceTest {
    @Test
    public void equalExactlyForTheSameClass() {
        ClassReference string = new ClassReference(String.class);
        assertEquals(string, new ClassReference(String.class));
        assertEquals(String.class.hashCode(), string.hashCode());
        assertNotEquals(string, new ClassReference(Integer.class));
        // A bare Class is not equal, even when it is the wrapped one.
        assertNotEquals(string, String.class);
        assertEquals("class java.lang.String (Kotlin reflection is not available)", string.toString());
        assertThrows(NullPointerException.class, () -> new ClassReference(null));
    }
}
