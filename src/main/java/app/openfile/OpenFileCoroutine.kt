/*
 * Opens a document given by a content URI, loads it into the activity's view model and then shows
 * the editor. The name and size come from the content resolver, and the MIME type comes from the
 * resolver with a fallback to the file extension. The size then picks a size class. Small and
 * medium files are parsed into an XML or JSON tree off the main thread. Large files, and files
 * that fail to parse, are kept as raw text in a LineBuffer with no tree document. Every failure
 * posts a notice and resets to an empty new document, and the last step adds fragments according
 * to whether a tree document was set.
 */
package app.openfile

import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import app.editor.EditorFragment
import app.editor2.TreeDocument
import app.editor2.JsonTreeAdapter
import app.editor2.LineBuffer
import app.editor2.XmlTreeAdapter
import com.torlaria.xmljsoneditor.MainActivity
import com.torlaria.xmljsoneditor.R
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import jakarta.json.Json
import jakarta.json.JsonStructure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.dom4j.Document
import org.dom4j.io.SAXReader

/**
 * Implementing the suspending function type lets an instance be passed wherever a suspend lambda
 * is expected; invoking it just runs openFile.
 */
class OpenFileCoroutine(private val activity: MainActivity, private val uri: Uri) : suspend () -> Unit {
    override suspend fun invoke() = openFile()

    suspend fun openFile() {
        val viewModel = activity.viewModel
        var fileName = ""
        var fileSizeMb = 0L
        // If the query returns null, fileName stays empty and the size stays 0, so the extension
        // check cannot match and the size class becomes S.
        activity.getContentResolver().query(uri, null, null, null, null)?.use { cursor ->
            val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
            cursor.moveToFirst()
            fileName = cursor.getString(nameIndex)
            // Shifting by 20 divides by 1,048,576 and truncates, so 1,048,575 bytes gives 0 (size
            // class S) and 3,999,999 bytes gives 3 (size class M).
            fileSizeMb = cursor.getLong(sizeIndex) shr 20 // bytes to megabytes
        }

        // A null type becomes the string "null", which is not in the supported list, so the
        // extension decides the type.
        var mimeType = activity.getContentResolver().getType(uri).toString()
        // A provider may give an XML file the generic binary type, which the view intent allows.
        if (mimeType == "application/octet-stream" && fileName.endsWith(".xml")) mimeType = "text/xml"
        // Normalize supported MIME types
        if (mimeType !in listOf("text/xml", "application/json","application/octet-stream")) {
            mimeType = when {
                fileName.endsWith(".xml") -> "text/xml"
                // Before Android Q a JSON file is labelled application/octet-stream; LoadListTask
                // sends every type other than text/xml to the JSON parser, so it is still parsed
                // as JSON.
                fileName.endsWith(".json") -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) "application/json" else "application/octet-stream"
                else -> {
                    // The unsupported path adds the fragments for the fresh empty document itself
                    // and returns early, skipping the loading and UI steps below.
                    viewModel.postNotice("The file type is not supported.")
                    viewModel.resetToNewFile()
                    viewModel.createEmptyDocument()
                    activity.addFragments()
                    return
                }
            }
        }

        // Size class of the file
        val fileTextSize = when {
            fileSizeMb < 1 -> TextSize.S
            fileSizeMb < 4 -> TextSize.M
            else -> TextSize.L
        }

        // --- Load file data ---
        if (fileTextSize != TextSize.L) {
            // A null adapter has two meanings. If failed is set, an I/O error occurred while
            // parsing. Otherwise the stream could not be opened or the content failed to parse.
            val fileLoadTask = LoadListTask(activity, uri, mimeType)
            val adapter = withContext(Dispatchers.IO) { fileLoadTask.run() }

            if (fileLoadTask.failed) {
                viewModel.postNotice("Fail to open the file.")
                viewModel.resetToNewFile()
                viewModel.createEmptyDocument()
            } else if (adapter != null) {
                viewModel.setFileInfo(fileName, fileTextSize, mimeType)
                viewModel.setDocument(adapter)
            } else {
                // When parsing fails but the text is readable, it is reread so the user can
                // correct the syntax by hand. An empty file parses to nothing and arrives here as
                // one empty piece.
                val lineBuffer = withContext(Dispatchers.IO) {
                    ReadFileTextOrEmptyTask(activity, uri).run()
                }

                if (lineBuffer != null) {
                    viewModel.postNotice("Invalid syntax")
                    viewModel.setFileInfo(fileName, fileTextSize, mimeType)
                    // A null document marks raw-text mode, which the UI step below checks.
                    viewModel.document = null
                    viewModel.rawLines = lineBuffer
                } else {
                    viewModel.postNotice("Fail to open the file.")
                    viewModel.resetToNewFile()
                    viewModel.createEmptyDocument()
                }
            }
        } else {
            // Files of 4 MB or more are never parsed. An empty one returns null here and is
            // reported as a failure.
            val linePieces = withContext(Dispatchers.IO) { ReadFileTextTask(activity, uri).run() }

            if (linePieces == null) {
                viewModel.postNotice("Fail to open the file.")
                viewModel.resetToNewFile()
                viewModel.createEmptyDocument()
            } else {
                viewModel.setFileInfo(fileName, fileTextSize, mimeType)
                viewModel.document = null
                viewModel.rawLines = linePieces
            }
        }

