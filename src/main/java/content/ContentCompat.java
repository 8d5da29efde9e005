package content;

import android.os.Build;
import android.view.ContentInfo;
import android.view.View;

/**
 * Hands content to a view.
 */
public final class ContentCompat {
    private ContentCompat() {
    }

    /**
     * Offers the content to the view (its OnReceiveContentListener, then its own handling) and
     * returns what it left, or null when it took all. Below API 31 views take no such content.
     */
    public static ContentData receiveContent(final View view, final ContentData content) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return content;
        }
        final ContentInfo left = view.performReceiveContent(content.info);
        return left == null ? null : new ContentData(left);
    }
}
