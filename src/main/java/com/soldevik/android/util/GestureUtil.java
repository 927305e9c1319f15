package com.soldevik.android.util;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.soldevik.android.view.NestedScrollWebView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GestureUtil {

    //手势相关协议
    public static void handleTouchIntercept(NestedScrollWebView webView, String url) {
        try {
            String relativeUrl = "zm://touchIntercept?json=";
            String json = url.replace(relativeUrl, "");
            JSONObject jsonObject = new JSONObject(json);
        } catch (Exception ex) {
        }
    }

    public static void setGestureConflictArea(NestedScrollWebView webView, String url) {
        try {
            String relativeUrl = "zm://setGestureConflictArea?json=";
            String json = url.replace(relativeUrl, "");
            JSONObject jsonObject = new JSONObject(json);
            JSONArray areas = jsonObject.optJSONArray("areas");
            for (int i = 0; i < areas.length(); i++) {
                JSONObject block = (JSONObject) areas.get(i);
                String x = block.optString("x");
                String y = block.optString("y");
                String width = block.optString("width");
                String height = block.optString("height");
            }
        } catch (Exception ex) {
        }
    }

    /**
     * 手指滑动时，是否处于危险区域
     */
    public static boolean isInConflictArea(ArrayList<Rect> dangerRegion, MotionEvent event, int scrollY) {
        if (dangerRegion == null || dangerRegion.size() == 0)
            return false;
        boolean inConflictArea = false;
        // scrollY is added to the view-relative touch y so the point is compared against rects in
        // scrolled content coordinates. x is used as is.
        int y = (int) (scrollY + event.getY());
        int x = (int) event.getX();
        for (Rect rect : dangerRegion) {
            if (rect.contains(x, y)) {
                inConflictArea = true;
                break;
            }
        }
        return inConflictArea;
    }

    /**
     * 坐标转换
     */
    public static Rect parseRect(String x, String y, String width, String height) {
        // -1 marks a value as not parsed. Parsing stops at the first string Float.parseFloat
        // rejects, so that field and every later one stay -1 and the method returns null. A real
        // input of exactly -1 is treated the same way.
        float tX = -1;
        float tY = -1;
        float tWidth = -1;
        float tHeight = -1;
        float density = DisplayUtil.getDensity();
        try {
            tX = Float.parseFloat(x);
            tY = Float.parseFloat(y);
            tWidth = Float.parseFloat(width);
            tHeight = Float.parseFloat(height);
        } catch (Exception ex) {
        }
        if (tX == -1 || tY == -1 || tWidth == -1 || tHeight == -1)
            return null;
        // Each dp value is multiplied by the display density and rounded up. For example, x "10"
        // and width "20" at density 2.0 give left 20 and right 20 + 40 = 60.
        int startX = (int) Math.ceil(tX * density);
        int endX = (int) Math.ceil(tWidth * density) + startX;
        int startY = (int) Math.ceil(tY * density);
        int endY = (int) Math.ceil(tHeight * density) + startY;
        return new Rect(startX, startY, endX, endY);
    }

}
