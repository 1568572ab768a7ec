package com.galvino.launch.ui.invite;

import com.galvino.launch.events.DialogStateEvent;

// Maps status ordinals to the case labels used when switching on them.
public final class InviteStatusSwitchMap {
	/**
	 * There is one slot per Status constant: PROGRESS, SUCCESS and ERROR map to 1 to 3, and any
	 * other constant reads 0.
	 */
	public static final int[] STATUS_DRAWABLE = new int[DialogStateEvent.DialogState.values().length];

	static {
		STATUS_DRAWABLE[DialogStateEvent.DialogState.PROGRESS.ordinal()] = 1;
		STATUS_DRAWABLE[DialogStateEvent.DialogState.SUCCESS.ordinal()] = 2;
		STATUS_DRAWABLE[DialogStateEvent.DialogState.ERROR.ordinal()] = 3;
	}
}
