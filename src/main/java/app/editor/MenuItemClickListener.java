/*
 * Handles the viewer's popup menu by the first letter of the item title. 'S' shares the store link
 * as plain text through a chooser, 'C' builds and loads an ad consent form, and 'M' opens the
 * documentation link in a viewer. 'R' copies the document text into a LineBuffer and replaces the
 * viewer with EditorFragment. Any other letter does nothing, and every path returns true, so the
 * click counts as handled.
 */
package app.editor;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.editor2.TreeDocument;
import app.editor2.LineBuffer;
import app.openfile.MainViewModel;
import com.torlaria.xmljsoneditor.R;
import com.google.ads.consent.ConsentForm;

import java.io.IOException;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final ViewerFragment fragment;

    public MenuItemClickListener(ViewerFragment viewerFragment) {
        this.fragment = viewerFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Intent createChooser;
        ViewerFragment viewerFragment = fragment;
        Intrinsics.checkNotNullParameter(viewerFragment, "this$0");
        // Menu actions are told apart by the first letter of the item title.
        char charAt = menuItem.getTitle().charAt(0);
        if (charAt == 'S') {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.TEXT", viewerFragment.getString(R.string.store_url));
            intent.setType("text/plain");
            // The chooser gets a null title.
            createChooser = Intent.createChooser(intent, null);
        } else if (charAt == 'C') {
            URL url = null;
            try {
                // If the link cannot be parsed, url stays null and is still passed to the consent
                // form builder.
                url = new URL(viewerFragment.getString(R.string.doc_url));
            } catch (MalformedURLException unused) {
            }
            FragmentActivity requireActivity = viewerFragment.requireActivity();
            ConsentForm.Builder builder = new ConsentForm.Builder(requireActivity, url);
            builder.withListener(new ConsentResultListener(viewerFragment));
            builder.withPersonalizedAdsOption();
            builder.withNonPersonalizedAdsOption();
            // The form is kept in the fragment's field and then loaded; ConsentResultListener
            // receives its result.
            viewerFragment.consentForm = new ConsentForm(builder);
            viewerFragment.consentForm.load();
            // Returns early because this branch starts no intent.
            return true;
        } else if (charAt == 'M') {
            createChooser = new Intent("android.intent.action.VIEW");
            createChooser.setData(Uri.parse(viewerFragment.getString(R.string.doc_url)));
        } else if (charAt != 'R') {
            // Any unknown first letter is consumed without any action.
            return true;
        } else {
            MainViewModel viewModel = viewerFragment.viewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            TreeDocument document = viewModel.document;
            Intrinsics.checkNotNull(document);
            StringReader stringReader = new StringReader(document.getText());
            // The document text is copied into LineBuffer chunks before the view model drops its
            // document, so the editor gets the text through rawLines.
            LineBuffer lines = new LineBuffer();
            try {
                // If ready() reports false, the notice is posted and the viewer stays in place;
                // the finally block still closes the reader.
                if (!stringReader.ready()) {
                    MainViewModel viewModel2 = viewerFragment.viewModel;
                    if (viewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    MainViewModel.postNotice(viewModel2, "Fail to open the editor.");
                    return true;
                }
                // The text is handed to the editor in chunks of 4096 characters.
                char[] cArr = new char[4096];
                while (true) {
                    int read = stringReader.read(cArr);
                    // read returns -1 at the end, which ends the loop. A 10000-character text
                    // gives chunks of 4096, 4096 and 1808, and an empty text gives no chunks.
                    if (read > 0) {
                        lines.lines.add(new String(cArr, 0, read));
                    } else {
                        MainViewModel mainViewModel = viewerFragment.viewModel;
                        if (mainViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        // The document is cleared and the chunks are stored before the
                        // transaction, so EditorFragment finds its text in rawLines.
                        mainViewModel.document = null;
                        mainViewModel.rawLines = lines;
                        FragmentManager fragmentManager = viewerFragment.getParentFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // The fragment is tagged with its class's simple name, the same tagging
                        // used when fragments are looked up elsewhere.
                        transaction.replace(R.id.mainFrameLayout, new EditorFragment(), Reflection.getOrCreateKotlinClass(EditorFragment.class).getSimpleName());
                        transaction.commit();
                        return true;
                    }
                }
            } catch (IOException e) {
                MainViewModel viewModel3 = viewerFragment.viewModel;
                if (viewModel3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                MainViewModel.postNotice(viewModel3, "Fail to open the editor.");
                return true;
            } finally {
                // Closes the reader on every path out of the try, including the early returns.
                stringReader.close();
            }
        }
        // Reached only from the 'S' and 'M' branches, which set createChooser.
        viewerFragment.startActivity(createChooser);
        return true;
    }
}
