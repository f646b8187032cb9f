package com.brironia.menu.layers;

import com.brironia.menu.ControlCenterListener;

/** A control center panel, as its host sees it. */
public interface ControlCenterLayer {

	/** The listener that opens the targets of the panel's shortcut tiles. */
	void setControlListener(ControlCenterListener listener);

	/** Reads every switch's state again; the host calls it each time the panel is shown. */
	void refreshStatus();
}
