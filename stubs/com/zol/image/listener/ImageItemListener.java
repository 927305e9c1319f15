// Stand-in for the picture-picking library's ImageItemListener (what happens to the picked pictures),
// written from the project's callers.
package com.zol.image.listener;

import com.zol.image.model.SelectpicItem;

import java.util.ArrayList;

public interface ImageItemListener {

    /** The list of pictures after an addition, with the "add" tile last while there is room. */
    void onPicsSelected(ArrayList<SelectpicItem> list);

    /** A picture could not be read or stored. */
    void onLoadError(String errorMsg);

    /** The picture at this position was deleted from the grid. */
    void onPicRemoved(int position);

    /** The picture at this position was tapped. */
    void onPicPreview(int position);
}
