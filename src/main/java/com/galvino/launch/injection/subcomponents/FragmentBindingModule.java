/*
 * Maps fragment, dialog and bottom-sheet classes to builders of subcomponents that each inject one
 * target. The result is a Map<Class<?>, AndroidInjector.Factory<?>> that dagger.android's
 * dispatching injector reads. Listing a subcomponent in the annotation's array exposes its Builder
 * to the parent graph, and each abstract @Binds method needs that Builder as its parameter. The
 * method widens it to a Factory, and @ClassKey files it under the target class. Keys must be
 * unique across the whole map. Subcomponent and method names are no guide to their targets; the
 * @ClassKey alone says which class each entry serves.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.injection.members.OtpValidationFragment;
import com.galvino.launch.injection.members.RequestOtpFragment;
import com.galvino.launch.refill.PastRefillDialogFragment;
import com.galvino.launch.refill.RefillOrderListFragment;
import com.galvino.launch.refill.RefillSwitchDialog;
import com.galvino.launch.screens.home.orders.OrderTabsFragment;
import com.galvino.launch.ui.auth.register.CustomerRegistrationFragment;
import com.galvino.launch.ui.base.BaseAppCompatActivity;
import com.galvino.launch.ui.base.BaseBottomSheet;
import com.galvino.launch.ui.base.BaseFragment;
import com.galvino.launch.ui.common.CartCreateDialog;
import com.galvino.launch.ui.common.CartInvalidDialog;
import com.galvino.launch.ui.common.ImagePickerBottomSheet;
import com.galvino.launch.ui.common.PermissionDialogFragment;
import com.galvino.launch.ui.common.UploadPrescriptionSheet;
import com.galvino.launch.ui.common.gallery.ImageFragment;
import com.galvino.launch.ui.home.HomeFragment;
import com.galvino.launch.ui.home.news.NewsListFragment;
import com.galvino.launch.ui.invite.InviteCodeFragment;
import com.galvino.launch.ui.invite.InviteContactsDialog;
import com.galvino.launch.ui.invite.InviteFriendsFragment;
import com.galvino.launch.ui.language.LanguageDialogFragment;
import com.galvino.launch.ui.location.LocationPincodeFragment;
import com.galvino.launch.ui.order.address.AddressSelectionFragment;
import com.galvino.launch.ui.order.address.ShippingAddressFragment;
import com.galvino.launch.ui.order.cart.CartFragment;
import com.galvino.launch.ui.order.cart.PastMedicinesFragment;
import com.galvino.launch.ui.order.detail.CouponDialogFragment;
import com.galvino.launch.ui.order.detail.HowItWorksDialog;
import com.galvino.launch.ui.order.detail.RefillConfirmationDialog;
import com.galvino.launch.ui.order.labs.schedulePickup.SchedulePickupFragment;
import com.galvino.launch.ui.order.labs.schedulePickup.TimeSlotFragment;
import com.galvino.launch.ui.order.labs.search.SelectLabPatientFragment;
import com.galvino.launch.ui.order.labs.summary.BookingSummaryFragment;
import com.galvino.launch.ui.order.patient.AddPatientFragment;
import com.galvino.launch.ui.order.patient.PatientSelectFragment;
import com.galvino.launch.ui.order.placed.OrderPlacedFragment;
import com.galvino.launch.ui.order.placed.PaymentStateFragment;
import com.galvino.launch.ui.order.summary.OrderSummaryFragment;
import com.galvino.launch.ui.profile.ProfileFragment;
import com.galvino.launch.ui.profile.edit.EditProfileFragment;
import com.galvino.launch.ui.profile.wallet.bonus.BonusFragment;
import com.galvino.launch.ui.profile.wallet.cash.CashWalletFragment;
import com.galvino.launch.ui.profile.wallet.cashback.CashBackFragment;
import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the support fragments', dialogs' and sheets' subcomponents into the fragment injector map. AppComponentImpl implements these bindings by hand.
 */
