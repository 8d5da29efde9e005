package textdrawable;

/** A drawable whose text a DrawableReference keeps track of. */
public interface TextDrawableDelegate {
}
