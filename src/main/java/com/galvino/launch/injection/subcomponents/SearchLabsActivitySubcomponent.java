/*
 * Injects SearchLabsActivity; ActivityBindingModule binds the Builder as the Factory under
 * SearchLabsActivity.class in the activity map.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.order.labs.search.SearchLabsActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SearchLabsActivitySubcomponent extends AndroidInjector<SearchLabsActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SearchLabsActivity> {}

}
