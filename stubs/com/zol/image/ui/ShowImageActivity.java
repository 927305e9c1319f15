// Stand-in for the picture-picking library's ShowImageActivity (full-screen preview of the picked
// pictures), written from the project's callers. The screen is built in code.
package com.zol.image.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zol.image.model.SelectpicItem;
import com.zol.image.util.PhotoFileManager;

import java.util.ArrayList;

/**
 * Extras: "list" (ArrayList of SelectpicItem; the "add" tile is skipped) and "position" (the picture
 * shown first). Swipe for the others; a tap closes the preview.
 */
public class ShowImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<SelectpicItem> items = getIntent().getParcelableArrayListExtra("list");
        final ArrayList<String> paths = new ArrayList<>();
        if (items != null) {
            for (SelectpicItem item : items) {
                if (!item.isAddItem()) {
                    paths.add(item.getPath());
                }
            }
        }
        if (paths.isEmpty()) {
            finish();
            return;
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        final TextView index = new TextView(this);
        index.setTextColor(Color.WHITE);
        index.setPadding(0, 32, 0, 0);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setImageBitmap(PhotoFileManager.decodeBitmap(paths.get(position), 1280));
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                index.setText((position + 1) + "/" + paths.size());
            }
        });
        int position = Math.min(getIntent().getIntExtra("position", 0), paths.size() - 1);
        pager.setCurrentItem(position);
        index.setText((position + 1) + "/" + paths.size());
        root.addView(pager);
        root.addView(index, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
    }
}
