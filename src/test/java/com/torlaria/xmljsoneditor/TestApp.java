/*
 * Helpers shared by the UI tests. They launch MainActivity through Robolectric and advance the
 * paused main looper together with real wall-clock time, so background work can post its result
 * back. They also look up the three fragments by the tags they are registered under. Call the
 * looper helpers after any action that starts IO. A lookup returns null when its tag is not in the
 * fragment manager.
 */
package com.torlaria.xmljsoneditor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.time.Duration;

import app.editor.EditorFragment;
import app.editor.ViewerFragment;
import app.editor.WriteFragment;

/** Shared steps of the tests: start the activity, let its coroutines and commits run, find its parts. */
final class TestApp {
    private TestApp() {}

    static MainActivity start(Intent intent) {
        // setup() runs create, start and resume; idle() then lets the work launched there come
        // back.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static MainActivity start() {
        // ACTION_MAIN with no data is a plain launch, which the other tests show opens the default
        // new.xml.
        return start(new Intent(Intent.ACTION_MAIN));
    }

    /** Runs the main looper until the IO work the coroutines hand off has come back. */
    static void idle() {
        // Fifty rounds of 20 ms virtual time plus a 5 ms real sleep. The virtual time fires posted
        // delays, and the sleep gives IO threads real time to finish. That is about 1 s virtual
        // and at least 250 ms real in all.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try { Thread.sleep(5); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        // A final unbounded idle runs anything posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds (real IO such as an HTTP fetch), at most 30 s. */
    static void idleUntil(java.util.function.BooleanSupplier done) {
        // The deadline is real time. Each idle() takes at least 250 ms, so done is checked about
        // four times a second. On timeout the loop just returns, and the assertion that follows
        // fails.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) idle();
    }

    static ViewerFragment viewer(MainActivity activity) {
        return (ViewerFragment) activity.getSupportFragmentManager().findFragmentByTag("ViewerFragment");
    }

    static WriteFragment tree(MainActivity activity) {
        return (WriteFragment) activity.getSupportFragmentManager().findFragmentByTag("WriteFragment");
    }

    static EditorFragment rawEditor(MainActivity activity) {
        return (EditorFragment) activity.getSupportFragmentManager().findFragmentByTag("EditorFragment");
    }

    /** The text of the last notice the view model posted, or null. */
    static String notice(MainActivity activity) {
        kotlin.Pair<String, Integer> notice = activity.viewModel.notice.getValue();
        // Only the message is kept; the Integer half of the pair is dropped.
        return notice == null ? null : notice.getFirst();
    }
}
