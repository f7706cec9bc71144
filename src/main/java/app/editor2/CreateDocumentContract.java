/*
 * Builds a system create-document request from a kotlin.Pair of MIME type and suggested title, and
 * turns the activity result back into the chosen document Uri. The Android version decides which
 * start folder, if any, the picker is offered.
 */
package app.editor2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.app.Activity;

import androidx.activity.result.contract.ActivityResultContract;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class CreateDocumentContract extends ActivityResultContract {

    @Override
    public final Intent createIntent(Context context, Object obj) {
        // obj must be a kotlin.Pair: first is the MIME type, second the suggested file title.
        Pair pair = (Pair) obj;
        Intrinsics.checkNotNullParameter(context, "context");
        // The OPENABLE category limits the picker to documents that can be opened as a stream.
        Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType((String) pair.getFirst());
        intent.putExtra("android.intent.extra.TITLE", (String) pair.getSecond());
        int i = Build.VERSION.SDK_INT;
        // The initial-location extra exists only from Android 8.0 (API 26), so older versions get
        // no start folder.
        if (i >= Build.VERSION_CODES.O) {
            // Before Android 10 a file Uri of the public Downloads folder is used; from Android 10
            // on, the MediaStore Downloads content Uri is used instead.
            intent.putExtra("android.provider.extra.INITIAL_URI", i < Build.VERSION_CODES.Q ? Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)) : MediaStore.Downloads.EXTERNAL_CONTENT_URI);
        }
        return intent;
    }

    @Override
    public final Object parseResult(int i, Intent intent) {
        // A result other than RESULT_OK, or a null intent, gives null.
        return (i != Activity.RESULT_OK || intent == null) ? null : intent.getData();
    }
}
