package app.editor2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * A second click handler with the same effect: it makes holder.getAdapterPosition() the adapter's chosen position.
 */
public final class JsonRowSelectAltListener implements View.OnClickListener {

    public final JsonTreeAdapter.NodeViewHolder holder;
    public final JsonTreeAdapter adapter;

    public JsonRowSelectAltListener(JsonTreeAdapter.NodeViewHolder nodeViewHolder, JsonTreeAdapter jsonTreeAdapter) {
        this.holder = nodeViewHolder;
        this.adapter = jsonTreeAdapter;
    }

    @Override
    public final void onClick(View view) {
        RecyclerView.ViewHolder nodeViewHolder = this.holder;
        JsonTreeAdapter jsonTreeAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(nodeViewHolder, "$this_apply");
        Intrinsics.checkNotNullParameter(jsonTreeAdapter, "this$0");
        // Skips chooseNode when the position is already chosen, so repeat clicks do nothing.
        if (nodeViewHolder.getAdapterPosition() != jsonTreeAdapter.chosenPos) {
            jsonTreeAdapter.chooseNode(nodeViewHolder.getAdapterPosition());
        }
    }
}
