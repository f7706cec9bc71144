/*
 * Holds the views of a layout with six buttons, a text field and its wrapper, so the fragment
 * reaches them through fields instead of repeated lookups. It only stores references: the
 * constructor checks nothing, so whoever builds it must already have confirmed that each view
 * exists. Every field is final, so each inflation needs a new binding.
 */
package app.databinding;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Views of fragment_fail_to_parse, named after their layout ids. Built by
 * EditorFragment.onCreateView; the two scroll views are checked there but not kept.
 */
public final class FragmentFailToParseBinding {
    public final ConstraintLayout root;
    public final Button fButton;
    public final Button fButton2;
    public final Button fButton3;
    public final Button fButton4;
    public final Button fButton5;
    public final Button fButton6;
    public final TextInputEditText fEditText;
    public final TextInputLayout fTextInputLayout;

    /**
     * Arguments follow field order, and six of them share the Button type, so a swapped argument
     * compiles and wires the wrong button.
     */
    public FragmentFailToParseBinding(ConstraintLayout root, Button fButton, Button fButton2,
            Button fButton3, Button fButton4, Button fButton5, Button fButton6,
            TextInputEditText fEditText, TextInputLayout fTextInputLayout) {
        this.root = root;
        this.fButton = fButton;
        this.fButton2 = fButton2;
        this.fButton3 = fButton3;
        this.fButton4 = fButton4;
        this.fButton5 = fButton5;
        this.fButton6 = fButton6;
        this.fEditText = fEditText;
        this.fTextInputLayout = fTextInputLayout;
    }
}
