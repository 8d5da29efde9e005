package content;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/**
 * Content offered to a view: on API 31+ the platform ContentInfo, below it the values alone.
 */
public final class ContentData {
    /** The platform form; null below API 31. */
    public final ContentInfo info;

    public final ClipData clip;

    public final int source;

    public final Uri linkUri;

    public final Bundle extras;

    public ContentData(final ContentInfo info) {
        this(info, info.getClip(), info.getSource(), info.getLinkUri(), info.getExtras());
    }

    public ContentData(final ContentInfo info, final ClipData clip, final int source, final Uri linkUri, final Bundle extras) {
        this.info = info;
        this.clip = clip;
        this.source = source;
        this.linkUri = linkUri;
        this.extras = extras;
    }
}
