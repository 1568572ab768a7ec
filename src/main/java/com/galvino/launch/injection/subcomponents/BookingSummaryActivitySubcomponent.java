/*
 * Injects BookingSummaryActivity; ActivityBindingModule registers the Builder under
 * BookingSummaryActivity.class, where create seeds the activity and then builds.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.order.labs.summary.BookingSummaryActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface BookingSummaryActivitySubcomponent extends AndroidInjector<BookingSummaryActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BookingSummaryActivity> {}

}
