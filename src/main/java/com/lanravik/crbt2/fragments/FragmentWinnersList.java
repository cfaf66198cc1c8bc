/*
 * Fetches the winners list through RestManager and shows it in a RecyclerView, with a progress bar
 * while loading and an error text on any failure. The view and adapter are created once, and the
 * request is kept in callGetWinners so onDestroyView can cancel it. A cancelled request leaves the
 * progress bar visible, which onCreateView takes as the sign to send it again. While the fragment
 * is on screen, it also hides a text view that belongs to the host activity.
 */
package com.lanravik.crbt2.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanravik.crbt2.BaseFragment;
import com.lanravik.crbt2.R;
import com.lanravik.crbt2.adapters.AdapterWinners;
import com.lanravik.crbt2.models.ResponseTo;
import com.lanravik.crbt2.models.WinnerTo;
import com.lanravik.crbt2.retrofitManager.RestManager;
import com.lanravik.crbt2.utils.ConnectionDetect;
import com.lanravik.crbt2.utils.Typefaces;
import com.lanravik.crbt2.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the winners list once per view, again if that load was cancelled unanswered, and then
 * shows either the list or an error text.
 */
public class FragmentWinnersList extends BaseFragment {

    @BindView(R.id.recyclerview_winners_list)
    RecyclerView recyclerviewWinners;
    @BindView(R.id.txtview_winners_list_error)
    TextView textviewError;
    @BindView(R.id.prgbar_winners_loading)
    ProgressBar progressbarLoading;
    /**
     * Created once with the view, so later reloads fill the same adapter.
     */
    AdapterWinners adapter;
    View view;
    /**
     * Kept so that onDestroyView can cancel a request still in flight.
     */
    private Call<ResponseTo<ArrayList<WinnerTo>>> callGetWinners;

    RestManager restManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_crbt_winners_list, container, false);
            ButterKnife.bind(this, view);
            Utils.overrideFonts(getContext(), view, Typefaces.get(getContext(), "iransans"));
            // Created once with the view and reused by every reload.
            restManager = new RestManager(getContext());
            initViews();
            initData();
        } else if (progressbarLoading.getVisibility() == View.VISIBLE) {
            // onDestroyView cancelled the load before its answer came, so it starts again.
            initData();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden each time the fragment resumes, and shown again only in onDestroy, not in
        // onPause.
        getActivity().findViewById(R.id.txtview_ad_viewer_disable).setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().findViewById(R.id.txtview_ad_viewer_disable).setVisibility(View.VISIBLE);
    }

    private void initViews() {
        adapter = new AdapterWinners();
        recyclerviewWinners.setAdapter(adapter);
        recyclerviewWinners.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void initData() {
        // Without a connection, no request is made and the error shows at once.
        if (ConnectionDetect.isConnected(getContext())) {
            callGetWinners = restManager.getWinners();
            callGetWinners.enqueue(new Callback<ResponseTo<ArrayList<WinnerTo>>>() {
                @Override
                public void onResponse(Call<ResponseTo<ArrayList<WinnerTo>>> call, Response<ResponseTo<ArrayList<WinnerTo>>> response) {
                    // Other status codes than 2xx show the error text. A 2xx response can still
                    // report failure through the body's own flag, which shows it too.
                    if (response.isSuccessful() && response.body().isSuccessful()) {
                        // The list comes from the body's data, and the error text stays hidden.
                        adapter.setWinners(response.body().getData());
                        adapter.notifyDataSetChanged();
                        progressbarLoading.setVisibility(View.GONE);
                    } else {
                        progressbarLoading.setVisibility(View.GONE);
                        textviewError.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<ResponseTo<ArrayList<WinnerTo>>> call, Throwable t) {
                    // A cancel from onDestroyView also ends up here. Skipping it keeps the
                    // progress bar visible, so the next onCreateView reloads.
                    if (!call.isCanceled()) {
                        progressbarLoading.setVisibility(View.GONE);
                        textviewError.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            progressbarLoading.setVisibility(View.GONE);
            textviewError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stays null until the first request is sent, for example when there was no connection.
        if (callGetWinners != null) {
            callGetWinners.cancel();
        }
    }
}
