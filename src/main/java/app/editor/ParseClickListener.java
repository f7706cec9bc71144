/*
 * Turns the raw text in the line buffer into a tree document and switches from the text editor to
 * the tree view. It clears focus so focus listeners can store pending edits, then joins all lines
 * and classifies the size. The text is parsed as XML when the MIME type is text/xml and as JSON
 * otherwise. On any parse failure it posts a notice and returns. On success it stores the size
 * class and the document in the shared view model, adds ViewerFragment and WriteFragment to the
 * main container, shows the write fragment and hides the editor.
 */
package app.editor;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torlaria.xmljsoneditor.R;

import org.dom4j.Document;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;

import java.io.IOException;
import java.io.StringReader;

import app.editor2.TreeDocument;
import app.editor2.JsonTreeAdapter;
import app.editor2.LineBuffer;
import app.editor2.XmlTreeAdapter;
import app.openfile.MainViewModel;
import app.openfile.TextSize;
import jakarta.json.Json;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class ParseClickListener implements View.OnClickListener {

    public final EditorFragment fragment;

    public ParseClickListener(EditorFragment editorFragment) {
        fragment = editorFragment;
    }

    @Override
    public void onClick(View view) {

        // clear focus from editText
        View focusedView = fragment.requireActivity().getCurrentFocus();
        if (focusedView != null)
            focusedView.clearFocus();

        // concatenate lines
        StringBuilder builder = new StringBuilder();
        LineBuffer line = fragment.viewModel.rawLines;
        // No separator is inserted between lines, so the parsed text is exactly the lines placed
        // end to end.
        for (int i = 0, size = line.getSize(); i < size; i++)
            builder.append(line.getLine(i));
        // Shifting right by 20 divides the character count, not bytes, by 1,048,576 and drops the
        // remainder. So 500,000 chars gives 0 (S), 3,500,000 gives 3 (M), and 4,194,304 gives 4
        // (L).
        int megabytes = builder.length() >> 20;
        TextSize textSize = megabytes >= 4? TextSize.L: megabytes < 1? TextSize.S: TextSize.M;

        TreeDocument doc = null;

        // parse string
        StringReader reader = new StringReader(builder.toString());
        try {
            // Only an exact match with text/xml selects XML. Any other value, including null, is
            // parsed as JSON.
            if (Intrinsics.areEqual(fragment.viewModel.getMimeType(), "text/xml")) {
                doc = new XmlTreeAdapter();
                SAXReader saxReader = new SAXReader();
                // resolve external entities to empty input instead of loading them
                saxReader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
                Document parsedDoc = saxReader.read(reader);
                ((XmlTreeAdapter)doc).setDocument(parsedDoc);
            } else {
                doc = new JsonTreeAdapter();
                ((JsonTreeAdapter)doc).setRoot(Json.createReader(reader).read());

            }
        } catch (Exception e) {
            // Any exception from either parser lands here. The method returns before touching the
            // view model, so a failed parse leaves the current document and fragments as they
            // were. The finally block still closes the reader.
            MainViewModel.postNotice(fragment.viewModel, "Invalid syntax");
            return;
        } finally {
            try {
                reader.close();
            } catch (Exception ignored) {}
        }

        // send to viewModel
        MainViewModel viewModel = fragment.viewModel;
        // File name and MIME type are written back unchanged; only the size class is updated.
        viewModel.setFileInfo(viewModel.getFileName(), textSize, viewModel.getMimeType());
        viewModel.setDocument(doc);


        // add fragments
        FragmentManager fragmentManager = fragment.getParentFragmentManager();
        FragmentTransaction fragmentTransactionReplace = fragmentManager.beginTransaction();
        // Both fragments are tagged with their simple class names. The lookups below depend on
        // these tags, and the adding is committed now so that they find the fragments.
        fragmentTransactionReplace.add(R.id.mainFrameLayout,
                new ViewerFragment(),
                Reflection.getOrCreateKotlinClass(ViewerFragment.class).getSimpleName()
        ).add(R.id.mainFrameLayout,
                new WriteFragment(),
                Reflection.getOrCreateKotlinClass(WriteFragment.class).getSimpleName()
        ).commitNow();

        // switch fragment visibility
        FragmentTransaction fragmentTransactionVisibility = fragmentManager.beginTransaction();
        // The write fragment is found by the tag set just above. The editor lookup relies on
        // EditorFragment having been added under its own simple class name.
        Fragment writeFragment = fragmentManager
                .findFragmentByTag(
                        Reflection.getOrCreateKotlinClass(WriteFragment.class).getSimpleName()
                );

        fragmentTransactionVisibility.show(writeFragment);

        Fragment editorFragment = fragmentManager
                .findFragmentByTag(
                        Reflection.getOrCreateKotlinClass(EditorFragment.class).getSimpleName()
                );
        // Unlike the add above, this uses a plain commit. Showing and hiding is therefore applied
        // asynchronously after this method returns.
        fragmentTransactionVisibility.hide(editorFragment)
                .commit();
    }

}
