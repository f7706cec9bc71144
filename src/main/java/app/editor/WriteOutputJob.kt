/*
 * Holds the step both save paths share and the tree editor's job that uses it. WriteOutputJob
 * passes the document's writeTo to saveToUri, which opens the target Uri on the IO dispatcher,
 * runs the writer and reports the result through the view model.
 */
package app.editor

import android.content.ContentResolver
import android.net.Uri
import app.openfile.MainViewModel
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Saves the tree editor's document to the document picked in UriResultCallback. */
class WriteOutputJob(private val fragment: WriteFragment, private val uri: Uri) : suspend () -> Unit {
    override suspend fun invoke() {
        val document = fragment.viewModel.document
        // document is read before the switch to IO. If it is null, the lambda throws inside the
        // try, so the save is reported as failed.
        saveToUri(fragment.viewModel, fragment.requireContext().contentResolver, uri) { document.writeTo(it) }
    }
}

/**
 * Writes to the picked uri off the main thread, then posts whether it worked. A successful save
 * sets interstitialRequested, whose observer in MainActivity shows the interstitial.
 */
internal suspend fun saveToUri(viewModel: MainViewModel, resolver: ContentResolver, uri: Uri, write: (OutputStream) -> Unit) {
    val saved = withContext(Dispatchers.IO) {
        try {
            // openOutputStream can return null, which counts as a failed save rather than an
            // exception.
            val stream = resolver.openOutputStream(uri) ?: return@withContext false
            // use closes the stream after write returns, and also when write throws.
            stream.use(write)
            true
        } catch (e: Exception) {
            false
        }
    }
    // This runs after withContext returns, on the caller's dispatcher, which must be the main
    // thread because value is set directly on the LiveData.
    if (saved) {
        viewModel.postNotice("Saved successfully.")
        viewModel.interstitialRequested.value = true
    } else viewModel.postNotice("Fail to save the file.")
}
