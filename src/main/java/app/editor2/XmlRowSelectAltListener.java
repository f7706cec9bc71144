package app.editor2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Same behaviour as XmlRowSelectListener: it picks holder.getAdapterPosition() through chooseNode.
 */
public final class XmlRowSelectAltListener implements View.OnClickListener {
    /**
     * Row holder whose current adapter position is read on each click.
     */
    public final XmlTreeAdapter.NodeViewHolder holder;
    /**
     * Owner of chosenPos and chooseNode.
     */
    public final XmlTreeAdapter adapter;

    public XmlRowSelectAltListener(XmlTreeAdapter.NodeViewHolder holder, XmlTreeAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        RecyclerView.ViewHolder holder = this.holder;
        XmlTreeAdapter adapter = this.adapter;
        Intrinsics.checkNotNullParameter(holder, "$this_apply");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        // Comparing with chosenPos first keeps a second click on the selected row from calling
        // chooseNode again, so nothing is redrawn for it.
        if (holder.getAdapterPosition() != adapter.chosenPos)
            adapter.chooseNode(holder.getAdapterPosition());
    }
}