@Module(subcomponents = {
        SummaryFeatureSubcomponent.class,
        SchedulePickupSubcomponent2.class,
        SchedulePickupSubcomponent.class,
        ProfileSubcomponent.class,
        PlacedFeatureSubcomponent.class,
        PlacedDetailFeatureSubcomponent.class,
        PatientSubcomponent.class,
        PatientFeatureSubcomponent.class,
        OrderSummarySubcomponent.class,
        OrderLabSubcomponent.class,
        OrderFeatureSubcomponent.class,
        OrderDetailFragmentSubcomponent.class,
        OrderDetailActivitySubcomponent.class,
        NewsFeatureSubcomponent.class,
        LocationSubcomponent.class,
        LanguageSubcomponent.class,
        LabsSummaryFeatureSubcomponent.class,
        LabsFeatureSubcomponent.class,
        LabSearchSubcomponent.class,
        LabResultSubcomponent.class,
        LabOrderSubcomponent.class,
        LabCheckoutSubcomponent.class,
        InviteSubcomponent.class,
        InviteFriendsFragmentSubcomponent.class,
        InviteCodeFragmentSubcomponent.class,
        HomeFragmentSubcomponent.class,
        GallerySubcomponent.class,
        EditProfileSubcomponent.class,
        CommonViewSubcomponent.class,
        CommonSubcomponent.class,
        CommonSheetSubcomponent.class,
        CommonDialogSubcomponent.class,
        CashbackSubcomponent.class,
        CashWalletSubcomponent.class,
        CartItemFeatureSubcomponent.class,
        CartFeatureSubcomponent.class,
        BonusFeatureSubcomponent.class,
        BaseSheetSubcomponent.class,
        BaseFeatureSubcomponent.class,
        BaseDialogSubcomponent.class,
        AddressSubcomponent.class,
        AddressFeatureSubcomponent.class,
        CommonFeatureSubcomponent.class,
        RegisterSubcomponent.class,
        ReviewFeatureSubcomponent.class,
        CheckoutFeatureSubcomponent.class
})
public abstract class FragmentBindingModule {
    // OrderSummaryFragment entry. SummaryFeatureSubcomponent's type argument is
    // OrderSummaryFragment, so the key and the injected type agree.
    @Binds
    @IntoMap
    @ClassKey(OrderSummaryFragment.class)
    abstract AndroidInjector.Factory<?> bindSummaryFeatureSubcomponent(SummaryFeatureSubcomponent.Builder builder);

    // TimeSlotFragment entry through SchedulePickupSubcomponent2's builder. The key, not the
    // subcomponent name, decides which fragment uses it.
    @Binds
    @IntoMap
    @ClassKey(TimeSlotFragment.class)
    abstract AndroidInjector.Factory<?> bindSchedulePickupSubcomponent2(SchedulePickupSubcomponent2.Builder builder);

    // SchedulePickupFragment entry, kept apart from the TimeSlotFragment key above so that each
    // fragment gets its own factory.
    @Binds
    @IntoMap
    @ClassKey(SchedulePickupFragment.class)
    abstract AndroidInjector.Factory<?> bindSchedulePickupSubcomponent(SchedulePickupSubcomponent.Builder builder);

    // ProfileFragment entry through ProfileSubcomponent. ProfileActivity is keyed in
    // ActivityBindingModule instead.
    @Binds
    @IntoMap
    @ClassKey(ProfileFragment.class)
    abstract AndroidInjector.Factory<?> bindProfileSubcomponent(ProfileSubcomponent.Builder builder);

    // OrderPlacedFragment entry. PlacedFeatureSubcomponent is typed to OrderPlacedFragment, which
    // matches this key.
    @Binds
    @IntoMap
    @ClassKey(OrderPlacedFragment.class)
    abstract AndroidInjector.Factory<?> bindPlacedFeatureSubcomponent(PlacedFeatureSubcomponent.Builder builder);

    // PaymentStateFragment entry. PlacedDetailFeatureSubcomponent is typed to
    // PaymentStateFragment, which matches this key.
    @Binds
    @IntoMap
    @ClassKey(PaymentStateFragment.class)
    abstract AndroidInjector.Factory<?> bindPlacedDetailFeatureSubcomponent(PlacedDetailFeatureSubcomponent.Builder builder);

    // PatientSelectFragment entry, served by PatientSubcomponent's builder.
    @Binds
    @IntoMap
    @ClassKey(PatientSelectFragment.class)
    abstract AndroidInjector.Factory<?> bindPatientSubcomponent(PatientSubcomponent.Builder builder);

