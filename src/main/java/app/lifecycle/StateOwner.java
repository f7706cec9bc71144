/*
 * A LifecycleOwner that also hands out its ObservedState through getState.
 */
package app.lifecycle;

import androidx.lifecycle.LifecycleOwner;

public interface StateOwner extends LifecycleOwner {

    ObservedState getState();
}
