/*
 * Sends every tap on the panel background to MenuPanel.toggleMenu, which closes the panel.
 */
package com.zenlanor.cma.clauncher.menu;

import android.view.View;

final class MenuToggleListener implements View.OnClickListener {

    final MenuPanel menu;

    MenuToggleListener(MenuPanel menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.toggleMenu();
    }

}
