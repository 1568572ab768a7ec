/*
 * Injects BookingSummaryFragment; its Builder is the fragment-map factory under
 * BookingSummaryFragment.class and is seeded with the fragment before building.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.order.labs.summary.BookingSummaryFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface LabsSummaryFeatureSubcomponent extends AndroidInjector<BookingSummaryFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BookingSummaryFragment> {}

}
