/*
 * Stores the viewer layout's views: three buttons, a frame layout, a progress bar, a label and a
 * plain view. It does no lookup or check itself, so the builder must pass views already found by
 * id.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of fragment_read, named after their layout ids. Built by ViewerFragment.onCreateView.
 */
public final class FragmentReadBinding {
    public final ConstraintLayout root;
    public final Button rButton;
    public final Button rButton2;
    public final Button rButton3;
    /**
     * revealDocument hides and then fades in this frame.
     */
    public final FrameLayout rFrameLayout;
    /**
     * revealDocument hides this once the frame is shown.
     */
    public final ProgressBar rProgressBar;
    public final TextView rTextView;
    public final View rView;

    /**
     * The three Button parameters sit side by side, so a swap compiles but wires the wrong button.
     */
    public FragmentReadBinding(ConstraintLayout root, Button rButton, Button rButton2,
            Button rButton3, FrameLayout rFrameLayout, ProgressBar rProgressBar, TextView rTextView,
            View rView) {
        this.root = root;
        this.rButton = rButton;
        this.rButton2 = rButton2;
        this.rButton3 = rButton3;
        this.rFrameLayout = rFrameLayout;
        this.rProgressBar = rProgressBar;
        this.rTextView = rTextView;
        this.rView = rView;
    }
}
