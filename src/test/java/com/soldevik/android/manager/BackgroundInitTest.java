package com.soldevik.android.manager;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.alibaba.baichuan.trade.common.AlibcTradeCommon;
import com.soldevik.android.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** Issue 10, job 5: the application's start enqueues the init work, which initialises the trade SDK. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundInitTest {

    @Test
    public void applicationStartEnqueuesInitWhichInitialisesTradeSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // JobIntentService keeps its enqueuers, with the JobScheduler of the first application made in this
        // JVM, in a static map: drop them and start the application again, as a new process would
        TestBackend.resetHost();
        app.onCreate();
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(InitializeJobIntentService.JOB_ID);
        assertEquals(InitializeJobIntentService.class.getName(), job.getService().getClassName());

        // the scheduler runs the job: the service handles the enqueued "app_init" work
        AlibcTradeCommon.context = null;
        InitializeJobIntentService service = Robolectric.setupService(InitializeJobIntentService.class);
        service.onHandleWork(new Intent(InitializeService.ACTION_INIT));
        assertSame(app, AlibcTradeCommon.context);
    }
}
