package app.editor2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler that passes holder.getAdapterPosition() to chooseNode unless that position is already chosen.
 */
public final class XmlRowSelectListener implements View.OnClickListener {

    /**
     * Row holder whose position is read when the click happens, not when the listener is made.
     */
    public final XmlTreeAdapter.NodeViewHolder holder;
    /**
     * Adapter that keeps the chosen position and changes it through chooseNode.
     */
    public final XmlTreeAdapter adapter;

    public XmlRowSelectListener(XmlTreeAdapter.NodeViewHolder nodeViewHolder, XmlTreeAdapter xmlTreeAdapter) {
        this.holder = nodeViewHolder;
        this.adapter = xmlTreeAdapter;
    }

    @Override
    public final void onClick(View view) {
        RecyclerView.ViewHolder nodeViewHolder = this.holder;
        XmlTreeAdapter xmlTreeAdapter = this.adapter;
        // Both captured references must be non-null, or the click fails before the adapter is
        // touched.
        Intrinsics.checkNotNullParameter(nodeViewHolder, "$this_apply");
        Intrinsics.checkNotNullParameter(xmlTreeAdapter, "this$0");
        // Equal positions mean the row is already chosen, so nothing happens.
        if (nodeViewHolder.getAdapterPosition() != xmlTreeAdapter.chosenPos) {
            xmlTreeAdapter.chooseNode(nodeViewHolder.getAdapterPosition());
        }
    }
}
