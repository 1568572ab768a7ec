package com.galvino.launch.ui.location;

import com.galvino.launch.events.AppAction;

// Maps event action ordinals to the case labels used when switching on them.
public final class PincodeActionSwitchMap {
	/**
	 * Only ACTION_UPDATE_PINCODE_FROM_DIALOG maps to 1; every other action reads 0.
	 */
	public static final int[] ID_MATCHES_CTA_ACTION = new int[AppAction.values().length];

	static {
		ID_MATCHES_CTA_ACTION[AppAction.ACTION_UPDATE_PINCODE_FROM_DIALOG.ordinal()] = 1;
	}
}
