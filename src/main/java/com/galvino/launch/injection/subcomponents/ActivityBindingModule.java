/*
 * Maps each activity class to the builder of a subcomponent that injects one activity, so that
 * dagger.android's dispatching injector can choose an injector at runtime from the instance's
 * class. Listing a subcomponent in the annotation's subcomponents array exposes its Builder to the
 * parent graph, and each abstract method needs that Builder as its parameter. Each @Binds method
 * then widens the Builder to AndroidInjector.Factory<?>, and @IntoMap with @ClassKey files it
 * under the activity's Class, one Map<Class<?>, Factory<?>> entry per method. None of these
 * methods is ever called; only their signatures and annotations carry the wiring.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.auth.register.RegisterActivity;
import com.galvino.launch.ui.common.gallery.GalleryActivity;
import com.galvino.launch.ui.config.ConfigActivity;
import com.galvino.launch.ui.home.HomeActivity;
import com.galvino.launch.ui.home.RefillActivity;
import com.galvino.launch.ui.home.news.NewsDetailActivity;
import com.galvino.launch.ui.home.news.NewsListActivity;
import com.galvino.launch.ui.home.news.filter.FilterNewsActivity;
import com.galvino.launch.ui.invite.InviteCodeActivity;
import com.galvino.launch.ui.invite.InviteFriendsActivity;
import com.galvino.launch.ui.language.LanguageSelectionActivity;
import com.galvino.launch.ui.location.SelectLocationActivity;
import com.galvino.launch.ui.order.address.AddShippingAddressActivity;
import com.galvino.launch.ui.order.address.SelectShippingAddressActivity;
import com.galvino.launch.ui.order.cart.CartActivity;
import com.galvino.launch.ui.order.detail.OrderDetailActivity;
import com.galvino.launch.ui.order.labs.cart.LabCartActivity;
import com.galvino.launch.ui.order.labs.detail.LabDetailActivity;
import com.galvino.launch.ui.order.labs.reports.LabReportsActivity;
import com.galvino.launch.ui.order.labs.schedulePickup.SchedulePickUpActivity;
import com.galvino.launch.ui.order.labs.search.PopularLabsActivity;
import com.galvino.launch.ui.order.labs.search.SearchLabsActivity;
import com.galvino.launch.ui.order.labs.summary.BookingSummaryActivity;
import com.galvino.launch.ui.order.medicine.MedicineDetailActivity;
import com.galvino.launch.ui.order.medicine.MedicineDrugActivity;
import com.galvino.launch.ui.order.medicine.SearchMedicineActivity;
import com.galvino.launch.ui.order.patient.AddPatientActivity;
import com.galvino.launch.ui.order.patient.SelectPatientActivity;
import com.galvino.launch.ui.order.payment.PaymentActivity;
import com.galvino.launch.ui.order.placed.OrderPlacedActivity;
import com.galvino.launch.ui.order.placed.PaymentStateActivity;
import com.galvino.launch.ui.order.summary.OrderSummaryActivity;
import com.galvino.launch.ui.profile.ProfileActivity;
import com.galvino.launch.ui.profile.edit.EditProfileActivity;
import com.galvino.launch.ui.profile.myPrescriptions.patientPrescriptions.PatientsPrescriptionsActivity;
import com.galvino.launch.ui.profile.myPrescriptions.prescriptions.PrescriptionsActivity;
import com.galvino.launch.ui.profile.wallet.WalletActivity;
import com.galvino.launch.ui.welcome.AboutUsActivity;
import com.galvino.launch.ui.welcome.onboard.OnBoardingActivity;
import com.galvino.launch.ui.welcome.splash.SplashActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the activities' subcomponents into the activity injector map. AppComponentImpl implements these bindings by hand.
 */
