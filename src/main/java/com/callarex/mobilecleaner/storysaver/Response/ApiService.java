package com.callarex.mobilecleaner.storysaver.Response;

import com.callarex.mobilecleaner.adds.IconAdds;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiService {
    @GET
    Call<IconAdds> getIcons(@Url String providerurl);

    /** A post's JSON, from its link ending in "__a=1". */
    @GET
    Call<Kavitha> profilePicture(@Url String url);
}
