/*
 * Bottom-sheet dialog listing merchandise items passed in its arguments, with a title and a count.
 * newInstance packs the list, title and number into a Bundle, and onCreate unpacks them.
 * onActivityCreated pins the window to the screen bottom at full width. onCreateView then binds
 * the first item's image, the count text and a RecyclerView of all items. Tapping an item opens
 * its goods detail route, tapping the count opens the search route for the title with autoSearch
 * set, and a click reaching the root view dismisses the dialog.
 */
package com.soldevik.android.search.ui;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soldevik.android.R;
import com.soldevik.android.app.MApplication;
import com.soldevik.android.choice.bean.MerchandiseItem;
import com.soldevik.android.search.adapter.SearchTitleAdapter;

import java.util.ArrayList;

public class SearchResourceDialog extends DialogFragment {

    public static final String ARG_RESOURCE_LIST = "search_reouse";
    public static final String ARG_TITLE = "search_title";
    public static final String ARG_NUMBER = "number";
    private View mRootView;
    private ArrayList<MerchandiseItem> mProducts;
    private String mTitle;
    private int mNumber;
    private RecyclerView mRecyclerView;
    private ImageView mProductImage;
    private TextView mProductName;
    private TextView mNumberView;

    /**
     * The list is stored in the arguments Bundle, which is restored when the fragment is
     * recreated, so onCreate can unpack it again.
     */
    public static SearchResourceDialog newInstance(String title, ArrayList<MerchandiseItem> list, int number) {

        SearchResourceDialog searchDialog = new SearchResourceDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_RESOURCE_LIST, list);
        args.putInt(ARG_NUMBER, number);
        args.putString(ARG_TITLE, title);
        searchDialog.setArguments(args);
        return searchDialog;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, so it is set here in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.myDialogTheme);
        // Without arguments, the list and title stay null and the number stays 0. onCreateView
        // then skips the count and image setup but still builds the adapter.
        if (getArguments() != null) {
            mProducts = getArguments().getParcelableArrayList(ARG_RESOURCE_LIST);
            mNumber = getArguments().getInt(ARG_NUMBER);
            mTitle = getArguments().getString(ARG_TITLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // By onActivityCreated the dialog and its window exist. The transparent background and
        // WRAP_CONTENT height let the inflated layout define how the sheet looks.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.windowAnimations = R.style.bottomDialogAnimation;
        window.setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so the layout's own root layout params are not applied by a
        // container.
        mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.search_title_resource_layout, null, false);
        mProductImage = mRootView.findViewById(R.id.product_image);
        mProductName = mRootView.findViewById(R.id.product_name);
        mRecyclerView = mRootView.findViewById(R.id.search_recycler_view);
        mNumberView = mRootView.findViewById(R.id.search_number);
        if (mProducts != null) {
            // The number is passed as a string into the search_title_number format.
            mNumberView.setText(String.format(MApplication.getInstance().getResources().getString(R.string.search_title_number), String.valueOf(mNumber)));
            if(mProducts != null && !mProducts.isEmpty() && mProducts.get(0) != null) {
                MerchandiseItem item = mProducts.get(0);
                try {
                    // Any exception while starting the image load is ignored, and the dialog opens
                    // without the picture.
                    Glide.with(this).asBitmap().load(item.getPict_url()).into(mProductImage);
                } catch (Exception e) {
                }
            }
            mNumberView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/search/main").withString("searchStr", mTitle).withBoolean("autoSearch", true).navigation();
                    dismiss();
                }
            });
        }
        mProductName.setText(mTitle);
        SearchTitleAdapter adapter = new SearchTitleAdapter(this, mProducts);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is used as an index into mProducts, the same list that was handed to
                // the adapter.
                String goodsId = mProducts.get(position).getGoods_id();
                ARouter.getInstance().build("/goods/detail")
                        .withString( "goodsId",goodsId)
                        .navigation();
            }
        });
        // Clicks not consumed by a child view close the dialog.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    dismiss();
            }
        });
        return mRootView;
    }
}
