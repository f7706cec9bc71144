/*
 * Handles a click on an XML tree row's arrow. The icon the adapter stores in imageList for the
 * row's current position decides the action: the right-pointing arrow means the row is closed, so
 * it is expanded, and anything else collapses it.
 */
package app.editor2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlaria.xmljsoneditor.R;

import kotlin.jvm.internal.Intrinsics;

public final class XmlArrowToggleListener implements View.OnClickListener {
    public final XmlTreeAdapter adapter;
    public final XmlTreeAdapter.NodeViewHolder holder;

    public XmlArrowToggleListener(XmlTreeAdapter adapter, XmlTreeAdapter.NodeViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        XmlTreeAdapter adapter = this.adapter;
        RecyclerView.ViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$this_apply");
        // The position is read at click time, so it follows the row even after earlier rows were
        // inserted or removed.
        Integer currentIconRes = adapter.imageList.get(holder.getAdapterPosition());

        // Toggle item expand or collapse
        if (currentIconRes != null && currentIconRes.intValue() == R.drawable.ic_baseline_arrow_right) {
            // expandNode gets the same position that was used to look up the icon.
            adapter.expandNode(holder.getAdapterPosition());
        } else {
            // A null icon entry also lands here, since the null check above fails.
            adapter.collapseNode(holder.getAdapterPosition());
        }
    }
}
