/*
 * Shows or hides the add-item dialog's third text input, depending on which row of the type
 * dropdown was picked.
 */
package app.editor;

import android.view.View;
import android.widget.AdapterView;

import com.torlaria.xmljsoneditor.R;
import com.google.android.material.textfield.TextInputLayout;

public final class ItemTypeSelectListener implements AdapterView.OnItemClickListener {
    public final View dialogView;

    public ItemTypeSelectListener(View dialogView) {
        this.dialogView = dialogView;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions 2 and 3, and any position of 7 or more, make the field visible. Positions 0,
        // 1, 4, 5 and 6 set it to GONE, so it also takes no layout space.
        if (position != 0 && position != 1 && position != 4 && position != 5 && position != 6) {
            TextInputLayout textInputLayout =dialogView.findViewById(R.id.jAddTextInputLayout3);
            textInputLayout.setVisibility(View.VISIBLE);
        } else {
            TextInputLayout textInputLayout = dialogView.findViewById(R.id.jAddTextInputLayout3);
            textInputLayout.setVisibility(View.GONE);
        }
    }
}
