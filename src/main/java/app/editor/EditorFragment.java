/*
 * This fragment is the plain-text editor for the raw lines held in the shared MainViewModel. It
 * shows them whole or two lines at a time, and wires the buttons for new document, save copy,
 * parse and paging. onCreateView builds the binding by looking up each required child view in
 * turn. onViewCreated, which runs after it, gets the activity-scoped view model and chooses the
 * display mode from the line count. pageStartIndex records the page on screen and is read by the
 * page dialog. The save-copy launcher is registered in the constructor because activity-result
 * registration has to happen before the fragment is created.
 */
package app.editor;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import com.torlaria.xmljsoneditor.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.databinding.FragmentFailToParseBinding;
import app.editor2.CreateDocumentContract;
import app.openfile.MainViewModel;

@SuppressLint("SetTextI18n")
public final class EditorFragment extends Fragment {
    /**
     * Always zero, so paging mode starts at the first pair of lines.
     */
    public static final int initialPage;
    // declare document page starting index
    public int pageStartIndex;
    /**
     * Launcher for the create-document contract. Its result goes to SaveCopyResultCallback along
     * with this fragment.
     */
    public final ActivityResultLauncher documentLauncher;
    public MainViewModel viewModel;
    /**
     * Non-null only between onCreateView and onDestroyView. Any listener that reaches it after the
     * view is destroyed sees null.
     */
    public FragmentFailToParseBinding binding;

    static {
        initialPage = 0;
    }

    public EditorFragment() {
        ActivityResultLauncher newDocumentLauncher = registerForActivityResult(new CreateDocumentContract(),
                new SaveCopyResultCallback(this)
        );

        // register document launcher and result intent
        documentLauncher = newDocumentLauncher;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_fail_to_parse, container, false);
        // id always names the view about to be looked up, so when a lookup returns null, the
        // exception below names that view. For example, if fButton3 is absent, id is still
        // fButton3 when the chain falls through.
        int id = R.id.fButton;
        Button button0 = (Button) ViewBindings.findChildViewById(view, R.id.fButton);
        if (button0 != null) {
            id = R.id.fButton2;
            Button button1 = (Button) ViewBindings.findChildViewById(view, R.id.fButton2);
            if (button1 != null) {
                id = R.id.fButton3;
                Button button2 = (Button) ViewBindings.findChildViewById(view, R.id.fButton3);
                if (button2 != null) {
                    id = R.id.fButton4;
                    Button button3 = (Button) ViewBindings.findChildViewById(view, R.id.fButton4);
                    if (button3 != null) {
                        id = R.id.fButton5;
                        Button button4 = (Button) ViewBindings.findChildViewById(view, R.id.fButton5);
                        if (button4 != null) {
                            id = R.id.fButton6;
                            Button button5 = (Button) ViewBindings.findChildViewById(view, R.id.fButton6);
                            if (button5 != null) {
                                id = R.id.fEditText;
                                TextInputEditText editText = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.fEditText);
                                if (editText != null) {
                                    id = R.id.fHorizontalScrollView;
                                    HorizontalScrollView horizontalScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(view, R.id.fHorizontalScrollView);
                                    if (horizontalScrollView != null) {
                                        id = R.id.fScrollView;
                                        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, R.id.fScrollView);
                                        if (scrollView != null) {
                                            id = R.id.fTextInputLayout;
                                            TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.fTextInputLayout);
                                            if (textInputLayout != null) {
                                                // The binding gets the six buttons, the edit text
                                                // and the input layout. The two scroll views are
                                                // checked for presence but are not passed in.
                                                this.binding = new FragmentFailToParseBinding((ConstraintLayout) view, button0, button1, button2, button3, button4, button5, editText, textInputLayout);
                                                ConstraintLayout root = (ConstraintLayout) view;
                                                return root;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric id into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));

    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // The fragment can outlive its view, so the binding is dropped here to release the view
        // tree.
        binding = null;
    }

    @Override
    public void onViewCreated(View view0, Bundle savedInstanceState) {

        // The provider is scoped to the activity, so every fragment that asks the same activity
        // receives this same MainViewModel instance.
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);

        // set file name as editText hint
        binding.fTextInputLayout.setHint(viewModel.getFileName());

        // initialize viewer depending on the number of lines
        int nLines = viewModel.rawLines.lines.size();
        // One line is shown whole and two lines are shown as a pair. Any other count, including
        // zero, goes to paging mode starting at initialPage and reveals the three page buttons.
        switch(nLines) {
            case 1: {
                // set textView
                binding.fEditText.setText(viewModel.rawLines.getLine(0));
                break;
            }
            case 2: {
                binding.fEditText.setText(viewModel.rawLines.getLinePair(0));
                break;
            } default: {
                // show first page
                showPage(initialPage);

                // set clickListeners
                binding.fButton4.setOnClickListener(new PreviousPageClickListener(this));
                binding.fButton5.setOnClickListener(new EditPageClickListener(this));
                binding.fButton6.setOnClickListener(new NextPageClickListener(this));
                // set pageButton animation
                Animation pageAnim0 = AnimationUtils.loadAnimation(requireActivity(), android.R.anim.fade_in);
                // Each page button gets its own Animation instance, a 600 ms fade-in, before it is
                // made visible.
                pageAnim0.setDuration(600);
                binding.fButton4.startAnimation(pageAnim0);

                Animation pageAnim1 = AnimationUtils.loadAnimation(requireActivity(), android.R.anim.fade_in);
                pageAnim1.setDuration(600);
                binding.fButton5.startAnimation(pageAnim1);

                Animation pageAnim2 = AnimationUtils.loadAnimation(requireActivity(), android.R.anim.fade_in);
                pageAnim2.setDuration(600);
                binding.fButton6.startAnimation(pageAnim2);

                binding.fButton4.setVisibility(View.VISIBLE);
                binding.fButton5.setVisibility(View.VISIBLE);
                binding.fButton6.setVisibility(View.VISIBLE);
            }
        }

        // set viewer settings
        TextInputEditText editText = binding.fEditText;
        Animation editAnim = AnimationUtils.loadAnimation(requireActivity(), android.R.anim.fade_in);
        editAnim.setDuration(600);
        editText.startAnimation(editAnim);
        editText.setVisibility(View.VISIBLE);

        // focusChangeListeners
        editText.setOnFocusChangeListener(viewModel.rawLines.lines.size() == 1?
                new FocusSaveListener(this, editText):
                new SplitTextFocusListener(this, editText)
        );

        // set click listeners
        binding.fButton.setOnClickListener(new NewDocumentClickListener(this));
        binding.fButton2.setOnClickListener(new SaveCopyClickListener(this));
        binding.fButton3.setOnClickListener(new ParseClickListener(this));

    }

    // display document page
    public void showPage(int index) {

        // A page is two consecutive lines beginning at index. The button label counts from 1, so
        // index 0 reads "1 - 2" and index 4 reads "5 - 6".
        binding.fEditText.setText(viewModel.rawLines.getLinePair(index));
        binding.fButton5.setText((index + 1) + " - " + (index + 2));

        // save pageStartIndex
        pageStartIndex = index;

    }

}
