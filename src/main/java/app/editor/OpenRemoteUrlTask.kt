/*
 * Downloads text from the URL the user typed and chooses a text size from its length. It then
 * shows the text as an XML or JSON tree in this fragment, or hands it as raw lines to an
 * EditorFragment that replaces this fragment. openRemoteUrl locks the controls, fetches the body
 * on the IO dispatcher and passes it to openText. openText stores file info, the document and the
 * raw lines in the shared viewModel, and returns true only when it swapped fragments. Failures
 * post a notice instead of throwing.
 */
package app.editor

import android.os.Build
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import app.editor2.JsonTreeAdapter
import app.editor2.LineBuffer
import app.editor2.XmlTreeAdapter
import app.highlight.HighlightLanguage
import app.openfile.TextSize
import com.torlaria.xmljsoneditor.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import jakarta.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import org.dom4j.io.SAXReader
import org.xml.sax.InputSource
import java.io.IOException
import java.io.StringReader

suspend fun ViewerFragment.openRemoteUrl(
    xmlRadio: RadioButton,
    urlField: EditText,
) {
    // The controls stay locked until the result is handled; the block at the end unlocks them on
    // every path except when openText returns true.
    binding.rFrameLayout.visibility = View.INVISIBLE
    binding.rProgressBar.visibility = View.VISIBLE
    binding.rButton.isEnabled = false
    binding.rButton2.isEnabled = false
    binding.rButton3.isEnabled = false

    val text = withContext(Dispatchers.IO) {
        // Request.Builder throws IllegalArgumentException for a string it cannot parse as an http
        // or https URL, and that case yields null.
        val url = try {
            val builder = Request.Builder()
            builder.url(urlField.text.toString())
            builder.build()
        } catch (_: IllegalArgumentException) {
            return@withContext null
        }
        val response = try {
            // A new client is built for each call; a network IOException yields null.
            val client = OkHttpClient()
            client.newCall(url).execute()
        } catch (_: IOException) {
            return@withContext null
        }
        // A failure reading the body also gives null, and the response is closed afterwards either
        // way.
        val output = try { response.body?.string() } catch (_: IOException) { null }
        try { response.close() } catch (_: IOException) {}
        output
    }
    // A null text covers any of the three failures above.
    if (text == null) {
        viewModel.postNotice("Fail to open the URL.")
    } else if (openText(xmlRadio, text)) {
        // the text view has replaced this fragment
        return
    }

    binding.rProgressBar.visibility = View.INVISIBLE
    binding.rFrameLayout.visibility = View.VISIBLE
    binding.rButton.isEnabled = true
    binding.rButton2.isEnabled = true
    binding.rButton3.isEnabled = true
}

/** Returns true when the plain text view was opened in place of this fragment. */
private suspend fun ViewerFragment.openText(xmlRadio: RadioButton, text: String): Boolean {
    val (fileName, fileType, highlightLang) = if (xmlRadio.isChecked) {
        Triple("new.xml", "text/xml", HighlightLanguage.XML)
    } else {
        // Below Android 10 (API Q), JSON is given the generic "application/octet-stream" type.
        Triple("new.json", if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) "application/octet-stream" else "application/json", HighlightLanguage.JSON)
    }
    // text length in units of 2^20 characters
    val megabytes = text.length shr 20
    var highlightLanguage = highlightLang
    // Under 1 selects S and keeps highlighting, 1 to 3 selects M and turns highlighting off, and 4
    // or more selects L.
    val textSize = when {
        megabytes < 1 -> TextSize.S
        megabytes < 4 -> {
            highlightLanguage = HighlightLanguage.DISABLE_HIGHLIGHT
            TextSize.M
        }

        else -> TextSize.L
    }

    // Texts of size L are not parsed and go straight to the raw line view.
    if (textSize == TextSize.L) {
        val lines = withContext(Dispatchers.IO) {
            val reader = StringReader(text)
            var lines: LineBuffer? = null
            try {
                if (reader.ready()) {
                    val buffer = LineBuffer()
                    val arr = CharArray(4096)
                    while (true) {
                        val count = reader.read(arr)
                        if (count <= 0) break
                        // Each addLine call receives a chunk of up to 4096 characters, split
                        // without regard to newlines.
                        buffer.addLine(String(arr, 0, count))
                    }
                    lines = buffer
                }
            } catch (_: IOException) {
            } finally {
                try { reader.close() } catch (_: IOException) {}
            }
            lines
        }
        // The result is null only if reading threw.
        if (lines == null) {
            viewModel.postNotice("Fail to open the URL.")
            return false
        }
        viewModel.setFileInfo(fileName, textSize, fileType)
        // The document is cleared and the raw lines are stored before EditorFragment replaces this
        // fragment in mainFrameLayout.
        viewModel.document = null
        viewModel.rawLines = lines
        val readOnlyText = EditorFragment()
        parentFragmentManager.beginTransaction()
            .replace(R.id.mainFrameLayout, readOnlyText, EditorFragment::class.simpleName)
            .commit()
        return true
    }

    var failed = false
    // The parse runs on the Default dispatcher. Its reader is opened and closed on the IO
    // dispatcher.
    val adapter = withContext(Dispatchers.IO) {
        val reader = StringReader(text)
        try {
            if (fileType == "text/xml") {
                XmlTreeAdapter().apply {
                    setDocument(withContext(Dispatchers.Default) {
                        SAXReader().apply {
                            // external entities are never fetched
                            setEntityResolver { _, _ -> InputSource(StringReader("")) }
                        }.read(reader)
                    })
                }
            } else {
                JsonTreeAdapter().apply {
                    setRoot(withContext(Dispatchers.Default) {
                        Json.createReader(reader).read()
                    })
                }
            }
        } catch (_: IOException) {
            // Only an IOException counts as a failure. Any other exception, such as a syntax
            // error, leaves the adapter null and sends the text to the plain view below.
            failed = true
            null
        } catch (_: Exception) {
            null
        } finally {
            try { reader.close() } catch (_: IOException) {}
        }
    }
    if (failed) {
        viewModel.postNotice("Fail to open the URL.")
        return false
    }
    // The tree is shown here, and returning false lets the caller unlock the controls.
    if (adapter != null) {
        binding.rTextView.text = fileName
        highlightJsView.setLanguage(highlightLanguage)
        viewModel.setFileInfo(fileName, textSize, fileType)
        viewModel.setDocument(adapter)
        return false
    }

    // the text could not be parsed, so it is shown as plain text
    val lines = withContext(Dispatchers.IO) {
        val reader = StringReader(text)
        val buffer = LineBuffer()
        try {
            if (reader.ready()) {
                val charArray = CharArray(4096)
                while (true) {
                    val count = reader.read(charArray)
                    // When input runs out, the buffer is returned at once; the empty line below is
                    // added only when ready() is false.
                    if (count <= 0) return@withContext buffer
                    buffer.addLine(String(charArray, 0, count))
                }
            }
            buffer.addLine("")
            buffer
        } catch (_: IOException) {
            null
        } finally {
            try { reader.close() } catch (_: IOException) {}
        }
    }
    if (lines == null) {
        viewModel.postNotice("Fail to open the URL.")
        return false
    }
    // The plain view is entered the same way as for size L, after the notice.
    viewModel.postNotice("Invalid syntax")
    viewModel.setFileInfo(fileName, textSize, fileType)
    viewModel.document = null
    viewModel.rawLines = lines
    val readOnlyText = EditorFragment()
    parentFragmentManager.beginTransaction()
        .replace(R.id.mainFrameLayout, readOnlyText, EditorFragment::class.simpleName)
        .commit()
    return true
}
