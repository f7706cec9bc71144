/*
 * Checks the two extra ways to open a document from the Open long-press menu: fetching a URL and
 * pasting the clipboard. The URL tests serve fixed bodies from a local MockWebServer, fill the
 * dialog, then poll with TestApp.idleUntil, since the fetch does real network IO. Text that parses
 * reaches the viewer titled by the chosen type, and text that does not parse opens in the raw
 * editor. A failed fetch leaves the viewer as it was and posts a notice.
 */
package com.torlaria.xmljsoneditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import app.editor.ViewerFragment;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

/** Long-press Open -> URL (fetched with OkHttp) or Paste (the clipboard's first text). */
@RunWith(RobolectricTestRunner.class)
public class UrlPasteTest {

    /** Long-presses the viewer's Open button and clicks popup item 0 (URL) or 1 (Paste). */
    private static void menu(MainActivity activity, int item) {
        assertTrue(TestApp.viewer(activity).binding.rButton2.performLongClick());
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup is never shown, so its click listener is called directly with the chosen item.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(item));
    }

    /** URL item -> dialog: picks XML or JSON, types the address, answers YES. */
    private static void openUrl(MainActivity activity, boolean xml, String address) {
        menu(activity, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RadioButton) dialog.findViewById(xml ? R.id.uRadioButton : R.id.uRadioButton2)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.uEditText)).setText(address);
        // YES starts the fetch; the callers wait for it with idleUntil.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void urlOpensServedJsonAndXml() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // MockWebServer serves queued responses in order, one per request, so the three
            // openUrl calls below receive them in this sequence whatever their paths.
            server.enqueue(new MockResponse().setBody("{\"a\":[1,true]}"));
            server.enqueue(new MockResponse().setBody("<doc><item>x</item></doc>"));
            server.enqueue(new MockResponse().setBody("{broken"));
            // Port 0 lets the system pick a free port on IPv4 loopback.
            server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
            MainActivity activity = TestApp.start();
            ViewerFragment viewer = TestApp.viewer(activity);

            openUrl(activity, false, server.url("/a.json").toString());
            TestApp.idleUntil(() -> viewer.highlightJsView.getSource().contains("\"a\""));
            // The title is the new-document name for the chosen type, not the file name in the
            // path.
            assertEquals("new.json", viewer.binding.rTextView.getText().toString());
            assertTrue(viewer.highlightJsView.getSource(), viewer.highlightJsView.getSource().contains("\"a\""));
            // takeRequest returns the first recorded request, confirming the fetch used the typed
            // path.
            assertEquals("/a.json", server.takeRequest().getPath());

            openUrl(activity, true, server.url("/b.xml").toString());
            TestApp.idleUntil(() -> viewer.highlightJsView.getSource().contains("<item>"));
            assertEquals("new.xml", viewer.binding.rTextView.getText().toString());
            String source = viewer.highlightJsView.getSource();
            assertTrue(source, source.contains("<item>x</item>"));
            assertTrue(viewer.binding.rButton2.isEnabled());

            // text that does not parse opens in the raw text editor
            openUrl(activity, false, server.url("/c.json").toString());
            // The raw editor fragment appears only in this case, so its presence is what the loop
            // waits for.
            TestApp.idleUntil(() -> TestApp.rawEditor(activity) != null);
            // The notice and the raw editor's text show the unparsed body was handed over
            // unchanged.
            assertEquals("Invalid syntax", TestApp.notice(activity));
            assertEquals("{broken", TestApp.rawEditor(activity).binding.fEditText.getText().toString());
        }
    }

    @Test
    public void badAddressOrFailedFetchPostsNoticeAndKeepsViewer() throws Exception {
        MockWebServer closed = new MockWebServer();
        closed.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // Taken while the server runs; after shutdown, connections to this address are refused.
        String refused = closed.url("/gone.xml").toString();
        closed.shutdown();
        MockWebServer cut = new MockWebServer();     // the connection drops while the body is read
        // A large body, so the drop comes while it is still being read rather than after it has
        // all arrived.
        cut.enqueue(new MockResponse().setBody("<doc>" + "x".repeat(65536) + "</doc>")
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        cut.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        MainActivity activity = TestApp.start();
        ViewerFragment viewer = TestApp.viewer(activity);
        // Three failures: an address that is not a URL, a refused connection and a cut body, each
        // expected to post the same notice.
        for (String address : new String[]{"not a url", refused, cut.url("/cut.xml").toString()}) {
            // Clearing the notice first makes idleUntil wait for this round's notice instead of
            // the previous one.
            activity.viewModel.notice.setValue(null);
            openUrl(activity, true, address);
            TestApp.idleUntil(() -> TestApp.notice(activity) != null);
            assertEquals("Fail to open the URL.", TestApp.notice(activity));
            assertTrue(viewer.isVisible() && viewer.binding.rButton2.isEnabled());
            assertEquals("new.xml", viewer.binding.rTextView.getText().toString());
        }
        cut.shutdown();
    }

    @Test
    public void pastedXmlIsShownInViewer() {
        MainActivity activity = TestApp.start();
        // The clip is set before the menu opens, so Paste finds this text.
        activity.getSystemService(ClipboardManager.class)
                .setPrimaryClip(ClipData.newPlainText("t", "<list><entry id=\"7\"/></list>"));
        menu(activity, 1);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the type choice picks XML, which matches the new.xml title below.
        shadowOf(choice).clickOnItem(0);
        ViewerFragment viewer = TestApp.viewer(activity);
        TestApp.idleUntil(() -> viewer.highlightJsView.getSource().contains("<entry"));

        assertEquals("new.xml", viewer.binding.rTextView.getText().toString());
        String source = viewer.highlightJsView.getSource();
        assertTrue(source, source.contains("<entry id=\"7\"/>"));
    }

    @Test
    public void emptyClipboardPostsNothingFound() {
        MainActivity activity = TestApp.start();
        menu(activity, 1);
        // No clip was set, so Paste finds no text.
        TestApp.idle();
        assertEquals("Nothing found", TestApp.notice(activity));
    }
}
