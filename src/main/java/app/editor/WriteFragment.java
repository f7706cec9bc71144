/*
 * Tree editor screen. onCreateView inflates the layout and builds FragmentWriteBinding after
 * checking every required child. onViewCreated fetches the activity-scoped MainViewModel, sets up
 * the list and attaches the click listeners, and onDestroyView clears the binding. The delete,
 * edit, add and switch listeners share one BooleanRef that records whether the document was
 * edited. The fragment observes the view model's modified LiveData with the view lifecycle owner,
 * so DocumentModifiedObserver can refresh the label and the adapter.
 */
package app.editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.torlaria.xmljsoneditor.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.editor2.CreateDocumentContract;
import app.editor2.TreeDocument;
import app.openfile.MainViewModel;
import app.databinding.FragmentWriteBinding;

/**
 * Builds the editor layout's binding and wires its buttons to listeners, three of which share one
 * edit-state object.
 */
public final class WriteFragment extends androidx.fragment.app.Fragment {

    /**
     * Public so that listeners and observers can reach the views; set in onCreateView and null
     * after onDestroyView.
     */
    public FragmentWriteBinding binding;
    /**
     * Obtained with the activity as the store owner, so every fragment of the same activity gets
     * the same instance and sees the same document. Null until onViewCreated runs.
     */
    public MainViewModel viewModel;

    /**
     * Registered in a field initializer, so registration happens during construction, before the
     * fragment is created, as the Activity Result API requires. It pairs CreateDocumentContract
     * with UriResultCallback for this fragment.
     */
    public final androidx.activity.result.ActivityResultLauncher pickFileLauncher =
            registerForActivityResult(new CreateDocumentContract(), new UriResultCallback(this));

