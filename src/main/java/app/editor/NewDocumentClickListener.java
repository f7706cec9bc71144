/*
 * Opens a "New" dialog listing XML, JSON Object and JSON Array, and hands the picked row index to
 * NewFileClickListener for the same EditorFragment.
 */
package app.editor;

import android.app.AlertDialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class NewDocumentClickListener implements View.OnClickListener {
    public final EditorFragment host;

    public NewDocumentClickListener(EditorFragment host) { this.host = host; }

    @Override
    public void onClick(View view) {
        EditorFragment host = this.host;

        Intrinsics.checkNotNullParameter(host, "this$0");

        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the click arrives.
        new AlertDialog
                .Builder(host.requireActivity())
                .setTitle("New")
                .setItems(new String[]{"XML", "JSON Object", "JSON Array"}, new NewFileClickListener(host))
                .show();
    }
}
