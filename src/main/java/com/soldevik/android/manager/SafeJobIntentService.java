package com.soldevik.android.manager;

import android.support.v4.app.JobIntentService;

/**
 * 应用内 JobIntentService 的基类
 */
public abstract class SafeJobIntentService extends JobIntentService {
}
