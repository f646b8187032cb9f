/*
 * Callback pair for hiding at once (hideAll) or after a delay (scheduleHide).
 */
package com.zenlanor.cma.clauncher;

public interface HostCallback
{

	public abstract void hideAll();

	public abstract void scheduleHide();
}
