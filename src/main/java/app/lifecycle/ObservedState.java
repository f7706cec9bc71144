/*
 * Gives callers a flag that follows the given lifecycle's started state, kept current by an
 * observer registered during construction.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;

/**
 * Tracks whether a lifecycle is started: its StateObserver sets started on ON_START and clears it
 * on ON_STOP.
 */
public final class ObservedState {

    /**
     * True between ON_START and ON_STOP. The lifecycle replays the events already passed when the
     * observer is added, so an owner that is already started reads true at once.
     */
    public boolean started;

    public ObservedState(Lifecycle lifecycle) {
        // Passing this lets the observer write started on this very instance.
        lifecycle.addObserver(new StateObserver(this));
    }
}
