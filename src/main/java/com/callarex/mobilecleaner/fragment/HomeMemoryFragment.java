/*
 * Shows RAM usage on the home screen from messages in a MessageViewModel shared through the host
 * activity. Each message, of the form "total-available", becomes a used percentage and a "Used X /
 * Y" summary. A banner layout is shown only while the stored phone boost time is under 15 minutes
 * old, checked both when the view is created and on every resume. Views are bound in onCreateView
 * and released in onDestroyView, and the observer is tied to the view lifecycle so updates stop
 * with the views.
 */
package com.callarex.mobilecleaner.fragment;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.callarex.libs.FormatUtils;
import com.callarex.libs.Logger;
import com.callarex.libs.SharedPrefHelper;
import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.util.DialogHelper;
import com.callarex.mobilecleaner.model.MessageViewModel;

public class HomeMemoryFragment extends Fragment {
  /**
   * Created on the first getInstance call and kept afterwards, so later calls return the same
   * fragment object.
   */
  private static HomeMemoryFragment instance;
  @BindView(R.id.textViewMemoryPercent)
  TextView textViewMemoryPercent;
  @BindView(R.id.textViewMemorySummary)
  TextView textViewMemorySummary;
  @BindView(R.id.homeLayoutMemoryOptimized)
  ConstraintLayout homeLayoutMemoryOptimized;

  private MessageViewModel memoryViewModel;

  private Unbinder unbinder;

  public static HomeMemoryFragment getInstance() {
    if (instance == null) {
      instance = new HomeMemoryFragment();
    }
    return instance;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DialogHelper.changeLanguage(getContext(), null);
    // Scoped to the activity, not the fragment, so the model outlives this fragment's view and is
    // the same instance anything else gets from that activity.
    memoryViewModel = ViewModelProviders.of(requireActivity()).get(MessageViewModel.class);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_main_ram, container, false);
    unbinder = ButterKnife.bind(this, view);
    // The view lifecycle owner stops delivery after onDestroyView, when unbind has nulled the text
    // views that showMemoryUsage writes to.
    memoryViewModel.messageLiveData.observe(getViewLifecycleOwner(), s -> showMemoryUsage(s));

    homeLayoutMemoryOptimized.setVisibility(View.GONE);
    // A missing key gives 0, so the gap is the whole current epoch time and the banner stays
    // hidden. A boost 10 minutes ago gives 600000 ms, under 900000 ms, so the banner shows.
    long lastBoostTime = SharedPrefHelper.getLong(getContext(), "shared.pref.phone.boost.time", 0L);
    if (System.currentTimeMillis() - lastBoostTime < 15 * DateUtils.MINUTE_IN_MILLIS) {
      homeLayoutMemoryOptimized.setVisibility(View.VISIBLE);
    }

    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Repeats the onCreateView check so the banner hides once 15 minutes have passed while the
    // fragment was only paused.
    homeLayoutMemoryOptimized.setVisibility(View.GONE);
    long lastBoostTime = SharedPrefHelper.getLong(getContext(), "shared.pref.phone.boost.time", 0L);
    if (System.currentTimeMillis() - lastBoostTime < 15 * DateUtils.MINUTE_IN_MILLIS) {
      homeLayoutMemoryOptimized.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Expects two longs joined by "-". For "4000-1000", used is 3000 and (100*3000)/4000 is 75 in
   * long division, so fractions are cut off before Math.round. A zero total, a missing part or a
   * non-number throws, is only logged, and leaves the previous text on screen.
   */
  private void showMemoryUsage(String message) {

    try {
      String[] parts = message.split("-");
      long total = Long.parseLong(parts[0]);
      long available = Long.parseLong(parts[1]);

      long used = total - available;
      int percent = Math.round((100 * used) / total);
      percent = percent > 100 ? 100 : percent;

      String tip = "Used " + FormatUtils.formatSize(getContext(), used) +
          " / " +
          FormatUtils.formatSize(getContext(), total);
      textViewMemoryPercent.setText(String.valueOf(percent));
      textViewMemorySummary.setText(tip);
    } catch (Exception e) {
      Logger.log(e.toString());
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Only the views are released; the fragment object itself can be reused through getInstance,
    // and onCreateView binds again.
    unbinder.unbind();
  }
}