        // --- UI updates ---
        if (viewModel.document != null) {
            activity.addFragments()
        } else {
            activity.supportFragmentManager.beginTransaction()
                .add(
                    R.id.mainFrameLayout, EditorFragment(),
                    EditorFragment::class.simpleName
                )
                .commit()
        }
    }

    /** Fail Safe: Transfer the file content to [LineBuffer]. */
    class ReadFileTextTask(
        private val activity: MainActivity,
        private val uri: Uri
    ) {
        /**
         * The text is split into pieces of up to 4,096 characters without regard to newlines, so
         * 10,000 characters give pieces of 4,096, 4,096 and 1,808.
         */
        fun run(): LineBuffer? {
            val inputStream: InputStream
            try {
                inputStream = activity.getContentResolver().openInputStream(uri) ?: return null
            } catch (e: IOException) {
                return null
            }

            val reader = InputStreamReader(inputStream)
            try {
                val linePieces = LineBuffer()
                val charBuffer = CharArray(4_096)
                while (true) {
                    // read returns -1 at the end of the stream, which ends the loop.
                    val charsRead = reader.read(charBuffer)
                    if (charsRead > 0) {
                        val linePiece = String(charBuffer, 0, charsRead)
                        linePieces.addLine(linePiece)
                    } else {
                        break
                    }
                }

                // An empty file gives null. ready() can't tell: a stream may have no bytes buffered yet.
                return if (linePieces.size > 0) linePieces else null
            } catch (e: IOException) {
                return null
            } finally {
                // Closing the reader also closes the stream. A close error is ignored so that a
                // result already computed is still returned.
                try { reader.close() } catch (e: IOException) {}
            }
        }
    }

    /** Fail Safe: Transfer the file content to [LineBuffer] or empty [LineBuffer] for an empty file. */
    class ReadFileTextOrEmptyTask(
        private val activity: MainActivity,
        private val uri: Uri
    ) {
        /**
         * This differs from ReadFileTextTask only in what an empty file gives: one empty piece
         * instead of null, so the editor can open with blank text.
         */
        fun run(): LineBuffer? {
            val inputStream: InputStream
            try {
                inputStream = activity.getContentResolver().openInputStream(uri) ?: return null
            } catch (e: IOException) {
                return null
            }

            val reader = InputStreamReader(inputStream)
            val linePieces = LineBuffer()
            try {
                val charBuffer = CharArray(4_096)
                while (true) {
                    val charsRead = reader.read(charBuffer)
                    if (charsRead > 0) {
                        val linePiece = String(charBuffer, 0, charsRead)
                        linePieces.addLine(linePiece)
                    } else {
                        break
                    }
                }
                if (linePieces.size == 0) {
                    linePieces.addLine("")
                }
                return linePieces
            } catch (e: IOException) {
                return null
            } finally {
                try { reader.close() } catch (e: IOException) {}
            }
        }
    }

    class LoadListTask(
        private val activity: MainActivity,
        private val uri: Uri,
        private val mimeType: String
    ) {
        /**
         * This is set only by an IOException during parsing. An open failure or a parse error
         * leaves it false.
         */
        var failed: Boolean = false

        /**
         * Only the exact type text/xml selects XML. Parsing runs on Dispatchers.Default, while the
         * caller's withContext runs this on Dispatchers.IO.
         */
        suspend fun run(): TreeDocument? {
            val inputStream: InputStream;
            try {
                inputStream = activity.getContentResolver().openInputStream(uri) ?: return null
            } catch (e: IOException) {
                return null
            }

            val inputReader = InputStreamReader(inputStream)
            return try {
                if (mimeType == "text/xml") {
                    val adapter = XmlTreeAdapter()
                    val document: Document = withContext(Dispatchers.Default) {
                        ParseXmlTask(inputReader).run()
                    }
                    adapter.setDocument(document)
                    adapter
                } else {
                    val adapter = JsonTreeAdapter()
                    val jsonObject: JsonStructure = withContext(Dispatchers.Default) {
                        ParseJsonTask(inputReader).run()
                    }
                    adapter.setRoot(jsonObject)
                    adapter
                }
            } catch (e: IOException) {
                failed = true
                null
            } catch (e: Exception) {
                null
            } finally {
                // The parse tasks never close the reader, so this is the only place the stream is
                // released.
                try { inputReader.close() } catch (e: IOException) {}
            }
        }

        class ParseXmlTask(private val inputReader: InputStreamReader) {
            /**
             * The whole XML document is read into an in-memory dom4j tree; malformed input throws
             * instead of returning.
             */
            fun run(): Document = SAXReader().read(inputReader)
        }

        class ParseJsonTask(private val inputReader: InputStreamReader) {
            /**
             * The whole JSON object or array is read. Syntax errors raise Jakarta JSON's runtime
             * exceptions, which the generic catch in run handles.
             */
            fun run(): JsonStructure = Json.createReader(inputReader).read()
        }
    }
}
