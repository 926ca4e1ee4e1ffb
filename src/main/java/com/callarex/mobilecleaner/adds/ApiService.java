package com.callarex.mobilecleaner.adds;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiService {
    @GET
    Call<IconAdds> getIcons(@Url String providerurl);
}
