/*
 * Shows the total app-cache size on the second home page. scan runs when the view is created and
 * again from onPermissionGranted. Without storage permission it shows a prompt whose tap asks for
 * the permission; otherwise it clears the tap and starts CacheSizeTask, showing the running total
 * on each progress call. textViewJunkSize is nulled in onDestroyView and checked by both scan and
 * showSize, so late calls after the view is gone do nothing.
 */
package com.callarex.mobilecleaner.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.callarex.libs.DeviceUtils;
import com.callarex.libs.FormatUtils;
import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.model.AppInfo;
import com.callarex.mobilecleaner.task.CacheSizeTask;

/**
 * Second home page: the junk (app cache) total. Without storage access a tap asks for it, and
 * MainActivity calls onPermissionGranted once it is granted.
 */
public class HomeJunkFragment extends Fragment {
  /**
   * One shared fragment, created on the first call to getInstance.
   */
  private static HomeJunkFragment instance;
  private TextView textViewJunkSize;

  public static HomeJunkFragment getInstance() {
    if (instance == null) {
      instance = new HomeJunkFragment();
    }
    return instance;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_main_junk, container, false);
    textViewJunkSize = view.findViewById(R.id.textViewJunkSize);
    scan();
    return view;
  }

  public void onPermissionGranted() {
    scan();
  }

  private void scan() {
    // onPermissionGranted can arrive while no view exists; then nothing is shown and no scan
    // starts.
    if (textViewJunkSize == null) {
      return;
    }
    if (!DeviceUtils.hasStoragePermissions(requireContext())) {
      textViewJunkSize.setText(R.string.home_junk_need_storage);
      // The result reaches MainActivity.onRequestPermissionsResult (request code 1002).
      textViewJunkSize.setOnClickListener(v -> DeviceUtils.requestStoragePermissions(requireActivity()));
      return;
    }
    // Removes the tap that an earlier prompt set, so a tap no longer asks for the permission.
    textViewJunkSize.setOnClickListener(null);
    new CacheSizeTask(requireContext().getApplicationContext(), new CacheSizeTask.CacheSizeListener() {
      @Override
      public void onStart() {
        showSize(0);
      }

      @Override
      public void onProgress(AppInfo appInfo, int index, int total, long totalSize) {
        showSize(totalSize);
      }

      @Override
      public void onFinished() {
      }
    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  private void showSize(long size) {
    if (textViewJunkSize != null) {
      textViewJunkSize.setText(FormatUtils.formatSize(textViewJunkSize.getContext(), size));
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    textViewJunkSize = null;
  }
}
