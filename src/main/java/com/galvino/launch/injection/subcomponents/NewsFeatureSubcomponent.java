/*
 * Injects NewsListFragment; FragmentBindingModule files the Builder under NewsListFragment.class
 * as that fragment's injector factory.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.home.news.NewsListFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface NewsFeatureSubcomponent extends AndroidInjector<NewsListFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<NewsListFragment> {}

}
