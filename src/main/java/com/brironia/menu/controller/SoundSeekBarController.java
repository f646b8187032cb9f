/*
 * A vertical slider tile bound to the music stream volume. initView reads the stream's maximum and
 * current volume from AudioManager, sizes the slider to that range, sets the matching speaker icon
 * and only then attaches the seek listener. While the view is attached, a receiver on the
 * volume-changed broadcast copies the current stream volume back into the slider through
 * syncProgress, so changes from hardware keys or other apps move it. updateIcon maps the slider's
 * fill fraction onto five icon levels.
 */
package com.brironia.menu.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.launcher3.R;

public class SoundSeekBarController extends RelativeLayout {

    private VerticalSeekBar seekBar;
    /**
     * Package-private; syncProgress reads the stream volume through it.
     */
    AudioManager audioManager;
    /**
     * Maximum index of STREAM_MUSIC, read once in initView and used as the slider's max; it is not
     * re-read later.
     */
    private int maxVolume;
    private Context context;
    private ImageView img;
    private VolumeReceiver receiver;

    public SoundSeekBarController(Context context) {
        super(context);
        initView(context);
    }

    public SoundSeekBarController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SoundSeekBarController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        this.maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        View view = View.inflate(this.context, R.layout.control_center_seek_bar_item, this);
        seekBar = (VerticalSeekBar) view.findViewById(R.id.item_seekbar);
        img = (ImageView) view.findViewById(R.id.item_img);

        int progress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The range is set before the progress, so a volume above the slider's earlier maximum is
        // not clipped.
        seekBar.setMax(maxVolume);
        if (progress != seekBar.getProgress()) {
            seekBar.setProgress(progress);
        }
        updateIcon();

        // Attached last, so the initial setProgress above, which VerticalSeekBar reports to its
        // listener, reaches no listener while the controller is still being built.
        seekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (receiver == null) {
            receiver = new VolumeReceiver();
        }
        receiver.register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    /**
     * Works on the ratio of progress to max, so it follows whatever range initView set. Example:
     * max 15 and progress 8 give about 0.53, above 0.5 but not 0.7, so volume_2; progress 0 gives
     * the mute icon.
     */
    final void updateIcon() {
        float max = seekBar.getMax();
        float progress = seekBar.getProgress();
        // With a zero range there is no ratio to compute, so the current icon is kept.
        if (max == 0) {
            return;
        }
        if (progress / max > 0.7) {
            img.setImageResource(R.drawable.control_center_volume_3);
        } else if (progress / max > 0.5) {
            img.setImageResource(R.drawable.control_center_volume_2);
        } else if (progress / max > 0.25) {
            img.setImageResource(R.drawable.control_center_volume_1);
        } else if (progress / max > 0) {
            img.setImageResource(R.drawable.control_center_volume_0);
        } else {
            img.setImageResource(R.drawable.control_center_volume_mute);
        }
    }

    /**
     * Goes through VerticalSeekBar.setProgress, which repositions the thumb and reports the value
     * to its listener together with the bar's pressed state.
     */
    static void syncProgress(SoundSeekBarController controller) {
        controller.seekBar.setProgress(controller.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    final class VolumeReceiver extends BroadcastReceiver {
        private IntentFilter filter = new IntentFilter();

        public VolumeReceiver() {
            // The platform's volume-change broadcast arrives for any stream, but the receiver only
            // ever re-reads STREAM_MUSIC.
            filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            SoundSeekBarController.syncProgress(SoundSeekBarController.this);
        }

        public final void register() {
            SoundSeekBarController.this.context.registerReceiver(this, filter);
        }
    }
}
