/*
 * Holds three lookup tables, all filled once in the static initializer. Two are indexed by
 * Response.ViewState ordinals and one by AppAction ordinals, and each turns a constant into a
 * small case number.
 */
package com.galvino.launch.ui.order.medicine;

import com.galvino.launch.events.AppAction;
import com.galvino.launch.data.models.Response;

// Case indices for switches over Response.ViewState and EventAction.
public final class MedicineActionStateMap {
    public static final int[] $SwitchMap$com$galvino$launch$data$models$Response$ViewState = new int[Response.ViewState.values().length];
    /**
     * These blank finals must be assigned exactly once, and the static block below does that.
     */
    public static final int[] $SwitchMap$com$galvino$launch$data$models$Response$ViewState$;
    public static final int[] $SwitchMap$com$galvino$launch$core$events$EventAction;

    static {
        // Only SUCCESS is set in this first table, to 1, so LOADING and ERROR read 0 here. The
        // next table maps LOADING to 1, SUCCESS to 2 and ERROR to 3.
        $SwitchMap$com$galvino$launch$data$models$Response$ViewState[Response.ViewState.SUCCESS.ordinal()] = 1;
        $SwitchMap$com$galvino$launch$data$models$Response$ViewState$ = new int[Response.ViewState.values().length];
        $SwitchMap$com$galvino$launch$data$models$Response$ViewState$[Response.ViewState.LOADING.ordinal()] = 1;
        $SwitchMap$com$galvino$launch$data$models$Response$ViewState$[Response.ViewState.SUCCESS.ordinal()] = 2;
        $SwitchMap$com$galvino$launch$data$models$Response$ViewState$[Response.ViewState.ERROR.ordinal()] = 3;
        // The array is sized by AppAction.values().length, and only ACTION_UPDATE_PINCODE is
        // mapped, to 1.
        $SwitchMap$com$galvino$launch$core$events$EventAction = new int[AppAction.values().length];
        $SwitchMap$com$galvino$launch$core$events$EventAction[AppAction.ACTION_UPDATE_PINCODE.ordinal()] = 1;
    }
}
