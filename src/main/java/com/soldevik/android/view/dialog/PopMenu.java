/*
 * Shows a bottom-anchored, full-width menu whose rows are TextViews created from a list of
 * strings, plus a cancel button that dismisses it. Views are inflated in the constructor;
 * setMenuItems appends one row per string into ll_menu_root and wires each row to report its index
 * to the ItemClickListener. The listener field is read at click time, so it can be set before or
 * after the items. Builder creates the menu immediately and applies the items and the cancel flag
 * in build().
 */
package com.soldevik.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldevik.android.R;

import java.util.List;

public class PopMenu extends Dialog implements View.OnClickListener{

    private View contentView;
    private LinearLayout menuRoot;
    private TextView cancelView;

    private Context context;
    private ItemClickListener itemClickListener;

    public PopMenu(@NonNull Context context) {
        this(context, 0);
    }

    public PopMenu(@NonNull Context context, int inputStyle) {
        super(context, R.style.myDialogTheme);

        this.context = context;

        initViews();
    }

    /**
     * Re-applied on each show: bottom gravity centred horizontally, full width, and a height that
     * wraps the content.
     */
    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_pop_menu_view, null, false);
        setContentView(contentView);
        menuRoot = findViewById(R.id.ll_menu_root);
        cancelView = findViewById(R.id.tv_cancel);

        cancelView.setOnClickListener(this);
    }

    /**
     * Returns without change when the context is null or the list is null or empty. Rows are
     * appended, not replaced, so calling it twice shows both lists, and positions restart at 0 for
     * each call; for example, a second list of two items reports 0 and 1 again.
     */
    public void setMenuItems(List<String> menuItems) {
        if (context == null || menuItems == null || menuItems.size() == 0) {
            return;
        }

        for (int i=0; i<menuItems.size(); ++i) {

            TextView item = new TextView(context);
            item.setText(menuItems.get(i));
            menuRoot.addView(item);

            // A per-iteration copy of i, because the anonymous listener can only capture an
            // effectively final value and i keeps changing.
            int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(item, position);
                    }
                }
            });
        }
    }

    /**
     * Hides or shows only the cancel button; Builder.build is the only caller.
     */
    private void setCancelVisible(boolean b) {
       if (b) {
           cancelView.setVisibility(View.VISIBLE);
       } else {
           cancelView.setVisibility(View.GONE);
       }
    }

    /**
     * Only the cancel id is handled here; each menu row has its own listener set in setMenuItems.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface ItemClickListener {
        /**
         *
         * @param itemView 当前点击的itemview
         * @param position 当前点击的item代表的位置，这个position,在构建的时候，传入的数组的第一个为0，依次类推
         */
        void onItemClick(View itemView, int position);
    }


    /**
     * Here cancelable controls only whether the cancel button is visible; it is never passed to
     * Dialog.setCancelable.
     */
    public static class Builder {

        private List<String> menuItems;
        private boolean cancelable = true;
        private PopMenu menu;

        public Builder(Context context) {
            menu = new PopMenu(context);
        }

        public Builder setMenuItems(List<String> items) {
            this.menuItems = items;
            return this;
        }

        public Builder setCancelable(boolean flag) {
            this.cancelable = flag;
            return this;
        }

        /**
         * A null or empty list adds no rows; false hides the cancel button, while true leaves it
         * as inflated.
         */
        public PopMenu build() {
            if (menuItems != null && menuItems.size() > 0) {
                menu.setMenuItems(menuItems);
            }

            if (!cancelable) {
                menu.setCancelVisible(cancelable);
            }
            return menu;
        }


    }

}
