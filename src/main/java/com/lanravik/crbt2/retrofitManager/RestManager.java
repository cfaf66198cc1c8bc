/*
 * Wraps a Retrofit service for the CRBT server. The constructor builds a new Retrofit client with
 * Gson conversion for each instance. Each method returns an unexecuted Call that the caller runs
 * with execute or enqueue. The endpoint paths are relative, so crbt_server_url must end with a
 * slash, as Retrofit requires of a base URL.
 */
package com.lanravik.crbt2.retrofitManager;

import android.content.Context;

import com.lanravik.crbt2.R;
import com.lanravik.crbt2.dbModels.TblAd;
import com.lanravik.crbt2.dbModels.TblProfile;
import com.lanravik.crbt2.models.ResponseTo;
import com.lanravik.crbt2.models.WinnerTo;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The CRBT server's calls; its address is the crbt_server_url setting.
 */
public class RestManager {

    interface CrbtService {
        @GET("winners")
        Call<ResponseTo<ArrayList<WinnerTo>>> getWinners();

        @GET("ads")
        Call<ResponseTo<ArrayList<TblAd>>> getAds();

        /**
         * The name fills one URL-encoded path segment, so any slash in it is escaped instead of
         * adding another segment.
         */
        @GET("files/{name}")
        Call<ResponseBody> getFile(@Path("name") String name);

        /**
         * Gson serializes the profile into the JSON request body.
         */
        @POST("profile")
        Call<ResponseTo<Object>> sendProfile(@Body TblProfile profile);

        /**
         * Sent as a form-encoded field, active=true or active=false.
         */
        @FormUrlEncoded
        @POST("activation")
        Call<ResponseTo<Object>> setActivation(@Field("active") boolean active);
    }

    private final CrbtService service;

    public RestManager(Context context) {
        service = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.crbt_server_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(CrbtService.class);
    }

    public Call<ResponseTo<ArrayList<WinnerTo>>> getWinners() {
        return service.getWinners();
    }

    public Call<ResponseTo<ArrayList<TblAd>>> getAds() {
        return service.getAds();
    }

    public Call<ResponseBody> getFile(String name) {
        return service.getFile(name);
    }

    public Call<ResponseTo<Object>> sendProfile(TblProfile profile) {
        return service.sendProfile(profile);
    }

    public Call<ResponseTo<Object>> setActivation(boolean active) {
        return service.setActivation(active);
    }
}
