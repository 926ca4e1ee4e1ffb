/*
 * Manages a per-app notification whitelist within NotificationCleanerActivity. When no scan is
 * running or done, onResume starts InstalledAppsTask on a thread pool; each loaded app is appended
 * to the adapter. The Manage tab title shows how many loaded apps are outside the whitelist
 * against the total. Toggling an app in the adapter moves its package into or out of the whitelist
 * from NotificationTextReader and saves the list as a comma-joined preference.
 */
package com.callarex.mobilecleaner.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.callarex.libs.Logger;
import com.callarex.libs.SharedPrefHelper;
import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.activity.NotificationCleanerActivity;
import com.callarex.mobilecleaner.adapter.AppBlacklistAdapter;
import com.callarex.mobilecleaner.util.DialogHelper;
import com.callarex.mobilecleaner.util.NotificationTextReader;
import com.callarex.mobilecleaner.model.AppInfo;
import com.callarex.mobilecleaner.task.InstalledAppsTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NotificationBlacklistFragment extends Fragment implements AppBlacklistAdapter.OnBlacklistChangeListener {

  @BindView(R.id.recyclerViewBlacklist)
  RecyclerView recyclerViewBlacklist;

  /**
   * scanCompleted prevents rescans on later resumes; scanning prevents a second task while one is
   * running.
   */
  boolean scanCompleted = false;
  boolean scanning = false;
  /**
   * Total reported by the task, updated on each load callback and reused by updateTitleCount.
   */
  int totalCount = 0;

  AppBlacklistAdapter adapter;
  private Unbinder unbinder;
  private InstalledAppsTask scanTask;

  public static NotificationBlacklistFragment newInstance() {
    return new NotificationBlacklistFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DialogHelper.changeLanguage(getContext(), null);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_notification_blacklist, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    adapter = new AppBlacklistAdapter(getActivity(), new ArrayList<>());
    adapter.listener = this;
    recyclerViewBlacklist.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    recyclerViewBlacklist.setAdapter(adapter);
  }

  @Override
  public final void onBlacklistChanged(AppInfo appInfo, boolean blacklisted) {
    try {
      if (blacklisted) {
        // remove from white list
        if (NotificationTextReader.getWhiteList(getContext()).contains(appInfo.packageName)) {
          // The change is made on the list getWhiteList returns, and the saved string and count
          // are read back through getWhiteList.
          NotificationTextReader.getWhiteList(getContext()).remove(appInfo.packageName);
          // Saved as package names joined by commas, such as "a.b,c.d".
          SharedPrefHelper.saveValue(getContext(), "shared.pref.notification.white.list",
              TextUtils.join(",", NotificationTextReader.getWhiteList(getContext())));
          updateTitleCount(NotificationTextReader.getWhiteList(getContext()).size());
        }
      } else {
        // save to white list
        if (!NotificationTextReader.getWhiteList(getContext()).contains(appInfo.packageName)) {
          NotificationTextReader.getWhiteList(getContext()).add(appInfo.packageName);

          SharedPrefHelper.saveValue(getContext(), "shared.pref.notification.white.list",
              TextUtils.join(",", NotificationTextReader.getWhiteList(getContext())));
          updateTitleCount(NotificationTextReader.getWhiteList(getContext()).size());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * With totalCount 40 and 12 whitelisted packages, the title reads the manage label followed by
   * "(28/40)".
   */
  private void updateTitleCount(int count) {
    NotificationCleanerActivity activity = (NotificationCleanerActivity) getActivity();
    if (activity != null) {
      activity.setManageTabTitle(String.format(Locale.US, getString(R.string.manage) + " (%d/%d)", (totalCount - count), totalCount));
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    Logger.log("NotificationBlacklistFragment bindData: isScanCompleted=" + scanCompleted + " | isScanning=" + scanning);
    if (!scanCompleted && !scanning) {
      InstalledAppsTask.InstalledAppsListener listener = new InstalledAppsTask.InstalledAppsListener() {
        int blacklistedCount = 0;
        // Read once when the listener is created. blacklistedCount counts loaded apps whose package
        // is not in this list.
        final List<String> whitelist = NotificationTextReader.getWhiteList(getContext());
        boolean finished;

        @Override
        public final void onStart() {
          scanning = true;
          scanCompleted = false;
          if (adapter.apps != null) {
            adapter.apps.clear();
          }
        }

        @Override
        public final void onAppLoaded(AppInfo appItem, int current, int max) {
          // Set before the finished check, so the total stays current even for callbacks that are
          // otherwise ignored.
          totalCount = max;
          if (finished) {
            return;
          }
          if (appItem != null) {
            adapter.apps.add(appItem);
            adapter.notifyDataSetChanged();
            if (!whitelist.contains(appItem.packageName)) {
              blacklistedCount++;
            }
            NotificationCleanerActivity activity = (NotificationCleanerActivity) getActivity();
            if (activity != null) {
              activity.setManageTabTitle(String.format(Locale.US, getString(R.string.manage) + " (%d/%d)", blacklistedCount, totalCount));
            }
          }
        }

        @Override
        public final void onFinished() {
          // scanCompleted makes later resumes skip the scan, and finished makes onAppLoaded ignore
          // further calls.
          finished = true;
          scanning = false;
          scanCompleted = true;
        }
      };

      scanTask = new InstalledAppsTask(getActivity(), listener);
      // Uses the shared thread pool, not AsyncTask's serial default executor, so the task is not
      // queued behind others.
      scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
    try {
      // Cancelling an unfinished scan leaves scanCompleted false, so the next onResume starts over
      // and onStart clears the list first.
      scanning = false;
      if (scanTask != null) {
        scanTask.cancel(true);
      }
    } catch (Exception e) {
      Logger.log(e.toString());
    }
  }
}
