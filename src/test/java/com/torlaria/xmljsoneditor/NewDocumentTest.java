/*
 * Drives the New button of the viewer and of the raw text editor, answering the choice dialog by
 * list position. It then checks which fragments are shown, hidden or gone. Positions 0, 1 and 2
 * give a new XML document, an empty JSON object and an empty JSON array.
 */
package com.torlaria.xmljsoneditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import app.editor.ViewerFragment;
import app.editor.WriteFragment;
import app.highlight.HighlightLanguage;

/** New from the viewer and from the raw text editor leaves the viewer showing the new document. */
@RunWith(RobolectricTestRunner.class)
public class NewDocumentTest {

    /** The viewer shows the document in front, with its name, source and language; the tree editor holds it, hidden. */
    private static void assertShows(MainActivity activity, String name, String source, HighlightLanguage language) {
        ViewerFragment viewer = TestApp.viewer(activity);
        WriteFragment tree = TestApp.tree(activity);
        // The viewer must be in front and the tree editor added but hidden behind it.
        assertTrue(viewer.isAdded() && !viewer.isHidden());
        assertTrue(tree.isAdded() && tree.isHidden());
        assertEquals(name, viewer.binding.rTextView.getText().toString());
        // The JSON writer pretty-prints, so an empty root comes out over two lines.
        String shown = viewer.highlightJsView.getSource().replaceAll("\\s", "");
        assertTrue(shown, shown.contains(source));
        assertEquals(language, viewer.highlightJsView.getLanguage());
        // The tree editor's adapter is the view model's document itself, not a copy.
        assertSame(activity.viewModel.document, tree.binding.wRecyclerView.getAdapter());
    }

    private static void chooseNew(MainActivity activity, android.view.View newButton, int choice) {
        newButton.performClick();
        // The dialog opened by the click is the latest one, so its list item at position choice is
        // clicked directly.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, choice, choice);
        // Lets the work started by the choice finish before the caller checks.
        TestApp.idle();
    }

    @Test
    public void viewersNewShowsEachChoice() {
        MainActivity activity = TestApp.start();
        android.view.View newButton = TestApp.viewer(activity).binding.rButton;

        // The order 1, 2, 0 shows that each choice replaces whatever the previous one left.
        chooseNew(activity, newButton, 1);
        assertShows(activity, "new.json", "{}", HighlightLanguage.JSON);

        chooseNew(activity, newButton, 2);
        assertShows(activity, "new.json", "[]", HighlightLanguage.JSON);

        chooseNew(activity, newButton, 0);
        assertShows(activity, "new.xml", "<root/>", HighlightLanguage.XML);
    }

    @Test
    public void rawEditorsNewBringsBackViewerAndTreeEditor() {
        MainActivity activity = TestApp.start();
        // The viewer's menu leads to the raw text editor.
        TestApp.viewer(activity).binding.rButton3.performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The raw editor is the last item of the popup menu.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(menu.getMenu().size() - 1));
        TestApp.idle();
        assertTrue(TestApp.rawEditor(activity).isAdded());

        chooseNew(activity, TestApp.rawEditor(activity).binding.fButton, 2);

        // After New the raw editor is removed, not hidden, so only the viewer and the tree editor
        // remain.
        assertNull(TestApp.rawEditor(activity));
        assertShows(activity, "new.json", "[]", HighlightLanguage.JSON);
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
    }
}
