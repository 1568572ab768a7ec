/*
 * Injects CartInvalidDialog; the Builder is registered in the fragment map under
 * CartInvalidDialog.class and seeds that dialog before building.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.common.CartInvalidDialog;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface CommonSheetSubcomponent extends AndroidInjector<CartInvalidDialog> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CartInvalidDialog> {}

}
