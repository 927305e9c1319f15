/*
 * Tracks open activities in a process-wide stack, so callers can get the top or previous one and
 * finish one activity, a class of them, those above a class, or all of them. The singleton
 * accessor creates the main stack. pushActivity creates both stacks if they are missing. It also
 * keeps a second window of recent pushes, capped at ten, and finishes the oldest entry when the
 * cap is passed. Both stacks are static and shared through the one instance. removeActivity drops
 * an entry from both stacks without finishing it.
 */
package com.soldevik.android.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 类描述：Activity栈管理
 */
@SuppressWarnings("unchecked")
public class ActivityStack {

    /**
     * Main stack of tracked activities, with the oldest at index 0 and the newest on top.
     */
    private static Stack<Activity> activities;

    /**
     * Sliding window of recent pushes, used to limit how many activities stay alive. It is created
     * on the first push.
     */
    private static Stack<Activity> recentActivities;

    private static volatile ActivityStack instance = null;

    private ActivityStack() {
    }

    /**
     * Double-checked locking. The volatile field lets later calls skip the lock, and the main
     * stack is created together with the instance.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                    activities = new Stack();
                }
            }
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void pushActivity(Activity activity) {
        if (activities == null) {
            activities = new Stack<>();
        }
        if (recentActivities == null) {
            recentActivities = new Stack<>();
        }
        activities.add(activity);
        recentActivities.add(activity);
        // On the eleventh push the oldest entry leaves the window and is finished. For example,
        // after pushes A1 to A11, A1 is dropped, removed from the main stack and finished.
        if (recentActivities.size() > 10) {
            Activity firstInActivity = recentActivities.remove(0);
            finishActivity(firstInActivity);
        }
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    public Activity getTopActivity() {
        // lastElement throws on an empty stack, and that case returns null.
        try {
            return activities.lastElement();
        } catch (Exception ex) {
            return null;
        }

    }

    /**
     * 获取当前Activity（堆栈中倒数第二个压入的）
     */
    public Activity getPreviousActivity() {
        // With zero or one tracked activities the index is negative, so null is returned. With
        // three, it is 1, the middle one.
        int index = activities.size() - 2;
        if (index < 0) {
            return null;
        }
        return activities.get(index);
    }

    /**
     * 结束当前Activity（堆栈中最后一个压入的）
     */
    @SuppressWarnings({"static-access", "AndroidLintStaticFieldLeak"})
    public void finishTopActivity() {
        // Finishing removes the activity from the main stack only. The recent window keeps it
        // until removeActivity or the cap drops it.
        finishActivity(activities.lastElement());
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

    /**
     * 从堆栈移除指定的Activity
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            recentActivities.remove(activity);
        }
    }

    /**
     * 结束指定类名的Activity
     */
    @SuppressWarnings("static-access")
    public void finishActivitiesOfClass(Class<?> cls) {
        try {
           // 遍历副本，避免移除时并发修改
           for (Activity activity : new ArrayList<>(activities)) {
                // Compares exact classes, so subclasses of cls do not match.
                if (activity.getClass().equals(cls)) {
                    finishActivity(activity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 结束所有Activity
     */
    @SuppressWarnings("static-access")
    public void finishAllActivities() {
        // Calls finish on each entry without removing anything inside the loop, so the indexes
        // stay valid. The stack is cleared once afterwards, and the recent window is left
        // unchanged.
        for (int i = 0, size = activities.size(); i < size; i++) {
            if (null != activities.get(i)) {
                activities.get(i).finish();
            }
        }
        activities.clear();
    }

    /**
     * 结束某个类的上面的所有Activity
     */
    @SuppressWarnings("static-access")
    public void finishActivitiesAboveClass(Class<?> cls) {
        // Finishes from the top down until an activity of exactly cls is on top. If there is none,
        // every activity is finished and the stack ends empty. Each finishActivity removes the
        // peeked top, so the loop moves forward.
        while (activities.size() != 0 && !activities.peek().getClass().equals(cls)) {
            finishActivity(activities.peek());
        }
    }

    /**
     * 判断是否已经存在此类Activity
     *
     * @param cls 需要检查的activity类
     * @return true:已存在该Activity false:不存在该Activity
     */
    @SuppressWarnings("static-access")
    public boolean hasActivityOfClass(Class<?> cls) {

        // Returns false before any stack exists. Matching uses class identity, so subclasses do
        // not count.
        if (activities == null) {
            return false;
        }
        int i = 0, size = activities.size();
        while (i < size) {
            if (cls == activities.get(i).getClass()) {
                return true;
            }
            i++;
        }
        return false;
    }

    /**
     * Finishes every tracked activity, then asks ActivityManager to restart the package. When
     * srvFlag is false, the finally block exits the process whether or not that call threw.
     * srvFlag is unboxed, so it must be non-null.
     */
    public void restartApp(Context context, Boolean srvFlag) {
        try {
            finishAllActivities();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.restartPackage(context.getPackageName());
        } catch (Exception e) {
            if (srvFlag) {
            } else {
                System.exit(0);
            }
        } finally {
            if (srvFlag) {
            } else {
                System.exit(0);
            }
        }
    }
}