@Module(subcomponents = {
        CropImageActivitySubcomponent.class,
        WalletSubcomponent.class,
        SelectShippingAddressSubcomponent.class,
        SelectPatientSubcomponent.class,
        SelectLocationActivitySubcomponent.class,
        SearchMedicineActivitySubcomponent.class,
        SearchLabsActivitySubcomponent.class,
        SchedulePickUpActivitySubcomponent.class,
        RegisterActivitySubcomponent.class,
        RefillActivitySubcomponent.class,
        ProfileActivitySubcomponent.class,
        PrescriptionsActivitySubcomponent.class,
        PopularLabsActivitySubcomponent.class,
        PaymentStateActivitySubcomponent.class,
        PaymentActivitySubcomponent.class,
        PatientsPrescriptionsSubcomponent.class,
        OrderSummarySubcomponent2.class,
        OrderPlacedSubcomponent.class,
        OrderDetailSubcomponent.class,
        OnBoardingSubcomponent.class,
        NewsListSubcomponent.class,
        NewsDetailSubcomponent.class,
        MedicineDrugSubcomponent.class,
        MedicineDetailSubcomponent.class,
        LanguageSelectionSubcomponent.class,
        LabDetailSubcomponent.class,
        LabCartSubcomponent.class,
        InviteFriendsSubcomponent.class,
        InviteCodeSubcomponent.class,
        HomeSubcomponent.class,
        GalleryActivitySubcomponent.class,
        FilterNewsActivitySubcomponent.class,
        EditProfileActivitySubcomponent.class,
        ConfigActivitySubcomponent.class,
        CartActivitySubcomponent.class,
        BookingSummaryActivitySubcomponent.class,
        AddShippingAddressActivitySubcomponent.class,
        AddPatientActivitySubcomponent.class,
        AboutUsActivitySubcomponent.class,
        SplashActivitySubcomponent.class,
        LabReportsActivitySubcomponent.class
})
public abstract class ActivityBindingModule {
    // AndroidInjector.Builder implements AndroidInjector.Factory, so this builder can serve as the
    // map value; its create seeds the CropImageActivity instance and then builds. The key is a
    // class from the cropper library, so a lookup by that class lands here like any app screen.
    @Binds
    @IntoMap
    @ClassKey(CropImageActivity.class)
    abstract AndroidInjector.Factory<?> bindCropImageActivitySubcomponent(CropImageActivitySubcomponent.Builder builder);

    // WalletActivity entry. The method name is free, but each @ClassKey may appear only once in
    // the map, or the graph will not build.
    @Binds
    @IntoMap
    @ClassKey(WalletActivity.class)
    abstract AndroidInjector.Factory<?> bindWalletSubcomponent(WalletSubcomponent.Builder builder);

    // SelectShippingAddressActivity entry. The factory found under a key is handed an instance of
    // the key class, so the subcomponent's type argument must name that same class.
    @Binds
    @IntoMap
    @ClassKey(SelectShippingAddressActivity.class)
    abstract AndroidInjector.Factory<?> bindSelectShippingAddressSubcomponent(SelectShippingAddressSubcomponent.Builder builder);

    // SelectPatientActivity entry. Each create call on this builder makes a new
    // SelectPatientSubcomponent for that one activity instance.
    @Binds
    @IntoMap
    @ClassKey(SelectPatientActivity.class)
    abstract AndroidInjector.Factory<?> bindSelectPatientSubcomponent(SelectPatientSubcomponent.Builder builder);

    // SelectLocationActivity entry. A subcomponent listed in the annotation but missing a method
    // like this is never reached from the map.
    @Binds
    @IntoMap
    @ClassKey(SelectLocationActivity.class)
    abstract AndroidInjector.Factory<?> bindSelectLocationActivitySubcomponent(SelectLocationActivitySubcomponent.Builder builder);

    // SearchMedicineActivity entry. Adding a screen takes both steps: list its subcomponent in the
    // annotation and add a method like this one.
    @Binds
    @IntoMap
    @ClassKey(SearchMedicineActivity.class)
    abstract AndroidInjector.Factory<?> bindSearchMedicineActivitySubcomponent(SearchMedicineActivitySubcomponent.Builder builder);

