/*
 * Injects PopularLabsActivity; ActivityBindingModule registers the Builder under
 * PopularLabsActivity.class, where create seeds the activity and then builds.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.order.labs.search.PopularLabsActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface PopularLabsActivitySubcomponent extends AndroidInjector<PopularLabsActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PopularLabsActivity> {}

}
