package app.editor;

import android.content.DialogInterface;
import android.os.Build;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.editor2.JsonTreeAdapter;
import app.openfile.MainViewModel;
import app.openfile.TextSize;

import com.torlaria.xmljsoneditor.R;

import json.JsonValue;

import runtime.Intrinsics;
import refs.ClassReference;
import refs.Reflection;

/**
 * Handles the "New" dialog. The which index follows the item order in NewDocumentClickListener: 0
 * is XML, 1 is a JSON object, and any other index builds a JSON array.
 */
public final class NewFileClickListener implements DialogInterface.OnClickListener {
    public final EditorFragment host;

    public NewFileClickListener(EditorFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditorFragment host = this.host;
        final int NO_FLAGS = EditorFragment.initialPage;
        final TextSize s = TextSize.S;

        Intrinsics.g(host, "this$0");

        MainViewModel viewModel = host.viewModel;
        if (viewModel == null) {
            Intrinsics.s("viewModel");
            throw null;
        }

        switch (which) {
            case 0:
                viewModel.resetToNewFile();
                viewModel.createEmptyDocument();
                break;
            case 1:
                // API 29 and above records "application/json"; older devices record
                // "application/octet-stream".
                viewModel.setFileInfo("new.json", s, Build.VERSION.SDK_INT >= 29 ? "application/json" : "application/octet-stream");

                JsonTreeAdapter j_add1 = new JsonTreeAdapter();
                j_add1.setRoot(JsonValue.EMPTY_JSON_OBJECT);
                viewModel.setDocument(j_add1);
                break;
            default:
                viewModel.setFileInfo("new.json", s, Build.VERSION.SDK_INT >= 29 ? "application/json" : "application/octet-stream");

                JsonTreeAdapter j_add2 = new JsonTreeAdapter();
                j_add2.setRoot(JsonValue.EMPTY_JSON_ARRAY);
                viewModel.setDocument(j_add2);
                break;
        }

        // The first transaction adds both fragments under tags built from their classes. The
        // second transaction finds them again with the same tag expressions, so both places must
        // change together.
        FragmentManager manager = host.q();
        BackStackRecord transaction = new BackStackRecord(manager);
        // 1 is the "add" operation
        transaction.doAddOp(R.id.mainFrameLayout, new ViewerFragment(), ((ClassReference) Reflection.a(ViewerFragment.class)).b(), 1);
        transaction.doAddOp(R.id.mainFrameLayout, new WriteFragment(), ((ClassReference) Reflection.a(WriteFragment.class)).b(), 1);
        transaction.h();

        BackStackRecord transaction2 = new BackStackRecord(manager);
        Fragment target = manager.F(((ClassReference) Reflection.a(WriteFragment.class)).b());
        Intrinsics.e(target);
        transaction2.l(target);
        target = manager.F(((ClassReference) Reflection.a(EditorFragment.class)).b());
        Intrinsics.e(target);
        transaction2.m(target);
        transaction2.h();
    }
}