    // SearchLabsActivity entry. The return type stays AndroidInjector.Factory<?> so that every
    // entry fits the single map value type.
    @Binds
    @IntoMap
    @ClassKey(SearchLabsActivity.class)
    abstract AndroidInjector.Factory<?> bindSearchLabsActivitySubcomponent(SearchLabsActivitySubcomponent.Builder builder);

    // SchedulePickUpActivity entry. The key is a class literal, so renaming the activity breaks
    // the build here rather than failing at lookup.
    @Binds
    @IntoMap
    @ClassKey(SchedulePickUpActivity.class)
    abstract AndroidInjector.Factory<?> bindSchedulePickUpActivitySubcomponent(SchedulePickUpActivitySubcomponent.Builder builder);

    // RegisterActivity entry. CustomerRegistrationFragment has a separate key in
    // FragmentBindingModule.
    @Binds
    @IntoMap
    @ClassKey(RegisterActivity.class)
    abstract AndroidInjector.Factory<?> bindRegisterActivitySubcomponent(RegisterActivitySubcomponent.Builder builder);

    // RefillActivity entry. The order of methods in this module has no effect on the map.
    @Binds
    @IntoMap
    @ClassKey(RefillActivity.class)
    abstract AndroidInjector.Factory<?> bindRefillActivitySubcomponent(RefillActivitySubcomponent.Builder builder);

    // ProfileActivity entry. ProfileFragment is keyed separately in the fragment map.
    @Binds
    @IntoMap
    @ClassKey(ProfileActivity.class)
    abstract AndroidInjector.Factory<?> bindProfileActivitySubcomponent(ProfileActivitySubcomponent.Builder builder);

    // PrescriptionsActivity entry. PatientsPrescriptionsActivity, further down, is a different
    // class with its own key.
    @Binds
    @IntoMap
    @ClassKey(PrescriptionsActivity.class)
    abstract AndroidInjector.Factory<?> bindPrescriptionsActivitySubcomponent(PrescriptionsActivitySubcomponent.Builder builder);

    // PopularLabsActivity entry. This builder can be injected here only because its subcomponent
    // appears in the annotation's list.
    @Binds
    @IntoMap
    @ClassKey(PopularLabsActivity.class)
    abstract AndroidInjector.Factory<?> bindPopularLabsActivitySubcomponent(PopularLabsActivitySubcomponent.Builder builder);

    // PaymentStateActivity entry. PaymentStateFragment of the same package is keyed in the
    // fragment map instead.
    @Binds
    @IntoMap
    @ClassKey(PaymentStateActivity.class)
    abstract AndroidInjector.Factory<?> bindPaymentStateActivitySubcomponent(PaymentStateActivitySubcomponent.Builder builder);

    // PaymentActivity entry, served by PaymentActivitySubcomponent's builder.
    @Binds
    @IntoMap
    @ClassKey(PaymentActivity.class)
    abstract AndroidInjector.Factory<?> bindPaymentActivitySubcomponent(PaymentActivitySubcomponent.Builder builder);

    // PatientsPrescriptionsActivity entry, served by PatientsPrescriptionsSubcomponent's builder.
    @Binds
    @IntoMap
    @ClassKey(PatientsPrescriptionsActivity.class)
    abstract AndroidInjector.Factory<?> bindPatientsPrescriptionsSubcomponent(PatientsPrescriptionsSubcomponent.Builder builder);

    // OrderSummaryActivity entry. It uses OrderSummarySubcomponent2's builder;
    // OrderSummarySubcomponent is bound in the fragment map under HowItWorksDialog.
    @Binds
    @IntoMap
    @ClassKey(OrderSummaryActivity.class)
    abstract AndroidInjector.Factory<?> bindOrderSummarySubcomponent2(OrderSummarySubcomponent2.Builder builder);

