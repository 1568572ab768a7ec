/*
 * Holds two lookup tables indexed by Response.ViewState ordinals. Both map LOADING to 1, SUCCESS
 * to 2 and ERROR to 3, and both are filled once in the static initializer.
 */
package com.galvino.launch.ui.order.payment;

import com.galvino.launch.data.models.Response;

// Case indices for switches over Response.ViewState.
public final class PaymentStateMap {
    public static final int[] $SwitchMap$com$galvino$launch$data$models$Response$ViewState = new int[Response.ViewState.values().length];
    /**
     * This blank final has no initializer, so the static block must create and assign it exactly
     * once before filling it.
     */
    public static final int[] $SwitchMap$com$galvino$launch$data$models$Response$ViewState$;

    static {
        $SwitchMap$com$galvino$launch$data$models$Response$ViewState[Response.ViewState.LOADING.ordinal()] = 1;
        $SwitchMap$com$galvino$launch$data$models$Response$ViewState[Response.ViewState.SUCCESS.ordinal()] = 2;
        $SwitchMap$com$galvino$launch$data$models$Response$ViewState[Response.ViewState.ERROR.ordinal()] = 3;
        // This second table is a separate array with the same contents as the first, so each table
        // can be read on its own.
        $SwitchMap$com$galvino$launch$data$models$Response$ViewState$ = new int[Response.ViewState.values().length];
        $SwitchMap$com$galvino$launch$data$models$Response$ViewState$[Response.ViewState.LOADING.ordinal()] = 1;
        $SwitchMap$com$galvino$launch$data$models$Response$ViewState$[Response.ViewState.SUCCESS.ordinal()] = 2;
        $SwitchMap$com$galvino$launch$data$models$Response$ViewState$[Response.ViewState.ERROR.ordinal()] = 3;
    }
}
