/*
 * Exercises the viewer's Edit long-press menu (Share, Consent, Manual, Raw Text Editor) plus the
 * activity's background tap and back key. choose finds an item by its title and calls the popup
 * listener directly. It then idles so any started activity, posted notice or fragment change is in
 * place before the asserts. Consent status lives in a static field of the consent library, so it
 * is reset after every test.
 */
package com.torlaria.xmljsoneditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import app.editor.EditorFragment;

/** The viewer's long-press menu, the background tap and the back key. */
@RunWith(RobolectricTestRunner.class)
public class ViewerMenuTest {

    @After
    public void forgetConsent() {
        // consentStatus is static and would otherwise carry into the next test in the same
        // process.
        ConsentInformation.consentStatus = ConsentStatus.UNKNOWN;
    }

    private static PopupMenu longPressEdit(MainActivity activity) {
        assertTrue(TestApp.viewer(activity).binding.rButton3.performLongClick());
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    private static void choose(MainActivity activity, String title) {
        PopupMenu popup = longPressEdit(activity);
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                // The listener must report the click as handled.
                assertTrue(shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i)));
                TestApp.idle();
                return;
            }
        }
        // A missing title fails the test rather than passing silently.
        throw new AssertionError("no item " + title);
    }

    private static String titles(Menu menu) {
        StringBuilder titles = new StringBuilder();
        // Joins titles with commas and no trailing separator, giving for example Share,Manual.
        for (int i = 0; i < menu.size(); i++) titles.append(i == 0 ? "" : ",").append(menu.getItem(i).getTitle());
        return titles.toString();
    }

    @Test
    public void menuItemsOfferConsentOnlyOnceChecked() {
        MainActivity activity = TestApp.start();
        // The consent check has finished during start, so Consent is listed; clearing the flag
        // drops it from the next menu built.
        assertTrue(activity.viewModel.consentChecked);
        assertEquals("Share,Consent,Manual,Raw Text Editor", titles(longPressEdit(activity).getMenu()));
        activity.viewModel.consentChecked = false;
        assertEquals("Share,Manual,Raw Text Editor", titles(longPressEdit(activity).getMenu()));
    }

    @Test
    public void shareAndManualStartTheirIntents() {
        MainActivity activity = TestApp.start();
        choose(activity, "Share");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text is the store link from resources.
        assertEquals(activity.getString(R.string.store_url), send.getStringExtra(Intent.EXTRA_TEXT));

        choose(activity, "Manual");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.doc_url)), view.getData());
    }

    @Test
    public void consentPostsNoticeWhenFormCloses() {
        MainActivity activity = TestApp.start();
        // Clears any start-up notice so the assertion sees only the one posted when the consent
        // form closes.
        activity.viewModel.notice.setValue(null);
        choose(activity, "Consent");
        assertEquals("The setting will be applied after the app starts next time.", TestApp.notice(activity));
    }

    @Test
    public void rawTextEditorGetsTheDocumentsText() {
        MainActivity activity = TestApp.start();
        // Captured before the switch, to compare with what the raw editor shows.
        String text = activity.viewModel.document.getText();
        choose(activity, "Raw Text Editor");
        EditorFragment editor = TestApp.rawEditor(activity);
        assertTrue(editor.isAdded() && !editor.isHidden());
        assertEquals(text, editor.binding.fEditText.getText().toString());
        // The viewer is removed, not just hidden, when the raw editor opens.
        assertEquals(null, TestApp.viewer(activity));

        // A tap on the background hides the keyboard and clears the focus.
        EditText edit = editor.binding.fEditText;
        edit.requestFocus();
        // The shadow's current focus is set explicitly so the background tap has a focused view to
        // act on.
        shadowOf(activity).setCurrentFocus(edit);
        InputMethodManager keyboard = activity.getSystemService(InputMethodManager.class);
        keyboard.showSoftInput(edit, 0);
        // A click on the root view stands for a tap on the background.
        activity.binding.getRoot().performClick();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertFalse(edit.isFocused());
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity activity = TestApp.start();
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("All unsaved changes will be lost.", ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // NEGATIVE keeps the activity open; POSITIVE on the second dialog finishes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestApp.idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertTrue(activity.isFinishing());
    }
}
