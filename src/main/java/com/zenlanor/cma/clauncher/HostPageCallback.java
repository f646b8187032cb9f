/*
 * Guide callback that, when notified, rechecks GuideManager's readiness for the host's context and
 * only then shows the stored page; otherwise it does nothing.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.guide.GuideCallback;
import com.zenlanor.cma.guide.GuideManager;

final class HostPageCallback
	implements GuideCallback
{

	@Override
	public final void onGuideReady()
	{
		if (GuideManager.getInstance(host.context).isReady())
			host.showPage(page);
	}

	final AppsCustomizeHost host;
	final int page;

		HostPageCallback(AppsCustomizeHost apphost, int page)
		{
			host = apphost;
			this.page = page;
		}
}
