/*
 * Drives the tree editor through its widgets the way a user would. The viewer's Edit button shows
 * WriteFragment, and rows are laid out and tapped. The floating buttons open add and edit dialogs
 * whose fields are filled before YES, and the back button returns to the viewer, whose source must
 * reflect the edits. As the notices and dialogs show, wButton2 reveals the floating buttons:
 * wFloatingButton deletes, wFloatingButton2 edits and wFloatingButton3 adds. Each test sets
 * activity before any helper runs.
 */
package com.torlaria.xmljsoneditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.editor.WriteFragment;

/** The tree editor as the user drives it: Edit, select, edit, add, delete, back to the viewer. */
@RunWith(RobolectricTestRunner.class)
public class TreeEditorTest {
    /**
     * Set at the start of each test; every helper reads it, so calling one earlier fails on null.
     */
    private MainActivity activity;

    /** Presses the viewer's Edit button and returns the tree editor it shows. */
    private WriteFragment openTree() {
        TestApp.viewer(activity).binding.rButton3.performClick();
        // The fragment transaction posted by the click has to run before the visibility checks.
        shadowOf(Looper.getMainLooper()).idle();
        WriteFragment tree = TestApp.tree(activity);
        assertTrue(tree.isVisible() && TestApp.viewer(activity).isHidden());
        return tree;
    }

