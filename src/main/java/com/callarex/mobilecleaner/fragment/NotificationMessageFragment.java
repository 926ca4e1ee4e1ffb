/*
 * Shows the notifications stored in the NotificationApp table as a list, or a prompt to grant
 * notification-listener access when the app lacks it. onCreateView binds the layout's views
 * through ButterKnife. onResume checks access and reads the table each time the fragment comes to
 * the front, so granting access in settings and coming back refreshes the screen. The clean button
 * deletes every NotificationMessage and NotificationApp row at once and shows a progress dialog.
 * Three seconds later clearNotifications empties the adapter and shows the empty state. The
 * handler, dialog and adapter fields carry state from the click to that delayed step, and
 * onDestroyView cancels the pending step before unbinding.
 */
package com.callarex.mobilecleaner.fragment;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.callarex.libs.ClickGuard;
import com.callarex.libs.ConfigReader;
import com.callarex.libs.Logger;
import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.adapter.NotificationMessageAdapter;
import com.callarex.mobilecleaner.util.DialogHelper;
import com.callarex.mobilecleaner.model.NotificationApp;
import com.callarex.mobilecleaner.model.NotificationMessage;
import com.callarex.mobilecleaner.task.AppInitializer;

import java.util.List;

public class NotificationMessageFragment extends Fragment {
    /**
     * Holds the binding made in onCreateView. onDestroyView unbinds it, which nulls every bound
     * view field.
     */
    private Unbinder unbinder;
    /**
     * Set by each clean click and dismissed either by clearNotifications or by onDestroyView.
     */
    private ProgressDialog dialog;
    /**
     * Created by a clean click. onDestroyView removes its pending callbacks.
     */
    private Handler handler;
    /**
     * Set only when onResume finds stored rows. It stays null when access is missing or the table
     * is empty, and clearNotifications checks for that.
     */
    private NotificationMessageAdapter adapter;

    @BindView(R.id.linearNoData)
    LinearLayout linearNoData;

    @BindView(R.id.recyclerViewNotificationList)
    RecyclerView recyclerViewNotificationList;

    @BindView(R.id.textViewNoData)
    TextView textViewNoData;

    @BindView(R.id.btnCleanNotification)
    Button btnCleanNotification;

    @BindView(R.id.textViewNotificationMsg)
    TextView textViewNotificationMsg;

    @BindView(R.id.btnNotificationAllow)
    Button btnNotificationAllow;

    public static NotificationMessageFragment newInstance() {
        return new NotificationMessageFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once when the fragment is created, before onCreateView inflates the layout.
        DialogHelper.changeLanguage(this.getContext(), null);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_notification_list, container, false);
        // Fills the @BindView fields and attaches the @OnClick handlers for this view. The
        // returned Unbinder must be released in onDestroyView, because the view goes away there.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // A detached fragment returns early, so the views keep the visibility the layout gave
            // them.
            if (this.getActivity() == null || this.getContext() == null)
                return;

            // The setting lists the enabled listener components in one string, and a substring
            // match on the package name counts as access granted. A null setting, where no
            // listener was ever enabled, means no access.
            String enabledListeners = Settings.Secure.getString(this.getActivity().getContentResolver(),
                    "enabled_notification_listeners");
            if (enabledListeners == null || !enabledListeners.contains(this.getContext().getPackageName())) {
                // Without access, the container shows the prompt text and the allow button and
                // hides the no-data text.
                linearNoData.setVisibility(View.VISIBLE);
                textViewNoData.setVisibility(View.INVISIBLE);
                textViewNotificationMsg.setVisibility(View.VISIBLE);
                btnNotificationAllow.setVisibility(View.VISIBLE);
            } else {
                // Hiding the container leaves the list visible.
                linearNoData.setVisibility(View.INVISIBLE);

                // Reads every NotificationApp row, which NotificationService saves as one row per
                // package and title pair.
                final List<NotificationApp> notifications = NotificationApp.listAll(NotificationApp.class);
                // With access but no rows, the same container shows the no-data text instead of
                // the access prompt.
                if (notifications == null || notifications.isEmpty() || this.getActivity() == null) {
                    linearNoData.setVisibility(View.VISIBLE);
                    textViewNoData.setVisibility(View.VISIBLE);
                    textViewNotificationMsg.setVisibility(View.INVISIBLE);
                    btnNotificationAllow.setVisibility(View.INVISIBLE);
                } else {
                    // A new adapter is built on every resume and replaces the earlier one.
                    // clearNotifications later empties this adapter.
                    adapter = new NotificationMessageAdapter(this.getActivity(), notifications);

                    recyclerViewNotificationList.setLayoutManager(new LinearLayoutManager(this.getActivity()));
                    recyclerViewNotificationList.setItemAnimator(new DefaultItemAnimator());
                    recyclerViewNotificationList.setAdapter(adapter);
                }
            }
        } catch (NullPointerException nex) {
            // Only a NullPointerException is caught here. It is logged, and the screen keeps
            // whatever visibility it had when the exception was thrown.
            Logger.log(nex.toString());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A clear still pending would touch the released views, so it is dropped with its dialog;
        // the rows are already deleted, and the next view shows that on resume.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (dialog != null) dialog.dismiss();
        // A second unbind throws IllegalStateException, because the binding clears its target on
        // the first call.
        unbinder.unbind();
    }

    @OnClick(R.id.btnNotificationAllow)
    public void onNotificationAllowClick() {
        if (ClickGuard.isDoubleClick()) return;

        // The dialog only shows the access request. Any change made in settings is picked up by
        // the next onResume.
        DialogHelper.showNotificationAccessDialog(this.getActivity());
    }

    @OnClick(R.id.btnCleanNotification)
    public void onCleanNotificationClick() {
        if (ClickGuard.isDoubleClick()) return;

        // If no dialog is created, the click does nothing and no rows are deleted.
        dialog = AppInitializer.createProgressDialog(this.getActivity());
        if (dialog != null) {
            recyclerViewNotificationList.scrollToPosition(0);

            // Delete all records
            NotificationMessage.deleteAll(NotificationMessage.class);
            // Rows are deleted right away, before the dialog shows. The three-second delay holds
            // back only the on-screen update.
            NotificationApp.deleteAll(NotificationApp.class);

            final Window window = dialog.getWindow();
            if (window != null) {
                // Gives the dialog window the primary color as its background.
                window.setBackgroundDrawable(new ColorDrawable(ConfigReader.getColor(this.getActivity(), R.color.colorPrimary)));
            }
            dialog.show();

            // A Handler made with no Looper argument uses the current thread's looper, which is
            // the main thread inside a click, so clearNotifications runs on the UI thread.
            handler = new Handler();
            // The delay is 3000 ms, during which the dialog stays on screen.
            handler.postDelayed(this::clearNotifications, 3000);
        }
    }

    /**
     * Empties the adapter's own list in place and redraws it. It then shows the same no-data state
     * that onResume shows when the table is empty.
     */
    private void clearNotifications() {
        if (adapter != null) {
            adapter.notifications.clear();
            adapter.notifyDataSetChanged();
        }
        // dialog is not null here, because this step is only scheduled after the null check in
        // onCleanNotificationClick.
        dialog.dismiss();
        linearNoData.setVisibility(View.VISIBLE);
        textViewNoData.setVisibility(View.VISIBLE);
        textViewNotificationMsg.setVisibility(View.INVISIBLE);
        btnNotificationAllow.setVisibility(View.INVISIBLE);
    }
}
