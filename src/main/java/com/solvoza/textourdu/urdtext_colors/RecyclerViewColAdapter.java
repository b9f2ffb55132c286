/*
 * Variant of the color adapter in which the first item shows the urd_slidecolorico drawable
 * instead of a plain color, while every item, including that first one, is tagged with its color
 * from the array. Its holder only keeps the text view and registers no click handling.
 */
package com.solvoza.textourdu.urdtext_colors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvoza.textourdu.R;

public class RecyclerViewColAdapter extends RecyclerView.Adapter<RecyclerViewColAdapter.ItemHolder> {

    private LayoutInflater layoutInflater;
    private int[] colors;

    public RecyclerViewColAdapter(Context context, int[] colors) {
        layoutInflater = LayoutInflater.from(context);
        this.colors = colors;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(layoutInflater.inflate(R.layout.texto_layout_item, parent, false), this);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Position 0 gets an image background, but its tag still carries colors[0], so code
        // reading tags sees a color there too.
        if (position==0)
        {
            holder.textItemName.setBackgroundResource(R.drawable.urd_slidecolorico);
            holder.textItemName.setTag(Integer.valueOf(colors[position]));
        }
        else
        {

            holder.textItemName.setBackgroundColor(colors[position]);
            holder.textItemName.setTag(Integer.valueOf(colors[position]));
        }

    }

    @Override
    public int getItemCount() {
        return colors.length;
    }


    // Define viewHolder class.
    public static class ItemHolder extends RecyclerView.ViewHolder  {
        TextView textItemName;

        private RecyclerViewColAdapter parent;

        /**
         * No click listener is attached here; any click handling must be added to the item views
         * from outside.
         */
        public ItemHolder(View itemView, RecyclerViewColAdapter parent) {
            super(itemView);
            this.parent = parent;
            textItemName = itemView.findViewById(R.id.urtext_item_name);
        }


    }


}
