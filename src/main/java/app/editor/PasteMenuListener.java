/*
 * Handles the viewer's popup menu by the first letter of the chosen item's title. A title starting
 * with 'U' opens a non-cancelable URL dialog built from dialog_url, and its radio button and text
 * field reach UrlDialogListener through ObjectRef holders. 'P' reads the first item of the primary
 * clipboard clip and, if it holds text, asks whether to paste it as XML or JSON. Any other first
 * letter does nothing, and the click is reported as handled in every case.
 */
package app.editor;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RadioButton;

import app.openfile.MainViewModel;

import com.torlaria.xmljsoneditor.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class PasteMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final ViewerFragment fragment;

    public PasteMenuListener(ViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        ViewerFragment fragment = this.fragment;

        Intrinsics.checkNotNullParameter(fragment, "this$0");

        // Only the first character is compared, so renaming a menu item can change which branch
        // runs. An empty title makes charAt throw StringIndexOutOfBoundsException.
        switch (item.getTitle().charAt(0)) {
            case 'U':
                // The holders are created empty and filled right after inflation.
                // UrlDialogListener reads them only when YES is pressed.
                ObjectRef<RadioButton> uRadioButton = new ObjectRef<>();
                ObjectRef<EditText> uEditText = new ObjectRef<>();

                // The layout is inflated with a null parent because setView attaches it to the
                // dialog.
                View uDialogView = fragment.getLayoutInflater().inflate(R.layout.dialog_url, null);
                uRadioButton.element = uDialogView.findViewById(R.id.uRadioButton);
                uEditText.element = uDialogView.findViewById(R.id.uEditText);
                new AlertDialog
                        .Builder(fragment.requireActivity())
                        .setTitle("URL")
                        .setView(uDialogView)
                        .setPositiveButton("YES", new UrlDialogListener(fragment, uRadioButton, uEditText))
                        .setNegativeButton("NO", NoOpDialogListener.INSTANCE)
                        .setCancelable(false)
                        .show();
                break;
            case 'P':
                ClipboardManager service = fragment.requireActivity().getSystemService(ClipboardManager.class);
                ClipData primaryClip = service.getPrimaryClip();
                ClipData.Item itemAt = null;
                // Only the first clip item is read. An empty clipboard, or a first item without
                // text such as a URI-only item, yields null and the "Nothing found" notice.
                CharSequence text = (primaryClip != null && (itemAt = primaryClip.getItemAt(0)) != null) ? itemAt.getText() : null;

                if (text == null) {
                    MainViewModel viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    MainViewModel.postNotice(viewModel, "Nothing found");
                } else {
                    String clipText = text.toString();
                    // The clip text is captured as a String here. The XML or JSON choice arrives
                    // as the item index in PasteTypeClickListener.
                    new AlertDialog
                            .Builder(fragment.requireActivity())
                            .setTitle("Paste")
                            .setItems(new String[]{"XML", "JSON"}, new PasteTypeClickListener(fragment, clipText))
                            .show();
                }
                break;
        }

        // Returning true marks the menu event consumed, even for titles that matched neither case.
        return true;
    }
}
