// Stand-in for the picture-picking library's PhotoSourceListener (where new pictures come from), written
// from the project's callers, under the method names they implement.
package com.zol.image.listener;

public interface PhotoSourceListener {

    /** The camera was chosen on the "add" tile. */
    void showEmpty();

    /** The gallery was chosen on the "add" tile. */
    void initStatusBar();
}
