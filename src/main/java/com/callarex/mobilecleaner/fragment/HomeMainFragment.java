/*
 * Draws storage and memory use, each as a bar and a used / total text. Storage is read once when
 * the view is created. Memory follows the activity-scoped MessageViewModel, whose message is split
 * at the dash and parsed on each change. The observer is tied to the view's lifecycle, and the
 * ButterKnife bindings are released in onDestroyView.
 */
package com.callarex.mobilecleaner.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.callarex.libs.DeviceUtils;
import com.callarex.libs.FormatUtils;
import com.callarex.libs.Logger;
import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.model.MessageViewModel;

/**
 * First home page: storage and memory usage bars.
 */
public class HomeMainFragment extends Fragment {
  /**
   * Single shared instance, created on the first call to getInstance.
   */
  private static HomeMainFragment instance;
  @BindView(R.id.storageUsage)
  ProgressBar storageUsage;
  @BindView(R.id.textViewStorageValue)
  TextView textViewStorageValue;
  @BindView(R.id.memoryUsage)
  ProgressBar memoryUsage;
  @BindView(R.id.textViewMemoryValue)
  TextView textViewMemoryValue;

  private Unbinder unbinder;

  public static HomeMainFragment getInstance() {
    if (instance == null) {
      instance = new HomeMainFragment();
    }
    return instance;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_main_home, container, false);
    unbinder = ButterKnife.bind(this, view);

    // Internal storage: {total, available, free} in bytes.
    long[] storage = DeviceUtils.getStorageSizes(2);
    showUsage(storageUsage, textViewStorageValue, storage[0], storage[1]);

    // MainActivity posts the memory as "total-available" once per second.
    MessageViewModel viewModel = ViewModelProviders.of(requireActivity()).get(MessageViewModel.class);
    viewModel.messageLiveData.observe(getViewLifecycleOwner(), message -> {
      try {
        // A malformed message, with no dash or with parts that are not numbers, throws and is only
        // logged, so the last values shown stay.
        String[] parts = message.split("-");
        showUsage(memoryUsage, textViewMemoryValue, Long.parseLong(parts[0]), Long.parseLong(parts[1]));
      } catch (Exception e) {
        Logger.log(e.toString());
      }
    });
    return view;
  }

  private void showUsage(ProgressBar bar, TextView value, long total, long available) {
    long used = total - available;
    // The percentage is cut off by integer division: 2800 used of 4000 gives 70, and 1 of 3 gives
    // 33; a zero total shows 0.
    bar.setProgress(total > 0 ? (int) (100 * used / total) : 0);
    value.setText(FormatUtils.formatSize(getContext(), used) + " / " + FormatUtils.formatSize(getContext(), total));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }
}
