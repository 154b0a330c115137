/*
 * Lets a caller start a repeating timer with an interval and stop it.
 */
package jp.gr.java_conf.abagames.util;

/**
 * Timer control interface.
 */
public interface ITimer {

	public void activate(int duration);

	public void terminate();
}
