/*
 * Checks that committing image content through a ContentCommitConnection delivers it as a
 * ContentInfo to the EditText's receive-content listener. The listener records every ContentInfo
 * it is given and returns null to consume it, or the same content when leave is set, which sends
 * it on to the wrapped connection. The tests cover how the caller's extras are carried over or
 * copied, a permission request that throws, and the hand-off of unconsumed content.
 */
package app.billing;

import static org.junit.Assert.*;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;
import android.widget.EditText;

import common.ContentPayload;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentCommitTest {
    /**
     * Extras key under which the InputContentInfo itself is expected; it must be present with flag
     * 1 and absent with flag 0.
     */
    private static final String KEY = "androidx.core.view.extra.INPUT_CONTENT_INFO";
    private final List<ContentInfo> got = new ArrayList<>();
    /**
     * When true, the listener hands content back unconsumed, so the connection must pass the
     * original InputContentInfo to its inner connection.
     */
    private boolean leave;
    private EditText view;
    private InputContentInfo info;

    @Before
    public void setUp() {
        view = new EditText(RuntimeEnvironment.getApplication());
        view.setOnReceiveContentListener(new String[]{"image/*"}, (v, c) -> {
            got.add(c);
            return leave ? c : null;
        });
        // Content URI, label "cat" and link URI are each checked again on the delivered
        // ContentInfo.
        info = new InputContentInfo(Uri.parse("content://a/1"), new ClipDescription("cat", new String[]{"image/png"}), Uri.parse("https://a/1"));
    }

    private InputConnection connection(InputConnection inner) {
        return new ContentCommitConnection(inner, new BillingTask(0, view));
    }

    @Test
    public void committedContentReachesTheView() {
        Bundle opts = new Bundle();
        opts.putString("k", "v");
        assertTrue(connection(view.onCreateInputConnection(new EditorInfo())).commitContent(info, 0, opts));
        assertEquals(1, got.size());
        ContentInfo c = got.get(0);
        assertEquals(Uri.parse("content://a/1"), c.getClip().getItemAt(0).getUri());
        assertEquals("cat", c.getClip().getDescription().getLabel());
        // Source 2 is ContentInfo.SOURCE_INPUT_METHOD, so the content is marked as coming from a
        // keyboard commit.
        assertEquals(2, c.getSource());
        assertEquals(Uri.parse("https://a/1"), c.getLinkUri());
        assertEquals("v", c.getExtras().getString("k"));
        assertFalse(c.getExtras().containsKey(KEY));
    }

    @Test
    public void flagOneAddsInfoToACopyOfTheExtras() {
        Bundle opts = new Bundle();
        opts.putString("k", "v");
        // A null inner connection is enough here because the listener consumes everything and
        // nothing is passed on.
        InputConnection ic = connection(null);
        assertTrue(ic.commitContent(info, 1, opts));
        assertTrue(ic.commitContent(info, 1, null));
        assertEquals("v", got.get(0).getExtras().getString("k"));
        assertSame(info, got.get(0).getExtras().getParcelable(KEY));
        // Still one entry, so the info key was put into a copy and the caller's bundle was left
        // unchanged.
        assertEquals(1, opts.size());
        // With null opts a fresh bundle is made that holds only the info.
        assertEquals(1, got.get(1).getExtras().size());
        assertSame(info, got.get(1).getExtras().getParcelable(KEY));
    }

    @Test
    public void failedPermissionRequestIsNotHandled() {
        // Every call on this holder throws SecurityException, standing for a refused permission,
        // so performCommitContent must return false before anything reaches the view.
        ContentInfoHolder holder = (ContentInfoHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ContentInfoHolder.class}, (p, m, a) -> {
                    throw new SecurityException("denied");
                });
        assertFalse(new BillingTask(0, view).performCommitContent(new ContentPayload(11, holder), 1, null));
        assertTrue(got.isEmpty());
    }

    @Test
    public void contentLeftOverGoesToTheWrappedConnection() {
        List<InputContentInfo> passed = new ArrayList<>();
        // The wrapper's commitContent returns passed.add(i), which is true, so the overall true
        // result shows the leftover call was made, with the same info object.
        leave = true;
        assertTrue(connection(new InputConnectionWrapper(null, false) {
            @Override
            public boolean commitContent(InputContentInfo i, int flags, Bundle opts) {
                return passed.add(i);
            }
        }).commitContent(info, 0, null));
        assertEquals(List.of(info), passed);
        assertEquals(1, got.size());
    }
}
