package app.editor

import android.net.Uri
import java.io.OutputStreamWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves the raw editor's text to the document picked in UriPickCallback. The buffer's lines are
 * the chunks the text was read in, so they are written one after another with nothing between.
 */
class LoadUriTask(private val host: EditorFragment, private val uri: Uri) : suspend () -> Unit {
    override suspend fun invoke() {
        val viewModel = host.viewModel
        val lines = viewModel.pendingRequest
        val resolver = host.requireContext().contentResolver
        val saved = withContext(Dispatchers.IO) {
            try {
                val stream = resolver.openOutputStream(uri) ?: return@withContext false
                OutputStreamWriter(stream, Charsets.UTF_8).use { writer ->
                    for (i in 0 until lines.size) writer.write(lines.getLine(i))
                }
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
