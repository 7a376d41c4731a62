package com.calldorado.optin.pages;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.calldorado.Calldorado;
import com.calldorado.optin.OptinActivity;
import com.calldorado.optin.PreferencesManager;
import com.calldorado.optin.R;
import com.calldorado.optin.Utils;
import com.calldorado.optin.progressbar.StateProgressBar;

/**
 * One opt-in page: inflates its data-binding layout, hands the binding to the page and tells it
 * when the layout is ready. The activity is set before the page is attached, because the pages
 * decide whether to show before that.
 */
public abstract class BasePage extends Fragment {

    private static final String TAG = BasePage.class.getSimpleName();

    /**
     * Set by the activity so the page can use it before being attached. When it is null,
     * getOptinActivity falls back to the host activity.
     */
    private OptinActivity optinActivity;
    /**
     * Set by a page that has finished, so its leaving is not reported as going away.
     */
    protected boolean movedToNext = false;
    /**
     * True while a system permission dialog asked for by this page is open.
     */
    protected boolean permissionRequestPending = false;

    public abstract String getPageTag();

    protected abstract void setBinding(Object binding);

    protected abstract void onLayoutReady(View view);

    protected abstract int getLayoutId();

    public abstract boolean shouldShowPage(OptinActivity activity);

    /**
     * True when the page handled back itself.
     */
    public abstract boolean onBackPressed();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        // Handed over before onViewCreated, so onLayoutReady can rely on the binding.
        setBinding(binding);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onLayoutReady(view);
    }

    public void setOptinActivity(OptinActivity optinActivity) {
        this.optinActivity = optinActivity;
    }

    public OptinActivity getOptinActivity() {
        // Falls back to the host only when no activity was set. Before attach that host is null,
        // so this returns null.
        return optinActivity != null ? optinActivity : (OptinActivity) getActivity();
    }

    public PreferencesManager getPreferencesManager() {
        return PreferencesManager.getInstance(getOptinActivity());
    }

    /**
     * Shows the page's place in the flow, e.g. index 0 of 3 for the first page, on the activity's
     * progress bar.
     */
    public void setPosition(int index, int size) {
        // Looked up on the activity, since the bar is part of the activity's layout. If the bar is
        // missing, no progress is shown.
        StateProgressBar progressBar = getOptinActivity().findViewById(R.id.optin_progress_bar);
        if (progressBar != null) {
            progressBar.setState(index, size);
        }
    }

    public boolean isAwayStatDisabled() {
        return movedToNext;
    }

    public boolean isPermissionRequested() {
        return permissionRequestPending;
    }

    public void setPermissionRequested(boolean permissionRequested) {
        permissionRequestPending = permissionRequested;
    }

    /**
     * The first opt-in run; the count is raised each time the opt-in opens.
     */
    public boolean isFirstRun() {
        // This is the exact opposite of Utils.hasSeenOptin for the same count.
        return getPreferencesManager().getOptinCount() <= 1;
    }

    /**
     * Sends the stat only when the opt-in was opened from its notification.
     */
    public void trackNotificationEvent(String stat) {
        // The null check covers a page that is not yet attached and was given no activity.
        if (getOptinActivity() != null && getOptinActivity().isFromNotification()) {
            Calldorado.sendStat(getOptinActivity(), stat);
        }
    }

    /**
     * As trackNotificationEvent, but only the first time.
     */
    public void trackFirstNotificationEvent(String stat) {
        if (getOptinActivity() != null && getOptinActivity().isFromNotification()
                && !Utils.hasSentStat(getOptinActivity(), stat)) {
            Calldorado.sendStat(getOptinActivity(), stat);
        }
    }

    /**
     * Status 0 is granted, 1 denied, 2 denied with "don't ask again".
     */
    public void setPermissionStatus(String permission, int status) {
        // Only logs. The status is not stored anywhere.
        Log.d(TAG, "setPermissionStatus: " + permission + " = " + status);
    }
}
