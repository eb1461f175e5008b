/*
 * Produces a float count that rises by 0.1 on each run of a java.util.Timer task, with a 1 s
 * initial delay and a 100 ms period, and reports it through TickListener on the handler's thread.
 * Each run posts a tick message and then sleeps in 100 ms steps while paused. It adds 0.1 to the
 * count only after the pause ends, so the count stands still while paused. The count is static, so
 * every instance reads and advances the same value.
 */
package com.zentetro.unblockvpn.proxy.core.countdown;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class IntervalTimer{
	private String logTag = "<<<";
	private Timer timer = null;
	private TimerTask timerTask = null;
	private Handler handler = null;
	private TickListener listener = null;
	/**
	 * Shared by all instances; reset on any instance sets it to zero for all of them.
	 */
	public static float currentCount = 0.0F;
	private boolean paused = false;
	private boolean started = false;
	private static final float UNIT_MS = 1000.0F;
	private static final int MSG_TICK = 0;
	private static final int INITIAL_DELAY_MS = (int) (1 * UNIT_MS);
	/**
	 * 100 ms, used both as the schedule period and as the sleep step while paused.
	 */
	private static final int PERIOD_MS = (int) (0.1 * UNIT_MS);

	public interface TickListener
	{
		void onTick(final float currentCount);
	}

	@SuppressLint("HandlerLeak")
	public IntervalTimer(final TickListener listener) {

		this.listener = listener;
		
		// The no-argument Handler binds to the Looper of the constructing thread, so onTick runs
		// on that thread.
		this.handler = new Handler()
		{
			@Override
			public void handleMessage(final Message msg)
			{
				switch (msg.what)
				{
				case MSG_TICK:
					// The listener gets currentCount as read when the message is handled, which
					// may already include the increment made after posting.
					IntervalTimer.this.notifyListener();
					break;
				}
			}
		};
	}

	private void notifyListener() {

		if (this.listener != null)
			this.listener.onTick(IntervalTimer.currentCount);
	}

	public void pause() {

		this.paused = true;
	}

	/**
	 * Sets the shared count to zero; if the task is already running, start only clears the pause
	 * and does not reschedule.
	 */
	public void reset() {

		this.paused = false;
		IntervalTimer.currentCount = 0.0F;
		start();
	}

	public void resume() {
		
		this.paused = false;
	}
	
	public void sendTickMessage(final int what) {
		if (IntervalTimer.this.handler != null)
		{
			Message msg = Message.obtain(this.handler, what);
			IntervalTimer.this.handler.sendMessage(msg);
		}
	}

	public void start() {
		
		// A running timer is only resumed, so repeated start calls do not schedule a second task;
		// after stop the fields are null and the full path runs.
		if ( this.started == true && null != this.timer && null != this.timerTask ) {
			resume();
			return ;
		}
		
		this.paused = false;

		if (this.timer == null)
			this.timer = new Timer();

		if (this.timerTask == null)
			this.timerTask = new TimerTask()
			{
				@Override
				public void run()
				{
					String tag = IntervalTimer.this.logTag;
					String message = "mCurrentCount: "
									+ IntervalTimer.currentCount;
					sendTickMessage(MSG_TICK);
					while (true)
					{
						try
						{
							String loopTag = IntervalTimer.this.logTag;
							Thread.sleep(PERIOD_MS);
						}
						catch (InterruptedException ie)
						{
						}

						// Leaves the wait once resumed, or once this task is no longer the current
						// one, for example after stop clears the field.
						if (IntervalTimer.this.paused == false || IntervalTimer.this.timerTask != this)
						{
							break;
						}
					}
					
					// For example, ten unpaused runs move the count from 0.0 to about 1.0; float
					// steps are not exact.
					IntervalTimer.currentCount = IntervalTimer.currentCount + 0.1F;
				}
			};

		if (null != this.timer && null != this.timerTask)
		{
			this.timer.schedule(this.timerTask, INITIAL_DELAY_MS, PERIOD_MS);
		}
		
		this.started = true;
	}
	
	/**
	 * Clearing the fields lets a later start build a new Timer and task.
	 */
	public void stop() {

		if (this.timer != null)
		{
			this.timer.cancel();
			this.timer = null;
		}

		if (this.timerTask != null)
		{
			this.timerTask.cancel();
			this.timerTask = null;
		}
	}
}
