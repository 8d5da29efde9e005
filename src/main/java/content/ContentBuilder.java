package content;

import android.net.Uri;
import android.os.Bundle;

/**
 * Builds the content offered to a view.
 */
public interface ContentBuilder {
    void setLinkUri(Uri linkUri);

    void setExtras(Bundle extras);

    ContentData build();
}
