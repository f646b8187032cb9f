/*
 * The single callback that ControlCenterHost implements to close the panel and open the tapped
 * tile's target.
 */
package com.brironia.menu;

import android.view.View;

/** Told when a shortcut tile of a control center panel is tapped; the tile's id names the target. */
public interface ControlCenterListener {

	void onClick(View v);
}
