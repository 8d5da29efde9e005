/*
 * Adapts a platform InputContentInfo to the ContentInfoHolder interface: each getter and
 * requestPermission forward to the wrapped object, and getInputContentInfo hands that object back
 * for callers that need the platform type.
 */
package app.billing;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/**
 * A {@link ContentInfoHolder} over the platform InputContentInfo (API 25+).
 */
public final class ContentInfoWrapper implements ContentInfoHolder {
    /**
     * Not checked for null; with a null info, getInputContentInfo returns null and every other
     * method throws.
     */
    public final InputContentInfo info;

    public ContentInfoWrapper(final InputContentInfo info) {
        this.info = info;
    }

    @Override
    public Uri getContentUri() {
        return info.getContentUri();
    }

    @Override
    public ClipDescription getDescription() {
        return info.getDescription();
    }

    @Override
    public Uri getLinkUri() {
        return info.getLinkUri();
    }

    @Override
    public Object getInputContentInfo() {
        return info;
    }

    @Override
    public void requestPermission() {
        info.requestPermission();
    }
}
