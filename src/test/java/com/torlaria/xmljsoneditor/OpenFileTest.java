/*
 * Opens files the way users do: through the Open button's document picker, or through a VIEW
 * intent. The files sit in a temporary folder and FileProvider serves them. Each case checks what
 * the viewer shows afterwards: the parsed content, or a notice for files of the wrong type or that
 * cannot be read. Text that does not parse, or is too large, must instead open in the raw text
 * editor.
 */
package com.torlaria.xmljsoneditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.editor.ViewerFragment;

@RunWith(RobolectricTestRunner.class)
public class OpenFileTest {
    /**
     * The same shop data in both formats, so the checks differ only in syntax.
     */
    private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<shop><item id=\"7\">tea</item></shop>\n";
    private static final String JSON = "{\"shop\":[{\"item\":\"tea\",\"id\":7}]}";

    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private File file(String name, String text) throws Exception {
        File file = folder.newFile(name);
        // Written as UTF-8 bytes, matching the encoding the XML declares.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Clicks the viewer's Open button and answers the document picker with the file. */
    private static void pick(MainActivity activity, File file) {
        TestApp.viewer(activity).binding.rButton2.performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The picker must also offer application/octet-stream, since some providers give XML files
        // that type, as the binary type test shows.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.getAction());
        assertArrayEquals(new String[] {"text/xml", "application/octet-stream", "application/json"},
                request.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        // The reply carries the file's content uri, as a picker would return it.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(FileProvider.register(file)));
        TestApp.idle();
    }

    private static MainActivity view(File file) {
        // Launching with a VIEW intent opens the file at start, without the picker.
        return TestApp.start(new Intent(Intent.ACTION_VIEW, FileProvider.register(file)));
    }

    /** The viewer shows the file: its name, a source holding the parsed content, buttons on, no progress bar. */
    private static void assertShown(MainActivity activity, String name, String... parts) {
        ViewerFragment viewer = TestApp.viewer(activity);
        assertEquals(name, viewer.binding.rTextView.getText().toString());
        String source = viewer.highlightJsView.getSource();
        for (String part : parts) assertTrue(source, source.contains(part));
        assertTrue(viewer.binding.rButton.isEnabled() && viewer.binding.rButton2.isEnabled() && viewer.binding.rButton3.isEnabled());
        assertEquals(View.INVISIBLE, viewer.binding.rProgressBar.getVisibility());
        assertEquals(View.VISIBLE, viewer.binding.rFrameLayout.getVisibility());
        // No raw text editor means the content parsed.
        assertNull(TestApp.rawEditor(activity));
    }

    @Test
    public void openButtonShowsXmlThenJsonFile() throws Exception {
        MainActivity activity = TestApp.start();
        pick(activity, file("shop.xml", XML));
        assertShown(activity, "shop.xml", "<shop>", "<item id=\"7\">tea</item>");

        // A second pick replaces the XML document in the same activity.
        pick(activity, file("shop.json", JSON));
        assertShown(activity, "shop.json", "\"item\"", "\"tea\"", "7");
    }

    @Test
    public void viewIntentShowsXmlAndJsonFile() throws Exception {
        assertShown(view(file("shop.xml", XML)), "shop.xml", "<shop>", "<item id=\"7\">tea</item>");
        assertShown(view(file("shop.json", JSON)), "shop.json", "\"item\"", "\"tea\"", "7");
    }

    @Test
    public void xmlFileGivenTheBinaryTypeOpensAsXml() throws Exception {
        // The field is static, so it is reset in finally, or every later test would see the binary
        // type. Only the .xml display name from query is then left to mark the file as XML.
        FileProvider.type = "application/octet-stream";
        try {
            MainActivity activity = TestApp.start();
            pick(activity, file("shop.xml", XML));
            assertShown(activity, "shop.xml", "<shop>", "<item id=\"7\">tea</item>");
            assertShown(view(file("v.xml", XML)), "v.xml", "<shop>");
        } finally {
            FileProvider.type = null;
        }
    }

    @Test
    public void openedDocumentOutlivesARecreatedActivity() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestApp.idle();
        pick(controller.get(), file("shop.json", JSON));
        // recreate destroys and rebuilds the activity. The document must come back, and the count
        // of two fragments shows the old fragments are restored rather than added again.
        MainActivity activity = controller.recreate().get();
        TestApp.idle();
        assertShown(activity, "shop.json", "\"tea\"");
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void syntaxErrorOpensRawEditorWithText() throws Exception {
        String broken = "<shop><item>tea</shop>";
        for (boolean fromButton : new boolean[] {true, false}) {
            // Each route gets its own file name, because TemporaryFolder.newFile fails on a name
            // it already made.
            File file = file(fromButton ? "a.xml" : "b.xml", broken);
            MainActivity activity = fromButton ? TestApp.start() : view(file);
            if (fromButton) pick(activity, file);
            assertEquals("Invalid syntax", TestApp.notice(activity));
            assertEquals(broken, TestApp.rawEditor(activity).binding.fEditText.getText().toString());
        }
    }

    @Test
    public void unsupportedOrUnreadableFilePostsNoticeAndKeepsOrStartsNewDocument() throws Exception {
        // notes.txt gets no type from FileProvider, and gone.xml is never created, so opening it
        // throws FileNotFoundException; the two notices follow that order.
        File[] files = {file("notes.txt", "plain words"), new File(folder.getRoot(), "gone.xml")};
        String[] notices = {"The file type is not supported.", "Fail to open the file."};
        for (int i = 0; i < 2; i++) {
            MainActivity activity = TestApp.start();
            pick(activity, files[i]);
            assertEquals(notices[i], TestApp.notice(activity));
            // Either way the viewer ends on a new XML document rather than on nothing.
            assertShown(activity, "new.xml", "<root/>");

            activity = view(files[i]);
            assertEquals(notices[i], TestApp.notice(activity));
            assertShown(activity, "new.xml", "<root/>");
        }
    }

    @Test
    public void fileFromFourMiBOpensRawEditorUnparsed() throws Exception {
        // Grows past 4 << 20 = 4,194,304 chars of "<a/>" and never closes "<r>", so the text would
        // not parse even if read whole.
        StringBuilder items = new StringBuilder("<r>");
        while (items.length() < (4 << 20)) items.append("<a/>");
        MainActivity activity = view(file("l.xml", items.toString()));
        assertNull(TestApp.notice(activity));
        // No notice is posted, and the editor shows only the first 8192 chars, two 4096-char
        // chunks, so the file is paged instead of parsed.
        assertEquals(items.substring(0, 8192), TestApp.rawEditor(activity).binding.fEditText.getText().toString());
    }
}