    @Override
    public View onCreateView(final LayoutInflater inflater,
                  final ViewGroup container,
                  final Bundle savedInstanceState) {
        // attachToRoot is false, so the caller attaches the returned root.
        final View view = inflater.inflate(R.layout.fragment_write, container, false);

        final int id = R.id.wButton;
        // findChildViewById searches the children of view, so the root itself is never returned
        // for an id.
        final Button button = (Button) ViewBindings.findChildViewById(view, id);
        // Each required child view is checked the same way. A missing one aborts with its resource
        // name, so a layout lacking any of these nine fails here rather than later through the
        // binding.
        if (button == null) {
            // getResourceName turns the numeric id into its full resource name for the message.
            final String msg = "Missing required view with ID: ".concat(
                    view.getResources().getResourceName(id)
            );
            throw new NullPointerException(msg);
        }

        final int wButton2 = R.id.wButton2;
        final Button button2 = (Button) ViewBindings.findChildViewById(view, wButton2);
        if (button2 == null) {
            final String msg = "Missing required view with ID: ".concat(
                    view.getResources().getResourceName(wButton2)
            );
            throw new NullPointerException(msg);
        }

        final int wButton3 = R.id.wButton3;
        final Button button3 = (Button) ViewBindings.findChildViewById(view, wButton3);
        if (button3 == null) {
            final String msg = "Missing required view with ID: ".concat(
                    view.getResources().getResourceName(wButton3)
            );
            throw new NullPointerException(msg);
        }

        // The floating buttons are cast to FloatingActionButton, so a view of another class with
        // the same id throws ClassCastException instead of a missing-view error.
        final int wFloatingButton = R.id.wFloatingButton;
        final FloatingActionButton fButton1 = (FloatingActionButton) ViewBindings.findChildViewById(
                view, wFloatingButton
        );
        if (fButton1 == null) {
            final String msg = "Missing required view with ID: ".concat(
                    view.getResources().getResourceName(wFloatingButton)
            );
            throw new NullPointerException(msg);
        }

        final int wFloatingButton2 = R.id.wFloatingButton2;
        final FloatingActionButton fButton2 = (FloatingActionButton) ViewBindings.findChildViewById(
                view, wFloatingButton2
        );
        if (fButton2 == null) {
            final String msg = "Missing required view with ID: ".concat(
                    view.getResources().getResourceName(wFloatingButton2)
            );
            throw new NullPointerException(msg);
        }

        final int wFloatingButton3 = R.id.wFloatingButton3;
        final FloatingActionButton fButton3 = (FloatingActionButton) ViewBindings.findChildViewById(
                view, wFloatingButton3
        );
        if (fButton3 == null) {
            final String msg = "Missing required view with ID: ".concat(
                    view.getResources().getResourceName(wFloatingButton3)
            );
            throw new NullPointerException(msg);
        }

        final int wRecyclerView = R.id.wRecyclerView;
        final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(
                view, wRecyclerView
        );
        if (recyclerView == null) {
            final String msg = "Missing required view with ID: ".concat(
                    view.getResources().getResourceName(wRecyclerView)
            );
            throw new NullPointerException(msg);
        }

        final int wTextView = R.id.wTextView;
        final TextView textView = (TextView) ViewBindings.findChildViewById(view, wTextView);
        if (textView == null) {
            final String msg = "Missing required view with ID: ".concat(
                    view.getResources().getResourceName(wTextView)
            );
            throw new NullPointerException(msg);
        }

        final int wView = R.id.wView;
        // wView is kept as a plain View, so a view of any class with that id passes.
        final View wView2 = ViewBindings.findChildViewById(view, wView);
        if (wView2 == null) {
            final String msg = "Missing required view with ID: ".concat(
                    view.getResources().getResourceName(wView)
            );
            throw new NullPointerException(msg);
        }

        // The layout's root must be a ConstraintLayout; any other root throws ClassCastException
        // here.
        final ConstraintLayout root = (ConstraintLayout) view;
        // All nine children are non-null here, so none of the binding's fields is null until the
        // binding itself is dropped.
        binding = new FragmentWriteBinding(
                root, button, button2, button3, fButton1, fButton2,
                fButton3, recyclerView, textView, wView2
        );

        // The returned root is the same object the binding holds, so getView and binding.root
        // refer to one view.
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is null from here on, so anything that reads it may run only while this
        // fragment's view exists.
        binding = null;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // requireActivity throws if the fragment is not attached.
        final androidx.fragment.app.FragmentActivity activity = requireActivity();
        // The model is assigned here, so nothingSelected and the listeners below may only be used
        // after this has run.
        viewModel = new androidx.lifecycle.ViewModelProvider(activity).get(MainViewModel.class);

        // The list is declared not to change size when its items change, so the RecyclerView need
        // not relayout itself.
        binding.wRecyclerView.setHasFixedSize(true);
        // A LinearLayoutManager with default settings lays the rows out as a vertical list, one
        // per row of the document.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        binding.wRecyclerView.setLayoutManager(layoutManager);

        // The save and toggle buttons get listeners that take only the fragment and not the edit
        // flag.
        binding.wButton.setOnClickListener(
                new SaveFileClickListener(this)
        );

        binding.wButton2.setOnClickListener(
                new ToggleButtonsClickListener(this)
        );

        // A single instance goes to the three floating buttons and to wButton3, so a change made
        // through one listener is seen by the others.
        final kotlin.jvm.internal.Ref.BooleanRef edited = new kotlin.jvm.internal.Ref.BooleanRef();

        binding.wFloatingButton.setOnClickListener(
                new DeleteNodeClickListener(this, edited)
        );
        binding.wFloatingButton2.setOnClickListener(
                new EditNodeClickListener(this, edited)
        );
        binding.wFloatingButton3.setOnClickListener(
                new AddNodeClickListener(this, edited)
        );

        // The switch listener takes the flag first and the fragment second, the reverse order of
        // the three listeners above.
        binding.wButton3.setOnClickListener(
                new SwitchFragmentClickListener(edited, this)
        );

        // Read after viewModel is assigned above. If modified already holds a value, LiveData
        // delivers it to the new observer once the owner is active, so the label and adapter are
        // set without waiting for a change.
        final LiveData modified = viewModel.modified;

        // This LiveData holds the view's lifecycle owner only while a view exists; onViewCreated
        // runs after onCreateView has returned one, so null here means no view.
        final androidx.lifecycle.LifecycleOwner owner = getViewLifecycleOwnerLiveData().getValue();
        if (owner == null) {
            throw new IllegalStateException(
                    "Can't access the Fragment View's LifecycleOwner when getView() is null i" +
                            ".e., before onCreateView() or after onDestroyView()"
            );
        } else {
            // The observer is tied to that owner's lifecycle and gets no more updates once the
            // owner is destroyed.
            modified.observe(owner, new DocumentModifiedObserver(this));
        }
    }

    /**
     * Reads viewModel, so it throws a NullPointerException before onViewCreated. Returns true
     * while no row is selected.
     */
    public boolean nothingSelected() {
        // document is not checked for null, so with no document loaded this throws
        // NullPointerException.
        final TreeDocument document = viewModel.document;
        // For XmlTreeAdapter this is true when chosenPos is -1 or past the last row.
        return !document.hasSelection();
    }
}
