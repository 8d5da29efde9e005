package app.billing;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * Content an input method commits: its URI, description, optional link and the platform object.
 */
public interface ContentInfoHolder {
    Uri getContentUri();

    ClipDescription getDescription();

    Uri getLinkUri();

    /** The platform InputContentInfo this holder wraps. */
    Object getInputContentInfo();

    /** Asks for read permission on the content URI. */
    void requestPermission();
}
