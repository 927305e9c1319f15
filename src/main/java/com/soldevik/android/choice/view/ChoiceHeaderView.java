/*
 * Keeps exactly one tab selected at a time: select clears every child's selected state, sets it on
 * the chosen tab, and passes the tab's code to the listener only when asked to. The constructor
 * wires each child's click and then selects the first tab without notifying, so a listener set
 * later is not called for the default.
 */
package com.soldevik.android.choice.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldevik.android.R;
import com.soldevik.android.choice.style.TextStyler;

/**
 * 排序标题栏（choice_sub_list_title）：一排 TextView 标签，每个标签的 tag 是它的排序代码（orderby）。
 * 点击标签选中它并通知监听；update 按代码选中标签，notify 为 true 时也通知监听。
 */
public class ChoiceHeaderView {

    private ViewGroup tabs;
    private TextStyler listener;

    public ChoiceHeaderView(View root) {
        tabs = root.findViewById(R.id.choice_header_tabs);
        // Every child must be a TextView, since both clicks and update cast them. Tabs added after
        // construction get no click handler.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select((TextView) v, true);
                }
            });
        }
        // 默认排序（第一个标签）选中
        select((TextView) tabs.getChildAt(0), false);
    }

    public void setTabClickListener(TextStyler listener) {
        this.listener = listener;
    }

    /**
     * Selects only the first tab whose tag text equals code. If no tab matches, the selection is
     * left unchanged and the listener is not called.
     */
    public void update(String code, boolean notify) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            if (String.valueOf(tab.getTag()).equals(code)) {
                select((TextView) tab, notify);
                return;
            }
        }
    }

    private void select(TextView tab, boolean notify) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(tabs.getChildAt(i) == tab);
        }
        // A missing listener is allowed; the selection still changes.
        if (notify && listener != null) {
            listener.applyText(tab, String.valueOf(tab.getTag()));
        }
    }
}
