/*
 * Turns pasted text into an open document: the content frame is hidden and three buttons disabled
 * while work runs, the format picks XML or JSON, and the text length picks a size class. Below 4
 * MiB-worth of characters it tries to build a tree on background dispatchers and stores it in the
 * view model. A parse that fails on syntax, or text at or above that size, is loaded as raw chunks
 * into the view model before EditorFragment replaces this screen. Every path that stays on this
 * screen shows the frame and re-enables the buttons again.
 */
package app.editor

import android.os.Build
import android.view.View
import app.editor2.TreeDocument
import app.editor2.JsonTreeAdapter
import app.editor2.LineBuffer
import app.editor2.XmlTreeAdapter
import app.openfile.MainViewModel
import app.openfile.TextSize
import app.highlight.HighlightLanguage
import com.torlaria.xmljsoneditor.R
import jakarta.json.Json
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.dom4j.io.SAXReader
import java.io.IOException
import java.io.StringReader

/**
 * Implements a suspend function type, so an instance can be launched wherever a suspend lambda is
 * expected.
 */
internal class PasteTextJob(
    private val fragment: ViewerFragment,
    private val format: Int,
    private val text: String
) : suspend () -> Unit {

    /**
     * Delegates to run, which does all the work.
     */
    override suspend fun invoke() = run()

    private var fileName: String = ""
    private var mimeType: String = ""

    // Set when the pasted text could not be read, as opposed to a syntax error
    private var loadFailed = false

    /**
     * Must run on the main thread, since it touches views and the fragment manager between
     * suspending calls.
     */
    suspend fun run() {
        val binding = fragment.binding
        val highlighter: HighlightLanguage

        binding.rFrameLayout.visibility = View.INVISIBLE
        binding.rProgressBar.visibility = View.VISIBLE

        binding.rButton2.setEnabled(false)
        binding.rButton3.setEnabled(false)
        binding.rButton.setEnabled(false)

        // Only 0 selects XML; any other value is treated as JSON.
        if (format == 0) {
            fileName = "new.xml"
            mimeType = "text/xml"
            highlighter = HighlightLanguage.XML
        } else {
            fileName = "new.json"
            // Before Android Q the JSON text is labelled as generic binary.
            mimeType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) "application/json" else "application/octet-stream"
            highlighter = HighlightLanguage.JSON
        }

        val textSize: TextSize
        val effectiveHighlighter: HighlightLanguage

        // Counts characters rather than bytes, in units of 2^20. For example, 3,000,000 characters
        // gives 2, so M, with highlighting turned off.
        val sizeMiB = text.length shr 20
        if (sizeMiB < 1) {
            textSize = TextSize.S
            effectiveHighlighter = highlighter
        } else if (sizeMiB < 4) {
            textSize = TextSize.M
            effectiveHighlighter = HighlightLanguage.DISABLE_HIGHLIGHT
        } else {
            textSize = TextSize.L
            effectiveHighlighter = highlighter
        }

        val result: LineBuffer?
        val invalidSyntax: Boolean
        if (textSize != TextSize.L) {
            // Small / Medium: show as tree
            loadFailed = false
            val document = parseDocument(text, mimeType)

            // A null document with loadFailed false means a syntax error, not a read error.
            if (!loadFailed) {
                if (document != null) {
                    binding.rTextView.text = fileName
                    fragment.highlightJsView.setLanguage(effectiveHighlighter)

                    val vm = fragment.viewModel
                    vm.setFileInfo(fileName, textSize, mimeType)
                    vm.setDocument(document)

                    binding.rProgressBar.visibility = View.INVISIBLE
                    binding.rFrameLayout.visibility = View.VISIBLE

                    binding.rButton2.setEnabled(true)
                    binding.rButton3.setEnabled(true)
                    binding.rButton.setEnabled(true)
                    return
                } else {
                    // Not parseable: open as plain text
                    result = parseFallback(text)
                    invalidSyntax = true
                }
            } else {
                MainViewModel.postNotice(fragment.viewModel, "Fail to paste the text.")

                binding.rProgressBar.visibility = View.INVISIBLE
                binding.rFrameLayout.visibility = View.VISIBLE

                binding.rButton2.setEnabled(true)
                binding.rButton3.setEnabled(true)
                binding.rButton.setEnabled(true)
                return
            }
        } else {
            // Large: open as plain text
            result = splitLines(text)
            invalidSyntax = false
        }

        if (result != null) {
            val vm = fragment.viewModel
            if (invalidSyntax) {
                MainViewModel.postNotice(vm, "Invalid syntax")
            }
            vm.setFileInfo(fileName, textSize, mimeType)
            // Clears any earlier tree so the editor works from rawLines alone.
            vm.document = null
            vm.rawLines = result

            val fm = fragment.parentFragmentManager
            val ft = fm.beginTransaction()
            val editorFrag = EditorFragment()
            ft.replace(R.id.mainFrameLayout, editorFrag, EditorFragment::class.simpleName)
            ft.commit()
        } else {
            MainViewModel.postNotice(fragment.viewModel, "Fail to paste the text.")

            binding.rProgressBar.visibility = View.INVISIBLE
            binding.rFrameLayout.visibility = View.VISIBLE

            binding.rButton2.setEnabled(true)
            binding.rButton3.setEnabled(true)
            binding.rButton.setEnabled(true)
        }
    }

    /**
     * Despite the name, each entry is a chunk of up to 4096 characters, not a line. Empty text
     * yields a buffer with no entries.
     */
    private suspend fun splitLines(str: String): LineBuffer? = withContext(Dispatchers.IO) {
        val reader = StringReader(str)
        try {
            var buffer: LineBuffer? = null
            // Only when ready() reports true is a buffer built; otherwise null is returned, which
            // run reports as a paste failure.
            if (reader.ready()) {
                val lines = LineBuffer()
                val cbuf = CharArray(4096)
                while (true) {
                    val n = reader.read(cbuf)
                    if (n <= 0) break
                    lines.addLine(String(cbuf, 0, n))
                }
                buffer = lines
            }
            buffer
        } catch (e: IOException) {
            null
        } finally {
            reader.close()
        }
    }

    /**
     * Same chunking as splitLines, but it never returns null on a false ready(). In that case it
     * stores one empty entry.
     */
    private suspend fun parseFallback(str: String): LineBuffer? = withContext(Dispatchers.IO) {
        val buffer = LineBuffer()
        val reader = StringReader(str)
        try {
            if (reader.ready()) {
                val cbuf = CharArray(4096)
                while (true) {
                    val n = reader.read(cbuf)
                    if (n <= 0) break
                    buffer.addLine(String(cbuf, 0, n))
                }
            } else {
                buffer.addLine("")
            }
        } catch (e: IOException) {
            return@withContext null
        } finally {
            reader.close()
        }
        buffer
    }

    /**
     * Only "text/xml" takes the XML branch, so both JSON MIME types reach the JSON reader. The
     * parse itself runs on Dispatchers.Default.
     */
    private suspend fun parseDocument(str: String, type: String): TreeDocument? = withContext(Dispatchers.IO) {
        val reader = StringReader(str)
        try {
            if (type == "text/xml") {
                val adapter = XmlTreeAdapter()
                val nodes = withContext(Dispatchers.Default) { SAXReader().read(reader) }
                adapter.setDocument(nodes)
                adapter
            } else {
                val adapter = JsonTreeAdapter()
                val nodes = withContext(Dispatchers.Default) { Json.createReader(reader).read() }
                adapter.setRoot(nodes)
                adapter
            }
        } catch (e: IOException) {
            // Read errors are flagged through shared state, so run can tell them apart from syntax
            // errors.
            loadFailed = true
            null
        } catch (e: Exception) {
            // Syntax errors fall back to plain text
            null
        } finally {
            // A failure while closing is ignored, so it cannot replace the parse result.
            try {
                reader.close()
            } catch (ignored: IOException) {
            }
        }
    }
}
