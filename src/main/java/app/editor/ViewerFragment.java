/*
 * Shows the open document read-only in a syntax-highlighting web view and wires the viewer's three
 * buttons. onCreateView builds the binding by looking up each required child view. onViewCreated
 * gets the activity-scoped MainViewModel, shows the file name, adds a HighlightView to
 * rFrameLayout and starts observing documentLoaded. The binding, view model and highlight view are
 * shared with the listeners and with ReloadingWebViewClient, which rebuilds the highlight view and
 * starts an empty document when the web view's render process dies. The binding is cleared in
 * onDestroyView, so it is usable only between the two view callbacks.
 */
package app.editor;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.content.Context;
import android.content.res.Configuration;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import app.editor2.FilePickContract;
import app.openfile.MainViewModel;
import app.openfile.TextSize;

import app.databinding.FragmentReadBinding;

import com.google.ads.consent.ConsentForm;

import app.highlight.HighlightView;
import app.highlight.HighlightLanguage;
import app.highlight.HighlightTheme;

import kotlin.jvm.internal.Intrinsics;

public final class ViewerFragment extends Fragment {
    /**
     * Registered in the constructor because registerForActivityResult must be called before the
     * fragment is created. Picked results go to OpenFileResultCallback.
     */
    public final androidx.activity.result.ActivityResultLauncher importLauncher;
    /**
     * Non-null only from onCreateView until onDestroyView. Code that runs outside that window sees
     * null.
     */
    public FragmentReadBinding binding;
    /**
     * Read by ConsentResultListener once the form has loaded; a null value there throws
     * UninitializedPropertyAccessException.
     */
    public ConsentForm consentForm;
    public MainViewModel viewModel;
    /**
     * The highlight view currently inside rFrameLayout. ReloadingWebViewClient swaps it for a new
     * instance.
     */
    public HighlightView highlightJsView;

