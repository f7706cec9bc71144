/*
 * Edits a document in the tree editor and saves it through the document picker to a file that
 * FileProvider serves. Each save checks the picker request, the bytes written, the notice and the
 * values interstitialRequested takes during the save. A uri that cannot be opened must post the
 * failure notice and leave no file behind.
 */
package com.torlaria.xmljsoneditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.editor2.JsonTreeAdapter;
import app.editor2.XmlTreeAdapter;
import jakarta.json.JsonValue;

@RunWith(RobolectricTestRunner.class)
public class SaveTreeTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /** Opens the file as a VIEW intent. */
    private MainActivity open(String name, String text) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return TestApp.start(new Intent(Intent.ACTION_VIEW, FileProvider.register(file)));
    }

    /** Clicks the tree editor's Save, checks the picker's request and answers it with the uri. */
    private static void save(MainActivity activity, String name, String type, Uri uri) {
        TestApp.tree(activity).binding.wButton.performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.getAction());
        assertEquals(type, request.intent.getType());
        String title = request.intent.getStringExtra(Intent.EXTRA_TITLE);
        // The title is three two-digit groups joined by dashes, then a dash and the file name;
        // dots in the name are escaped so they match only a dot.
        assertTrue(title, title.matches("\\d\\d-\\d\\d-\\d\\d-" + name.replace(".", "\\.")));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
        TestApp.idle();
    }

    @Test
    public void savingEditedJsonAndXmlWritesTheirTextToThePickedUri() throws Exception {
        MainActivity json = open("data.json", "{\"a\":1}");
        JsonTreeAdapter jsonTree = (JsonTreeAdapter) json.viewModel.document;
        jsonTree.chooseNode(0);
        assertTrue(jsonTree.addEntry(JsonValue.ValueType.STRING, "b", "x"));
        File jsonOut = folder.newFile("out.json");
        List<Boolean> progress = new ArrayList<>();
        // observeForever delivers the value already held at once, which is the first false in the
        // list.
        json.viewModel.interstitialRequested.observeForever(progress::add);
        save(json, "data.json", "application/json", FileProvider.register(jsonOut));
        String text = new String(Files.readAllBytes(jsonOut.toPath()), StandardCharsets.UTF_8);
        // The file holds exactly the tree's own text, which is pretty-printed with a space after
        // each colon.
        assertEquals(jsonTree.getText(), text);
        assertTrue(text, text.contains("\"a\": 1") && text.contains("\"b\": \"x\""));
        assertEquals("Saved successfully.", TestApp.notice(json));
        // The save set interstitialRequested; the interstitial stand-in closed at once and turned it off.
        assertEquals(Arrays.asList(false, true, false), progress);

        MainActivity xml = open("data.xml", "<shop><item>tea</item></shop>");
        XmlTreeAdapter xmlTree = (XmlTreeAdapter) xml.viewModel.document;
        xmlTree.chooseNode(0);
        assertTrue(xmlTree.addEntry((short) 1, "price", "3"));
        File xmlOut = folder.newFile("out.xml");
        save(xml, "data.xml", "text/xml", FileProvider.register(xmlOut));
        // XML is written with its declaration, four-space indents and a final newline, and the new
        // price element follows item inside shop.
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<shop>\n    <item>tea</item>\n    <price>3</price>\n</shop>\n",
                new String(Files.readAllBytes(xmlOut.toPath()), StandardCharsets.UTF_8));
        assertEquals("Saved successfully.", TestApp.notice(xml));
    }

    @Test
    public void aUriThatCannotBeOpenedPostsTheFailureNotice() throws Exception {
        MainActivity activity = open("data.json", "{\"a\":1}");
        // The folder no-such-dir does not exist, so opening this file for writing fails.
        File missing = new File(folder.getRoot(), "no-such-dir/out.json");
        List<Boolean> progress = new ArrayList<>();
        activity.viewModel.interstitialRequested.observeForever(progress::add);
        save(activity, "data.json", "application/json", FileProvider.register(missing));
        assertEquals("Fail to save the file.", TestApp.notice(activity));
        // Nothing is created at the missing path.
        assertFalse(missing.exists());
        // Only the initial false appears: the failed open never requests the interstitial.
        assertEquals(Arrays.asList(false), progress);
    }
}
