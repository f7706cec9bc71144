package app.editor2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler that hands holder.getAdapterPosition() to the adapter as the chosen position.
 */
public final class JsonRowSelectListener implements View.OnClickListener {

    public final JsonTreeAdapter.NodeViewHolder holder;
    public final JsonTreeAdapter adapter;

    public JsonRowSelectListener(JsonTreeAdapter.NodeViewHolder nodeViewHolder, JsonTreeAdapter jsonTreeAdapter) {
        this.holder = nodeViewHolder;
        this.adapter = jsonTreeAdapter;
    }

    @Override
    public final void onClick(View view) {
        RecyclerView.ViewHolder nodeViewHolder = this.holder;
        JsonTreeAdapter jsonTreeAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(nodeViewHolder, "$this_apply");
        Intrinsics.checkNotNullParameter(jsonTreeAdapter, "this$0");
        // A click on the already chosen position is ignored, so chooseNode runs only when the
        // choice actually changes.
        if (nodeViewHolder.getAdapterPosition() != jsonTreeAdapter.chosenPos) {
            jsonTreeAdapter.chooseNode(nodeViewHolder.getAdapterPosition());
        }
    }
}
