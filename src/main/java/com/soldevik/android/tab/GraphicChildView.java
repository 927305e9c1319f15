/*
 * Tab button with an icon, a label and a red point, inflated from graphic_child_view by the base
 * class. Once the base constructor has added the layout, initAttributes looks up the three child
 * views and applies the optional BottomTab XML attributes for icon, label text and text colour.
 * Selection is passed down to the icon and the label so their state-based resources change with
 * the tab. The public setters change the icon, text and colour at runtime and silently ignore any
 * exception.
 */
package com.soldevik.android.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldevik.android.R;

public class GraphicChildView extends BaseChildView {
    /**
     * Sentinel passed to getResourceId; getting -1 back means no usable drawable, so the layout's
     * icon is kept.
     */
    private final int defaultValue = -1;
    private ImageView iconView;
    private TextView labelView;
    private View redPointView;

    public GraphicChildView(Context context) {
        super(context);
        // Child lookups rely on contentView, which the base constructor has already inflated; with
        // no attributes only the lookups run.
        initAttributes(context, null);
    }

    public GraphicChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public GraphicChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public GraphicChildView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    @Override public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Children get the same selected state so their selector drawables and colour lists follow
        // the tab.
        labelView.setSelected(selected);
        iconView.setSelected(selected);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        iconView = contentView.findViewById(R.id.img);
        labelView = contentView.findViewById(R.id.text);
        redPointView = contentView.findViewById(R.id.red_point);
        if (attrs != null) {
            // The TypedArray is recycled at the end of this block after all three attributes are
            // read.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BottomTab);
            boolean hasIcon = typedArray.hasValue(R.styleable.BottomTab_img_src);
            boolean hasLabel = typedArray.hasValue(R.styleable.BottomTab_label);
            boolean hasColor = typedArray.hasValue(R.styleable.BottomTab_text_color);
            if (hasIcon) {
                int drawableRes = typedArray.getResourceId(R.styleable.BottomTab_img_src, defaultValue);
                if (drawableRes != defaultValue) {
                    iconView.setImageResource(drawableRes);
                }
            }
            if (hasLabel) {
                String labelText = typedArray.getString(R.styleable.BottomTab_label);
                // An empty or missing label keeps the text defined in the layout.
                if (!TextUtils.isEmpty(labelText)) {
                    labelView.setText(labelText);
                }
            }
            if (hasColor) {
                ColorStateList colorStateList = typedArray.getColorStateList(R.styleable.BottomTab_text_color);
                // A null colour list keeps the layout's text colour.
                if (colorStateList != null) {
                    labelView.setTextColor(colorStateList);
                }
            }
            typedArray.recycle();
        }
    }

    @Override
    public void setRedPointVisible(boolean needShow) {
        // INVISIBLE rather than GONE keeps the dot's layout space, so hiding it does not shift the
        // icon or label.
        redPointView.setVisibility(needShow ? View.VISIBLE : View.INVISIBLE);
    }

    public void setImgSrc(int resId) {
        try {
            // Failures such as an unknown resource id are caught and ignored, leaving the previous
            // icon.
            iconView.setImageResource(resId);
        } catch (Exception e) {
        }
    }

    public void setText(int resId) {
        try {
            labelView.setText(resId);
        } catch (Exception e) {
        }
    }

    public void setTextColor(int resId) {
        try {
            // resId is a colour resource id, resolved to a ColorStateList so the label colour can
            // vary with the selected state.
            labelView.setTextColor(getResources().getColorStateList(resId));
        } catch (Exception e) {
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.graphic_child_view;
    }
}
