/*
 * Receives the Uri chosen for output. A null result, such as from a cancelled picker, does
 * nothing. Otherwise a WriteOutputJob for the fragment and Uri is passed to AdsUtils.launch along
 * with the view model's coroutine scope, which is tied to the view model rather than the fragment.
 */
package app.editor;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.ViewModelKt;

import util.AdsUtils;
import kotlinx.coroutines.CoroutineScope;

public final class UriResultCallback implements ActivityResultCallback {

    public final WriteFragment fragment;

    public UriResultCallback(WriteFragment newFragment){
        fragment = newFragment;
    }

    @Override
    public void onActivityResult(Object data){
        Uri documentUri = (Uri) data;
        // write on user-picked uri
        if(documentUri!=null){
            CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(fragment.viewModel);
            AdsUtils.launch(viewModelScope, new WriteOutputJob(fragment, documentUri));
        }

    }

}
