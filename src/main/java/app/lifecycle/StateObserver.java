/*
 * Tracks whether a lifecycle is started by writing ObservedState.started. Only ON_START and
 * ON_STOP change the flag; every other event returns early.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

// Marks the state as started between ON_START and ON_STOP
public final class StateObserver implements LifecycleEventObserver {

    /**
     * The shared state object whose started flag this observer writes.
     */
    public final ObservedState state;

    public StateObserver(ObservedState observedState) {
        this.state = observedState;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        ObservedState observedState = this.state;
        Intrinsics.checkNotNullParameter(observedState, "this$0");
        boolean z;
        if (event == Lifecycle.Event.ON_START) {
            z = true;
        } else {
            // Events such as ON_RESUME or ON_PAUSE leave the flag as it was, so it stays true
            // through a pause.
            if (event != Lifecycle.Event.ON_STOP) {
                return;
            }
            z = false;
        }
        observedState.started = z;
    }
}
