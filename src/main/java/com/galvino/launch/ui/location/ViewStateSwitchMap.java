/*
 * Holds four lookup arrays, each indexed by a Response.ViewState ordinal, that turn LOADING,
 * SUCCESS and ERROR into the numbers 1, 2 and 3.
 */
package com.galvino.launch.ui.location;

import com.galvino.launch.data.models.Response;

// Maps view state ordinals to the case labels used when switching on them.
public final class ViewStateSwitchMap {
	/**
	 * Sized from values().length so every constant has a slot; any constant other than the three
	 * set below stays 0.
	 */
	public static final int[] PINCODE_VIEW_STATE = new int[Response.ViewState.values().length];
	public static final int[] RESPONSE_VIEW_STATE;
	public static final int[] RESPONSE_STATE;
	public static final int[] VIEW_STATE;

	static {
		// Example: if LOADING is the first constant its ordinal is 0, so PINCODE_VIEW_STATE[0]
		// becomes 1.
		PINCODE_VIEW_STATE[Response.ViewState.LOADING.ordinal()] = 1;
		PINCODE_VIEW_STATE[Response.ViewState.SUCCESS.ordinal()] = 2;
		PINCODE_VIEW_STATE[Response.ViewState.ERROR.ordinal()] = 3;
		// The other three arrays are final fields without initializers, so each must be assigned
		// exactly once here in the static block before it is filled.
		RESPONSE_VIEW_STATE = new int[Response.ViewState.values().length];
		RESPONSE_VIEW_STATE[Response.ViewState.LOADING.ordinal()] = 1;
		RESPONSE_VIEW_STATE[Response.ViewState.SUCCESS.ordinal()] = 2;
		RESPONSE_VIEW_STATE[Response.ViewState.ERROR.ordinal()] = 3;
		RESPONSE_STATE = new int[Response.ViewState.values().length];
		RESPONSE_STATE[Response.ViewState.LOADING.ordinal()] = 1;
		RESPONSE_STATE[Response.ViewState.SUCCESS.ordinal()] = 2;
		RESPONSE_STATE[Response.ViewState.ERROR.ordinal()] = 3;
		VIEW_STATE = new int[Response.ViewState.values().length];
		VIEW_STATE[Response.ViewState.LOADING.ordinal()] = 1;
		VIEW_STATE[Response.ViewState.SUCCESS.ordinal()] = 2;
		VIEW_STATE[Response.ViewState.ERROR.ordinal()] = 3;
	}
}
