/*
 * Runnable that, when run, casts its stored View to CmaWidgetHostView and applies the captured int
 * state; a view of another type throws ClassCastException.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

final class WidgetHostDelayedTask
	implements Runnable
{

	@Override
	public final void run()
	{
		((CmaWidgetHostView)view).applyWidgetState(value);
	}

	final DelayedUpdater outer;
	final View view;
	final int value;

	WidgetHostDelayedTask(DelayedUpdater delayedUpdater, View widgetView, int value)
	{
		outer = delayedUpdater;
		view = widgetView;
		this.value = value;
	}
}
