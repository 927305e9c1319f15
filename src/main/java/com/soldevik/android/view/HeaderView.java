/*
 * A title bar with a back button, an optional title and one right-hand action: a search, more or
 * share icon, or a skip label. init inflates the layout and reads the hv_title, hv_title_gravity
 * and hv_function attributes. It applies them through the same setters public callers use, then
 * attaches the inflated bar and wires clicks. Clicks on the back area go to onBackClick, and
 * clicks on either right-hand control go to onActionClick of the single OnHeaderClickListener.
 */
package com.soldevik.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldevik.android.R;

public class HeaderView extends LinearLayout implements View.OnClickListener {

    private TextView titleView;
    private RelativeLayout backLayout;
    private ImageView functionIcon;
    private RelativeLayout rootLayout;
    private TextView skipView;
    private ImageView backIcon;

    private Context context;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 初始化信息
     *
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs) {
        if (context == null) {
            return;
        }
        this.context = context;
        // Inflated without attaching, so the children can be set up before addView below. attrs is
        // null when the view is built from code, and then every attribute takes its default.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_header_view, this, false);

        rootLayout = inflate.findViewById(R.id.header_root);
        titleView = inflate.findViewById(R.id.tv_title);
        backLayout = inflate.findViewById(R.id.rl_back);
        functionIcon = inflate.findViewById(R.id.iv_function);
        backIcon = inflate.findViewById(R.id.iv_back);
        skipView = inflate.findViewById(R.id.tv_skip);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeaderView);
        // Both ints default to 0, meaning a centred title and no action.
        int functionType = typedArray.getInt(R.styleable.HeaderView_hv_function, 0);
        int titleGravity = typedArray.getInt(R.styleable.HeaderView_hv_title_gravity, 0);
        String title = typedArray.getString(R.styleable.HeaderView_hv_title);

        setTitleLocation(titleGravity);
        setTitle(title);
        setFunction(functionType);

        addView(inflate);
        // The TypedArray is recycled only after every value has been read from it.
        typedArray.recycle();
        bindClickListeners();
    }

    /**
     * 设置标题的位置
     *
     * @param titleGravity
     */
    private void setTitleLocation(int titleGravity) {
        // 0 and 1 mirror the hv_title_gravity attribute values; any other value leaves the layout
        // rules from the XML unchanged.
        switch (titleGravity) {
            case 0:
                setTitleCentered();
                break;
            case 1:
                setTitleStartAligned();
                break;
            default:
                break;
        }
    }

    /**
     * 设置标题栏背景色透明度
     *
     * @param alpha 不透明度，0~255
     */
    public void setBgTransparent(int alpha) {
        // mutate gives this view its own drawable state, so the alpha does not carry over to other
        // views that share the same background. Alpha 0 makes the bar, icons and title fully
        // transparent; 255 makes them fully opaque.
        rootLayout.getBackground().mutate().setAlpha(alpha);
        functionIcon.setAlpha(alpha);
        backIcon.getBackground().mutate().setAlpha(alpha);
        // The title keeps its grey RGB of 51,51,51; only the alpha changes.
        titleView.setTextColor(Color.argb(alpha, 51, 51, 51));
    }

    /**
     * 设置标题居中
     */
    public void setTitleCentered() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        // addRule adds to the existing rules without removing any. Calling this and
        // setTitleStartAligned one after the other leaves both rules set.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView.setLayoutParams(layoutParams);
    }

    /**
     * 设置标题靠左显示
     */
    public void setTitleStartAligned() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        titleView.setLayoutParams(layoutParams);
    }

    /**
     * 根据情况设置标题显示与否
     *
     * @param title 标题文本
     */
    public void setTitle(String title) {
        // Null or empty text hides the title with GONE, so it takes no space.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }
    }

    /**
     * 选择头部 functionType 从右侧图标的显示
     */
    public enum FunctionType {
        SEARCH, MORE, SHARE, SKIP,
    }

    /**
     * 设置头部的 functionType 右侧图标
     *
     * @param functionType 图标类型
     */
    public void setFunctionType(FunctionType functionType) {
        // The enum is mapped onto the codes the hv_function attribute uses, so code 0 (no action)
        // can only come from the attribute. A null argument throws at the switch.
        switch (functionType) {
            case SEARCH:
                setFunction(1);
                break;
            case MORE:
                setFunction(2);
                break;
            case SHARE:
                setFunction(3);
                break;
            case SKIP:
                setFunction(4);
                break;
            default:
                break;
        }
    }

    /**
     * 根据需求显示右侧图标
     *
     * @param functionType 图标类型编号
     */
    private void setFunction(int functionType) {
        // Each visible case hides the other control, so at most one right-hand control shows; an
        // unknown code leaves both as they are.
        switch (functionType) {
            case 0:
                functionIcon.setVisibility(GONE);
                skipView.setVisibility(GONE);
                break;
            case 1:
                skipView.setVisibility(GONE);
                functionIcon.setVisibility(VISIBLE);
                functionIcon.setImageResource(R.drawable.icon_quanju_sousuo);
                break;
            case 2:
                skipView.setVisibility(GONE);
                functionIcon.setVisibility(VISIBLE);
                functionIcon.setImageResource(R.drawable.icon_quanju_gengduo);
                break;
            case 3:
                skipView.setVisibility(GONE);
                functionIcon.setVisibility(VISIBLE);
                functionIcon.setImageResource(R.drawable.icon_quanju_fenxiang);
                break;
            case 4:
                functionIcon.setVisibility(GONE);
                skipView.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 头部各个事件的回调
     */
    public interface OnHeaderClickListener {
        void onBackClick();

        void onActionClick();
    }

    /**
     * 绑定各个控件的监听器
     */
    private void bindClickListeners() {
        backLayout.setOnClickListener(this);
        functionIcon.setOnClickListener(this);
        skipView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_function:
                // Clicks that arrive before a listener is set are dropped.
                if (clickListener != null) {
                    clickListener.onActionClick();
                }
                break;
            case R.id.rl_back:
                if (clickListener != null) {
                    clickListener.onBackClick();
                }
                break;
            // The skip label reports the same callback as the icon, so the listener can tell them
            // apart only by the function type it chose.
            case R.id.tv_skip:
                if (clickListener != null) {
                    clickListener.onActionClick();
                }
                break;
            default:
                break;
        }
    }

    private OnHeaderClickListener clickListener;

    /**
     * This overloads View.setOnClickListener with a different parameter type rather than
     * overriding it. The View version would set a listener on the whole bar instead.
     */
    public void setOnClickListener(OnHeaderClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
