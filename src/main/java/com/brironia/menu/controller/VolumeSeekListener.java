/*
 * Couples the vertical slider to the music stream: each update redraws the icon, and only drag
 * values set the volume. Touch start needs nothing.
 */
package com.brironia.menu.controller;

import android.media.AudioManager;

/** Volume slider: the value the user drags to becomes the music volume. */
class VolumeSeekListener implements VerticalSeekBar.OnProgressChangeListener {

    private final SoundSeekBarController controller;

    VolumeSeekListener(SoundSeekBarController controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressUpdate(int progress, boolean isPressed) {
        controller.updateIcon();
        if (isPressed) {
            // Flags 0: the volume changes without the system's volume panel or feedback sound.
            controller.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        }
    }

    @Override
    public void onStartTouch() {
    }
}
