/*
 * Activity result contract for picking an existing document. createIntent builds an open-document
 * request limited to openable documents of the given MIME types, and parseResult turns the
 * picker's reply into a Uri or null.
 */
package app.editor2;

import android.content.Context;
import android.content.Intent;
import android.app.Activity;

import androidx.activity.result.contract.ActivityResultContract;
import kotlin.jvm.internal.Intrinsics;

/**
 * Opens the system document picker for the MIME types it is launched with and gives back the
 * picked document's Uri.
 */
public final class FilePickContract extends ActivityResultContract {

    @Override
    public final Intent createIntent(Context context, Object obj) {
        // obj must be a String[] of MIME types; the picker offers any document of one of them.
        String[] mimeTypes = (String[]) obj;
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
        // The openable category limits the picker to documents that can be opened as a stream.
        intent.addCategory("android.intent.category.OPENABLE");
        intent.putExtra("android.intent.extra.MIME_TYPES", mimeTypes);
        // The wildcard type lets the intent resolve; the MIME types extra does the actual
        // filtering.
        intent.setType("*/*");
        return intent;
    }

    @Override
    public final Object parseResult(int i, Intent intent) {
        // A result other than RESULT_OK, or a null intent, gives null.
        return (i != Activity.RESULT_OK || intent == null) ? null : intent.getData();
    }
}
