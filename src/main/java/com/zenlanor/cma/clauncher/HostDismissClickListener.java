package com.zenlanor.cma.clauncher;

import android.view.View;

import com.zenlanor.cma.guide.GuideManager;

final class HostDismissClickListener
	implements android.view.View.OnClickListener
{

	/**
	 * Dismisses the guide through GuideManager, then sets the host's guide view to GONE.
	 */
	@Override
	public final void onClick(View view)
	{
		GuideManager.getInstance(host.context).dismiss();
		host.guideView.setVisibility(View.GONE);
	}

	final AppsCustomizeHost host;

		HostDismissClickListener(AppsCustomizeHost apphost)
		{
			host = apphost;
		}
}
