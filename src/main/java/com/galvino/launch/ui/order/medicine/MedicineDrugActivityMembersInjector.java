/*
 * Assigns the data package's ViewModelFactory to a MedicineDrugActivity through a static setter.
 * The field's type here is that concrete class, not ViewModelProvider.Factory as on the booking
 * summary screens.
 */
package com.galvino.launch.ui.order.medicine;

import com.galvino.launch.data.viewModels.ViewModelFactory;

import dagger.MembersInjector;

public final class MedicineDrugActivityMembersInjector
    implements MembersInjector<MedicineDrugActivity> {
    public static void injectViewModelFactory(
        MedicineDrugActivity instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    /**
     * Fields are set only through the static helpers above.
     */
    @Override
    public void injectMembers(MedicineDrugActivity instance) {
        throw new UnsupportedOperationException();
    }
}
