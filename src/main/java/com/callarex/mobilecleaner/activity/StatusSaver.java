/*
 * Shows the saved status media in a horizontal list and, when the device is online, fetches a list
 * of promoted apps into a three-column grid below it. onCreate fills the status list from
 * StatusFileManager, loading all statuses first only when its image list is empty. It then calls
 * loadIcons, whose asynchronous callback removes apps already installed, publishes the rest in
 * SharedStatusState.cachedIcons and rotates them by a per-device offset kept in preferences. Three
 * buttons open the recent, saved and direct screens, and each needs the storage write permission
 * first.
 */
package com.callarex.mobilecleaner.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.adds.IconAdds;
import com.callarex.mobilecleaner.adds.MoreAddsAdapter;
import com.callarex.mobilecleaner.storysaver.Response.ApiClient;
import com.callarex.mobilecleaner.storysaver.Response.ApiService;
import com.callarex.mobilecleaner.was.RecentStoreis;
import com.callarex.mobilecleaner.was.SavedStories;
import com.callarex.mobilecleaner.was.SharedStatusState;
import com.callarex.mobilecleaner.was.StatusAdapter;
import com.callarex.mobilecleaner.was.StatusFileManager;
import com.callarex.mobilecleaner.was.WhatsDirect;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class StatusSaver extends Activity {
     /**
      * Screen picked by the last button tap: 0 recent, 1 saved, 2 direct. Each listener sets it
      * just before reading it.
      */
     private int pageIndex = 0;
    private List<IconAdds.Data> iconList;
    /**
     * Raw text of the rotation offset, read from the "contactsapps" preferences under the key
     * "nameapps".
     */
    String storedRotateOffset;
    /**
     * Distance the icon list is rotated by. It is also passed to MoreAddsAdapter.
     */
    int rotateOffset = 0;
    private RecyclerView addsRecycler;
    private MoreAddsAdapter addsAdapter;
    /**
     * Number of icons handed to MoreAddsAdapter, equal to the cached list size when the grid is
     * built.
     */
    int addCount = 0;
    private AdGate connectionChecker;

     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_3);
        RecyclerView statusRecycler = findViewById(R.id.recyclehori);

        Button recent = findViewById(R.id.recentstories);
        Button saved = findViewById(R.id.savedStories);
        Button whatsdirect = findViewById(R.id.whatsappdirect);

        // Statuses are loaded only when the shared image list is still empty, so returning to this
        // screen reuses what StatusFileManager already holds.
        if (StatusFileManager.getStatusImages().isEmpty())
            StatusFileManager.loadAllStatuses();
        findViewById(R.id.relativeads);
        addsRecycler = findViewById(R.id.recycleadd);

        final StatusAdapter statusAdapter = new StatusAdapter(this, StatusFileManager.getAllStatuses());
        statusRecycler.setAdapter(statusAdapter);
        statusRecycler.setHasFixedSize(true);
        statusRecycler.setItemViewCacheSize(10);
        statusRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        statusAdapter.notifyDataSetChanged();

        connectionChecker = new AdGate(this);
        // Offline, no request is made and the ads grid keeps no adapter.
        if (connectionChecker.isConnected()) {
            try {
                Calendar now = Calendar.getInstance();
                // The 24-hour field gives 0 to 23, and the branches cover 0–10, 11–15, 16–19 and
                // 20–23. Each branch logs its own tag and passes the same address to loadIcons.
                // Example: at 14:30 currentHour is "14", fails the first test and takes the
                // second.
                String currentHour = String.valueOf(now.get(Calendar.HOUR_OF_DAY));

                Log.d("curtimee", currentHour);
                if (Integer.parseInt(currentHour) <= 10) {
                    Log.d("curtimee", "before");
                    loadIcons( " https://icons.example/apps");
                } else if (Integer.parseInt(currentHour) <= 15) {
                    Log.d("curtimee", "after");
                    loadIcons(" https://icons.example/apps");
                } else if (Integer.parseInt(currentHour) <= 19) {
                    Log.d("curtimee", "evng");
                    loadIcons(" https://icons.example/apps");
                } else {
                    Log.d("curtimee", "night");
                    loadIcons(" https://icons.example/apps");
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }


        connectionChecker.isConnected();

         // The three listeners follow one pattern: record the target in pageIndex, then either ask
         // for storage permission or open the target. When permission is missing and Android
         // advises showing a rationale, the tap does nothing. The screen opens only from a tap
         // made while permission is already granted.
         recent.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 pageIndex = 0;
                 if (ContextCompat.checkSelfPermission(Objects.requireNonNull(StatusSaver.this), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                         != PackageManager.PERMISSION_GRANTED) {
                     if (!ActivityCompat.shouldShowRequestPermissionRationale(StatusSaver.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                         ActivityCompat.requestPermissions(StatusSaver.this,
                                 new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                         Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                     }
                 } else {
                     // pageIndex was set to 0 on this same tap, so this branch is the one taken
                     // and RecentStoreis opens.
                     if (pageIndex == 0) {
                         startActivity(new Intent(StatusSaver.this, RecentStoreis.class));

                     } else if (pageIndex == 1) {
                         startActivity(new Intent(StatusSaver.this, SavedStories.class));

                     } else if (pageIndex == 2) {
                         startActivity(new Intent(StatusSaver.this, WhatsDirect.class));
                     }
                 }
             }
         });
         // Same flow as the recent button with pageIndex 1 and request code 102, leading to
         // SavedStories.
         saved.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 pageIndex = 1;
                 if (ContextCompat.checkSelfPermission(Objects.requireNonNull(StatusSaver.this), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                         != PackageManager.PERMISSION_GRANTED) {
                     if (!ActivityCompat.shouldShowRequestPermissionRationale(StatusSaver.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                         ActivityCompat.requestPermissions(StatusSaver.this,
                                 new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                         Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
                     }
                 } else {
                     if (pageIndex == 0) {
                         startActivity(new Intent(StatusSaver.this, RecentStoreis.class));

                     } else if (pageIndex == 1) {
                         startActivity(new Intent(StatusSaver.this, SavedStories.class));

                     } else if (pageIndex == 2) {
                         startActivity(new Intent(StatusSaver.this, WhatsDirect.class));
                     }
                 }
             }
         });
         // Same flow with pageIndex 2 and request code 103, leading to WhatsDirect.
         whatsdirect.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 pageIndex = 2;
                 if (ContextCompat.checkSelfPermission(Objects.requireNonNull(StatusSaver.this), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                         != PackageManager.PERMISSION_GRANTED) {
                     if (!ActivityCompat.shouldShowRequestPermissionRationale(StatusSaver.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                         ActivityCompat.requestPermissions(StatusSaver.this,
                                 new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                         Manifest.permission.WRITE_EXTERNAL_STORAGE}, 103);
                     }
                 } else {
                     if (pageIndex == 0) {
                         startActivity(new Intent(StatusSaver.this, RecentStoreis.class));

                     } else if (pageIndex == 1) {
                         startActivity(new Intent(StatusSaver.this, SavedStories.class));

                     } else if (pageIndex == 2) {
                         startActivity(new Intent(StatusSaver.this, WhatsDirect.class));
                     }
                 }
             }
         });
     }

    /**
     * Requests the icon list asynchronously from the given address, then filters, rotates and
     * shows it when the response succeeds with a body. A failed call only logs. An unsuccessful
     * status or a null body does nothing, so the ads grid stays empty.
     */
    private void loadIcons(String url) {
        Retrofit retrofit = ApiClient.getClient();
        final ApiService apiService = retrofit.create(ApiService.class);
        Call<IconAdds> iconsCall = apiService.getIcons(url);
        iconsCall.enqueue(new Callback<IconAdds>() {
            @Override
            public void onResponse(Call<IconAdds> call, Response<IconAdds> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        try {
                            iconList = response.body().getData();


                            // Drop the apps that are already installed on the device
                            if (iconList.size() != 0) {
                                // Each installed package is compared with every remaining icon. A
                                // match is removed and apiPack is stepped back so the element that
                                // slid into that index is checked too. Example: icons [A, B, B, C]
                                // with B installed: the B at index 1 is removed, the index returns
                                // to 0, the loop moves to 1 and finds the second B, leaving [A,
                                // C].
                                List<ApplicationInfo> packageslist = Objects.requireNonNull(StatusSaver.this).getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
                                for (int pack = 0; pack < packageslist.size(); pack++) {
                                    for (int apiPack = 0; apiPack < iconList.size(); apiPack++) {
                                        if (packageslist.get(pack).packageName.equals(iconList.get(apiPack).getPackageee())) {
                                            iconList.remove(apiPack);
                                            apiPack--;
                                        }
                                    }
                                }

                            }

                            // The reference to the filtered list is stored, so the rotation below
                            // changes what SharedStatusState.cachedIcons holds for every reader.
                            SharedStatusState.cachedIcons = iconList;
                            SharedPreferences sharedPreferences = Objects.requireNonNull(StatusSaver.this).getSharedPreferences("contactsapps", Context.MODE_PRIVATE);
                            // With the default "0", a first run reads 0 and stores 1.
                            storedRotateOffset = sharedPreferences.getString("nameapps", "0");
                            if (storedRotateOffset.equals("")) {
                                rotateOffset = 0;

                            } else {
                                // The offset grows by one on each successful load and is saved
                                // back, so the list starts one place further along each time.
                                // Example: a stored "2" gives rotateOffset 3, and "3" is saved.
                                // The empty-string case uses 0 and saves nothing.
                                rotateOffset = Integer.parseInt(storedRotateOffset) + 1;
                                SharedPreferences preferences = StatusSaver.this.getSharedPreferences("contactsapps", MODE_PRIVATE);
                                SharedPreferences.Editor edit = preferences.edit();
                                edit.putString("nameapps", String.valueOf(rotateOffset));
                                edit.apply();
                            }

                            // Collections.rotate moves each element forward by rotateOffset modulo
                            // the size. For example, [A, B, C] rotated by 1 becomes [C, A, B], and
                            // rotating by 4 gives the same result. An empty list is left
                            // unchanged.
                            Collections.rotate(SharedStatusState.cachedIcons, rotateOffset);

                            Log.d("testing1", "" + SharedStatusState.cachedIcons);


                            // The grid is built only when at least one uninstalled app remains,
                            // laid out in three columns.
                            if (SharedStatusState.cachedIcons.size() != 0) {
                                addCount = SharedStatusState.cachedIcons.size();
                                addsAdapter = new MoreAddsAdapter(StatusSaver.this, SharedStatusState.cachedIcons, addCount, rotateOffset);
                                addsRecycler.setAdapter(addsAdapter);
                                addsRecycler.setHasFixedSize(true);
                                addsRecycler.setItemViewCacheSize(4);
                                addsRecycler.setDrawingCacheEnabled(true);
                                addsRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                                addsRecycler.setLayoutManager(new GridLayoutManager(StatusSaver.this, 3));
                            }

                        } catch (NullPointerException e) {
                            // A null data list ends up here through iconList.size(), and the grid
                            // is then left unset.
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<IconAdds> call, Throwable t) {

                Log.d("requestdataerror", "" + t.getMessage());
            }
        });
    }


     @Override
     public void onBackPressed() {
         // Back finishes this screen.
         this.finish();
     }
}
