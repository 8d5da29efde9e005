package common;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

import content.ContentBuilder;
import content.ContentData;

/**
 * A payload of some kind around its content; made from a clip and source it is the API 31+
 * {@link ContentBuilder} over the platform ContentInfo.Builder.
 */
public final class ContentPayload implements ContentBuilder {
    public final int kind;

    public final Object content;

    /** The platform builder; null for a plain payload. */
    public final ContentInfo.Builder builder;

    public ContentPayload(final int kind, final Object content) {
        this.kind = kind;
        this.content = content;
        this.builder = null;
    }

    public ContentPayload(final ClipData clip, final int source) {
        this.kind = source;
        this.content = clip;
        this.builder = new ContentInfo.Builder(clip, source);
    }

    @Override
    public void setLinkUri(final Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    @Override
    public void setExtras(final Bundle extras) {
        builder.setExtras(extras);
    }

    @Override
    public ContentData build() {
        return new ContentData(builder.build());
    }
}
