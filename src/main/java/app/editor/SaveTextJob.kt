/*
 * Streams the view model's raw lines into saveToUri, which opens the picked document off the main
 * thread and reports the outcome.
 */
package app.editor

import android.net.Uri
import java.io.OutputStreamWriter

/**
 * Saves the raw editor's text to the document picked in SaveCopyResultCallback. The buffer's lines
 * are the chunks the text was read in, so they are written one after another with nothing between.
 */
class SaveTextJob(private val host: EditorFragment, private val uri: Uri) : suspend () -> Unit {
    override suspend fun invoke() {
        // The buffer reference is taken before the switch to IO, and its lines are read as they
        // are at write time.
        val lines = host.viewModel.rawLines
        saveToUri(host.viewModel, host.requireContext().contentResolver, uri) { stream ->
            val writer = OutputStreamWriter(stream, Charsets.UTF_8)
            for (i in 0 until lines.size) writer.write(lines.getLine(i))
            // The writer is only flushed; stream.use in saveToUri closes the underlying stream.
            writer.flush()
        }
    }
}
