/*
 * Handles the item picked in the new-file type dialog. Position 0 starts an XML document, position
 * 1 an empty JSON object, and any other position an empty JSON array. Each branch first switches
 * the highlighter language and replaces the view model's document. After every branch the file
 * name from the view model is written into rTextView.
 */
package app.editor;

import android.content.DialogInterface;
import android.os.Build;

import app.databinding.FragmentReadBinding;
import app.editor2.JsonTreeAdapter;
import app.highlight.HighlightLanguage;
import app.highlight.HighlightView;
import app.openfile.MainViewModel;
import app.openfile.TextSize;
import jakarta.json.JsonValue;
import kotlin.jvm.internal.Intrinsics;

public final class FileTypeDialogListener implements DialogInterface.OnClickListener {
    public final ViewerFragment fragment;

    public FileTypeDialogListener(ViewerFragment viewerFragment) {
        this.fragment = viewerFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ViewerFragment viewerFragment = fragment;
        // Text size S is used for both JSON branches; the XML branch leaves file info to the view
        // model's own methods.
        TextSize textSize = TextSize.S;
        Intrinsics.checkNotNullParameter(viewerFragment, "this$0");

        final MainViewModel mainViewModel = viewerFragment.viewModel;
        if (mainViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        // i is the position of the clicked item in the dialog's list.
        if (i == 0) {
            HighlightView highlightView = viewerFragment.highlightJsView;
            if (highlightView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("highlightJsView");
                throw null;
            }
            highlightView.setLanguage(HighlightLanguage.XML);
            // For XML, resetToNewFile runs before createEmptyDocument, and both are view model
            // methods, while the JSON branches set the file info and document here.
            mainViewModel.resetToNewFile();
            mainViewModel.createEmptyDocument();
        } else if (i == 1) {
            HighlightView highlightView2 = viewerFragment.highlightJsView;
            if (highlightView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("highlightJsView");
                throw null;
            }
            HighlightLanguage highlightLanguage = HighlightLanguage.JSON;
            highlightView2.setLanguage(highlightLanguage);
            // The MIME type depends on the API level: Q (29) and above get "application/json",
            // older devices "application/octet-stream". AddNodeClickListener treats both as JSON.
            mainViewModel.setFileInfo("new.json", textSize, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "application/json" : "application/octet-stream");
            JsonTreeAdapter jsonTreeAdapter = new JsonTreeAdapter();
            // The new document's root is an empty JSON object, so it starts with a container that
            // can take children.
            jsonTreeAdapter.setRoot(JsonValue.EMPTY_JSON_OBJECT);
            mainViewModel.setDocument(jsonTreeAdapter);
        } else {
            HighlightView highlightView3 = viewerFragment.highlightJsView;
            if (highlightView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("highlightJsView");
                throw null;
            }
            HighlightLanguage highlightLanguage2 = HighlightLanguage.JSON;
            highlightView3.setLanguage(highlightLanguage2);
            mainViewModel.setFileInfo("new.json", textSize, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "application/json" : "application/octet-stream");
            JsonTreeAdapter jsonTreeAdapter2 = new JsonTreeAdapter();
            // Same as the object branch, but the root is an empty array, so added children are
            // addressed by index.
            jsonTreeAdapter2.setRoot(JsonValue.EMPTY_JSON_ARRAY);
            mainViewModel.setDocument(jsonTreeAdapter2);
        }
        // The binding exists only while the fragment's view does; the check throws if it is gone.
        FragmentReadBinding editorBinding = viewerFragment.binding;
        Intrinsics.checkNotNull(editorBinding);
        // Runs after the branch so the label shows the name just set, for example "new.json" for
        // both JSON choices.
        editorBinding.rTextView.setText(mainViewModel.getFileName());
    }
}