    // AddPatientFragment entry. PatientFeatureSubcomponent is typed to AddPatientFragment, so the
    // seeded instance fits.
    @Binds
    @IntoMap
    @ClassKey(AddPatientFragment.class)
    abstract AndroidInjector.Factory<?> bindPatientFeatureSubcomponent(PatientFeatureSubcomponent.Builder builder);

    // HowItWorksDialog entry, served by OrderSummarySubcomponent's builder. OrderSummaryFragment
    // has its own key above through SummaryFeatureSubcomponent.
    @Binds
    @IntoMap
    @ClassKey(HowItWorksDialog.class)
    abstract AndroidInjector.Factory<?> bindOrderSummarySubcomponent(OrderSummarySubcomponent.Builder builder);

    // The labs OrderListFragment is written with its full name because two classes share the
    // simple name OrderListFragment and Java lets only one of them be imported. The two ClassKeys
    // stay distinct.
    @Binds
    @IntoMap
    @ClassKey(com.galvino.launch.injection.labs.OrderListFragment.class)
    abstract AndroidInjector.Factory<?> bindOrderLabSubcomponent(OrderLabSubcomponent.Builder builder);

    // The order.list OrderListFragment, also fully qualified. OrderFeatureSubcomponent is typed to
    // this class, which matches the key.
    @Binds
    @IntoMap
    @ClassKey(com.galvino.launch.order.list.OrderListFragment.class)
    abstract AndroidInjector.Factory<?> bindOrderFeatureSubcomponent(OrderFeatureSubcomponent.Builder builder);

    // RefillConfirmationDialog entry, served by OrderDetailFragmentSubcomponent's builder.
    @Binds
    @IntoMap
    @ClassKey(RefillConfirmationDialog.class)
    abstract AndroidInjector.Factory<?> bindOrderDetailFragmentSubcomponent(OrderDetailFragmentSubcomponent.Builder builder);

