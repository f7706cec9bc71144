package app.editor

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Saves the tree editor's document to the document picked in UriResultCallback. */
class WriteOutputJob(private val fragment: WriteFragment, private val uri: Uri) : suspend () -> Unit {
    override suspend fun invoke() {
        val viewModel = fragment.viewModel
        val document = viewModel.document
        val resolver = fragment.requireContext().contentResolver
        val saved = withContext(Dispatchers.IO) {
            try {
                val stream = resolver.openOutputStream(uri) ?: return@withContext false
                // writeTo closes the stream; use closes it again if writeTo throws first.
                stream.use { document.writeTo(it) }
                true
            } catch (e: Exception) {
                false
            }
        }
        if (saved) {
            viewModel.postNotice("Saved successfully.")
            // Its observer in MainActivity shows the interstitial after a save.
            viewModel.showProgress.value = true
        } else viewModel.postNotice("Fail to save the file.")
    }
}
