package com.galvino.launch.ui.location;

import com.galvino.launch.core.events.EventAction;

// Maps event action ordinals to the case labels used when switching on them.
public final class PincodeActionSwitchMap {
	/**
	 * Only ACTION_UPDATE_PINCODE_FROM_DIALOG maps to 1; every other action reads 0.
	 */
	public static final int[] ID_MATCHES_CTA_ACTION = new int[EventAction.values().length];

	static {
		ID_MATCHES_CTA_ACTION[EventAction.ACTION_UPDATE_PINCODE_FROM_DIALOG.ordinal()] = 1;
	}
}
