/*
 * Event carrying a tab index; MainActivity's EventBus subscriber selects that tab in its tab
 * switcher.
 */
package com.soldevik.android.tab.event;

public class TabChangeEvent {
    private int tab;

    public TabChangeEvent(int tab) {
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

}
