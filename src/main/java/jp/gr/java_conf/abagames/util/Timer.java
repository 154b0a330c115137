/*
 * Runs a background thread that calls the given ITime's wakeUp about every duration milliseconds,
 * until terminate clears the loop flag.
 */
package jp.gr.java_conf.abagames.util;

/**
 * Timer thread.
 */
public class Timer implements Runnable, ITimer {

	/**
	 * interval in ms.
	 */
	private int duration = 0;

	private ITime myITime;

	private Thread myThread;

	private volatile boolean loopf = true;

	public Timer(ITime pITime) {
		myITime = pITime;
	}

	/**
	 * Activate the timer thread.
	 * @param pDuration
	 */
	public void activate(int pDuration) {
		duration = pDuration;
		myThread = new Thread(this);
		myThread.start();
	}


	public void run() {
		long nextTime = System.currentTimeMillis();
		while (loopf) {
			long nowTime = System.currentTimeMillis();
			if (nextTime > nowTime) {
				try {
					Thread.currentThread().sleep(nextTime - nowTime);
				} catch (InterruptedException e) {
				}
				nowTime = System.currentTimeMillis();
			}
			myITime.wakeUp();
			// Averages the planned and actual wake times before adding the interval, so only half
			// of any lateness carries over: with duration 20, planned 100 and a wake at 110, the
			// next time is 125.
			nextTime = (nowTime + nextTime) / 2 + duration;
		}
	}


	public void terminate() {
		loopf = false;
	}
}
