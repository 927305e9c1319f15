/*
 * Copies text to the system clipboard and reads it back through the application-wide context from
 * MApplication. Both methods swallow every exception, so a failed copy does nothing visible and a
 * failed read returns an empty string.
 */
package com.soldevik.android.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.soldevik.android.app.MApplication;

/**
 * @ClassName: ClipboardUtil
 * @Description: 剪贴板工具类
 *
 */
public class ClipboardUtil {

    /**
     * 拷贝文本到剪贴板
     *
     * @param text 需要拷贝的文本
     */
    public static void copyText(String text) {
        try {
            ClipboardManager cm = (ClipboardManager) MApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
            // The first argument is only the clip's label; text becomes the clip's single
            // plain-text item.
            ClipData mClipData = ClipData.newPlainText("剪贴板内容", text);
            cm.setPrimaryClip(mClipData);
        } catch(Exception e) {
        }
    }

    /**
     * 获取剪贴板内容
     *
     * @return
     */
    public static String getClipText() {
        String clipText = "";
        try {
            ClipboardManager cm = (ClipboardManager) MApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = cm.getPrimaryClip();
            // Only the first item is read. A null clip from an empty clipboard, or an item with no
            // text, throws inside the try and leaves clipText as the empty string.
            ClipData.Item item = mClipData.getItemAt(0);
            clipText = item.getText().toString();
        } catch (Exception e) {
        }
        return clipText;
    }
}