    public ViewerFragment() {
        // The callback receives this fragment, so results are handled against its current fields.
        this.importLauncher = registerForActivityResult(new FilePickContract(), new OpenFileResultCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View bind = inflater.inflate(com.torlaria.xmljsoneditor.R.layout.fragment_read, container, false);

        // missingId always names the view being looked up, so the exception below reports the
        // first one that is absent. For example, if rButton and rButton2 exist but rButton3 does
        // not, the message names rButton3.
        int missingId = com.torlaria.xmljsoneditor.R.id.rButton;
        Button rButton = (Button) ViewBindings.findChildViewById(bind, com.torlaria.xmljsoneditor.R.id.rButton);
        if (rButton != null) {
            missingId = com.torlaria.xmljsoneditor.R.id.rButton2;
            Button rButton2 = (Button) ViewBindings.findChildViewById(bind, com.torlaria.xmljsoneditor.R.id.rButton2);
            if (rButton2 != null) {
                missingId = com.torlaria.xmljsoneditor.R.id.rButton3;
                Button rButton3 = (Button) ViewBindings.findChildViewById(bind, com.torlaria.xmljsoneditor.R.id.rButton3);
                if (rButton3 != null) {
                    missingId = com.torlaria.xmljsoneditor.R.id.rFrameLayout;
                    FrameLayout rFrameLayout = (FrameLayout) ViewBindings.findChildViewById(bind, com.torlaria.xmljsoneditor.R.id.rFrameLayout);
                    if (rFrameLayout != null) {
                        missingId = com.torlaria.xmljsoneditor.R.id.rProgressBar;
                        ProgressBar rProgressBar = (ProgressBar) ViewBindings.findChildViewById(bind, com.torlaria.xmljsoneditor.R.id.rProgressBar);
                        if (rProgressBar != null) {
                            missingId = com.torlaria.xmljsoneditor.R.id.rTextView;
                            TextView rTextView = (TextView) ViewBindings.findChildViewById(bind, com.torlaria.xmljsoneditor.R.id.rTextView);
                            if (rTextView != null) {
                                missingId = com.torlaria.xmljsoneditor.R.id.rView;
                                View rView = ViewBindings.findChildViewById(bind, com.torlaria.xmljsoneditor.R.id.rView);
                                if (rView != null) {
                                    // All seven children were found. The root is cast to
                                    // ConstraintLayout, which throws ClassCastException if the
                                    // layout's root is another type.
                                    FragmentReadBinding binding = new FragmentReadBinding(
                                            (ConstraintLayout) bind,
                                            rButton,
                                            rButton2,
                                            rButton3,
                                            rFrameLayout,
                                            rProgressBar,
                                            rTextView,
                                            rView
                                    );
                                    this.binding = binding;
                                    ConstraintLayout root = (ConstraintLayout) bind;
                                    Intrinsics.checkNotNullExpressionValue(root, "bind.root");
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package, type and entry name for the
        // message.
        String resourceName = bind.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the old view tree be collected while the fragment itself lives
        // on.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The preferences result is only checked for null and is not kept.
        Intrinsics.checkNotNullExpressionValue(requireActivity().getPreferences(Context.MODE_PRIVATE), "requireActivity().getPreferences(Context.MODE_PRIVATE)");

        // A provider scoped to the activity returns the same MainViewModel to every fragment of
        // that activity. This is how a document set up by NewFileClickListener reaches this
        // viewer.
        MainViewModel viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        this.viewModel = viewModel;

        FragmentReadBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        TextView rTextView = binding.rTextView;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        rTextView.setText(viewModel.getFileName());

        HighlightView highlight = new HighlightView(requireActivity());
        // onRenderProcessGone exists only from API 26, so the reloading client is installed only
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) highlight.setWebViewClient(new ReloadingWebViewClient());

        HighlightLanguage language;
        if (this.viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        } else {
            TextSize fileSize = viewModel.fileSize;
            if (fileSize == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fileSize");
                throw null;
            } else if (fileSize == TextSize.S) {
                language = Intrinsics.areEqual(viewModel.getMimeType(), "text/xml") ? HighlightLanguage.XML : HighlightLanguage.JSON;
            } else {
                MainViewModel.postNotice(viewModel, "Avoid highlighting the large file.");
                language = HighlightLanguage.DISABLE_HIGHLIGHT;
            }
        }
        highlight.setLanguage(language);
        // Dark mode gets VS2015; every other mode gets VS.
        highlight.setTheme((highlight.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES ? HighlightTheme.VS2015 : HighlightTheme.VS);
        highlight.setShowLineNumbers(true);
        this.highlightJsView = highlight;

        ViewGroup container = this.binding.rFrameLayout;
        if (highlight != null) {
            container.addView(highlight);

            // Each listener gets this fragment and reads the binding, view model and launcher
            // through it when pressed, so those fields must be set by then.
            this.binding.rButton.setOnClickListener(new NewItemClickListener(this));
            this.binding.rButton2.setOnClickListener(new OpenFileClickListener(this));
            this.binding.rButton2.setOnLongClickListener(new UrlPasteMenuLongClickListener(this));
            this.binding.rButton3.setOnClickListener(new FragmentSwapClickListener(this));
            this.binding.rButton3.setOnLongClickListener(new EditorMenuLongClickListener(this));

            LiveData<Boolean> documentLoaded = viewModel.documentLoaded;
            // With no view lifecycle owner, no observer is registered and the method ends with the
            // exception below.
            if (getViewLifecycleOwnerLiveData().getValue() != null) {
                // Observing with the view's lifecycle owner removes the observer when the view is
                // destroyed. A re-created view registers a fresh observer.
                documentLoaded.observe(getViewLifecycleOwner(), new DocumentLoadedObserver(this));
                return;
            }
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when " + "getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        Intrinsics.throwUninitializedPropertyAccessException("highlightJsView");
        throw null;
    }

    /**
     * Replaces the highlight view with a fresh one and starts a new document
     * when the WebView's render process has gone away.
     */
    public final class ReloadingWebViewClient extends WebViewClient {
        /**
         * Returning true keeps the app process alive after the renderer is lost. The dead view is
         * removed from rFrameLayout and destroyed before its replacement is added, because a
         * WebView whose renderer is gone cannot be used again.
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(detail, "detail");

            Intrinsics.checkNotNull(binding);
            ViewGroup container = binding.rFrameLayout;
            if (highlightJsView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("highlightJsView");
                throw null;
            }
            container.removeView(highlightJsView);

            if (highlightJsView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("highlightJsView");
                throw null;
            }
            highlightJsView.destroy();

            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // The model is reset before getFileName is read, so the label shows the reset state.
            viewModel.resetToNewFile();

            Intrinsics.checkNotNull(binding);
            TextView rTextView = binding.rTextView;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            rTextView.setText(viewModel.getFileName());

            ViewerFragment viewer = ViewerFragment.this;
            HighlightView view1 = new HighlightView(viewer.requireActivity());

            // The replacement gets its own ReloadingWebViewClient, so a later loss is handled the
            // same way. No API check is needed here because this callback only runs on API 26 and
            // above.
            view1.setWebViewClient(viewer.new ReloadingWebViewClient());
            // The replacement always highlights as XML, whatever the type of the previous
            // document.
            view1.setLanguage(HighlightLanguage.XML);
            view1.setTheme((view1.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES ? HighlightTheme.VS2015 : HighlightTheme.VS);
            view1.setShowLineNumbers(true);
            viewer.highlightJsView = view1;

            Intrinsics.checkNotNull(binding);
            container = binding.rFrameLayout;
            if (highlightJsView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("highlightJsView");
                throw null;
            }
            container.addView(highlightJsView);

            MainViewModel model = viewModel;
            if (model == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // didCrash is true when the renderer crashed and false when the system killed it, and
            // each case gets its own notice.
            String msg = detail.didCrash() ? "A memory access violation occurred." : "The system has run out of memory.";
            MainViewModel.postNotice(model, msg);

            // After the notice, an empty document is created and bannerRequested is set through
            // setValue on the main thread, where WebViewClient callbacks arrive.
            model.createEmptyDocument();
            model.bannerRequested.setValue(Boolean.TRUE);
            return true;
        }
    }
}
