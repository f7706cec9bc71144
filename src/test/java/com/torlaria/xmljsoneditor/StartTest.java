/*
 * Starts MainActivity with the default launch intent and checks the first screen: the viewer is
 * titled new.xml and shows an XML prolog with an empty root element. The tree editor is already in
 * the fragment manager but hidden.
 */
package com.torlaria.xmljsoneditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.editor.ViewerFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void plainStartShowsNewXmlDocumentWithTreeEditorHidden() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains work posted to the main looper during setup, such as fragment transactions, so
        // the tag lookups below find committed fragments.
        shadowOf(Looper.getMainLooper()).idle();

        ViewerFragment viewer = (ViewerFragment) activity.getSupportFragmentManager().findFragmentByTag("ViewerFragment");
        assertEquals("new.xml", viewer.binding.rTextView.getText().toString());
        String source = viewer.highlightJsView.getSource();
        assertTrue(source, source.startsWith("<?xml") && source.contains("<root/>"));
        Fragment tree = activity.getSupportFragmentManager().findFragmentByTag("WriteFragment");
        // The tree fragment is added from the start and only hidden, which the tree editor tests
        // rely on when Edit shows it.
        assertTrue(tree.isAdded() && tree.isHidden());
    }
}