    // CouponDialogFragment entry, served by OrderDetailActivitySubcomponent's builder. That
    // subcomponent is bound in this fragment map, not in the activity map.
    @Binds
    @IntoMap
    @ClassKey(CouponDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindOrderDetailActivitySubcomponent(OrderDetailActivitySubcomponent.Builder builder);

    // NewsListFragment entry. NewsFeatureSubcomponent is typed to NewsListFragment, which matches
    // this key.
    @Binds
    @IntoMap
    @ClassKey(NewsListFragment.class)
    abstract AndroidInjector.Factory<?> bindNewsFeatureSubcomponent(NewsFeatureSubcomponent.Builder builder);

    // LocationPincodeFragment entry, served by LocationSubcomponent's builder.
    @Binds
    @IntoMap
    @ClassKey(LocationPincodeFragment.class)
    abstract AndroidInjector.Factory<?> bindLocationSubcomponent(LocationSubcomponent.Builder builder);

    // LanguageDialogFragment entry through LanguageSubcomponent. Dialogs share this map with plain
    // fragments and are told apart only by class.
    @Binds
    @IntoMap
    @ClassKey(LanguageDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindLanguageSubcomponent(LanguageSubcomponent.Builder builder);

    // BookingSummaryFragment entry. LabsSummaryFeatureSubcomponent is typed to this fragment.
    @Binds
    @IntoMap
    @ClassKey(BookingSummaryFragment.class)
    abstract AndroidInjector.Factory<?> bindLabsSummaryFeatureSubcomponent(LabsSummaryFeatureSubcomponent.Builder builder);

    // OrderTabsFragment entry through LabsFeatureSubcomponent, whose type argument is
    // OrderTabsFragment.
    @Binds
    @IntoMap
    @ClassKey(OrderTabsFragment.class)
    abstract AndroidInjector.Factory<?> bindLabsFeatureSubcomponent(LabsFeatureSubcomponent.Builder builder);

    // SelectLabPatientFragment entry, served by LabSearchSubcomponent's builder.
    @Binds
    @IntoMap
    @ClassKey(SelectLabPatientFragment.class)
    abstract AndroidInjector.Factory<?> bindLabSearchSubcomponent(LabSearchSubcomponent.Builder builder);

    // RefillSwitchDialog entry, served by LabResultSubcomponent's builder.
    @Binds
    @IntoMap
    @ClassKey(RefillSwitchDialog.class)
    abstract AndroidInjector.Factory<?> bindLabResultSubcomponent(LabResultSubcomponent.Builder builder);

    // RefillOrderListFragment entry, served by LabOrderSubcomponent's builder.
    @Binds
    @IntoMap
    @ClassKey(RefillOrderListFragment.class)
    abstract AndroidInjector.Factory<?> bindLabOrderSubcomponent(LabOrderSubcomponent.Builder builder);

    // PastRefillDialogFragment entry, served by LabCheckoutSubcomponent's builder.
    @Binds
    @IntoMap
    @ClassKey(PastRefillDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindLabCheckoutSubcomponent(LabCheckoutSubcomponent.Builder builder);

    // InviteContactsDialog entry, served by InviteSubcomponent's builder.
    @Binds
    @IntoMap
    @ClassKey(InviteContactsDialog.class)
    abstract AndroidInjector.Factory<?> bindInviteSubcomponent(InviteSubcomponent.Builder builder);

    // InviteFriendsFragment entry. InviteFriendsActivity is keyed separately in
    // ActivityBindingModule.
    @Binds
    @IntoMap
    @ClassKey(InviteFriendsFragment.class)
    abstract AndroidInjector.Factory<?> bindInviteFriendsFragmentSubcomponent(InviteFriendsFragmentSubcomponent.Builder builder);

    // InviteCodeFragment entry. InviteCodeActivity is keyed separately in ActivityBindingModule.
    @Binds
    @IntoMap
    @ClassKey(InviteCodeFragment.class)
    abstract AndroidInjector.Factory<?> bindInviteCodeFragmentSubcomponent(InviteCodeFragmentSubcomponent.Builder builder);

    // HomeFragment entry through HomeFragmentSubcomponent. HomeSubcomponent serves HomeActivity in
    // the activity map.
    @Binds
    @IntoMap
    @ClassKey(HomeFragment.class)
    abstract AndroidInjector.Factory<?> bindHomeFragmentSubcomponent(HomeFragmentSubcomponent.Builder builder);

    // ImageFragment entry, served by GallerySubcomponent's builder.
    @Binds
    @IntoMap
    @ClassKey(ImageFragment.class)
    abstract AndroidInjector.Factory<?> bindGallerySubcomponent(GallerySubcomponent.Builder builder);

    // EditProfileFragment entry through EditProfileSubcomponent. EditProfileActivitySubcomponent
    // serves the activity in the other module.
    @Binds
    @IntoMap
    @ClassKey(EditProfileFragment.class)
    abstract AndroidInjector.Factory<?> bindEditProfileSubcomponent(EditProfileSubcomponent.Builder builder);

    // UploadPrescriptionSheet entry. CommonViewSubcomponent is typed to UploadPrescriptionSheet,
    // which matches this key.
    @Binds
    @IntoMap
    @ClassKey(UploadPrescriptionSheet.class)
    abstract AndroidInjector.Factory<?> bindCommonViewSubcomponent(CommonViewSubcomponent.Builder builder);

    // ImagePickerBottomSheet entry, served by CommonSubcomponent's builder.
    @Binds
    @IntoMap
    @ClassKey(ImagePickerBottomSheet.class)
    abstract AndroidInjector.Factory<?> bindCommonSubcomponent(CommonSubcomponent.Builder builder);

    // CartInvalidDialog entry. CommonSheetSubcomponent is typed to CartInvalidDialog.
    @Binds
    @IntoMap
    @ClassKey(CartInvalidDialog.class)
    abstract AndroidInjector.Factory<?> bindCommonSheetSubcomponent(CommonSheetSubcomponent.Builder builder);

    // PermissionDialogFragment entry. CommonDialogSubcomponent is typed to
    // PermissionDialogFragment.
    @Binds
    @IntoMap
    @ClassKey(PermissionDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindCommonDialogSubcomponent(CommonDialogSubcomponent.Builder builder);

    // CashBackFragment entry, served by CashbackSubcomponent's builder.
    @Binds
    @IntoMap
    @ClassKey(CashBackFragment.class)
    abstract AndroidInjector.Factory<?> bindCashbackSubcomponent(CashbackSubcomponent.Builder builder);

    // CashWalletFragment entry, served by CashWalletSubcomponent's builder.
    @Binds
    @IntoMap
    @ClassKey(CashWalletFragment.class)
    abstract AndroidInjector.Factory<?> bindCashWalletSubcomponent(CashWalletSubcomponent.Builder builder);

    // PastMedicinesFragment entry. CartItemFeatureSubcomponent is typed to PastMedicinesFragment.
    @Binds
    @IntoMap
    @ClassKey(PastMedicinesFragment.class)
    abstract AndroidInjector.Factory<?> bindCartItemFeatureSubcomponent(CartItemFeatureSubcomponent.Builder builder);

    // CartFragment entry. CartFeatureSubcomponent is typed to CartFragment.
    @Binds
    @IntoMap
    @ClassKey(CartFragment.class)
    abstract AndroidInjector.Factory<?> bindCartFeatureSubcomponent(CartFeatureSubcomponent.Builder builder);

    // BonusFragment entry. BonusFeatureSubcomponent is typed to BonusFragment, and the bonus, cash
    // and cashback wallet fragments each have their own key.
    @Binds
    @IntoMap
    @ClassKey(BonusFragment.class)
    abstract AndroidInjector.Factory<?> bindBonusFeatureSubcomponent(BonusFeatureSubcomponent.Builder builder);

    // Keyed by BaseFragment itself. The map lookup uses the instance's exact class, so fragments
    // extending BaseFragment are found only through entries of their own.
    @Binds
    @IntoMap
    @ClassKey(BaseFragment.class)
    abstract AndroidInjector.Factory<?> bindBaseSheetSubcomponent(BaseSheetSubcomponent.Builder builder);

    // Keyed by BaseBottomSheet itself, so sheets that extend it are found only through their own
    // keys.
    @Binds
    @IntoMap
    @ClassKey(BaseBottomSheet.class)
    abstract AndroidInjector.Factory<?> bindBaseFeatureSubcomponent(BaseFeatureSubcomponent.Builder builder);

    // BaseAppCompatActivity is keyed into this map through BaseDialogSubcomponent, whose type
    // argument is the same class. Only a lookup by exactly that class reaches it.
    @Binds
    @IntoMap
    @ClassKey(BaseAppCompatActivity.class)
    abstract AndroidInjector.Factory<?> bindBaseDialogSubcomponent(BaseDialogSubcomponent.Builder builder);

    // AddressSelectionFragment entry, served by AddressSubcomponent's builder.
    @Binds
    @IntoMap
    @ClassKey(AddressSelectionFragment.class)
    abstract AndroidInjector.Factory<?> bindAddressSubcomponent(AddressSubcomponent.Builder builder);

    // ShippingAddressFragment entry. AddressFeatureSubcomponent is typed to
    // ShippingAddressFragment.
    @Binds
    @IntoMap
    @ClassKey(ShippingAddressFragment.class)
    abstract AndroidInjector.Factory<?> bindAddressFeatureSubcomponent(AddressFeatureSubcomponent.Builder builder);

    // CartCreateDialog entry. CommonFeatureSubcomponent is typed to CartCreateDialog.
    @Binds
    @IntoMap
    @ClassKey(CartCreateDialog.class)
    abstract AndroidInjector.Factory<?> bindCommonFeatureSubcomponent(CommonFeatureSubcomponent.Builder builder);

    // CustomerRegistrationFragment entry through RegisterSubcomponent. RegisterActivity has its
    // own key in ActivityBindingModule.
    @Binds
    @IntoMap
    @ClassKey(CustomerRegistrationFragment.class)
    abstract AndroidInjector.Factory<?> bindRegisterSubcomponent(RegisterSubcomponent.Builder builder);

    // OtpValidationFragment entry. ReviewFeatureSubcomponent is typed to OtpValidationFragment.
    @Binds
    @IntoMap
    @ClassKey(OtpValidationFragment.class)
    abstract AndroidInjector.Factory<?> bindReviewFeatureSubcomponent(ReviewFeatureSubcomponent.Builder builder);

    // RequestOtpFragment entry, the last key in this module. CheckoutFeatureSubcomponent is typed
    // to RequestOtpFragment.
    @Binds
    @IntoMap
    @ClassKey(RequestOtpFragment.class)
    abstract AndroidInjector.Factory<?> bindCheckoutFeatureSubcomponent(CheckoutFeatureSubcomponent.Builder builder);
}