    // OrderPlacedActivity entry. OrderPlacedFragment is keyed separately through
    // PlacedFeatureSubcomponent.
    @Binds
    @IntoMap
    @ClassKey(OrderPlacedActivity.class)
    abstract AndroidInjector.Factory<?> bindOrderPlacedSubcomponent(OrderPlacedSubcomponent.Builder builder);

    // OrderDetailActivity entry through OrderDetailSubcomponent. The similarly named
    // OrderDetailActivitySubcomponent belongs to the fragment map under CouponDialogFragment.
    @Binds
    @IntoMap
    @ClassKey(OrderDetailActivity.class)
    abstract AndroidInjector.Factory<?> bindOrderDetailSubcomponent(OrderDetailSubcomponent.Builder builder);

    // OnBoardingActivity entry, served by OnBoardingSubcomponent's builder.
    @Binds
    @IntoMap
    @ClassKey(OnBoardingActivity.class)
    abstract AndroidInjector.Factory<?> bindOnBoardingSubcomponent(OnBoardingSubcomponent.Builder builder);

    // NewsListActivity entry. NewsListFragment has its own entry in the fragment map.
    @Binds
    @IntoMap
    @ClassKey(NewsListActivity.class)
    abstract AndroidInjector.Factory<?> bindNewsListSubcomponent(NewsListSubcomponent.Builder builder);

    // NewsDetailActivity entry, served by NewsDetailSubcomponent's builder.
    @Binds
    @IntoMap
    @ClassKey(NewsDetailActivity.class)
    abstract AndroidInjector.Factory<?> bindNewsDetailSubcomponent(NewsDetailSubcomponent.Builder builder);

    // MedicineDrugActivity entry, served by MedicineDrugSubcomponent's builder.
    @Binds
    @IntoMap
    @ClassKey(MedicineDrugActivity.class)
    abstract AndroidInjector.Factory<?> bindMedicineDrugSubcomponent(MedicineDrugSubcomponent.Builder builder);

    // MedicineDetailActivity entry, served by MedicineDetailSubcomponent's builder.
    @Binds
    @IntoMap
    @ClassKey(MedicineDetailActivity.class)
    abstract AndroidInjector.Factory<?> bindMedicineDetailSubcomponent(MedicineDetailSubcomponent.Builder builder);

    // LanguageSelectionActivity entry. LanguageDialogFragment is keyed separately in the fragment
    // map.
    @Binds
    @IntoMap
    @ClassKey(LanguageSelectionActivity.class)
    abstract AndroidInjector.Factory<?> bindLanguageSelectionSubcomponent(LanguageSelectionSubcomponent.Builder builder);

    // LabDetailActivity entry, served by LabDetailSubcomponent's builder.
    @Binds
    @IntoMap
    @ClassKey(LabDetailActivity.class)
    abstract AndroidInjector.Factory<?> bindLabDetailSubcomponent(LabDetailSubcomponent.Builder builder);

    // LabCartActivity entry, served by LabCartSubcomponent's builder.
    @Binds
    @IntoMap
    @ClassKey(LabCartActivity.class)
    abstract AndroidInjector.Factory<?> bindLabCartSubcomponent(LabCartSubcomponent.Builder builder);

    // InviteFriendsActivity entry. InviteFriendsFragment has its own fragment-map key.
    @Binds
    @IntoMap
    @ClassKey(InviteFriendsActivity.class)
    abstract AndroidInjector.Factory<?> bindInviteFriendsSubcomponent(InviteFriendsSubcomponent.Builder builder);

    // InviteCodeActivity entry. InviteCodeFragment has its own fragment-map key.
    @Binds
    @IntoMap
    @ClassKey(InviteCodeActivity.class)
    abstract AndroidInjector.Factory<?> bindInviteCodeSubcomponent(InviteCodeSubcomponent.Builder builder);

