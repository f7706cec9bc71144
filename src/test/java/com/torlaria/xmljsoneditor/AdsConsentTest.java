/*
 * Robolectric tests of how MainActivity handles ad consent and a lost WebView renderer, each
 * starting the app through TestApp and then driving the view model's LiveData flags. Consent
 * status sits in a static field of ConsentInformation, so it must be set back to UNKNOWN before
 * every test or the status one test leaves would decide whether the next shows the form.
 */
package com.torlaria.xmljsoneditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebViewClient;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.editor.ViewerFragment;
import app.highlight.HighlightView;
import app.openfile.TextSize;

@RunWith(RobolectricTestRunner.class)
public class AdsConsentTest {

    @Before
    public void resetConsent() {
        ConsentInformation.consentStatus = ConsentStatus.UNKNOWN;
    }

    @Test
    public void startAsksConsentShowsFormWhileUnknownThenBannerFailureDisablesSave() {
        MainActivity activity = TestApp.start();

        assertTrue(activity.viewModel.consentChecked);
        assertNotNull("the form was built while the status was unknown", activity.consentForm);
        // Closing the form stored NON_PERSONALIZED; the interstitial test depends on that stored
        // status to skip the form on its first request.
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.consentStatus);
        assertTrue(activity.initialized);
        assertEquals(View.INVISIBLE, activity.binding.mainTextView.getVisibility());
        assertFalse(activity.viewModel.bannerRequested.getValue());

        // A status already chosen skips the form and goes straight to the banner.
        ConsentInformation.consentStatus = ConsentStatus.PERSONALIZED;
        MainActivity second = TestApp.start();
        assertTrue(second.viewModel.consentChecked);
        // consentForm stays null, which is how the test knows the form was skipped.
        assertNull(second.consentForm);
        assertEquals(View.INVISIBLE, second.binding.mainTextView.getVisibility());
        assertFalse(second.viewModel.bannerRequested.getValue());
    }

    @Test
    public void saveProgressShowsInterstitialWhichTurnsProgressOff() {
        MainActivity activity = TestApp.start();

        // Status stored by the start's form: no form, the interstitial loads and shows at once.
        activity.viewModel.interstitialRequested.setValue(true);
        TestApp.idle();
        // Once handled, the flag is back to false and no interstitialAd is kept, so the request
        // did not stall waiting for an ad.
        assertFalse(activity.viewModel.interstitialRequested.getValue());
        assertNull(activity.interstitialAd);

        // Status unknown again: the form closes as non-personalized and leads to the interstitial.
        ConsentInformation.consentStatus = ConsentStatus.UNKNOWN;
        // Clearing the field first means the assertNotNull below proves this request built a new
        // form, not that start's form is still there.
        activity.consentForm = null;
        activity.viewModel.interstitialRequested.setValue(true);
        TestApp.idle();
        assertNotNull(activity.consentForm);
        assertFalse(activity.viewModel.interstitialRequested.getValue());
        assertNull(activity.interstitialAd);
    }

    @Test
    public void rendererGoneReplacesHighlightViewAndStartsNewDocument() {
        MainActivity activity = TestApp.start();
        ViewerFragment viewer = TestApp.viewer(activity);
        activity.viewModel.setFileInfo("a.json", TextSize.S, "application/json");
        HighlightView old = viewer.highlightJsView;
        WebViewClient client = shadowOf(old).getWebViewClient();
        assertFalse(activity.viewModel.bannerRequested.getValue());

        // didCrash true selects the memory access violation notice; returning true tells the
        // WebView the app handled the loss, so the process is not killed.
        assertTrue(client.onRenderProcessGone(old, detail(true)));
        HighlightView fresh = viewer.highlightJsView;
        assertNotSame(old, fresh);
        // indexOfChild returning -1 shows the dead view left the frame, and the new one took its
        // place.
        assertEquals(-1, viewer.binding.rFrameLayout.indexOfChild(old));
        assertSame(viewer.binding.rFrameLayout, fresh.getParent());
        assertEquals("A memory access violation occurred.", TestApp.notice(activity));
        // After the loss the viewer shows a new document named new.xml and a banner is requested
        // again.
        assertEquals("new.xml", viewer.binding.rTextView.getText().toString());
        assertTrue(activity.viewModel.bannerRequested.getValue());
        TestApp.idle();
        // Passing the source as the message prints it if the check fails; <root/> shows the new
        // document reached the fresh view.
        assertTrue(fresh.getSource(), fresh.getSource().contains("<root/>"));

        // The new view carries its own reloading client; a renderer stopped for memory says so.
        assertTrue(shadowOf(fresh).getWebViewClient().onRenderProcessGone(fresh, detail(false)));
        assertNotSame(fresh, viewer.highlightJsView);
        assertEquals("The system has run out of memory.", TestApp.notice(activity));
    }

    /**
     * Builds a detail whose didCrash answers crashed, the only input that picks between the two
     * notices in these tests.
     */
    private static RenderProcessGoneDetail detail(boolean crashed) {
        return new RenderProcessGoneDetail() {
            @Override
            public boolean didCrash() {
                return crashed;
            }

            @Override
            public int rendererPriorityAtExit() {
                return 0;
            }
        };
    }
}
