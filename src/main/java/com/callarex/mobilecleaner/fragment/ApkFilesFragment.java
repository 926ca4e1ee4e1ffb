/*
 * Lists APK archives as ApkFileScanTask finds them and opens the system installer for one of them.
 * onCreateView builds an empty adapter and starts the scan on the thread pool. Each archive found
 * is appended with an insert notification, and the progress bar shows from onStart to onFinished.
 * onInstall remembers the package and starts the installer for a result, and onActivityResult then
 * refreshes that package's row. The scan is cancelled in onDestroyView.
 */
package com.callarex.mobilecleaner.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callarex.libs.Logger;
import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.adapter.ApkFilesAdapter;
import com.callarex.mobilecleaner.model.ApkAppInfo;
import com.callarex.mobilecleaner.task.ApkFileScanTask;

import java.io.File;
import java.util.ArrayList;

/**
 * The APK files tab: lists the archives ApkFileScanTask finds on external storage. InstalledFragment
 * reads the public adapter to refresh a row after an uninstall.
 */
public class ApkFilesFragment extends Fragment implements ApkFilesAdapter.OnInstallClickListener {

  /**
   * Matched in onActivityResult to recognize the return from the system installer.
   */
  private final int installRequestCode = 9002;

  /**
   * Created in onCreateView, so it is null until the view exists.
   */
  public ApkFilesAdapter adapter;
  private ProgressBar progressScanning;
  private ApkFileScanTask scanTask;
  /**
   * The package whose installer is open, refreshed when the installer returns.
   */
  private String pendingInstallPackage = null;

  public static ApkFilesFragment newInstance() {
    return new ApkFilesFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_apk_files, container, false);
    progressScanning = view.findViewById(R.id.progressApkScanning);
    RecyclerView recyclerView = view.findViewById(R.id.recyclerViewApkFiles);
    adapter = new ApkFilesAdapter(getActivity(), new ArrayList<>());
    adapter.installListener = this;
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(adapter);

    scanTask = new ApkFileScanTask(getActivity(), new ApkFileScanTask.ApkScanListener() {
      @Override
      public void onStart() {
        progressScanning.setVisibility(View.VISIBLE);
      }

      @Override
      public void onApkFound(ApkAppInfo apkAppInfo) {
        // Only the new last position is notified, so existing rows are not rebound; after the add
        // that position is size-1.
        adapter.files.add(apkAppInfo);
        adapter.notifyItemInserted(adapter.files.size() - 1);
      }

      @Override
      public void onFinished() {
        progressScanning.setVisibility(View.GONE);
      }
    });
    scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cancelling with interrupt stops the scan from running on after the view it reports to is
    // gone.
    scanTask.cancel(true);
  }

  /**
   * Hands the archive to the system installer through the app's FileProvider.
   */
  @Override
  public void onInstall(ApkAppInfo apkAppInfo) {
    try {
      // The authority must match a FileProvider declared for the app, or getUriForFile throws; the
      // error is then only logged and no installer opens.
      Uri uri = FileProvider.getUriForFile(getActivity(), "com.callarex.mobilecleaner.fileProvider", new File(apkAppInfo.apkPath));
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setDataAndType(uri, "application/vnd.android.package-archive");
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      // Set before the installer starts, so that onActivityResult knows which row to refresh.
      pendingInstallPackage = apkAppInfo.packageName;
      startActivityForResult(intent, installRequestCode);
    } catch (Exception e) {
      Logger.log(e.toString());
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == installRequestCode) {
      // Runs for any result code, including a cancel, because the user may or may not have
      // installed. The field is not saved, so it is null here if the fragment was recreated while
      // the installer was open.
      adapter.refreshInstallState(pendingInstallPackage);
      pendingInstallPackage = null;
    }
  }
}
