/*
 * Binds a list of winners to rows of three TextViews showing the name, the phone number and the
 * score. Each holder looks its views up once, when the row is created. Binding only sets text, so
 * recycled rows simply take new values.
 */
package com.lanravik.crbt2.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanravik.crbt2.R;
import com.lanravik.crbt2.models.WinnerTo;

import java.util.ArrayList;

/**
 * The winners list: name, phone number and score a row.
 */
public class AdapterWinners extends RecyclerView.Adapter<AdapterWinners.ViewHolder> {

    private ArrayList<WinnerTo> winners = new ArrayList<>();

    public void setWinners(ArrayList<WinnerTo> winners) {
        // Keeps the given list object itself; getItemCount and onBindViewHolder read it directly.
        this.winners = winners;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_crbt_winner, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WinnerTo winner = winners.get(position);
        holder.name.setText(winner.getName());
        holder.phone.setText(winner.getPhoneNumber());
        // Converted to text first, because setText with an int would treat the number as a string
        // resource id.
        holder.score.setText(String.valueOf(winner.getScore()));
    }

    @Override
    public int getItemCount() {
        return winners.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView phone;
        final TextView score;

        ViewHolder(View itemView) {
            super(itemView);
            // Each id must exist in item_crbt_winner, or the field is null and binding fails.
            name = itemView.findViewById(R.id.txtview_winner_name);
            phone = itemView.findViewById(R.id.txtview_winner_phone);
            score = itemView.findViewById(R.id.txtview_winner_score);
        }
    }
}