    // HomeActivity entry through HomeSubcomponent. HomeFragment uses HomeFragmentSubcomponent in
    // the fragment map.
    @Binds
    @IntoMap
    @ClassKey(HomeActivity.class)
    abstract AndroidInjector.Factory<?> bindHomeSubcomponent(HomeSubcomponent.Builder builder);

    // GalleryActivity entry. ImageFragment from the same gallery package is keyed in the fragment
    // map.
    @Binds
    @IntoMap
    @ClassKey(GalleryActivity.class)
    abstract AndroidInjector.Factory<?> bindGalleryActivitySubcomponent(GalleryActivitySubcomponent.Builder builder);

    // FilterNewsActivity entry, served by FilterNewsActivitySubcomponent's builder.
    @Binds
    @IntoMap
    @ClassKey(FilterNewsActivity.class)
    abstract AndroidInjector.Factory<?> bindFilterNewsActivitySubcomponent(FilterNewsActivitySubcomponent.Builder builder);

    // EditProfileActivity entry. EditProfileFragment is keyed in the fragment map through
    // EditProfileSubcomponent.
    @Binds
    @IntoMap
    @ClassKey(EditProfileActivity.class)
    abstract AndroidInjector.Factory<?> bindEditProfileActivitySubcomponent(EditProfileActivitySubcomponent.Builder builder);

    // ConfigActivity entry, served by ConfigActivitySubcomponent's builder.
    @Binds
    @IntoMap
    @ClassKey(ConfigActivity.class)
    abstract AndroidInjector.Factory<?> bindConfigActivitySubcomponent(ConfigActivitySubcomponent.Builder builder);

    // CartActivity entry. CartFragment and PastMedicinesFragment are keyed in the fragment map.
    @Binds
    @IntoMap
    @ClassKey(CartActivity.class)
    abstract AndroidInjector.Factory<?> bindCartActivitySubcomponent(CartActivitySubcomponent.Builder builder);

    // BookingSummaryActivity entry. BookingSummaryFragment has its own fragment-map key.
    @Binds
    @IntoMap
    @ClassKey(BookingSummaryActivity.class)
    abstract AndroidInjector.Factory<?> bindBookingSummaryActivitySubcomponent(BookingSummaryActivitySubcomponent.Builder builder);

    // AddShippingAddressActivity entry, served by AddShippingAddressActivitySubcomponent's
    // builder.
    @Binds
    @IntoMap
    @ClassKey(AddShippingAddressActivity.class)
    abstract AndroidInjector.Factory<?> bindAddShippingAddressActivitySubcomponent(AddShippingAddressActivitySubcomponent.Builder builder);

    // AddPatientActivity entry. AddPatientFragment is keyed in the fragment map.
    @Binds
    @IntoMap
    @ClassKey(AddPatientActivity.class)
    abstract AndroidInjector.Factory<?> bindAddPatientActivitySubcomponent(AddPatientActivitySubcomponent.Builder builder);

    // AboutUsActivity entry, served by AboutUsActivitySubcomponent's builder.
    @Binds
    @IntoMap
    @ClassKey(AboutUsActivity.class)
    abstract AndroidInjector.Factory<?> bindAboutUsActivitySubcomponent(AboutUsActivitySubcomponent.Builder builder);

    // SplashActivity entry, served by SplashActivitySubcomponent's builder.
    @Binds
    @IntoMap
    @ClassKey(SplashActivity.class)
    abstract AndroidInjector.Factory<?> bindSplashActivitySubcomponent(SplashActivitySubcomponent.Builder builder);

    // LabReportsActivity entry, the last in this module. A lookup for an activity class that is
    // not among these keys finds no factory in this map.
    @Binds
    @IntoMap
    @ClassKey(LabReportsActivity.class)
    abstract AndroidInjector.Factory<?> bindLabReportsActivitySubcomponent(LabReportsActivitySubcomponent.Builder builder);
}
