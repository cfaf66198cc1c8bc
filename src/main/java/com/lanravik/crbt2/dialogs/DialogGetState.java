/*
 * A bottom sheet dialog lists the state names from a string array resource in a RecyclerView. The
 * constructor loads the array, and onCreate binds the views and builds the list. A tap on a row
 * passes its position and text to the listener set through setOnItemClickListener.
 */
package com.lanravik.crbt2.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanravik.crbt2.adapters.AdapterSimpleList;
import com.lanravik.crbt2.utils.Typefaces;
import com.lanravik.crbt2.utils.Utils;

import java.util.Arrays;

import venus.app.downloaderinsta.R;

public class DialogGetState extends BottomSheetDialog {

    /**
     * Starts empty, and the constructor replaces it with the resource array.
     */
    String[] states = new String[0];
    @BindView(R.id.recyclerview_states)
    RecyclerView recyclerviewStates;
    AdapterSimpleList adapter;
    AdapterSimpleList.OnItemClickListener onItemClickListener;

    public DialogGetState(@NonNull Context context) {
        super(context);
        // The array is loaded in the constructor, so it is ready when onCreate builds the list.
        states = context.getResources().getStringArray(com.lanravik.crbt2.R.array.CRBT_states);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.lanravik.crbt2.R.layout.dialog_crbt_get_state);
        ButterKnife.bind(this);
        Utils.overrideFonts(getContext(), findViewById(android.R.id.content), Typefaces.get(getContext(), "iransans"));
        initViews();
    }

    private void initViews() {
        AdapterSimpleList adapter = new AdapterSimpleList();
        adapter.setItems(Arrays.asList(states));
        adapter.setOnItemClickListener(new AdapterSimpleList.OnItemClickListener() {
            @Override
            public void onClick(int position, String text) {
                // The listener field is read at tap time, so it can be set before or after the
                // dialog is shown; taps made while it is null are dropped.
                if (onItemClickListener != null)
                    onItemClickListener.onClick(position, text);
            }
        });
        // A vertical linear layout shows the states as one list, in array order.
        recyclerviewStates.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerviewStates.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterSimpleList.OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
