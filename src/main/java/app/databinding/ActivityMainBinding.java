/*
 * Inflates the main layout and keeps typed references to its root and the two child views that
 * MainActivity reads. Callers use inflate, then read getRoot and the public fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdView;
import com.torlaria.xmljsoneditor.R;

/**
 * View binding for activity_main: the root view and the views MainActivity reads, by layout id.
 */
public final class ActivityMainBinding {
    private final ConstraintLayout rootView;
    public final AdView mainAdView;
    public final TextView mainTextView;

    /**
     * The constructor is private, so inflate is the only way to get an instance.
     */
    private ActivityMainBinding(ConstraintLayout rootView, AdView mainAdView, TextView mainTextView) {
        this.rootView = rootView;
        this.mainAdView = mainAdView;
        this.mainTextView = mainTextView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the layout's own root comes back unattached.
        // A root that is not a ConstraintLayout throws ClassCastException here.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.activity_main, null, false);
        AdView mainAdView = root.findViewById(R.id.mainAdView);
        TextView mainTextView = root.findViewById(R.id.mainTextView);
        // Both views are checked before construction, so a binding never holds a null view.
        if (mainAdView == null || mainTextView == null) {
            throw new NullPointerException("Missing required view in activity_main");
        }
        return new ActivityMainBinding(root, mainAdView, mainTextView);
    }
}
