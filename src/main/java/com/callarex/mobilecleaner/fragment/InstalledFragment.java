/*
 * Lists installed apps inside ApplicationManagerActivity, filling a RecyclerView as
 * ScanInstalledAppsTask reports each app from a thread-pool executor. A scan starts from onResume,
 * but only with usage-stats permission and while no scan is running or finished; the scanning and
 * scanCompleted flags are shared between the lifecycle methods and the task listener. Tapping an
 * app launches it. The uninstall action opens the system delete dialog and keeps the chosen app in
 * pendingUninstallApp until onActivityResult checks whether the package is gone. If it is, the app
 * is dropped from this list and the APK files tab of the same activity refreshes that package's
 * install state.
 */
package com.callarex.mobilecleaner.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.callarex.libs.ClickGuard;
import com.callarex.libs.DeviceUtils;
import com.callarex.libs.Logger;
import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.activity.ApplicationManagerActivity;
import com.callarex.mobilecleaner.adapter.InstalledAppsAdapter;
import com.callarex.mobilecleaner.util.DialogHelper;
import com.callarex.mobilecleaner.model.SizedAppInfo;
import com.callarex.mobilecleaner.task.ScanInstalledAppsTask;

import java.util.ArrayList;

public class InstalledFragment extends Fragment implements InstalledAppsAdapter.AppActionListener {

  @BindView(R.id.recyclerViewInstalledApps)
  RecyclerView recyclerViewInstalledApps;
  @BindView(R.id.progressScanning)
  ProgressBar progressScanning;

  /**
   * scanning blocks a second task while one runs, and scanCompleted blocks rescans on later
   * resumes; onDestroyView clears only scanning.
   */
  public boolean scanning = false;
  public boolean scanCompleted = false;
  /**
   * Matched in onActivityResult to recognise the result of the uninstall dialog.
   */
  private final int uninstallRequestCode = 9001;

  private ApplicationManagerActivity activity;
  private InstalledAppsAdapter adapter;
  private ScanInstalledAppsTask scanTask;
  private Unbinder unbinder;
  /**
   * App whose uninstall dialog is open. It is set before the dialog starts and reset to null once
   * a RESULT_CANCELED result is handled.
   */
  private SizedAppInfo pendingUninstallApp = null;

  public static InstalledFragment newInstance() {
    return new InstalledFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DialogHelper.changeLanguage(getContext(), null);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      // If the host is another activity type, the cast failure is only logged and activity stays
      // null, so the APK tab refresh later fails inside its own try and is logged.
      activity = (ApplicationManagerActivity) this.getActivity();
    } catch (Exception e) {
      Logger.log("onAttach: " + e.toString());
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_installed_apps, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Starts empty; the scan listener fills adapter.apps.
    adapter = new InstalledAppsAdapter(getActivity(), new ArrayList<>());
    adapter.listener = this;
    recyclerViewInstalledApps.setLayoutManager(new SafeLinearLayoutManager(getActivity()));
    recyclerViewInstalledApps.setAdapter(adapter);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so permission granted while the user was away is picked up on return;
    // startScan itself skips the scan when one is running or done.
    startScan();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
    // Cancelling an unfinished task leaves scanCompleted false and scanning false, so the next
    // onResume starts a new scan, whose onScanStarted clears the old rows.
    try {
      scanning = false;
      if (scanTask != null) {
        scanTask.cancel(true);
      }
    } catch (Exception e) {
      Logger.log(e.toString());
    }
  }

