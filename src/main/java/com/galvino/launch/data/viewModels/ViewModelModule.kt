/*
 * Binds ViewModelFactory as the app's ViewModelProvider.Factory and contributes eighteen ViewModel
 * bindings into one map keyed by ViewModel class through ViewModelKey. Each @Binds @IntoMap method
 * adds an entry whose key is the class named in its annotation and whose value is the
 * implementation in its parameter, so asking the factory for a class yields the matching instance.
 * AppComponentImpl's viewModelMapProvider registers the same eighteen classes itself, so a
 * ViewModel added here also needs an entry there to be reachable through that component.
 */
package com.galvino.launch.data.viewModels

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import com.galvino.launch.ui.profile.wallet.bonus.BonusViewModel
import com.galvino.launch.ui.order.labs.summary.BookingSummaryViewModel
import com.galvino.launch.ui.profile.wallet.cashback.CashBackViewModel
import com.galvino.launch.ui.profile.wallet.cash.CashViewModel
import com.galvino.launch.ui.order.labs.cart.LabCartViewModel
import com.galvino.launch.ui.order.labs.detail.LabDetailViewModel
import com.galvino.launch.ui.order.labs.reports.LabReportsViewModel
import com.galvino.launch.ui.order.medicine.MedicineDetailViewModel
import com.galvino.launch.ui.order.medicine.MedicineDrugViewModel
import com.galvino.launch.ui.order.detail.OrderDetailViewModel
import com.galvino.launch.ui.profile.myPrescriptions.patientPrescriptions.PatientsPrescriptionsViewModel
import com.galvino.launch.ui.order.placed.PaymentStateViewModel
import com.galvino.launch.ui.order.payment.PaymentViewModel
import com.galvino.launch.ui.profile.myPrescriptions.prescriptions.PrescriptionsViewModel
import com.galvino.launch.ui.order.labs.schedulePickup.SchedulePickUpViewModel
import com.galvino.launch.ui.order.labs.search.SearchLabsViewModel
import com.galvino.launch.ui.order.medicine.SearchMedicineViewModel
import com.galvino.launch.ui.location.SelectLocationViewModel
import dagger.multibindings.IntoMap
import dagger.Binds
import dagger.Module

/**
 * The ViewModelProvider.Factory every screen injects; its map holds one entry per ViewModel.
 */
@Module
abstract class ViewModelModule {

    @Binds
    abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory

    @Binds
    @IntoMap
    @ViewModelKey(BonusViewModel::class)
    abstract fun bindBonusViewModel(viewModel: BonusViewModel): ViewModel

    /**
     * Multibinding rejects two entries with the same class key, so each ViewModel class may be
     * bound into this map only once.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PrescriptionsViewModel::class)
    abstract fun bindPrescriptionsViewModel(viewModel: PrescriptionsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PatientsPrescriptionsViewModel::class)
    abstract fun bindPatientsPrescriptionsViewModel(viewModel: PatientsPrescriptionsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(OrderDetailViewModel::class)
    abstract fun bindOrderDetailViewModel(viewModel: OrderDetailViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MedicineDetailViewModel::class)
    abstract fun bindMedicineDetailViewModel(viewModel: MedicineDetailViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SearchMedicineViewModel::class)
    abstract fun bindSearchMedicineViewModel(viewModel: SearchMedicineViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MedicineDrugViewModel::class)
    abstract fun bindMedicineDrugViewModel(viewModel: MedicineDrugViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PaymentViewModel::class)
    abstract fun bindPaymentViewModel(viewModel: PaymentViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PaymentStateViewModel::class)
    abstract fun bindPaymentStateViewModel(viewModel: PaymentStateViewModel): ViewModel

    /**
     * In AppComponentImpl the LabDetailViewModel entry is built from Repositories and the
     * SchedulerProvider; this binding only states the type filed under the key.
     */
    @Binds
    @IntoMap
    @ViewModelKey(LabDetailViewModel::class)
    abstract fun bindLabDetailViewModel(viewModel: LabDetailViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(BookingSummaryViewModel::class)
    abstract fun bindBookingSummaryViewModel(viewModel: BookingSummaryViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SearchLabsViewModel::class)
    abstract fun bindSearchLabsViewModel(viewModel: SearchLabsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(LabCartViewModel::class)
    abstract fun bindLabCartViewModel(viewModel: LabCartViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SchedulePickUpViewModel::class)
    abstract fun bindSchedulePickUpViewModel(viewModel: SchedulePickUpViewModel): ViewModel

    /**
     * SelectLocationViewModel's entry in AppComponentImpl is the only one of the eighteen that
     * also takes the Application provider.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SelectLocationViewModel::class)
    abstract fun bindSelectLocationViewModel(viewModel: SelectLocationViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CashViewModel::class)
    abstract fun bindCashViewModel(viewModel: CashViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CashBackViewModel::class)
    abstract fun bindCashBackViewModel(viewModel: CashBackViewModel): ViewModel

    /**
     * LabReportsViewModel, like CashViewModel and CashBackViewModel, is built in AppComponentImpl
     * by a lambda that calls its constructor with the shared Repositories.
     */
    @Binds
    @IntoMap
    @ViewModelKey(LabReportsViewModel::class)
    abstract fun bindLabReportsViewModel(viewModel: LabReportsViewModel): ViewModel
}
