/*
 * Covers the raw text editor that opens when a file fails to parse. The view model's LineBuffer
 * holds the text in 4096-char chunks, and the editor shows two neighbouring chunks, starting at
 * pageStartIndex. The label button opens a dialog to jump to a typed page. Parsing turns the
 * buffer into a tree editor once the text is mended, and saving writes the text out through the
 * document picker. The tests drive the binding's buttons and the dialogs directly.
 */
package com.torlaria.xmljsoneditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.editor.EditorFragment;
import app.editor.WriteFragment;
import app.editor2.JsonTreeAdapter;
import app.editor2.LineBuffer;
import app.editor2.XmlTreeAdapter;
import app.databinding.FragmentFailToParseBinding;
import jakarta.json.Json;

/** The raw text editor, reached by opening a file that does not parse. */
@RunWith(RobolectricTestRunner.class)
public class RawEditorTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** 17,612 chars of XML whose last tag lacks its '>': five 4096-char chunks, pages 1-2 .. 4-5. */
    private File bigBrokenXml() throws Exception {
        StringBuilder text = new StringBuilder("<root>");
        // Each item, such as "<a>0000</a>", is 11 chars, so the text is 6 + 1600 × 11 + 6 = 17,612
        // chars. That needs 5 chunks, the last one 17,612 − 4 × 4096 = 1,228 chars long.
        for (int i = 0; i < 1600; i++) text.append(String.format("<a>%04d</a>", i));
        File file = tmp.newFile("big.xml");
        // The "</root" without its '>' is what keeps the file from parsing.
        Files.write(file.toPath(), text.append("</root").toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private MainActivity open(File file) {
        MainActivity activity = TestApp.start(new Intent(Intent.ACTION_VIEW, FileProvider.register(file)));
        // Every file here must fail to parse, or no raw editor would open.
        assertEquals("Invalid syntax", TestApp.notice(activity));
        return activity;
    }

    private static String pair(LineBuffer lines, int i) {
        // A page is a chunk and the one after it, the text the editor shows for that start index.
        return lines.getLine(i) + lines.getLine(i + 1);
    }

    @Test
    public void pagesForwardToTheLastPairAndBack() throws Exception {
        MainActivity activity = open(bigBrokenXml());
        EditorFragment editor = TestApp.rawEditor(activity);
        FragmentFailToParseBinding b = editor.binding;
        LineBuffer lines = activity.viewModel.rawLines;
        assertEquals(5, lines.getSize());
        assertEquals(View.VISIBLE, b.fButton6.getVisibility());
        assertEquals(pair(lines, 0), b.fEditText.getText().toString());
        // The label counts chunks from 1, so start index 0 reads 1 - 2.
        assertEquals("1 - 2", b.fButton5.getText().toString());

        // The last start index is 5 − 2 = 3, reached after three clicks; the other three leave it
        // there.
        for (int i = 0; i < 6; i++) b.fButton6.performClick();  // stops on the last pair
        assertEquals(3, editor.pageStartIndex);
        assertEquals("4 - 5", b.fButton5.getText().toString());
        assertEquals(pair(lines, 3), b.fEditText.getText().toString());

        // Three of the six clicks bring the index from 3 back to 0.
        for (int i = 0; i < 6; i++) b.fButton4.performClick();  // stops on the first
        assertEquals(0, editor.pageStartIndex);
        assertEquals(pair(lines, 0), b.fEditText.getText().toString());
    }

    private static void goToPage(EditorFragment editor, String number) {
        // Opens the page dialog from the label button, types the number and confirms.
        editor.binding.fButton5.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.pEditText)).setText(number);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
    }

    @Test
    public void goesToATypedPageAndRefusesOneOutOfRange() throws Exception {
        MainActivity activity = open(bigBrokenXml());
        EditorFragment editor = TestApp.rawEditor(activity);
        editor.binding.fButton5.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog shows the chunk range 1 - 5 and starts on the current page number, 1.
        assertEquals("1 - 5", ((TextView) dialog.findViewById(R.id.pTextView)).getText().toString());
        assertEquals("1", ((TextView) dialog.findViewById(R.id.pEditText)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // Page 4 means start index 3, the pair of chunks 4 and 5.
        goToPage(editor, "4");
        assertEquals(3, editor.pageStartIndex);
        assertEquals(pair(activity.viewModel.rawLines, 3), editor.binding.fEditText.getText().toString());

        // 5 would be the pair (5, 6) of five chunks; 0 and a blank are no page either.
        for (String bad : new String[] {"5", "0", ""}) {
            Object before = activity.viewModel.notice.getValue();
            goToPage(editor, bad);
            // Compared by identity: each refusal must post a new notice object, even when its text
            // equals the one before.
            assertNotSame(bad, before, activity.viewModel.notice.getValue());
            assertEquals("Invalid input", TestApp.notice(activity));
            // A refused number leaves the page where it was.
            assertEquals(3, editor.pageStartIndex);
        }
    }

    /** The user taps into the field (Robolectric's activity reports its focus as told) and types. */
    private static void type(MainActivity activity, FragmentFailToParseBinding b, String text) {
        assertTrue(b.fEditText.requestFocus());
        shadowOf(activity).setCurrentFocus(b.fEditText);
        b.fEditText.setText(text);
    }

    @Test
    public void editOnAPageIsKeptAndParsedIntoTheTree() throws Exception {
        MainActivity activity = open(bigBrokenXml());
        EditorFragment editor = TestApp.rawEditor(activity);
        FragmentFailToParseBinding b = editor.binding;
        // Three clicks reach index 3, whose second chunk ends with the unclosed "</root".
        for (int i = 0; i < 3; i++) b.fButton6.performClick();
        type(activity, b, b.fEditText.getText() + ">");    // mends the last tag
        b.fButton4.performClick();                          // leaving the page writes it back
        assertTrue(activity.viewModel.rawLines.getLine(4).endsWith("</root>"));

        // Parsing takes the whole buffer, all five chunks, not just the page shown.
        b.fButton3.performClick();
        TestApp.idle();
        XmlTreeAdapter doc = (XmlTreeAdapter) activity.viewModel.document;
        assertEquals(1600, doc.document.getRootElement().elements().size());
        // All 1600 items, with the last text intact, show the chunks join without losing or
        // doubling characters.
        assertEquals("1599", doc.document.getRootElement().elements().get(1599).getText());
        WriteFragment tree = TestApp.tree(activity);
        // The viewer stays added, and the raw editor is only hidden, not removed.
        assertTrue(tree.isVisible() && TestApp.viewer(activity).isAdded() && editor.isHidden());
        assertSame(doc, tree.binding.wRecyclerView.getAdapter());
        // The tree editor was added after the viewer, so it lies in front.
        ViewGroup frame = activity.findViewById(R.id.mainFrameLayout);
        assertSame(tree.getView(), frame.getChildAt(frame.getChildCount() - 1));
    }

    @Test
    public void badSyntaxChangesNothingUntilMended() throws Exception {
        File file = tmp.newFile("bad.json");
        Files.write(file.toPath(), "{\"a\": [1, 2}".getBytes(StandardCharsets.UTF_8));
        MainActivity activity = open(file);
        EditorFragment editor = TestApp.rawEditor(activity);
        FragmentFailToParseBinding b = editor.binding;
        // 12 chars fit in one chunk, so the whole text shows and there is no next page.
        assertEquals("{\"a\": [1, 2}", b.fEditText.getText().toString());  // one chunk, shown whole
        assertEquals(View.INVISIBLE, b.fButton6.getVisibility());

        Object before = activity.viewModel.notice.getValue();
        b.fButton3.performClick();
        TestApp.idle();
        // A new notice object shows the failure was reported again, even with the same text.
        assertNotSame(before, activity.viewModel.notice.getValue());
        assertEquals("Invalid syntax", TestApp.notice(activity));
        // A failed parse leaves no document and adds no tree editor.
        assertNull(activity.viewModel.document);
        assertNull(TestApp.tree(activity));
        assertTrue(editor.isVisible());

        type(activity, b, "{\"a\": [1, 2]}");
        b.fButton3.performClick();  // takes the focus away, which saves the text first
        TestApp.idle();
        // Compared with a freshly parsed value, so the typed text's spacing does not matter.
        assertEquals(Json.createReader(new StringReader("{\"a\": [1, 2]}")).read(),
                ((JsonTreeAdapter) activity.viewModel.document).rootNode);
        assertTrue(TestApp.tree(activity).isVisible() && editor.isHidden());
    }

    @Test
    public void savesACopyOfTheText() throws Exception {
        File file = bigBrokenXml();
        MainActivity activity = open(file);
        TestApp.rawEditor(activity).binding.fButton2.performClick();

        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.getAction());
        // The request is typed text/xml and titled with a prefix before the original name.
        assertEquals("text/xml", picker.intent.getType());
        assertTrue(picker.intent.getStringExtra(Intent.EXTRA_TITLE).endsWith("-big.xml"));
        File copy = tmp.newFile("copy.xml");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(FileProvider.register(copy)));
        TestApp.idle();

        // Byte-for-byte equal: the copy holds the text as opened, broken last tag included.
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(copy.toPath()));
        assertEquals("Saved successfully.", TestApp.notice(activity));
    }
}
