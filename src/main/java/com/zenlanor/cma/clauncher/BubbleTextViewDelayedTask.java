/*
 * Runnable that captures a BubbleTextView and an int state and, when run, applies that value
 * through applyDelayedState.
 */
package com.zenlanor.cma.clauncher;

final class BubbleTextViewDelayedTask
	implements Runnable
{

	@Override
	public final void run()
	{
		view.applyDelayedState(value);
	}

	final DelayedUpdater outer;
	final BubbleTextView view;
	final int value;

	BubbleTextViewDelayedTask(DelayedUpdater delayedUpdater, BubbleTextView bubbletextview, int value)
	{
		outer = delayedUpdater;
		view = bubbletextview;
		this.value = value;
	}
}
