/*
 * Wraps one Android CountDownTimer in static fields so callers can start and cancel a countdown
 * without holding the timer, and reports each tick to the callback in whole seconds. Each start
 * replaces the stored timer and callback; cancel stops only the latest timer.
 */
package com.soldevik.android.personal.login;

import android.os.CountDownTimer;

public class CountdownHelper {
	private static CountDownTimer timer;
	private static CountdownCallback callback;
	private static CountdownHelper instance;
	public static CountdownHelper getInstance(){
		instance = new CountdownHelper();
		return instance;
	}
	public static void start(long millisInFuture, long countDownInterval, CountdownCallback countdownCallback) {
		// The anonymous timer reads this static field, so a later start also redirects any earlier
		// timer still running to the new callback.
		callback = countdownCallback;
		// Ticks arrive every countDownInterval - 10 ms, e.g. every 990 ms for 1000. Adding 15
		// before dividing lifts remainders just under a whole second, e.g. 59995 ms gives
		// (59995+15)/1000 = 60.
		timer = new CountDownTimer(millisInFuture, countDownInterval - 10) {

			@Override
			public void onTick(long l) {
				callback.onTick((l + 15) / 1000);
			}

			@Override
			public void onFinish() {
				callback.onFinish();
			}
		};
		timer.start();
	}


	public interface CountdownCallback {
		void onTick(long seconds);

		void onFinish();
	}

	public  static void cancel() {
		// Does nothing before the first start. The reference stays set after cancelling.
		if (timer != null){
			timer.cancel();
		}
	}
}
