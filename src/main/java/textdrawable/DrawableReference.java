package textdrawable;

import java.lang.ref.WeakReference;

/** Holds a text drawable weakly; dirty marks its text for measuring afresh. */
public class DrawableReference {
    public boolean dirty;
    public WeakReference<TextDrawableDelegate> drawableRef;

    public DrawableReference(TextDrawableDelegate drawable) {
        drawableRef = new WeakReference<>(drawable);
    }
}
