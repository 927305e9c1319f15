// Stand-in for the picture-picking library's PicSelector (multi-select of gallery pictures), written
// from the project's callers. The pictures are picked in the system picker.
package com.zol.image.multi_select;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts {@link MultiSelectActivity}; the activity's onActivityResult gets RESULT_OK and the picked
 * pictures' file paths under {@link #EXTRA_RESULT}.
 */
public class PicSelector {

    /** Result extra: ArrayList&lt;String&gt; of file paths. */
    public static final String EXTRA_RESULT = "select_result";

    private boolean multi;
    private int count = 9;

    public static PicSelector create() {
        return new PicSelector();
    }

    public PicSelector multiSelect() {
        multi = true;
        return this;
    }

    /** The system picker offers no camera entry; the setting is taken and not applied. */
    public PicSelector showCamera(boolean show) {
        return this;
    }

    /** At most this many pictures are returned. */
    public PicSelector count(int count) {
        this.count = count;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiSelectActivity.class);
        intent.putExtra(MultiSelectActivity.EXTRA_MULTI, multi);
        intent.putExtra(MultiSelectActivity.EXTRA_COUNT, count);
        activity.startActivityForResult(intent, requestCode);
    }
}
