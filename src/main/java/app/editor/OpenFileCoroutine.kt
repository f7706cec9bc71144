/*
 * Opens a document chosen through a content URI and shows it in the viewer. It reads the display
 * name and size from the provider, decides between XML and JSON from the MIME type or the file
 * extension, and picks a TextSize tier from the size in MiB. Small and medium files are parsed off
 * the main thread into a tree adapter that is handed to the view model. A parse failure, or any
 * large file, instead loads raw chunks and switches to EditorFragment. The progress bar and
 * disabled buttons last for the whole run, and every path that stays on this fragment restores
 * them.
 */
package app.editor

import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import android.view.View
import app.editor2.JsonTreeAdapter
import app.editor2.LineBuffer
import app.editor2.XmlTreeAdapter
import app.highlight.HighlightLanguage
import app.openfile.TextSize
import app.xml.SaxDocumentParser
import com.torlaria.xmljsoneditor.R
import java.io.IOException
import java.io.InputStreamReader
import jakarta.json.Json
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Binding and view-model calls run on the caller's dispatcher, and only stream reading and parsing
 * move to IO or Default, so the caller must resume on the main thread.
 */
internal suspend fun ViewerFragment.openFileCoroutine(uri: Uri) {
    binding.rFrameLayout.visibility = View.INVISIBLE
    binding.rProgressBar.visibility = View.VISIBLE
    binding.rButton.isEnabled = false
    binding.rButton2.isEnabled = false
    binding.rButton3.isEnabled = false

    var name = ""
    var sizeInMiB = 0L
    // If the query returns null, name stays empty and the size stays 0, so no extension test
    // matches and the tier is S.
    requireContext().contentResolver.query(uri, null, null, null, null)?.use { cursor ->
        with(cursor) {
            val ni = getColumnIndex(OpenableColumns.DISPLAY_NAME)
            val si = getColumnIndex(OpenableColumns.SIZE)
            moveToFirst()
            name = getString(ni)
            // Shifting right by 20 divides the byte count by 1,048,576 and rounds down; for
            // example, 3,500,000 bytes gives 3, which is tier M.
            sizeInMiB = getLong(si).shr(20)
        }
    }

    // A null type becomes the string "null" through Kotlin's nullable toString, which falls to the
    // extension checks.
    var mimeType: String = requireContext().contentResolver.getType(uri).toString()
    val lang: HighlightLanguage
    // A provider may give an XML file the generic binary type, which the open dialog allows.
    if (mimeType == "application/octet-stream" && name.endsWith(".xml")) mimeType = "text/xml"

    // Only names not ending in .xml reach here with application/octet-stream, and they are treated
    // as JSON.
    when (mimeType) {
        "text/xml" -> lang = HighlightLanguage.XML
        "application/json", "application/octet-stream" -> lang = HighlightLanguage.JSON
        else -> {
            lang = when {
                name.endsWith(".xml") -> run {
                    mimeType = "text/xml"
                    HighlightLanguage.XML
                }
                name.endsWith(".json") -> run {
                    // The stored mimeType goes to setFileInfo; any value other than text/xml takes
                    // the JSON parse branch.
                    mimeType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                        "application/json"
                    else "application/octet-stream"
                    HighlightLanguage.JSON
                }
                else -> run {
                    // No stream was opened yet, so the controls are restored here before the early
                    // return.
                    viewModel.postNotice("The file type is not supported.")
                    binding.rProgressBar.visibility = View.INVISIBLE
                    binding.rFrameLayout.visibility = View.VISIBLE
                    binding.rButton.isEnabled = true
                    binding.rButton2.isEnabled = true
                    binding.rButton3.isEnabled = true
                    return
                }
            }
        }
    }

    // Below 1 MiB is S, 1 to 3 MiB is M, and 4 MiB or more is L.
    val mode = when {
        sizeInMiB < 1 -> TextSize.S
        sizeInMiB < 4 -> TextSize.M
        else -> TextSize.L
    }

    // Medium files are still parsed but shown without highlighting.
    val highlightLang = when (mode) {
        TextSize.M -> HighlightLanguage.DISABLE_HIGHLIGHT
        else -> lang
    }

    if (mode != TextSize.L) {
        // Set inside the IO block and read after it returns, because both a read failure and a
        // parse failure yield null.
        var readFailed = false
        val parsedDocument = withContext(Dispatchers.IO) {
            val stream = try {
                requireContext().contentResolver.openInputStream(uri)
            } catch (e: IOException) {
                null
            } ?: return@withContext null
            val r = InputStreamReader(stream)
            // A read failure means the file can't be opened; any other failure falls back to plain text
            try {
                if (mimeType == "text/xml") {
                    val adapter = XmlTreeAdapter()
                    val doc = withContext(Dispatchers.Default) {
                        SaxDocumentParser().parseReader(r)
                    }
                    adapter.setDocument(doc)
                    adapter
                } else {
                    val adapter = JsonTreeAdapter()
                    val doc = withContext(Dispatchers.Default) {
                        Json.createReader(r).read()
                    }
                    adapter.setRoot(doc)
                    adapter
                }
            } catch (e: IOException) {
                readFailed = true
                null
            } catch (e: Exception) {
                null
            } finally {
                // The reader is closed on every outcome, and errors during close are ignored.
                try {
                    r.close()
                } catch (e: IOException) {
                }
            }
        }
        if (readFailed) {
            viewModel.postNotice("Fail to open the file.")
        } else if (parsedDocument == null) {
            // The first reader is already closed, so the file is reopened and read from the start.
            val textLines = withContext(Dispatchers.IO) {
                val stream = try {
                    requireContext().contentResolver.openInputStream(uri)
                } catch (e: IOException) {
                    null
                } ?: return@withContext null
                val r = InputStreamReader(stream)
                try {
                    // Each read of up to 4096 chars is passed to addLine as one piece; for
                    // example, 10,000 chars arrive as 4096, 4096 and 1808. The loop stops once
                    // read returns 0 or -1.
                    LineBuffer().also { buf ->
                        val buffer = CharArray(4096)
                        while (true) {
                            val lengthRead = r.read(buffer)
                            if (lengthRead > 0) {
                                buf.addLine(String(buffer, 0, lengthRead))
                            }
                            if (lengthRead <= 0) break
                        }
                        // an empty file still gives one line; ready() can't tell, as a stream may
                        // have no bytes buffered yet
                        if (buf.size == 0) buf.addLine("")
                    }
                } catch (e: IOException) {
                    null
                } finally {
                    try {
                        r.close()
                    } catch (e: IOException) {
                    }
                }
            }
            // Raw text opens EditorFragment with no document and with rawLines set, after posting
            // the syntax notice.
            if (textLines != null) {
                viewModel.postNotice("Invalid syntax")
                viewModel.setFileInfo(name, mode, mimeType)
                viewModel.document = null
                viewModel.rawLines = textLines
                val transaction = parentFragmentManager.beginTransaction()
                transaction.replace(R.id.mainFrameLayout, EditorFragment(), EditorFragment::class.simpleName)
                transaction.commit()
                return
            } else viewModel.postNotice("Fail to open the file.")
        } else {
            // A parsed tree stays in this fragment, and the code falls through to the restore
            // steps at the end.
            binding.rTextView.text = name
            highlightJsView.setLanguage(highlightLang)
            viewModel.setFileInfo(name, mode, mimeType)
            viewModel.setDocument(parsedDocument)
        }
    } else {
        // Large files are never parsed; takeIf turns an empty read into null, which posts the
        // failure notice.
        val textLines = withContext(Dispatchers.IO) {
            val stream = try {
                requireContext().contentResolver.openInputStream(uri)
            } catch (e: IOException) {
                null
            } ?: return@withContext null
            val r = InputStreamReader(stream)
            try {
                LineBuffer().also { buf ->
                    val buffer = CharArray(4096)
                    while (true) {
                        val lengthRead = r.read(buffer)
                        if (lengthRead > 0) {
                            buf.addLine(String(buffer, 0, lengthRead))
                        }
                        if (lengthRead <= 0) break
                    }
                }.takeIf { it.size > 0 }
            } catch (e: IOException) {
                null
            } finally {
                try {
                    r.close()
                } catch (e: IOException) {
                }
            }
        }
        if (textLines != null) {
            viewModel.setFileInfo(name, mode, mimeType)
            viewModel.document = null
            viewModel.rawLines = textLines
            val transaction = parentFragmentManager.beginTransaction()
            transaction.replace(R.id.mainFrameLayout, EditorFragment(), EditorFragment::class.simpleName)
            transaction.commit()
            return
        } else viewModel.postNotice("Fail to open the file.")
    }
    // Reached after a successful parse or after any failure notice, since both EditorFragment
    // paths return before this.
    binding.rProgressBar.visibility = View.INVISIBLE
    binding.rFrameLayout.visibility = View.VISIBLE
    binding.rButton.isEnabled = true
    binding.rButton2.isEnabled = true
    binding.rButton3.isEnabled = true
}

/** The job OpenFileResultCallback starts in the view model's scope: opens [uri] in [fragment]. */
class OpenFileCoroutine(private val fragment: ViewerFragment, private val uri: Uri) : suspend () -> Unit {
    /**
     * Each call runs a full open of the same uri in the same fragment.
     */
    override suspend fun invoke() = fragment.openFileCoroutine(uri)
}
