/*
 * Callback that receives a single integer value.
 */
package com.zenlanor.cma.clauncher.settings;

interface IndexListener {

    void onValue(int value);

}
