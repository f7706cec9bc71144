package app.openfile;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.editor2.TreeDocument;
import app.editor2.LineBuffer;
import app.editor2.XmlTreeAdapter;

import org.dom4j.tree.DefaultDocument;
import org.dom4j.tree.DefaultElement;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import org.dom4j.DocumentFactory;

import kotlin.Pair;

import org.dom4j.QName;
import com.google.android.material.snackbar.Snackbar;

// Main view model.
public final class MainViewModel extends ViewModel
{

   // Backing document.
   public TreeDocument document;

   // Cleared whenever a new document is set.
   public LineBuffer rawLines;

   // File name, size and mime type of the current document.
   public String fileName;
   public TextSize fileSize;
   public String mimeType;

   // Has the consent checking completed?
   public boolean consentChecked;

   // View model events
   public final MutableLiveData<Boolean> documentLoaded = new MutableLiveData<>();
   public final MutableLiveData<Boolean> modified = new MutableLiveData<>();
   public final MutableLiveData<Pair<String,Integer>> notice = new MutableLiveData<>();
   /**
    * bannerRequested starts true and interstitialRequested false, while documentLoaded and
    * modified hold no value until the first document is set.
    */
   public final MutableLiveData<Boolean> bannerRequested = new MutableLiveData<>(true);
   public final MutableLiveData<Boolean> interstitialRequested = new MutableLiveData<>(false);

   // Creates an empty document.
   public final void createEmptyDocument()
   {
      XmlTreeAdapter doc = new XmlTreeAdapter();
      DocumentFactory factory = DocumentFactory.getInstance();
      Objects.requireNonNull(factory);
      DefaultDocument emptyDocument = new DefaultDocument();
      emptyDocument.setDocumentFactory(factory);
      // The new document has a single element named "root".
      QName root = factory.createQName("root");
      emptyDocument.setRootElement(new DefaultElement(root));
      // setDocument also marks the fresh document as modified.
      doc.setDocument(emptyDocument);
      setDocument(doc);
   }

   // Post a notice message.
   public static void postNotice(MainViewModel mvm, String message)
   {
      mvm.notice.setValue(new Pair<>(message, Snackbar.LENGTH_SHORT));
   }

   // Post a notice message (instance form, as the Kotlin jobs call it).
   public final void postNotice(String message) { postNotice(this, message); }
   
   // Return file name.
   public final String getFileName()
   {
      // fileName must have been set through setFileInfo or resetToNewFile; before that, this
      // throws.
      if (fileName == null)
      {
         Intrinsics.throwUninitializedPropertyAccessException("fileName");
         throw null;
      }
      return fileName;
   }
   
   // Return mime type.
   public final String getMimeType()
   {
      // mimeType must have been set through setFileInfo or resetToNewFile; before that, this
      // throws.
      if (mimeType == null)
      {
         Intrinsics.throwUninitializedPropertyAccessException("mimeType");
         throw null;
      }
      return mimeType;
   }
   
   // Reset file info for a new document.
   public final void resetToNewFile()
   {
      setFileInfo("new.xml", TextSize.S, "text/xml");
   }

   // Set the file info.
   public final void setFileInfo(String fileName, TextSize fileSize, String mimeType)
   {
      Intrinsics.checkNotNullParameter(fileName, "fileName");
      Intrinsics.checkNotNullParameter(fileSize, "fileSize");
      Intrinsics.checkNotNullParameter(mimeType, "mimeType");
      this.fileName = fileName;
      this.fileSize = fileSize;
      this.mimeType = mimeType;
   }

   // Post document contents with following notifications.
   public final void setDocument(TreeDocument document)
   {
      // A request made for the previous document is dropped.
      this.rawLines = null;
      // Assigned before the events so observers reading document see the new one.
      this.document = document;
      documentLoaded.setValue(true);
      // modified is set to true even for a freshly created document.
      modified.setValue(true);
   }

}
