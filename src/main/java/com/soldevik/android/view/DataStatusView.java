/*
 * Shows one of three placeholder states for a data screen: a Lottie loading animation, a
 * no-network message with a prompt line, or a no-data message. initViews inflates the layout and
 * looks up its views once. setStatus then switches their visibility and text for the chosen state,
 * and getCurrentStatus reports the last state set.
 */
package com.soldevik.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.soldevik.android.R;

public class DataStatusView extends LinearLayout {
    private LoadState status;
    private LinearLayout errorLayout;
    private ImageView errorImage;
    private TextView titleText;
    private TextView subText;
    private LottieAnimationView loadingAnimation;
    private LinearLayout loadingLayout;
    private Context context;

    public DataStatusView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public DataStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    @SuppressLint("NewApi")
    public DataStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.data_status_view, null);
        addView(inflate);
        titleText = findViewById(R.id.error_show_text1);
        subText = findViewById(R.id.error_show_text2);
        errorImage = findViewById(R.id.error_show_img);
        errorLayout = findViewById(R.id.error_layout);
        loadingAnimation = findViewById(R.id.state_loading);
        loadingLayout = findViewById(R.id.loading_layout);
        // Only the field is set here. The inflated views keep the visibility the layout gives them
        // until setStatus is first called.
        status = LoadState.LOADING;
    }

    public enum LoadState {
        LOADING, NO_CONTENT, NO_DATA
    }

    public void setStatus(LoadState status) {
        // A null status throws a NullPointerException at the switch, after the field has already
        // been overwritten.
        this.status = status;
        switch (status) {
            case LOADING:
                errorLayout.setVisibility(GONE);
                loadingAnimation.setVisibility(VISIBLE);
                loadingLayout.setVisibility(VISIBLE);
                loadingAnimation.playAnimation();
                break;
            // This state fills both text lines and shows the second one again in case NO_DATA hid
            // it.
            case NO_CONTENT:
                errorLayout.setVisibility(VISIBLE);
                loadingAnimation.setVisibility(GONE);
                loadingLayout.setVisibility(GONE);
                subText.setVisibility(VISIBLE);
                titleText.setText(context.getString(R.string.default_page_net_text));
                subText.setText(context.getString(R.string.default_page_click));
                errorImage.setBackgroundResource(R.drawable.img_quanju_no_net);
                break;
            case NO_DATA:
                errorLayout.setVisibility(VISIBLE);
                loadingAnimation.setVisibility(GONE);
                loadingLayout.setVisibility(GONE);
                // The sub text keeps whatever text it last had; it is only hidden.
                subText.setVisibility(GONE);
                titleText.setText(context.getString(R.string.default_page_no_data));
                errorImage.setBackgroundResource(R.drawable.img_quanju_no_data);
                break;
        }
    }

    public LoadState getCurrentStatus() {
        return status;
    }

}
