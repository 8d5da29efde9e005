/*
 * Holds the clip, source, link URI and extras, and build copies them into a ContentData whose
 * platform info is null, the form used below API 31.
 */
package content;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

/**
 * Builds {@link ContentData} below API 31, where there is no platform ContentInfo.
 */
public final class ContentBuilderImpl implements ContentBuilder {
    /**
     * Neither clip nor source has a setter, so callers assign them directly before build; an unset
     * source stays 0.
     */
    public ClipData clip;

    public int source;

    public Uri linkUri;

    public Bundle extras;

    @Override
    public void setLinkUri(final Uri linkUri) {
        this.linkUri = linkUri;
    }

    @Override
    public void setExtras(final Bundle extras) {
        this.extras = extras;
    }

    @Override
    public ContentData build() {
        return new ContentData(null, clip, source, linkUri, extras);
    }
}
