package jp.gr.java_conf.abagames.util;

/**
 * Interface for notification of the timer.
 */
public interface ITime {

	/**
	 * Called on the timer thread once per tick.
	 */
	public void wakeUp();
}
