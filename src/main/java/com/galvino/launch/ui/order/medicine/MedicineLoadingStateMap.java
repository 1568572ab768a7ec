/*
 * Maps each Response.ViewState constant's ordinal to a case number: LOADING 1, SUCCESS 2, ERROR 3.
 * The table is built once in the static initializer.
 */
package com.galvino.launch.ui.order.medicine;

import com.galvino.launch.data.models.Response;

// Case indices for switches over Response.ViewState.
public final class MedicineLoadingStateMap {
    /**
     * Lookups go by ordinal at run time, so reordering the enum still works; a constant without an
     * entry reads 0.
     */
    public static final int[] $SwitchMap$com$galvino$launch$data$models$Response$ViewState = new int[Response.ViewState.values().length];

    static {
        $SwitchMap$com$galvino$launch$data$models$Response$ViewState[Response.ViewState.LOADING.ordinal()] = 1;
        $SwitchMap$com$galvino$launch$data$models$Response$ViewState[Response.ViewState.SUCCESS.ordinal()] = 2;
        $SwitchMap$com$galvino$launch$data$models$Response$ViewState[Response.ViewState.ERROR.ordinal()] = 3;
    }
}