    /** The row's view at position, the list measured and laid out first. */
    private View row(WriteFragment tree, int position) {
        RecyclerView list = tree.binding.wRecyclerView;
        // The list is measured and laid out by hand at 480 by 2000 pixels so its view holders
        // exist. A row outside that area would have no holder, and the lookup below would return
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String rowText(WriteFragment tree, int position) {
        View row = row(tree, position);
        TextView text = row.findViewById(R.id.xListEleTextView2);
        // Rows come in two layouts; the first text view id is tried, and the second is used when
        // it is absent.
        return (text != null ? text : (TextView) row.findViewById(R.id.xListAttrTextView2)).getText().toString();
    }

    /** A tap on the row: element and container rows select through their label, value rows anywhere. */
    private void tap(WriteFragment tree, int position) {
        View row = row(tree, position);
        View label = row.findViewById(R.id.xListEleView2);
        (label != null ? label : row).performClick();
    }

    private void arrow(WriteFragment tree, int position) {
        // The row's arrow view; a click expands the node, as the added children appearing below it
        // show.
        row(tree, position).findViewById(R.id.xListEleView).performClick();
    }

    /** Fills the latest dialog's fields (id, text pairs) and presses YES. */
    private void answer(Object... fields) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Fields come as id, text pairs, so the index steps by two.
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) dialog.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's result, and any notice it posts, land before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String back(WriteFragment tree) {
        // Back to the viewer; the returned source is read after the switch, so it must already
        // carry the tree's edits.
        tree.binding.wButton3.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tree.isHidden() && TestApp.viewer(activity).isVisible());
        return TestApp.viewer(activity).highlightJsView.getSource();
    }

    @Test
    public void jsonDocumentIsEditedInTheTreeAndTheViewerShowsIt() {
        activity = TestApp.start();
        TestApp.viewer(activity).binding.rButton.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);   // New: JSON Object
        shadowOf(Looper.getMainLooper()).idle();
        WriteFragment tree = openTree();
        // The floating buttons show only after wButton2; with nothing selected, delete posts a
        // notice.
        tree.binding.wButton2.performClick();
        assertTrue(tree.binding.wFloatingButton.isOrWillBeShown());
        tree.binding.wFloatingButton.performClick();
        assertEquals("Please select a node.", TestApp.notice(activity));

        tap(tree, 0);
        // The root row cannot be edited.
        tree.binding.wFloatingButton2.performClick();
        assertEquals("Immutable", TestApp.notice(activity));
        tree.binding.wFloatingButton3.performClick();
        // With the root selected, Array with key list adds an empty array, and the next add puts a
        // string pair after it.
        answer(R.id.jAddAutoCompleteTextView, "Array", R.id.jAddEditText, "list");
        tree.binding.wFloatingButton3.performClick();
        answer(R.id.jAddAutoCompleteTextView, "String", R.id.jAddEditText, "name", R.id.jAddEditText2, "a");
        // Rows read key: value, and an array row shows its opening bracket.
        assertEquals("list: [", rowText(tree, 1));
        assertEquals("name: \"a\"", rowText(tree, 2));

        tap(tree, 1);
        // list is selected and expanded, so the two numbers added next appear as its children at
        // rows 2 and 3, pushing name to row 4.
        arrow(tree, 1);
        tree.binding.wFloatingButton3.performClick();
        answer(R.id.jAddAutoCompleteTextView, "Number", R.id.jAddEditText2, "1");
        tree.binding.wFloatingButton3.performClick();
        answer(R.id.jAddAutoCompleteTextView, "Number", R.id.jAddEditText2, "2.5");
        assertEquals("2.5", rowText(tree, 3));

        // Row 2 is the number 1, a leaf, so adding under it is refused.
        tap(tree, 2);
        tree.binding.wFloatingButton3.performClick();
        assertEquals("Please select a foldable node.", TestApp.notice(activity));
        tree.binding.wFloatingButton2.performClick();
        // abc does not parse as a number, so the edit fails and 1 stays.
        answer(R.id.editEditText2, "abc");
        assertEquals("Invalid input", TestApp.notice(activity));
        tap(tree, 4);
        tree.binding.wFloatingButton2.performClick();
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        // The edit dialog opens with the current key filled in.
        assertEquals("name", ((EditText) edit.findViewById(R.id.editEditText)).getText().toString());
        answer(R.id.editEditText2, "b");
        assertEquals("name: \"b\"", rowText(tree, 4));

        tap(tree, 2);
        // Deleting row 2 removes 1, leaving list as [2.5].
        tree.binding.wFloatingButton.performClick();
        // Whitespace is stripped so the check does not depend on how the viewer formats the text.
        String source = back(tree).replaceAll("\\s", "");
        assertEquals("{\"list\":[2.5],\"name\":\"b\"}", source);
    }

    @Test
    public void xmlDocumentIsEditedInTheTreeAndTheViewerShowsIt() {
        activity = TestApp.start();                                           // new.xml: <root/>
        WriteFragment tree = openTree();
        tree.binding.wButton2.performClick();
        tap(tree, 0);
        tree.binding.wFloatingButton3.performClick();
        ((RadioButton) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.xAddRadioButton)).setChecked(true);
        answer(R.id.xAddEditText, "a", R.id.xAddEditText2, "1");
        for (String name : new String[] {"item", "gone"}) {
            tree.binding.wFloatingButton3.performClick();
            answer(R.id.xAddEditText, name, R.id.xAddEditText2, "x");
        }
        // The attribute row renders as name="value" and comes before the element rows.
        assertEquals("a=\"1\"", rowText(tree, 1));
        assertEquals("item: x", rowText(tree, 2));

        tap(tree, 1);
        // An attribute is not foldable, so add is refused.
        tree.binding.wFloatingButton3.performClick();
        assertEquals("Please select a foldable node.", TestApp.notice(activity));
        tree.binding.wFloatingButton2.performClick();
        // Both fields are changed: the attribute becomes b with value 2.
        answer(R.id.editEditText, "b", R.id.editEditText2, "2");
        assertEquals("b=\"2\"", rowText(tree, 1));

        tap(tree, 2);
        tree.binding.wFloatingButton2.performClick();
        // A name starting with xml is refused.
        answer(R.id.editEditText, "xmlItem");
        assertEquals("Invalid input", TestApp.notice(activity));
        tree.binding.wFloatingButton2.performClick();
        // Only the value field is set; the name stays item.
        answer(R.id.editEditText2, "y");
        assertEquals("item: y", rowText(tree, 2));

        // Row 3 is gone; it is deleted, so the viewer's source must not contain it.
        tap(tree, 3);
        tree.binding.wFloatingButton.performClick();
        String source = back(tree);
        assertTrue(source, source.contains("<root b=\"2\">") && source.contains("<item>y</item>"));
        assertFalse(source, source.contains("gone"));
    }
}
