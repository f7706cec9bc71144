/*
 * Handles a click on a JSON tree row's arrow. It reads the icon stored for the row's current
 * position in the adapter's imageList and expands the row when that icon is the right-pointing
 * arrow; any other value collapses it.
 */
package app.editor2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlaria.xmljsoneditor.R;

import kotlin.jvm.internal.Intrinsics;

public final class JsonArrowToggleListener implements View.OnClickListener {
    public final JsonTreeAdapter adapter;
    public final JsonTreeAdapter.NodeViewHolder holder;

    public JsonArrowToggleListener(JsonTreeAdapter adapter, JsonTreeAdapter.NodeViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        JsonTreeAdapter adapter = this.adapter;
        RecyclerView.ViewHolder holder = this.holder;
        // Fails fast if either captured reference is null, before any adapter state is read.
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$this_apply");
        Integer currentIconRes = adapter.imageList.get(holder.getAdapterPosition());
        // The null check keeps a missing entry from being unboxed; such a row is sent to collapse.
        if (currentIconRes != null && currentIconRes.intValue() == R.drawable.ic_baseline_arrow_right) {
            adapter.expand(holder.getAdapterPosition());
        } else {
            adapter.collapse(holder.getAdapterPosition());
        }
    }
}