  public final void startScan() {
    if (!DeviceUtils.hasUsageStatsPermission(getActivity())) {
      return;
    }
    if (!scanCompleted && !scanning) {
      ScanInstalledAppsTask.ScanListener listener = new ScanInstalledAppsTask.ScanListener() {
        // Set once count reaches total, so any later callback from the same task is ignored.
        boolean finished;

        @Override
        public final void onScanStarted() {
          finished = false;
          scanning = true;
          scanCompleted = false;
          progressScanning.setVisibility(View.VISIBLE);
          if (adapter.apps != null) {
            adapter.apps.clear();
          }
        }

        @Override
        public final void onAppScanned(SizedAppInfo info, int count, int total) {
          if (finished) {
            return;
          }
          Logger.log("onScanProgressUpdated : current=" + count + " | max=" + total + " : " + info);
          if (info != null) {
            adapter.addApp(info);
          }
          // Completion is read from the progress numbers: count 42 of total 42 ends the scan,
          // marks it complete and hides the progress bar.
          if (count >= total) {
            finished = true;
            scanning = false;
            scanCompleted = true;
            progressScanning.setVisibility(View.GONE);
          }
        }
      };
      scanTask = new ScanInstalledAppsTask(getActivity(), listener);
      // Runs on the shared thread pool, not AsyncTask's serial default executor, so it is not
      // queued behind other tasks.
      scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
  }

  @Override
  public final void onAppSelected(SizedAppInfo appItem) {
    // A repeated tap inside ClickGuard's interval does nothing.
    if (ClickGuard.isFastClick()) {
      return;
    }
    Activity activity = getActivity();
    String packageName = appItem.packageName;
    try {
      // Launches only if the package is still installed and has a launch intent; without one, the
      // tap does nothing.
      if (DialogHelper.isPackageInstalled(activity, packageName)) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          activity.startActivity(intent);
        }
      }
    } catch (Exception e) {
      Logger.log(e.toString());
    }
  }

  @Override
  public final void onAppUninstall(SizedAppInfo appItem) {
    try {
      if (ClickGuard.isFastClick()) {
        return;
      }
      // Stored before the dialog opens so onActivityResult knows which package to check.
      pendingUninstallApp = appItem;
      Intent intent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", appItem.packageName, null));
      startActivityForResult(intent, uninstallRequestCode);
    } catch (Exception e) {
      Logger.log(this.toString());
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Logger.log("requestCode: " + requestCode + " | resultCode: " + resultCode + " | data: " + data);
    if (requestCode == uninstallRequestCode) {
      // Only RESULT_CANCELED is acted on, which Android returns whether the user confirmed or
      // cancelled. Only if an app is pending and its package is gone is it dropped from the list
      // and its status refreshed in the APK files tab.
      if (resultCode == Activity.RESULT_CANCELED) {
        if (adapter != null && pendingUninstallApp != null && !DialogHelper.isPackageInstalled(getActivity(), pendingUninstallApp.packageName)) {
          if (pendingUninstallApp != null && adapter.apps != null && adapter.apps.size() > 0) {
            try {
              // indexOf compares with equals; if the app is not found (-1), the list is left
              // unchanged.
              int position = adapter.apps.indexOf(pendingUninstallApp);
              if (position >= 0) {
                Logger.log("position " + position + " | appItem " + pendingUninstallApp);
                adapter.apps.remove(pendingUninstallApp);
                Logger.log("position " + position + " | appItem " + pendingUninstallApp + " | removed!");
                // Uses the index found before the removal so only that row is animated out.
                adapter.notifyItemRemoved(position);
                Logger.log("position " + position + " | appItem " + pendingUninstallApp + " | done!");
              }
            } catch (Exception e) {
              Logger.log(e.toString());
            }
          }
          // The APK files tab is refreshed for the package whether or not it was in this list.
          String packageName = pendingUninstallApp.packageName;
          Logger.log("reloadApkStatus ".concat(String.valueOf(packageName)));
          try {
            // tag under which the pager adapter registered the APK files tab
            String tag = "android:switcher:" + activity.appManagerViewPager.getId() + ":" + activity.pagerAdapter.getItemId(1);
            // If the tab at pager index 1 has not been created, findFragmentByTag returns null and
            // the resulting exception is only logged.
            ApkFilesFragment fragment = (ApkFilesFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
            Logger.log("updateFromInstalledTab: ".concat(String.valueOf(packageName)));
            fragment.adapter.refreshInstallState(packageName);
          } catch (Exception e) {
            Logger.log(e.toString());
          }
        }
        // Cleared whether or not the package was removed, so a later result cannot act on an old
        // selection.
        pendingUninstallApp = null;
      }
    }
  }

  /**
   * Vertical layout manager that catches IndexOutOfBoundsException thrown while laying out
   * children and only logs it, so that layout pass is dropped instead of the exception
   * propagating.
   */
  final class SafeLinearLayoutManager extends LinearLayoutManager {

    public SafeLinearLayoutManager(Context context) {
      super(context, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
      try {
        super.onLayoutChildren(recycler, state);
      } catch (IndexOutOfBoundsException e) {
        Logger.log("probe", "meet a IOOBE in RecyclerView");
      }
    }
  }
}
