// Stand-in for the picture-picking library's PicSelectCallback (told when the pictures are dragged into
// another order), written from the project's callers.
package com.zol.image.listener;

import com.zol.image.model.SelectpicItem;

import java.util.ArrayList;

public interface PicSelectCallback {

    /** A drag has ended; the list is in its new order. */
    void onListChanged(ArrayList<SelectpicItem> selectpicItems);

    /** The dragged picture has moved to this index. */
    void onPositionChanged(int index);
}
