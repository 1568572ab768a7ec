/*
 * Injects FilterNewsActivity; ActivityBindingModule registers the Builder under
 * FilterNewsActivity.class as that activity's injector factory.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.home.news.filter.FilterNewsActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface FilterNewsActivitySubcomponent extends AndroidInjector<FilterNewsActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<FilterNewsActivity> {}

}
