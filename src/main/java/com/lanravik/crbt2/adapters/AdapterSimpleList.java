/*
 * Shows a list of strings, one TextView per row, and reports each tap by position and text to a
 * single listener. setItems swaps the list and redraws every row. The listener can be set before
 * or after the items, since each tap reads the field at that moment.
 */
package com.lanravik.crbt2.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanravik.crbt2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of texts; a tap hands its position and text to the listener.
 */
public class AdapterSimpleList extends RecyclerView.Adapter<AdapterSimpleList.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before setItems.
     */
    private List<String> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(int position, String text);
    }

    public void setItems(List<String> items) {
        // Keeps the caller's list object itself; changes the caller makes later appear only after
        // another notify.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout's root must be a TextView, or this cast throws ClassCastException.
        return new ViewHolder((TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_crbt_simple_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.textView.setText(items.get(position));
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current adapter position at tap time rather than the position
                // it was bound with, so the index stays right after rows move.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null)
                    onItemClickListener.onClick(position, items.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ViewHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
