/*
 * Holds two fixed integer id arrays, filled once in a static initializer and shared by every
 * reader.
 */
package attrs;

public abstract class AttrIds {
    public static final int[] attrsFirst;
    public static final int[] attrsSecond;

    static {
        attrsFirst = new int[]{2130969098, 2130969460};
        attrsSecond = new int[]{16842931,
                2130969108,
                2130969109,
                2130969110,
                2130969159,
                2130969169,
                2130969170};
    }
}
