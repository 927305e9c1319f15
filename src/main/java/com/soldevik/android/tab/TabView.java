/*
 * Fragment for the bottom tab bar, with a choice tab and a person tab. When its view is created it
 * binds the two child views, marks the choice tab as selected and then attaches the click
 * listeners. A click posts a TabChangeEvent carrying the tab index on the default EventBus and
 * then updates which tab appears selected. This class changes only the selected state of the
 * views; it does not swap fragments itself.
 */
package com.soldevik.android.tab;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.soldevik.android.R;
import com.soldevik.android.tab.event.TabChangeEvent;

import org.greenrobot.eventbus.EventBus;

public class TabView extends Fragment implements View.OnClickListener {

    private LinearLayout tabBarLayout;
    private BaseChildView choiceView;
    private ImageView logoView;
    private BaseChildView personView;

    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_tab_view, container, false);
        bindViews(view);
        // Runs before the listeners are attached and calls selectTab directly, so the initial
        // selection posts no TabChangeEvent.
        selectDefaultTab();
        setupClickListeners();

        return view;
    }

    @Override
    public void onClick(View v) {
        // A click from any other view keeps index 0. That 0 is still posted in the event but
        // matches no case in selectTab, so the selection stays as it was.
        int index = 0;
        switch (v.getId()) {
            case R.id.choice_view:
                index = TabFragmentSwitcher.TAB_CHOICE;
                break;
            case R.id.person_view:
                index = TabFragmentSwitcher.TAB_PERSON;
                break;
        }
        postTabEvent(index);
        selectTab(index);
    }

    private void bindViews(View view) {
        tabBarLayout = view.findViewById(R.id.llTabBars);
        choiceView = view.findViewById(R.id.choice_view);
        personView = view.findViewById(R.id.person_view);
    }

    private void selectDefaultTab() {
        selectTab(TabFragmentSwitcher.TAB_CHOICE);
    }


    private void setupClickListeners() {
        choiceView.setOnClickListener(this);
        personView.setOnClickListener(this);
    }

    private void postTabEvent(int index) {
        EventBus.getDefault().post(new TabChangeEvent(index));
    }

    /**
     * Clears both tabs before selecting one so that exactly one stays selected; an unknown index
     * leaves the current selection unchanged.
     */
    public void selectTab(int index) {
        switch (index) {
            case TabFragmentSwitcher.TAB_CHOICE:
                clearSelection();
                setViewSelected(choiceView, true);
                break;
            case TabFragmentSwitcher.TAB_PERSON:
                clearSelection();
                setViewSelected(personView, true);
                break;
        }
    }

    private void clearSelection() {
        setViewSelected(choiceView, false);
        setViewSelected(personView, false);
    }

    private void setViewSelected(View view, boolean isChecked) {
        // For a GraphicChildView this also passes the selected state down to its icon and label.
        view.setSelected(isChecked);
    }

}
