/*
 * Wraps an InputConnection so that content an input method commits is first offered to
 * BillingTask.performCommitContent, and only when that returns false is it passed to the wrapped
 * connection. The handler must hold a View as its target for that path to work.
 */
package app.billing;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import common.ContentPayload;

public final class ContentCommitConnection extends InputConnectionWrapper {

    public final BillingTask handler;

    public ContentCommitConnection(final InputConnection inputConnection, final BillingTask handler) {
        // Passing false makes the wrapper immutable, so setTarget cannot swap the wrapped
        // connection later.
        super(inputConnection, false);
        this.handler = handler;
    }

    @Override
    public final boolean commitContent(final InputContentInfo inputContentInfo, final int flags, final Bundle bundle) {
        ContentPayload payload = null;
        // A payload is built only for non-null info on API 25 and later, where InputContentInfo
        // exists; otherwise null is passed to the handler.
        if ((inputContentInfo != null) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)) {
            payload = new ContentPayload(11, new ContentInfoWrapper(inputContentInfo));
        }
        // True means the view took all of the content, so the wrapped connection is skipped.
        if (handler.performCommitContent(payload, flags, bundle)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, bundle);
    }
}
