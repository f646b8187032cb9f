package com.brironia;

/** Actions of the flashlight service: the request to switch the torch, and its local state broadcast. */
public class FlashLightActions {

	/** Sent to FlashLightControlService: switch the torch on when off, off when on. */
	public static final String ACTION_TOGGLE_FLASHLIGHT = "com.brironia.flashlight.TOGGLE";

	/** Sent through LocalBroadcastManager after the torch changed; FlashLightControlService.torchOn holds the state. */
	public static final String ACTION_FLASHLIGHT_CHANGED = "com.brironia.flashlight.CHANGED";
}
