/*
 * Starts a new, empty document in the shared view model from the row picked in the "New" dialog,
 * then replaces the editor screen with the viewer. Row 0 resets the model and creates an empty
 * document. Row 1 builds a JSON tree rooted at an empty object, and any other row builds one
 * rooted at an empty array. It then adds a ViewerFragment and a hidden WriteFragment to
 * mainFrameLayout and removes the EditorFragment. Each fragment is tagged and found by its Kotlin
 * simple class name.
 */
package app.editor;

import android.content.DialogInterface;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.editor2.JsonTreeAdapter;
import app.openfile.MainViewModel;
import app.openfile.TextSize;

import com.torlaria.xmljsoneditor.R;

import jakarta.json.JsonValue;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class NewFileClickListener implements DialogInterface.OnClickListener {
    public final EditorFragment host;

    public NewFileClickListener(EditorFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditorFragment host = this.host;
        // Every new document is marked with size S, which is the only size for which
        // ViewerFragment turns on highlighting.
        final TextSize s = TextSize.S;

        Intrinsics.checkNotNullParameter(host, "this$0");

        MainViewModel viewModel = host.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        // which is the row index of the dialog. Index 2 and any higher value fall to the default
        // branch and give an empty array.
        switch (which) {
            case 0:
                viewModel.resetToNewFile();
                viewModel.createEmptyDocument();
                break;
            case 1:
                // Before Android 10 (API 29) the MIME type stored for new JSON falls back to
                // application/octet-stream.
                viewModel.setFileInfo("new.json", s, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "application/json" : "application/octet-stream");

                JsonTreeAdapter j_add1 = new JsonTreeAdapter();
                j_add1.setRoot(JsonValue.EMPTY_JSON_OBJECT);
                viewModel.setDocument(j_add1);
                break;
            default:
                viewModel.setFileInfo("new.json", s, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "application/json" : "application/octet-stream");

                JsonTreeAdapter j_add2 = new JsonTreeAdapter();
                j_add2.setRoot(JsonValue.EMPTY_JSON_ARRAY);
                viewModel.setDocument(j_add2);
                break;
        }

        FragmentManager manager = host.getParentFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.mainFrameLayout, new ViewerFragment(), Reflection.getOrCreateKotlinClass(ViewerFragment.class).getSimpleName());
        transaction.add(R.id.mainFrameLayout, new WriteFragment(), Reflection.getOrCreateKotlinClass(WriteFragment.class).getSimpleName());
        // Committed now, so the lookups below find both fragments.
        transaction.commitNow();

        // This second transaction uses the asynchronous commit, so the hide and the removal take
        // effect after this method returns.
        FragmentTransaction transaction2 = manager.beginTransaction();
        Fragment target = manager.findFragmentByTag(Reflection.getOrCreateKotlinClass(WriteFragment.class).getSimpleName());
        Intrinsics.checkNotNull(target);
        transaction2.hide(target);
        // The lookup works only if the EditorFragment was added with its simple class name as tag;
        // otherwise checkNotNull throws.
        target = manager.findFragmentByTag(Reflection.getOrCreateKotlinClass(EditorFragment.class).getSimpleName());
        Intrinsics.checkNotNull(target);
        transaction2.remove(target);
        transaction2.commit();
    }
}
