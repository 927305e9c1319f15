/*
 * Base fragment that builds its whole view in onCreate: a shared frame with a content container
 * and a DataStatusView, the subclass layout inflated into that container, then the hooks
 * initViews, initEvents, initParams and loadData. onCreateView only returns that prebuilt root.
 * StatusDisplay calls toggle the status view already in the layout instead of adding one, and
 * subscriptions are disposed in onDestroy.
 */
package com.soldevik.android.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.soldevik.android.R;
import com.soldevik.android.view.DataStatusView;

public abstract class BaseFragment extends Fragment implements ViewInitializer, StatusDisplay {

    private View rootView;

    private DataStatusView statusView;

    private FrameLayout contentContainer;

    private View contentView;

    public SubscriptionHelper subscriptions;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated here rather than in onCreateView so the init hooks can reach views before the
        // fragment's view is requested.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.base_fragment_layout, null, false);
        contentContainer = rootView.findViewById(R.id.view_content);
        statusView = rootView.findViewById(R.id.data_status);
        subscriptions = new SubscriptionHelper();
        initContentView();
        this.initViews();
        this.initEvents();
        this.initParams();
        this.loadData();
        initStatusView();
    }

    private void initStatusView() {
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the activity, a retry first switches the view to LOADING and then
                // reloads.
                if (statusView.getCurrentStatus() == DataStatusView.LoadState.NO_CONTENT) {
                    showStatus(DataStatusView.LoadState.LOADING);
                    loadData();
                }
            }
        });
    }

    public DataStatusView getStatusView() {
        return statusView;
    }

    public abstract int getLayoutId();

    public void initContentView() {
        if (getActivity() != null) {
            // With attachToRoot true, inflate returns contentContainer itself, so contentView is
            // the container and not the layout's own root; it stays null when there is no
            // activity.
            contentView = getActivity().getLayoutInflater().inflate(getLayoutId(), contentContainer, true);
        }
    }

    public View getContentView() {
        return contentView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The same prebuilt root is returned every time, and container is ignored.
        return rootView;
    }

    @Override
    public void showLoading() {
        showStatus(DataStatusView.LoadState.LOADING);
    }

    @Override
    public void hideStatus() {
        statusView.setVisibility(View.GONE);
    }

    @Override
    public void showStatus(DataStatusView.LoadState state) {
        statusView.setStatus(state);
        // Only GONE is turned visible; a status view set INVISIBLE elsewhere stays invisible.
        if (statusView.getVisibility() == View.GONE) {
            statusView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        subscriptions.clearSubscriptions();
        super.onDestroy();
    }
}
