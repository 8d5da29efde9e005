/*
 * Holds one shared static array of attribute identifiers as raw integers.
 */
package attrs.core;

public abstract class CoreStyleableIds {
	public static final int[]
	coreAttrs = {
		16842948, 16842987, 16842993, 2130968969,
		2130968970, 2130968971, 2130968972, 2130968973,
		2130969107, 2130969381, 2130969432, 2130969447
	};
}
