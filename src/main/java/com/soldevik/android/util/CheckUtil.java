/*
 * Static argument checks. Two of them throw ValidationException on null or empty input, one
 * reports whether a layout resource can be inflated, and one is a plain null test.
 */
package com.soldevik.android.util;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.soldevik.android.app.MApplication;

import java.util.List;

/**
 * 检查工具类
 */
public class CheckUtil {

    /**
     * 校验参数
     *
     * @param t 待校验参数 <b>不可为Null</b>
     */
    public static <T> void requireNonEmpty(T t) throws ValidationException {
        if (t == null)
            throw new ValidationException("parameter is null, please check.");
        // Only CharSequence values get the length check. Any other non-null object passes, so an
        // empty List passes here and needs requireNonEmptyList.
        if (t instanceof CharSequence) {
            if (((CharSequence) t).length() == 0)
                throw new ValidationException("the 'CharSequence' have no char, please check.");
        }
    }

    public static <T> void requireNonEmptyList(List<T> list) throws ValidationException {
        if (list == null)
            throw new ValidationException("parameter is null, please check.");
        if (list.isEmpty())
            throw new ValidationException("the list has no item!!");

    }

    /**
     * 验证布局文件是否可以被正常解析
     */
    public static boolean canInflateLayout(int layout_id) {
        try {
            // Inflates into a throwaway LinearLayout built on the application context and attaches
            // to it. Any exception, such as from a missing or broken layout id, is printed and
            // yields false.
            LinearLayout linearLayout = new LinearLayout(MApplication.getInstance());
            LayoutInflater.from(MApplication.getInstance()).inflate(layout_id, linearLayout, true);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 简单判空
     */
    public static <T> boolean isNull(T t) {
        return t == null;
    }


}
