/*
 * Holds the tree editor layout's views for WriteFragment, its listeners and
 * DocumentModifiedObserver. WriteFragment.onCreateView checks all nine children before building
 * it, and onDestroyView drops the reference.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Views of fragment_write, named after their layout ids. Built by WriteFragment.onCreateView.
 */
public final class FragmentWriteBinding {
    public final ConstraintLayout root;
    public final Button wButton;
    public final Button wButton2;
    public final Button wButton3;
    /**
     * In WriteFragment.onViewCreated, wFloatingButton, wFloatingButton2 and wFloatingButton3 get
     * the delete, edit and add listeners.
     */
    public final FloatingActionButton wFloatingButton;
    public final FloatingActionButton wFloatingButton2;
    public final FloatingActionButton wFloatingButton3;
    /**
     * Gets a LinearLayoutManager, and on every modified update it gets the view model's document
     * as its adapter.
     */
    public final RecyclerView wRecyclerView;
    /**
     * Shows the file name, which DocumentModifiedObserver refreshes.
     */
    public final TextView wTextView;
    public final View wView;

    public FragmentWriteBinding(ConstraintLayout root, Button wButton, Button wButton2,
            Button wButton3, FloatingActionButton wFloatingButton,
            FloatingActionButton wFloatingButton2, FloatingActionButton wFloatingButton3,
            RecyclerView wRecyclerView, TextView wTextView, View wView) {
        this.root = root;
        this.wButton = wButton;
        this.wButton2 = wButton2;
        this.wButton3 = wButton3;
        this.wFloatingButton = wFloatingButton;
        this.wFloatingButton2 = wFloatingButton2;
        this.wFloatingButton3 = wFloatingButton3;
        this.wRecyclerView = wRecyclerView;
        this.wTextView = wTextView;
        this.wView = wView;
    }
}
