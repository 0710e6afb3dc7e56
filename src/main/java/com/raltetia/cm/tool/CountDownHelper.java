/*
 * Counts down a fixed total by ticking every timeGap milliseconds on a Timer thread and posting
 * each tick to a Handler, so the listener runs on the Handler's thread. Each tick works out the
 * time left from the wall clock since start, not from the tick count. The first tick with nothing
 * left sends that value, zero or below, and cancels the task.
 */
package com.raltetia.cm.tool;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 用于倒计时
 */
public class CountDownHelper {
	private Timer timer;
	private TimerTask task;
	private Handler handler;
	private UpdateListener listener;
	private long timeGap; // 更新频率
	private long time; // 倒计时时长
	private long mStartTimeMillis = 0;

	/**
	 * 
	 * @param timeGapMills
	 *            倒计时更新频率
	 * @param timeTotalMills
	 *            总计时时长
	 */
	public CountDownHelper(long timeGapMills, long timeTotalMills) {
		timer = new Timer();
		// A Handler made with no Looper argument binds to the constructing thread's Looper, so
		// construct this on a thread that has one.
		handler = new Handler();
		time = timeTotalMills;
		timeGap = timeGapMills;
	}

	/**
	 * 开始计时
	 */
	public void start() {
		mStartTimeMillis = System.currentTimeMillis();
		task = new TimerTask() {

			@Override
			public void run() {
				handler.post(new Runnable() {

					@Override
					public void run() {
						long elapsed = System.currentTimeMillis()
								- mStartTimeMillis;
						long remaining = time - elapsed;

						if (listener != null) {
							listener.update(remaining);
						}

						if (remaining <= 0) {
							cancel();
						}
					}
				});
			}

		};
		// A period of zero or less makes Timer.schedule throw.
		timer.schedule(task, 0, timeGap);
	}

	public UpdateListener getListener() {
		return listener;
	}

	/**
	 * 设置倒计时更新监听器
	 * 
	 * @param listener
	 */
	public void setListener(UpdateListener listener) {
		this.listener = listener;
	}

	/**
	 * 停止倒计时
	 */
	public void cancel() {
		if (task != null) {
			task.cancel();
			task = null;
		}
	}

	public interface UpdateListener {
		public void update(long remainingS);
	}
}
