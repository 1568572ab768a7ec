/*
 * Declares a Dagger subcomponent that injects a NewsListActivity; its nested Builder is the
 * AndroidInjector.Builder that creates it.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.home.news.NewsListActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface NewsListSubcomponent extends AndroidInjector<NewsListActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<NewsListActivity> {}
}
