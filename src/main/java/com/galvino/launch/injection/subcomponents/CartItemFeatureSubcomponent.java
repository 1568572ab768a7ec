/*
 * Injects PastMedicinesFragment; the Builder serves as the fragment-map factory keyed by
 * PastMedicinesFragment.class and is seeded with the fragment instance.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.order.cart.PastMedicinesFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface CartItemFeatureSubcomponent extends AndroidInjector<PastMedicinesFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PastMedicinesFragment> {}

}
