/*
 * Keeps the write screen in step with the view model: each update sets the file name label and
 * attaches the document to the RecyclerView again as its adapter.
 */
package app.editor;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.FragmentWriteBinding;

/**
 * Whenever the observed value changes, this refreshes the file name label and rebinds the list.
 * The Boolean itself is not read.
 */
public final class DocumentModifiedObserver implements Observer<Boolean> {

    public final WriteFragment fragment;

    public DocumentModifiedObserver(WriteFragment newFragment){
        fragment = newFragment;
    }

    @Override
    public void onChanged(Boolean success){
        // binding is null after WriteFragment.onDestroyView. Updates come through the view
        // lifecycle owner that WriteFragment observes with, so they stop once that owner is
        // destroyed.
        FragmentWriteBinding binding = fragment.binding;
        // viewModel is assigned in onViewCreated before observe is called.
        binding.wTextView.setText(fragment.viewModel.getFileName());
        RecyclerView recyclerView = binding.wRecyclerView;
        // The view model's document must also be a RecyclerView adapter, or this cast fails.
        recyclerView.setAdapter((RecyclerView.Adapter) fragment.viewModel.document);
    }

}
