/*
 * Forwards host callbacks to AppsCustomizeHost: hideAll hides the guide at once, and scheduleHide
 * cancels any pending hide before posting a new one 200 ms out, so repeated calls keep only one.
 */
package com.zenlanor.cma.clauncher;

final class AppsHostCallback
	implements HostCallback
{

	@Override
	public final void hideAll()
	{
		host.hideGuide();
	}

	@Override
	public final void scheduleHide()
	{
		host.handler.removeCallbacks(host.hideRunnable);
		host.handler.postDelayed(host.hideRunnable, 200L);
	}

	final AppsCustomizeHost host;

		AppsHostCallback(AppsCustomizeHost apphost)
		{
			host = apphost;
		}
}
