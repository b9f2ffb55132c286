/*
 * Shows one item per entry of an int color array, painting each item's background with its color
 * and tagging the view with the same color as an Integer. Clicks on an item go from
 * ItemHolder.onClick to whatever listener was registered through setOnItemClickListener, which
 * receives the holder and its position. Clicks are ignored while no listener is set.
 */
package com.solvoza.textourdu.urdtext_colors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvoza.textourdu.R;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ItemHolder> {

    private LayoutInflater layoutInflater;
    private int[] colors;
    private OnItemClickListener onItemClickListener;

    public RecyclerViewAdapter(Context context, int[] colors) {
        layoutInflater = LayoutInflater.from(context);
        this.colors = colors;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(layoutInflater.inflate(R.layout.texto_layout_item, parent, false), this);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {

        // The tag lets a click handler read the color back from the view without indexing the
        // array again.
        holder.textItemName.setBackgroundColor(colors[position]);
        holder.textItemName.setTag(Integer.valueOf(colors[position]));
    }

    @Override
    public int getItemCount() {
        // One item per color; the array must be non-null and is read directly, so later changes to
        // it show up on the next bind.
        return colors.length;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    // Define viewHolder class.
    public static class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textItemName;

        private RecyclerViewAdapter parent;

        public ItemHolder(View itemView, RecyclerViewAdapter parent) {
            super(itemView);
            // The whole item view is clickable, not just the colored text view.
            itemView.setOnClickListener(this);
            this.parent = parent;
            textItemName = itemView.findViewById(R.id.urtext_item_name);
        }

        @Override
        public void onClick(View v) {
            OnItemClickListener listener = parent.getOnItemClickListener();
            // The listener is fetched at click time, so one set after holders exist still takes
            // effect.
            if (listener != null) listener.onItemClick(this, getPosition());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ItemHolder yourViewHolderClass, int position);
    }
}
