/*
 * Builds a fresh Retrofit-backed ApiService on each call.
 */
package com.telvolio.webapp.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitManager {

    // Every call takes a full @Url; the caller gives the base URL that Retrofit asks for.
    public static ApiService create(String baseUrl) {
        // Converters are tried in the order added, so String results stay raw text from the
        // scalars converter and only other types reach Gson.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
