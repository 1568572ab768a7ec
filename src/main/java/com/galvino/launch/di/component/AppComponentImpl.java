/*
 * Assembles the app's object graph. initialize wires Providers, keeping shared services such as
 * preferences, event bus, HTTP clients, Retrofit APIs, database, repositories, analytics and the
 * ViewModelFactory as lazily built singletons, and registers one builder per injectable Android
 * class. Injecting the application hands DaggerApplication class-keyed DispatchingAndroidInjectors
 * for activities, support fragments, services and receivers, and empty ones for framework
 * fragments and content providers. When a registered class is injected, its builder null-checks it
 * and builds an inner subcomponent whose inject copies outer singletons into its fields. Builder
 * must receive the Application before build.
 */
package com.galvino.launch.di.component;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.Service;
import android.arch.lifecycle.ViewModel;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.Context;
import android.content.SharedPreferences;

import com.galvino.launch.AppModule;
import com.galvino.launch.FirebaseInstanceService;
import com.galvino.launch.GalviNoApplication;
import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.data.api.Api;
import com.galvino.launch.data.api.ApiClient;
import com.galvino.launch.data.api.ApiServiceFactory;
import com.galvino.launch.data.api.AuthApi;
import com.galvino.launch.data.api.AuthInterceptor;
import com.galvino.launch.data.api.CartApi;
import com.galvino.launch.data.api.FirebaseApi;
import com.galvino.launch.data.api.RestClientFactory;
import com.galvino.launch.data.models.ErrorResponse;
import com.galvino.launch.data.persistence.Database;
import com.galvino.launch.data.persistence.OldDbOpenHelper;
import com.galvino.launch.data.viewModels.ViewModelFactory;
import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.injection.subcomponents.ApiFactory;
import com.galvino.launch.injection.subcomponents.ApiModule;
import com.galvino.launch.injection.subcomponents.AppPreferencesFactory;
import com.galvino.launch.injection.subcomponents.ApplicationProvidesFactory;
import com.galvino.launch.injection.subcomponents.AuthApiFactory;
import com.galvino.launch.injection.subcomponents.CartApiFactory;
import com.galvino.launch.injection.subcomponents.ConnectivityHelperFactory;
import com.galvino.launch.injection.subcomponents.DatabaseCallbackDFactory;
import com.galvino.launch.injection.subcomponents.DatabaseCallbackEFactory;
import com.galvino.launch.injection.subcomponents.DatabaseCallbackFFactory;
import com.galvino.launch.injection.subcomponents.DatabaseCallbackGFactory;
import com.galvino.launch.injection.subcomponents.DatabaseFactory;
import com.galvino.launch.injection.subcomponents.DatabaseModule;
import com.galvino.launch.injection.subcomponents.DeviceProvidesFactory;
import com.galvino.launch.injection.subcomponents.ErrorConverterFactory;
import com.galvino.launch.injection.subcomponents.FirebaseApiFactory;
import com.galvino.launch.injection.subcomponents.FirebaseInstanceSubcomponent;
import com.galvino.launch.injection.subcomponents.JsonParserFactory;
import com.galvino.launch.injection.subcomponents.NotificationDismissSubcomponent;
import com.galvino.launch.injection.subcomponents.OldDbOpenHelperFactory;
import com.galvino.launch.injection.subcomponents.PhoneAuthClientFactory;
import com.galvino.launch.injection.subcomponents.PhoneNumberUtilFactory;
import com.galvino.launch.injection.subcomponents.RepositoryFactory;
import com.galvino.launch.injection.subcomponents.RepositoryProvidesFactory;
import com.galvino.launch.injection.subcomponents.RoomFirstProvidesFactory;
import com.galvino.launch.injection.subcomponents.RoomSecondProvidesFactory;
import com.galvino.launch.injection.subcomponents.RoomThirdProvidesFactory;
import com.galvino.launch.injection.subcomponents.SharedPreferencesFactory;
import com.galvino.launch.injection.subcomponents.SmsReceiverSubcomponent;
import com.galvino.launch.injection.subcomponents.SupportOpenHelperFactory;
import com.galvino.launch.injection.subcomponents.UseCaseProvidesFactory;
import com.galvino.launch.injection.subcomponents.ValueHolderFactory;
import com.galvino.launch.injection.subcomponents.WebEngageUserFactory;
import com.galvino.launch.repository.AppActionFactory;
import com.galvino.launch.repository.CustomerRepository;
import com.galvino.launch.repository.HomePresenterFactory;
import com.galvino.launch.repository.IdleStateFactory;
import com.galvino.launch.repository.LabCartRepository;
import com.galvino.launch.repository.NewsRepository;
import com.galvino.launch.repository.NewsRepositoryFactory;
import com.galvino.launch.repository.OrderRepository;
import com.galvino.launch.repository.OrderRepositoryFactory;
import com.galvino.launch.repository.Repositories;
import com.galvino.launch.repository.RepositoriesFactory;
import com.galvino.launch.repository.cart.CartRepository;
import com.galvino.launch.repository.ContactRepository;
import com.galvino.launch.repository.ContactRepositoryFactory;
import com.galvino.launch.repository.MedicineRepository;
import com.galvino.launch.repository.MedicineRepositoryFactory;
import com.galvino.launch.repository.PatientRepository;
import com.galvino.launch.repository.PatientRepositoryFactory;
import com.galvino.launch.repository.ShippingAddressRepository;
import com.galvino.launch.repository.ShippingAddressRepositoryFactory;
import com.galvino.launch.repository.TopCitiesRepository;
import com.galvino.launch.repository.TopCitiesRepositoryFactory;
import com.galvino.launch.repository.WallRepository;
import com.galvino.launch.repository.WallRepositoryFactory;
import com.galvino.launch.repository.WalletRepository;
import com.galvino.launch.repository.WalletRepositoryFactory;
import com.galvino.launch.utility.ContactsReader;
import com.galvino.launch.utility.fcm.NotificationDismissReceiver;
import com.galvino.launch.utility.fcm.NotificationDismissReceiverInjector;
import com.galvino.launch.utility.notification.NotificationChannels;
import com.galvino.launch.utility.preferences.AppPreferences;
import com.galvino.launch.utility.preferences.PreferenceStoreFactory;
import com.galvino.launch.utility.receivers.MySMSBroadcastReceiver;
import com.galvino.launch.utility.receivers.SmsReceiverInjector;
import com.galvino.launch.utility.schedulers.SchedulerProvider;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.squareup.moshi.Moshi;
import com.webengage.sdk.android.User;

import com.galvino.launch.injection.members.BaseActivityMembersInjector;
import com.galvino.launch.injection.members.BaseFragmentMembersInjector;
import com.galvino.launch.injection.members.OtpValidationFragment;
import com.galvino.launch.injection.members.RequestOtpFragment;
import com.galvino.launch.injection.subcomponents.CheckoutFeatureSubcomponent;
import com.galvino.launch.injection.subcomponents.CommonFeatureSubcomponent;
import com.galvino.launch.injection.subcomponents.RegisterSubcomponent;
import com.galvino.launch.injection.subcomponents.ReviewFeatureSubcomponent;
import com.galvino.launch.ui.auth.register.CustomerRegistrationFragment;
import com.galvino.launch.ui.auth.register.RegisterInjector;
import com.galvino.launch.ui.base.BaseDialogInjector;
import com.galvino.launch.ui.base.BaseFragmentHostInjector;
import com.galvino.launch.ui.base.BaseSheetInjector;
import com.galvino.launch.ui.common.AdapterInjector;
import com.galvino.launch.ui.common.CartCreateDialog;
import com.galvino.launch.MyFirebaseMessagingService;
import com.galvino.launch.injection.labs.LabActivityMembersInjector;
import com.galvino.launch.injection.subcomponents.AboutUsActivitySubcomponent;
import com.galvino.launch.injection.subcomponents.LabReportsActivitySubcomponent;
import com.galvino.launch.injection.subcomponents.SplashActivitySubcomponent;
import com.galvino.launch.injection.subcomponents.AddPatientActivitySubcomponent;
import com.galvino.launch.injection.subcomponents.AddShippingAddressActivitySubcomponent;
import com.galvino.launch.injection.subcomponents.AddressFeatureSubcomponent;
import com.galvino.launch.injection.subcomponents.AddressSubcomponent;
import com.galvino.launch.injection.subcomponents.BaseDialogSubcomponent;
import com.galvino.launch.injection.subcomponents.BaseFeatureSubcomponent;
import com.galvino.launch.injection.subcomponents.BaseSheetSubcomponent;
import com.galvino.launch.injection.subcomponents.BonusFeatureSubcomponent;
import com.galvino.launch.injection.subcomponents.BookingSummaryActivitySubcomponent;
import com.galvino.launch.injection.subcomponents.CartActivitySubcomponent;
import com.galvino.launch.injection.subcomponents.CartFeatureSubcomponent;
import com.galvino.launch.injection.subcomponents.CartItemFeatureSubcomponent;
import com.galvino.launch.injection.subcomponents.CashWalletSubcomponent;
import com.galvino.launch.injection.subcomponents.CashbackSubcomponent;
import com.galvino.launch.injection.subcomponents.CommonDialogSubcomponent;
import com.galvino.launch.injection.subcomponents.CommonSheetSubcomponent;
import com.galvino.launch.injection.subcomponents.CommonSubcomponent;
import com.galvino.launch.injection.subcomponents.CommonViewSubcomponent;
import com.galvino.launch.injection.subcomponents.ConfigActivitySubcomponent;
import com.galvino.launch.injection.subcomponents.CropImageActivitySubcomponent;
import com.galvino.launch.injection.subcomponents.EditProfileActivitySubcomponent;
import com.galvino.launch.injection.subcomponents.EditProfileSubcomponent;
import com.galvino.launch.injection.subcomponents.FilterNewsActivitySubcomponent;
import com.galvino.launch.injection.subcomponents.GalleryActivitySubcomponent;
import com.galvino.launch.injection.subcomponents.GallerySubcomponent;
import com.galvino.launch.injection.subcomponents.HomeFragmentSubcomponent;
import com.galvino.launch.injection.subcomponents.HomeSubcomponent;
import com.galvino.launch.injection.subcomponents.InviteCodeFragmentSubcomponent;
import com.galvino.launch.injection.subcomponents.InviteCodeSubcomponent;
import com.galvino.launch.injection.subcomponents.InviteFriendsFragmentSubcomponent;
import com.galvino.launch.injection.subcomponents.InviteFriendsSubcomponent;
import com.galvino.launch.injection.subcomponents.InviteSubcomponent;
import com.galvino.launch.injection.subcomponents.LabCartSubcomponent;
import com.galvino.launch.injection.subcomponents.LabCheckoutSubcomponent;
import com.galvino.launch.injection.subcomponents.LabDetailSubcomponent;
import com.galvino.launch.injection.subcomponents.LabOrderSubcomponent;
import com.galvino.launch.injection.subcomponents.LabResultSubcomponent;
import com.galvino.launch.injection.subcomponents.LabSearchSubcomponent;
import com.galvino.launch.injection.subcomponents.LabsFeatureSubcomponent;
import com.galvino.launch.injection.subcomponents.LabsSummaryFeatureSubcomponent;
import com.galvino.launch.injection.subcomponents.LanguageSelectionSubcomponent;
import com.galvino.launch.injection.subcomponents.LanguageSubcomponent;
import com.galvino.launch.injection.subcomponents.LocationSubcomponent;
import com.galvino.launch.injection.subcomponents.MedicineDetailSubcomponent;
import com.galvino.launch.injection.subcomponents.MedicineDrugSubcomponent;
import com.galvino.launch.injection.subcomponents.MyFirebaseMessagingSubcomponent;
import com.galvino.launch.injection.subcomponents.NewsDetailSubcomponent;
import com.galvino.launch.injection.subcomponents.NewsFeatureSubcomponent;
import com.galvino.launch.injection.subcomponents.NewsListSubcomponent;
import com.galvino.launch.injection.subcomponents.OnBoardingSubcomponent;
import com.galvino.launch.injection.subcomponents.OrderDetailActivitySubcomponent;
import com.galvino.launch.injection.subcomponents.OrderDetailFragmentSubcomponent;
import com.galvino.launch.injection.subcomponents.OrderDetailSubcomponent;
import com.galvino.launch.injection.subcomponents.OrderFeatureSubcomponent;
import com.galvino.launch.injection.subcomponents.OrderLabSubcomponent;
import com.galvino.launch.injection.subcomponents.OrderPlacedSubcomponent;
import com.galvino.launch.injection.subcomponents.OrderSummarySubcomponent;
import com.galvino.launch.injection.subcomponents.OrderSummarySubcomponent2;
import com.galvino.launch.injection.subcomponents.PatientFeatureSubcomponent;
import com.galvino.launch.injection.subcomponents.PatientSubcomponent;
import com.galvino.launch.injection.subcomponents.PatientsPrescriptionsSubcomponent;
import com.galvino.launch.injection.subcomponents.PaymentActivitySubcomponent;
import com.galvino.launch.injection.subcomponents.PaymentStateActivitySubcomponent;
import com.galvino.launch.injection.subcomponents.PlacedDetailFeatureSubcomponent;
import com.galvino.launch.injection.subcomponents.PlacedFeatureSubcomponent;
import com.galvino.launch.injection.subcomponents.PopularLabsActivitySubcomponent;
import com.galvino.launch.injection.subcomponents.PrescriptionsActivitySubcomponent;
import com.galvino.launch.injection.subcomponents.ProfileActivitySubcomponent;
import com.galvino.launch.injection.subcomponents.ProfileSubcomponent;
import com.galvino.launch.injection.subcomponents.RefillActivitySubcomponent;
import com.galvino.launch.injection.subcomponents.RegisterActivitySubcomponent;
import com.galvino.launch.injection.subcomponents.SchedulePickUpActivitySubcomponent;
import com.galvino.launch.injection.subcomponents.SchedulePickupSubcomponent;
import com.galvino.launch.injection.subcomponents.SchedulePickupSubcomponent2;
import com.galvino.launch.injection.subcomponents.SearchLabsActivitySubcomponent;
import com.galvino.launch.injection.subcomponents.SearchMedicineActivitySubcomponent;
import com.galvino.launch.injection.subcomponents.SelectLocationActivitySubcomponent;
import com.galvino.launch.injection.subcomponents.SelectPatientSubcomponent;
import com.galvino.launch.injection.subcomponents.SelectShippingAddressSubcomponent;
import com.galvino.launch.injection.subcomponents.SummaryFeatureSubcomponent;
import com.galvino.launch.injection.subcomponents.WalletSubcomponent;
import com.galvino.launch.order.list.PrimaryActivityInjector;
import com.galvino.launch.refill.PastRefillDialogFragment;
import com.galvino.launch.refill.RefillOrderListFragment;
import com.galvino.launch.refill.RefillSwitchDialog;
import com.galvino.launch.refill.SecondaryActivityInjector;
import com.galvino.launch.refill.SecondaryFragmentInjector;
import com.galvino.launch.refill.ServiceInjector;
import com.galvino.launch.screens.home.orders.OrderTabsFragment;
import com.galvino.launch.ui.auth.register.RegisterActivity;
import com.galvino.launch.ui.auth.register.RegisterActivityInjector;
import com.galvino.launch.ui.base.BaseActivityInjector;
import com.galvino.launch.ui.base.BaseAppCompatActivity;
import com.galvino.launch.ui.base.BaseBottomSheet;
import com.galvino.launch.ui.base.BaseFragment;
import com.galvino.launch.ui.common.CartInvalidDialog;
import com.galvino.launch.ui.common.ImagePickerBottomSheet;
import com.galvino.launch.ui.common.ListInjector;
import com.galvino.launch.ui.common.PermissionDialogFragment;
import com.galvino.launch.ui.common.ScreenInjector;
import com.galvino.launch.ui.common.ScreenStateInjector;
import com.galvino.launch.ui.common.UploadPrescriptionSheet;
import com.galvino.launch.ui.common.gallery.GalleryActivity;
import com.galvino.launch.ui.common.gallery.ImageFragment;
import com.galvino.launch.ui.config.ConfigActivity;
import com.galvino.launch.ui.home.HomeActivity;
import com.galvino.launch.ui.home.HomeActivityMembersInjector;
import com.galvino.launch.ui.home.HomeFragment;
import com.galvino.launch.ui.home.HomeFragmentMembersInjector;
import com.galvino.launch.ui.home.RefillActivity;
import com.galvino.launch.ui.home.RefillActivityMembersInjector;
import com.galvino.launch.ui.home.news.NewsDetailActivity;
import com.galvino.launch.ui.home.news.NewsDetailActivityMembersInjector;
import com.galvino.launch.ui.home.news.NewsFragmentMembersInjector;
import com.galvino.launch.ui.home.news.NewsListActivity;
import com.galvino.launch.ui.home.news.NewsListFragment;
import com.galvino.launch.ui.home.news.filter.FilterNewsActivity;
import com.galvino.launch.ui.home.news.filter.FilterNewsActivityMembersInjector;
import com.galvino.launch.ui.invite.InviteCodeActivity;
import com.galvino.launch.ui.invite.InviteCodeFragment;
import com.galvino.launch.ui.invite.InviteCodeFragmentMembersInjector;
import com.galvino.launch.ui.invite.InviteContactsDialog;
import com.galvino.launch.ui.invite.InviteFriendsActivity;
import com.galvino.launch.ui.invite.InviteFriendsFragment;
import com.galvino.launch.ui.invite.InviteFriendsFragmentMembersInjector;
import com.galvino.launch.ui.invite.InviteScreenMembersInjector;
import com.galvino.launch.ui.language.LanguageDialogFragment;
import com.galvino.launch.ui.language.LanguageScreenMembersInjector;
import com.galvino.launch.ui.language.LanguageSelectionActivity;
import com.galvino.launch.ui.language.LanguageSelectionActivityMembersInjector;
import com.galvino.launch.ui.location.LocationPincodeFragment;
import com.galvino.launch.ui.location.LocationScreenMembersInjector;
import com.galvino.launch.ui.location.SelectLocationActivity;
import com.galvino.launch.ui.location.SelectLocationActivityMembersInjector;
import com.galvino.launch.ui.order.address.AddShippingAddressActivity;
import com.galvino.launch.ui.order.address.AddressFragmentMembersInjector;
import com.galvino.launch.ui.order.address.AddressScreenMembersInjector;
import com.galvino.launch.ui.order.address.AddressSelectionFragment;
import com.galvino.launch.ui.order.address.SelectShippingAddressActivity;
import com.galvino.launch.ui.order.address.ShippingAddressFragment;
import com.galvino.launch.ui.order.cart.CartActivity;
import com.galvino.launch.ui.order.cart.CartActivityMembersInjector;
import com.galvino.launch.ui.order.cart.CartFragment;
import com.galvino.launch.ui.order.cart.CartFragmentMembersInjector;
import com.galvino.launch.ui.order.cart.CartItemFragmentMembersInjector;
import com.galvino.launch.ui.order.cart.PastMedicinesFragment;
import com.galvino.launch.ui.order.detail.CouponDialogFragment;
import com.galvino.launch.ui.order.detail.HowItWorksDialog;
import com.galvino.launch.ui.order.detail.OrderDetailActivity;
import com.galvino.launch.ui.order.detail.OrderDetailActivityMembersInjector;
import com.galvino.launch.ui.order.detail.OrderDetailItemMembersInjector;
import com.galvino.launch.ui.order.detail.OrderDetailScreenMembersInjector;
import com.galvino.launch.ui.order.detail.RefillConfirmationDialog;
import com.galvino.launch.ui.order.labs.cart.LabCartActivity;
import com.galvino.launch.ui.order.labs.cart.LabCartActivityMembersInjector;
import com.galvino.launch.ui.order.labs.detail.LabDetailActivity;
import com.galvino.launch.ui.order.labs.detail.LabDetailActivity_MembersInjector;
import com.galvino.launch.ui.order.labs.schedulePickup.SchedulePickUpActivity;
import com.galvino.launch.ui.order.labs.schedulePickup.SchedulePickUpActivity_MembersInjector;
import com.galvino.launch.ui.order.labs.schedulePickup.SchedulePickupFragment;
import com.galvino.launch.ui.order.labs.schedulePickup.SchedulePickupFragment_MembersInjector;
import com.galvino.launch.ui.order.labs.schedulePickup.SchedulePickupScreen_MembersInjector;
import com.galvino.launch.ui.order.labs.schedulePickup.TimeSlotFragment;
import com.galvino.launch.ui.order.labs.search.LabSearchFragment_MembersInjector;
import com.galvino.launch.ui.order.labs.search.PopularLabsActivity;
import com.galvino.launch.ui.order.labs.search.PopularLabsActivity_MembersInjector;
import com.galvino.launch.ui.order.labs.search.SearchLabsActivity;
import com.galvino.launch.ui.order.labs.search.SearchLabsActivity_MembersInjector;
import com.galvino.launch.ui.order.labs.search.SelectLabPatientFragment;
import com.galvino.launch.ui.order.labs.summary.BookingSummaryActivity;
import com.galvino.launch.ui.order.labs.summary.BookingSummaryActivityMembersInjector;
import com.galvino.launch.ui.order.labs.summary.BookingSummaryFragment;
import com.galvino.launch.ui.order.labs.summary.BookingSummaryFragmentMembersInjector;
import com.galvino.launch.ui.order.labs.summary.BookingSummaryViewModelFactory;
import com.galvino.launch.ui.order.medicine.MedicineDetailActivity;
import com.galvino.launch.ui.order.medicine.MedicineDetailActivityMembersInjector;
import com.galvino.launch.ui.order.medicine.MedicineDrugActivity;
import com.galvino.launch.ui.order.medicine.MedicineDrugActivityMembersInjector;
import com.galvino.launch.ui.order.medicine.SearchMedicineActivity;
import com.galvino.launch.ui.order.medicine.SearchMedicineActivityMembersInjector;
import com.galvino.launch.ui.order.patient.AddPatientActivity;
import com.galvino.launch.ui.order.patient.AddPatientFragment;
import com.galvino.launch.ui.order.patient.PatientDetailMembersInjector;
import com.galvino.launch.ui.order.patient.PatientMembersInjector;
import com.galvino.launch.ui.order.patient.PatientSelectFragment;
import com.galvino.launch.ui.order.patient.SelectPatientActivity;
import com.galvino.launch.ui.order.payment.PaymentActivity;
import com.galvino.launch.ui.order.payment.PaymentActivityMembersInjector;
import com.galvino.launch.ui.order.placed.OrderPlacedActivity;
import com.galvino.launch.ui.order.placed.OrderPlacedFragment;
import com.galvino.launch.ui.order.placed.OrderPlacedMembersInjector;
import com.galvino.launch.ui.order.placed.PaymentStateActivity;
import com.galvino.launch.ui.order.placed.PaymentStateFragment;
import com.galvino.launch.ui.order.placed.PaymentStateMembersInjector;
import com.galvino.launch.ui.order.summary.OrderSummaryActivity;
import com.galvino.launch.ui.order.summary.OrderSummaryFragment;
import com.galvino.launch.ui.order.summary.OrderSummaryMembersInjector;
import com.galvino.launch.ui.profile.ProfileActivity;
import com.galvino.launch.ui.profile.ProfileFragment;
import com.galvino.launch.ui.profile.ProfileMembersInjector;
import com.galvino.launch.ui.profile.edit.EditProfileActivity;
import com.galvino.launch.ui.profile.edit.EditProfileFragment;
import com.galvino.launch.ui.profile.edit.EditProfileMembersInjector;
import com.galvino.launch.ui.profile.myPrescriptions.patientPrescriptions.PatientsPrescriptionsActivity;
import com.galvino.launch.ui.profile.myPrescriptions.patientPrescriptions.PatientsPrescriptionsActivityMembersInjector;
import com.galvino.launch.ui.profile.myPrescriptions.prescriptions.PrescriptionsActivity;
import com.galvino.launch.ui.profile.myPrescriptions.prescriptions.PrescriptionsActivityMembersInjector;
import com.galvino.launch.ui.profile.wallet.WalletActivity;
import com.galvino.launch.ui.profile.wallet.bonus.BonusFragment;
import com.galvino.launch.ui.profile.wallet.bonus.BonusMembersInjector;
import com.galvino.launch.ui.profile.wallet.cash.CashWalletFragment;
import com.galvino.launch.ui.profile.wallet.cashback.CashBackFragment;
import com.galvino.launch.ui.welcome.AboutUsActivity;
import com.galvino.launch.ui.welcome.onboard.OnBoardingActivity;
import com.galvino.launch.ui.welcome.splash.SplashActivity;
import com.galvino.launch.ui.order.labs.reports.LabReportsActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import com.galvino.launch.ui.location.SelectLocationViewModel;
import com.galvino.launch.ui.location.SelectLocationViewModelFactory;
import com.galvino.launch.ui.order.detail.OrderDetailViewModel;
import com.galvino.launch.ui.order.detail.OrderDetailViewModelFactory;
import com.galvino.launch.ui.order.labs.cart.LabCartViewModel;
import com.galvino.launch.ui.order.labs.cart.LabCartViewModelFactory;
import com.galvino.launch.ui.order.labs.detail.LabDetailViewModel;
import com.galvino.launch.ui.order.labs.detail.LabDetailViewModel_Factory;
import com.galvino.launch.ui.order.labs.reports.LabReportsViewModel;
import com.galvino.launch.ui.order.labs.schedulePickup.SchedulePickUpViewModel;
import com.galvino.launch.ui.order.labs.schedulePickup.SchedulePickUpViewModel_Factory;
import com.galvino.launch.ui.order.labs.search.SearchLabsViewModel;
import com.galvino.launch.ui.order.labs.search.SearchLabsViewModel_Factory;
import com.galvino.launch.ui.order.labs.summary.BookingSummaryViewModel;
import com.galvino.launch.ui.order.medicine.MedicineDetailViewModel;
import com.galvino.launch.ui.order.medicine.MedicineDetailViewModelFactory;
import com.galvino.launch.ui.order.medicine.MedicineDrugViewModel;
import com.galvino.launch.ui.order.medicine.MedicineDrugViewModelFactory;
import com.galvino.launch.ui.order.medicine.SearchMedicineViewModel;
import com.galvino.launch.ui.order.medicine.SearchMedicineViewModelFactory;
import com.galvino.launch.ui.order.payment.PaymentViewModel;
import com.galvino.launch.ui.order.payment.PaymentViewModelFactory;
import com.galvino.launch.ui.order.placed.PaymentStateViewModel;
import com.galvino.launch.ui.order.placed.PaymentStateViewModel_Factory;
import com.galvino.launch.ui.profile.myPrescriptions.patientPrescriptions.PatientsPrescriptionsViewModel;
import com.galvino.launch.ui.profile.myPrescriptions.patientPrescriptions.PatientsPrescriptionsViewModel_Factory;
import com.galvino.launch.ui.profile.myPrescriptions.prescriptions.PrescriptionsViewModel;
import com.galvino.launch.ui.profile.myPrescriptions.prescriptions.PrescriptionsViewModel_Factory;
import com.galvino.launch.ui.profile.wallet.bonus.BonusViewModel;
import com.galvino.launch.ui.profile.wallet.bonus.BonusViewModel_Factory;
import com.galvino.launch.ui.profile.wallet.cash.CashViewModel;
import com.galvino.launch.ui.profile.wallet.cashback.CashBackViewModel;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * The application graph of AppComponent, written by hand in the style of Dagger's generated
 * component (no annotation processor runs in this build). @Singleton bindings are held through
 * DoubleCheck; bindings are made by the project's own factories; each subcomponent of the binding
 * modules is a nested builder and injector registered in the DispatchingAndroidInjector maps.
 */
public final class AppComponentImpl implements AppComponent {
  /**
   * The three module objects are created with the component and shared by every factory that takes
   * them, so any state they hold lives as long as this component.
   */
  private final ApiModule apiModule = new ApiModule();

  /**
   * appModule is never handed to a factory; lambdas in initialize call it directly for the base
   * URL, API key, OkHttpClient.Builder and the three Retrofit instances.
   */
  private final AppModule appModule = new AppModule();

  /**
   * databaseModule feeds the old-database helper, the Room callback, all seven migration providers
   * and the Database factory.
   */
  private final DatabaseModule databaseModule = new DatabaseModule();

  /**
   * Wraps the Application given to Builder; every factory that needs a Context reads it, directly
   * or through contextProvider.
   */
  private Provider<Application> applicationProvider;

  /**
   * Not a separate binding: initialize casts applicationProvider, so Context and Application
   * resolve to the same object.
   */
  private Provider<Context> contextProvider;

  /**
   * Default SharedPreferences, read only by the AppPreferences factory; everything else reaches
   * stored settings through appPreferencesProvider.
   */
  private Provider<SharedPreferences> defaultPrefsProvider;

  /**
   * One Moshi instance shared by the preferences, ApiClient, the three Retrofit instances and
   * SearchLabsActivity.
   */
  private Provider<Moshi> moshiProvider;

  /**
   * The AppPreferences singleton is the most widely shared object here: repositories, network
   * setup and nearly every injected class read it.
   */
  private Provider<AppPreferences> appPreferencesProvider;

  /**
   * One StickyEventBus for the whole app, so every activity, fragment and receiver injected below
   * holds the same bus instance.
   */
  private Provider<StickyEventBus<Object>> stickyEventBusProvider;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<NotificationChannels> notificationChannelsProvider;

  private Provider<PhoneNumberUtil> phoneNumberUtilProvider;

  private Provider<ContactsReader> contactsReaderProvider;

  /**
   * The WebEngage User singleton; only HomeActivity, ProfileFragment and RegisterActivity receive
   * it.
   */
  private Provider<User> webEngageUserProvider;

  /**
   * Injected only into RequestOtpFragment and OtpValidationFragment, which therefore hold the same
   * SmsRetrieverClient.
   */
  private Provider<SmsRetrieverClient> smsRetrieverClientProvider;

  /**
   * baseUrlProvider and apiKeyProvider are plain lambdas without DoubleCheck, so each get() calls
   * appModule again.
   */
  private Provider<String> baseUrlProvider;

  private Provider<String> apiKeyProvider;

  private Provider<Cache> cacheProvider;

  /**
   * Also unscoped: each get() calls appModule for an OkHttpClient.Builder over the single Cache.
   */
  private Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

  /**
   * Consumed only by authClientProvider, which is the one OkHttpClient built with it.
   */
  private Provider<ApiClient> apiClientProvider;

  /**
   * Built from the preferences and consumed only by firebaseClientProvider.
   */
  private Provider<AuthInterceptor> authInterceptorProvider;

  /**
   * Three OkHttpClient singletons of the same type live in separate fields; which one a Retrofit
   * gets is fixed by the lambda that builds it in initialize.
   */
  private Provider<OkHttpClient> authClientProvider;

  private Provider<OkHttpClient> noAuthClientProvider;

  private Provider<OkHttpClient> firebaseClientProvider;

  /**
   * Three Retrofit singletons share the base URL and Moshi and differ only in their OkHttpClient.
   */
  private Provider<Retrofit> authRetrofitProvider;

  private Provider<Retrofit> noAuthRetrofitProvider;

  private Provider<Retrofit> firebaseRetrofitProvider;

  /**
   * Api is read by most repositories and injected directly into several screens, so its first
   * request usually comes through Repositories.
   */
  private Provider<Api> apiProvider;

  /**
   * AuthApi, built on the unauthenticated Retrofit, is consumed only by CustomerRepository.
   */
  private Provider<AuthApi> authApiProvider;

  /**
   * CartApi is built on the authenticated Retrofit and consumed by the cart, lab-cart and order
   * repositories.
   */
  private Provider<CartApi> cartApiProvider;

  /**
   * FirebaseApi is built on the interceptor client and consumed only by NewsRepository.
   */
  private Provider<FirebaseApi> firebaseApiProvider;

  /**
   * Converts error bodies to ErrorResponse; built from the authenticated Retrofit and injected
   * only into CouponDialogFragment.
   */
  private Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider;

  /**
   * Built once from databaseModule and the Context and passed only to the Room callback factory.
   */
  private Provider<OldDbOpenHelper> oldDbOpenHelperProvider;

  /**
   * The Callback passed to DatabaseFactory; it is built from the Context, the old-database helper
   * and the preferences.
   */
  private Provider<RoomDatabase.Callback> databaseCallbackProvider;

  /**
   * A SetFactory over seven migration providers; each get() builds a new Set by calling all seven.
   */
  private Provider<Set<Migration>> migrationsProvider;

  /**
   * The one Database; repositories share it and a few screens receive it directly, so all of them
   * read and write the same Room instance.
   */
  private Provider<Database> databaseProvider;

  /**
   * Each repository field holds a DoubleCheck, so a repository is constructed only when first
   * requested, usually through repositoriesProvider.
   */
  private Provider<ContactRepository> contactRepositoryProvider;

  private Provider<MedicineRepository> medicineRepositoryProvider;

  private Provider<PatientRepository> patientRepositoryProvider;

  private Provider<ShippingAddressRepository> shippingAddressRepositoryProvider;

  private Provider<TopCitiesRepository> topCitiesRepositoryProvider;

  private Provider<WallRepository> wallRepositoryProvider;

  private Provider<WalletRepository> walletRepositoryProvider;

  /**
   * CartRepository is both a member of Repositories and an input to CustomerRepository; both
   * receive the same instance.
   */
  private Provider<CartRepository> cartRepositoryProvider;

  private Provider<LabCartRepository> labCartRepositoryProvider;

  private Provider<OrderRepository> orderRepositoryProvider;

  private Provider<NewsRepository> newsRepositoryProvider;

  /**
   * CustomerRepository depends on three other repositories, which must therefore be assigned
   * before it in initialize.
   */
  private Provider<CustomerRepository> customerRepositoryProvider;

  /**
   * Repositories bundles the twelve repository singletons; nearly every subcomponent injects it,
   * and its first get() builds the storage and network chain beneath it.
   */
  private Provider<Repositories> repositoriesProvider;

  /**
   * A single AnalyticsTracker, built on first request and shared by receivers, activities and
   * fragments.
   */
  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Maps each ViewModel class to a Provider for it; ViewModelFactory receives the whole map and
   * looks classes up in it.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;

  /**
   * One ViewModelFactory for the app, shared by every screen that injects it.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Each builder provider field below is filled with a constructor reference, so every get()
   * returns a new builder and every injection builds its own subcomponent.
   */
  private Provider<FirebaseInstanceSubcomponent.Builder> firebaseInstanceSubcomponentBuilderProvider;

  private Provider<SmsReceiverSubcomponent.Builder> smsReceiverSubcomponentBuilderProvider;

  private Provider<NotificationDismissSubcomponent.Builder> notificationDismissSubcomponentBuilderProvider;

  private Provider<CheckoutFeatureSubcomponent.Builder> checkoutFeatureSubcomponentBuilderProvider;

  private Provider<ReviewFeatureSubcomponent.Builder> reviewFeatureSubcomponentBuilderProvider;

  private Provider<RegisterSubcomponent.Builder> registerSubcomponentBuilderProvider;

  private Provider<CommonFeatureSubcomponent.Builder> commonFeatureSubcomponentBuilderProvider;

  private Provider<AboutUsActivitySubcomponent.Builder> aboutUsActivitySubcomponentBuilderProvider;

  private Provider<SplashActivitySubcomponent.Builder> splashActivitySubcomponentBuilderProvider;

  private Provider<LabReportsActivitySubcomponent.Builder> labReportsActivitySubcomponentBuilderProvider;

  private Provider<AddPatientActivitySubcomponent.Builder> addPatientActivitySubcomponentBuilderProvider;

  private Provider<AddShippingAddressActivitySubcomponent.Builder> addShippingAddressActivitySubcomponentBuilderProvider;

  private Provider<AddressFeatureSubcomponent.Builder> addressFeatureSubcomponentBuilderProvider;

  private Provider<AddressSubcomponent.Builder> addressSubcomponentBuilderProvider;

  private Provider<BaseDialogSubcomponent.Builder> baseDialogSubcomponentBuilderProvider;

  private Provider<BaseFeatureSubcomponent.Builder> baseFeatureSubcomponentBuilderProvider;

  private Provider<BaseSheetSubcomponent.Builder> baseSheetSubcomponentBuilderProvider;

  private Provider<BonusFeatureSubcomponent.Builder> bonusFeatureSubcomponentBuilderProvider;

  private Provider<BookingSummaryActivitySubcomponent.Builder> bookingSummaryActivitySubcomponentBuilderProvider;

  private Provider<CartActivitySubcomponent.Builder> cartActivitySubcomponentBuilderProvider;

  private Provider<CartFeatureSubcomponent.Builder> cartFeatureSubcomponentBuilderProvider;

  private Provider<CartItemFeatureSubcomponent.Builder> cartItemFeatureSubcomponentBuilderProvider;

  private Provider<CashWalletSubcomponent.Builder> cashWalletSubcomponentBuilderProvider;

  private Provider<CashbackSubcomponent.Builder> cashbackSubcomponentBuilderProvider;

  private Provider<CommonDialogSubcomponent.Builder> commonDialogSubcomponentBuilderProvider;

  private Provider<CommonSheetSubcomponent.Builder> commonSheetSubcomponentBuilderProvider;

  private Provider<CommonSubcomponent.Builder> commonSubcomponentBuilderProvider;

  private Provider<CommonViewSubcomponent.Builder> commonViewSubcomponentBuilderProvider;

  private Provider<ConfigActivitySubcomponent.Builder> configActivitySubcomponentBuilderProvider;

  private Provider<CropImageActivitySubcomponent.Builder> cropImageActivitySubcomponentBuilderProvider;

  private Provider<EditProfileActivitySubcomponent.Builder> editProfileActivitySubcomponentBuilderProvider;

  private Provider<EditProfileSubcomponent.Builder> editProfileSubcomponentBuilderProvider;

  private Provider<FilterNewsActivitySubcomponent.Builder> filterNewsActivitySubcomponentBuilderProvider;

  private Provider<GalleryActivitySubcomponent.Builder> galleryActivitySubcomponentBuilderProvider;

  private Provider<GallerySubcomponent.Builder> gallerySubcomponentBuilderProvider;

  private Provider<HomeFragmentSubcomponent.Builder> homeFragmentSubcomponentBuilderProvider;

  private Provider<HomeSubcomponent.Builder> homeSubcomponentBuilderProvider;

  private Provider<InviteCodeFragmentSubcomponent.Builder> inviteCodeFragmentSubcomponentBuilderProvider;

  private Provider<InviteCodeSubcomponent.Builder> inviteCodeSubcomponentBuilderProvider;

  private Provider<InviteFriendsFragmentSubcomponent.Builder> inviteFriendsFragmentSubcomponentBuilderProvider;

  private Provider<InviteFriendsSubcomponent.Builder> inviteFriendsSubcomponentBuilderProvider;

  private Provider<InviteSubcomponent.Builder> inviteSubcomponentBuilderProvider;

  private Provider<LabCartSubcomponent.Builder> labCartSubcomponentBuilderProvider;

  private Provider<LabCheckoutSubcomponent.Builder> labCheckoutSubcomponentBuilderProvider;

  private Provider<LabDetailSubcomponent.Builder> labDetailSubcomponentBuilderProvider;

  private Provider<LabOrderSubcomponent.Builder> labOrderSubcomponentBuilderProvider;

  private Provider<LabResultSubcomponent.Builder> labResultSubcomponentBuilderProvider;

  private Provider<LabSearchSubcomponent.Builder> labSearchSubcomponentBuilderProvider;

  private Provider<LabsFeatureSubcomponent.Builder> labsFeatureSubcomponentBuilderProvider;

  private Provider<LabsSummaryFeatureSubcomponent.Builder> labsSummaryFeatureSubcomponentBuilderProvider;

  private Provider<LanguageSelectionSubcomponent.Builder> languageSelectionSubcomponentBuilderProvider;

  private Provider<LanguageSubcomponent.Builder> languageSubcomponentBuilderProvider;

  private Provider<LocationSubcomponent.Builder> locationSubcomponentBuilderProvider;

  private Provider<MedicineDetailSubcomponent.Builder> medicineDetailSubcomponentBuilderProvider;

  private Provider<MedicineDrugSubcomponent.Builder> medicineDrugSubcomponentBuilderProvider;

  private Provider<MyFirebaseMessagingSubcomponent.Builder> myFirebaseMessagingSubcomponentBuilderProvider;

  private Provider<NewsDetailSubcomponent.Builder> newsDetailSubcomponentBuilderProvider;

  private Provider<NewsFeatureSubcomponent.Builder> newsFeatureSubcomponentBuilderProvider;

  private Provider<NewsListSubcomponent.Builder> newsListSubcomponentBuilderProvider;

  private Provider<OnBoardingSubcomponent.Builder> onBoardingSubcomponentBuilderProvider;

  private Provider<OrderDetailActivitySubcomponent.Builder> orderDetailActivitySubcomponentBuilderProvider;

  private Provider<OrderDetailFragmentSubcomponent.Builder> orderDetailFragmentSubcomponentBuilderProvider;

  private Provider<OrderDetailSubcomponent.Builder> orderDetailSubcomponentBuilderProvider;

  private Provider<OrderFeatureSubcomponent.Builder> orderFeatureSubcomponentBuilderProvider;

  private Provider<OrderLabSubcomponent.Builder> orderLabSubcomponentBuilderProvider;

  private Provider<OrderPlacedSubcomponent.Builder> orderPlacedSubcomponentBuilderProvider;

  private Provider<OrderSummarySubcomponent.Builder> orderSummarySubcomponentBuilderProvider;

  private Provider<OrderSummarySubcomponent2.Builder> orderSummarySubcomponent2BuilderProvider;

  private Provider<PatientFeatureSubcomponent.Builder> patientFeatureSubcomponentBuilderProvider;

  private Provider<PatientSubcomponent.Builder> patientSubcomponentBuilderProvider;

  private Provider<PatientsPrescriptionsSubcomponent.Builder> patientsPrescriptionsSubcomponentBuilderProvider;

  private Provider<PaymentActivitySubcomponent.Builder> paymentActivitySubcomponentBuilderProvider;

  private Provider<PaymentStateActivitySubcomponent.Builder> paymentStateActivitySubcomponentBuilderProvider;

  private Provider<PlacedDetailFeatureSubcomponent.Builder> placedDetailFeatureSubcomponentBuilderProvider;

  private Provider<PlacedFeatureSubcomponent.Builder> placedFeatureSubcomponentBuilderProvider;

  private Provider<PopularLabsActivitySubcomponent.Builder> popularLabsActivitySubcomponentBuilderProvider;

  private Provider<PrescriptionsActivitySubcomponent.Builder> prescriptionsActivitySubcomponentBuilderProvider;

  private Provider<ProfileActivitySubcomponent.Builder> profileActivitySubcomponentBuilderProvider;

  private Provider<ProfileSubcomponent.Builder> profileSubcomponentBuilderProvider;

  private Provider<RefillActivitySubcomponent.Builder> refillActivitySubcomponentBuilderProvider;

  private Provider<RegisterActivitySubcomponent.Builder> registerActivitySubcomponentBuilderProvider;

  private Provider<SchedulePickUpActivitySubcomponent.Builder> schedulePickUpActivitySubcomponentBuilderProvider;

  private Provider<SchedulePickupSubcomponent.Builder> schedulePickupSubcomponentBuilderProvider;

  private Provider<SchedulePickupSubcomponent2.Builder> schedulePickupSubcomponent2BuilderProvider;

  private Provider<SearchLabsActivitySubcomponent.Builder> searchLabsActivitySubcomponentBuilderProvider;

  private Provider<SearchMedicineActivitySubcomponent.Builder> searchMedicineActivitySubcomponentBuilderProvider;

  private Provider<SelectLocationActivitySubcomponent.Builder> selectLocationActivitySubcomponentBuilderProvider;

  private Provider<SelectPatientSubcomponent.Builder> selectPatientSubcomponentBuilderProvider;

  private Provider<SelectShippingAddressSubcomponent.Builder> selectShippingAddressSubcomponentBuilderProvider;

  private Provider<SummaryFeatureSubcomponent.Builder> summaryFeatureSubcomponentBuilderProvider;

  private Provider<WalletSubcomponent.Builder> walletSubcomponentBuilderProvider;

  /**
   * Private so that instances come only from Builder.build, which has already checked that an
   * Application was supplied.
   */
  private AppComponentImpl(Builder builder) {
    initialize(builder);
  }

  /**
   * The only entry point; callers chain application(...) and then build().
   */
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // InstanceFactory wraps the supplied Application; Builder.application has already rejected
    // null, so this provider always holds a value.
    this.applicationProvider = InstanceFactory.create(builder.application);
    // Raw cast of the same Provider object: get() returns the Application, which is a Context, so
    // no second instance exists.
    this.contextProvider = (Provider) applicationProvider;
    // DoubleCheck.provider memoizes: the first get() calls the inner factory and every later
    // get(), from any thread, returns that same object. Each DoubleCheck line below behaves the
    // same way.
    this.defaultPrefsProvider = DoubleCheck.provider(SharedPreferencesFactory.create(contextProvider));
    // Moshi comes from apiModule and is held once, so JSON adapters registered on it apply to the
    // preferences and all three Retrofit instances alike.
    this.moshiProvider = DoubleCheck.provider(DeviceProvidesFactory.create(apiModule));
    // A factory receives Provider objects at this moment, so defaultPrefsProvider and
    // moshiProvider must already be assigned; reordering these lines would hand it null.
    this.appPreferencesProvider = DoubleCheck.provider(PreferenceStoreFactory.create(defaultPrefsProvider, moshiProvider));
    // Uses getInstance(), taking no inputs; the DoubleCheck still makes the bus one object for the
    // whole component.
    this.stickyEventBusProvider = DoubleCheck.provider(ValueHolderFactory.getInstance());
    // The SchedulerProvider is held once and handed to several view-model factories and screens.
    this.schedulerProvider = DoubleCheck.provider(JsonParserFactory.getInstance());
    // The NotificationChannels singleton, read only by inject(GalviNoApplication).
    this.notificationChannelsProvider = DoubleCheck.provider(AppPreferencesFactory.create(contextProvider));
    this.phoneNumberUtilProvider = DoubleCheck.provider(PhoneNumberUtilFactory.create(contextProvider));
    // The ContactsReader singleton, built from the Context and consumed only by ContactRepository.
    this.contactsReaderProvider = DoubleCheck.provider(ConnectivityHelperFactory.create(contextProvider));
    this.webEngageUserProvider = DoubleCheck.provider(WebEngageUserFactory.create());
    this.smsRetrieverClientProvider = DoubleCheck.provider(PhoneAuthClientFactory.create(contextProvider));
    // A lambda reads contextProvider when get() runs, not when it is created, so unlike the
    // factory lines it does not depend on assignment order; being unscoped, it calls appModule on
    // every get().
    this.baseUrlProvider = () -> appModule.provideBaseUrl(contextProvider.get());
    this.apiKeyProvider = () -> appModule.provideApiKey(contextProvider.get());
    // The HTTP Cache is created once from the Application and shared by every OkHttpClient.Builder
    // that okHttpClientBuilderProvider hands out.
    this.cacheProvider = DoubleCheck.provider(ApplicationProvidesFactory.create(apiModule, applicationProvider));
    // Not memoized, so the auth, no-auth and firebase clients each make their own call to
    // appModule; as DoubleCheck singletons, each client makes that call once.
    this.okHttpClientBuilderProvider = () -> appModule.provideOkHttpClientBuilder(cacheProvider.get());
    // Receives six providers, which must all be assigned above; no DoubleCheck wraps it here, so
    // this component does not memoize the ApiClient itself.
    this.apiClientProvider = RestClientFactory.create(contextProvider, baseUrlProvider, apiKeyProvider, moshiProvider,
        appPreferencesProvider, stickyEventBusProvider);
    this.authInterceptorProvider = ApiServiceFactory.create(appPreferencesProvider);
    // The authenticated client also takes apiClientProvider and backs authRetrofitProvider.
    this.authClientProvider = DoubleCheck.provider(RepositoryFactory.create(apiModule, okHttpClientBuilderProvider, apiClientProvider));
    // The client with neither ApiClient nor interceptor; it backs noAuthRetrofitProvider.
    this.noAuthClientProvider = DoubleCheck.provider(UseCaseProvidesFactory.create(apiModule, okHttpClientBuilderProvider));
    // The client built with the AuthInterceptor backs firebaseRetrofitProvider.
    this.firebaseClientProvider = DoubleCheck.provider(RepositoryProvidesFactory.create(apiModule, okHttpClientBuilderProvider, authInterceptorProvider));
    // The lambdas read the three client providers at get() time; each Retrofit is built once, on
    // first request of an API built from it.
    this.authRetrofitProvider = DoubleCheck.provider(
        () -> appModule.provideAuthRetrofit(authClientProvider.get(), baseUrlProvider.get(), moshiProvider.get()));
    this.noAuthRetrofitProvider = DoubleCheck.provider(
        () -> appModule.provideNoAuthRetrofit(noAuthClientProvider.get(), baseUrlProvider.get(), moshiProvider.get()));
    this.firebaseRetrofitProvider = DoubleCheck.provider(
        () -> appModule.provideFirebaseRetrofit(firebaseClientProvider.get(), baseUrlProvider.get(), moshiProvider.get()));
    // apiProvider's first get() cascades: authRetrofit, the auth client, a new
    // OkHttpClient.Builder, the Cache, ApiClient, the base URL and Moshi are each built if not yet
    // built.
    this.apiProvider = DoubleCheck.provider(ApiFactory.create(apiModule, authRetrofitProvider));
    // The only API built on the unauthenticated Retrofit.
    this.authApiProvider = DoubleCheck.provider(AuthApiFactory.create(apiModule, noAuthRetrofitProvider));
    // Shares authRetrofitProvider with Api, so both interfaces go through the same authenticated
    // client.
    this.cartApiProvider = DoubleCheck.provider(CartApiFactory.create(apiModule, authRetrofitProvider));
    this.firebaseApiProvider = DoubleCheck.provider(FirebaseApiFactory.create(apiModule, firebaseRetrofitProvider));
    // Built from the same authenticated Retrofit as Api, so error bodies are parsed with its
    // converters.
    this.errorConverterProvider = DoubleCheck.provider(ErrorConverterFactory.create(apiModule, authRetrofitProvider));
    this.oldDbOpenHelperProvider = DoubleCheck.provider(OldDbOpenHelperFactory.create(databaseModule, contextProvider));
    // Reads oldDbOpenHelperProvider, so that provider must be assigned first.
    this.databaseCallbackProvider = DoubleCheck.provider(
        SupportOpenHelperFactory.create(databaseModule, contextProvider, oldDbOpenHelperProvider, appPreferencesProvider));
    // builder(7, 0) sizes for seven individual providers and no collection providers; the set is
    // unscoped, and DatabaseFactory reads it while building the one Database.
    this.migrationsProvider = SetFactory.<Migration>builder(7, 0)
        .addProvider(RoomFirstProvidesFactory.create(databaseModule))
        .addProvider(RoomSecondProvidesFactory.create(databaseModule))
        .addProvider(RoomThirdProvidesFactory.create(databaseModule))
        .addProvider(DatabaseCallbackDFactory.create(databaseModule))
        .addProvider(DatabaseCallbackEFactory.create(databaseModule))
        .addProvider(DatabaseCallbackFFactory.create(databaseModule))
        .addProvider(DatabaseCallbackGFactory.create(databaseModule))
        .build();
    // Takes the callback and migration set as providers, so they are first built when the Database
    // itself is first requested.
    this.databaseProvider = DoubleCheck.provider(
        DatabaseFactory.create(databaseModule, applicationProvider, databaseCallbackProvider, migrationsProvider));
    // Each repository receives providers, not instances, so constructing one does not force the
    // Database or APIs until the repository asks for them.
    this.contactRepositoryProvider = DoubleCheck.provider(
        ContactRepositoryFactory.create(databaseProvider, apiProvider, appPreferencesProvider, contactsReaderProvider));
    this.medicineRepositoryProvider = DoubleCheck.provider(
        MedicineRepositoryFactory.create(databaseProvider, apiProvider, appPreferencesProvider));
    this.patientRepositoryProvider = DoubleCheck.provider(
        PatientRepositoryFactory.create(databaseProvider, apiProvider, appPreferencesProvider));
    this.shippingAddressRepositoryProvider = DoubleCheck.provider(
        ShippingAddressRepositoryFactory.create(databaseProvider, apiProvider, appPreferencesProvider));
    // TopCitiesRepository needs only the API.
    this.topCitiesRepositoryProvider = DoubleCheck.provider(TopCitiesRepositoryFactory.create(apiProvider));
    this.wallRepositoryProvider = DoubleCheck.provider(
        WallRepositoryFactory.create(databaseProvider, apiProvider, appPreferencesProvider));
    // WalletRepository takes only the API and the preferences, with no database.
    this.walletRepositoryProvider = DoubleCheck.provider(WalletRepositoryFactory.create(apiProvider, appPreferencesProvider));
    // CartRepository is built from the Context, preferences and CartApi.
    this.cartRepositoryProvider = DoubleCheck.provider(AppActionFactory.create(contextProvider, appPreferencesProvider, cartApiProvider));
    // LabCartRepository and OrderRepository are the only repositories that take both Api and
    // CartApi.
    this.labCartRepositoryProvider = DoubleCheck.provider(
        IdleStateFactory.create(databaseProvider, apiProvider, cartApiProvider, appPreferencesProvider));
    this.orderRepositoryProvider = DoubleCheck.provider(
        OrderRepositoryFactory.create(contextProvider, databaseProvider, apiProvider, cartApiProvider, appPreferencesProvider));
    // NewsRepository is the only consumer of FirebaseApi.
    this.newsRepositoryProvider = DoubleCheck.provider(
        NewsRepositoryFactory.create(firebaseApiProvider, databaseProvider, appPreferencesProvider));
    // CustomerRepository takes the cart, news and lab-cart repositories as providers and is the
    // only consumer of authApiProvider.
    this.customerRepositoryProvider = DoubleCheck.provider(HomePresenterFactory.create(contextProvider, cartRepositoryProvider,
        newsRepositoryProvider, labCartRepositoryProvider, databaseProvider, apiProvider, authApiProvider,
        stickyEventBusProvider, appPreferencesProvider, phoneNumberUtilProvider));
    // Collects the twelve repository providers; its first get() resolves all twelve repositories
    // and, through them, the database and the three APIs.
    this.repositoriesProvider = DoubleCheck.provider(RepositoriesFactory.create(customerRepositoryProvider,
        shippingAddressRepositoryProvider, patientRepositoryProvider, medicineRepositoryProvider, orderRepositoryProvider,
        wallRepositoryProvider, walletRepositoryProvider, contactRepositoryProvider, cartRepositoryProvider,
        newsRepositoryProvider, topCitiesRepositoryProvider, labCartRepositoryProvider));
    // A lambda inside DoubleCheck: AnalyticsTracker is constructed once, on first request, from
    // the Application and the preferences.
    this.analyticsTrackerProvider = DoubleCheck.provider(() -> new AnalyticsTracker(contextProvider.get(), appPreferencesProvider.get()));
    // builder(18) presizes for the eighteen entries that follow; the map holds Providers, not
    // ViewModels, so nothing is constructed until ViewModelFactory asks for a class. The Cash,
    // CashBack and LabReports entries are lambdas that build a new object on every call.
    this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(18)
        .put(BonusViewModel.class, (Provider) BonusViewModel_Factory.create(repositoriesProvider))
        .put(PrescriptionsViewModel.class, (Provider) PrescriptionsViewModel_Factory.create(repositoriesProvider))
        .put(PatientsPrescriptionsViewModel.class, (Provider) PatientsPrescriptionsViewModel_Factory.create(repositoriesProvider))
        .put(OrderDetailViewModel.class, (Provider) OrderDetailViewModelFactory.create(repositoriesProvider, stickyEventBusProvider))
        .put(MedicineDetailViewModel.class, (Provider) MedicineDetailViewModelFactory.create(repositoriesProvider))
        .put(SearchMedicineViewModel.class, (Provider) SearchMedicineViewModelFactory.create(repositoriesProvider))
        .put(MedicineDrugViewModel.class, (Provider) MedicineDrugViewModelFactory.create(repositoriesProvider))
        .put(PaymentViewModel.class, (Provider) PaymentViewModelFactory.create(repositoriesProvider))
        .put(PaymentStateViewModel.class, (Provider) PaymentStateViewModel_Factory.create(repositoriesProvider))
        .put(LabDetailViewModel.class, (Provider) LabDetailViewModel_Factory.create(repositoriesProvider, schedulerProvider))
        .put(BookingSummaryViewModel.class, (Provider) BookingSummaryViewModelFactory.create(schedulerProvider, repositoriesProvider, appPreferencesProvider))
        .put(SearchLabsViewModel.class, (Provider) SearchLabsViewModel_Factory.create(schedulerProvider, repositoriesProvider, appPreferencesProvider))
        .put(LabCartViewModel.class, (Provider) LabCartViewModelFactory.create(schedulerProvider, repositoriesProvider))
        .put(SchedulePickUpViewModel.class, (Provider) SchedulePickUpViewModel_Factory.create(repositoriesProvider, appPreferencesProvider, schedulerProvider))
        .put(SelectLocationViewModel.class, (Provider) SelectLocationViewModelFactory.create(repositoriesProvider, appPreferencesProvider, stickyEventBusProvider, applicationProvider))
        .put(CashViewModel.class, (Provider) (Provider<CashViewModel>) () -> new CashViewModel(repositoriesProvider.get()))
        .put(CashBackViewModel.class, (Provider) (Provider<CashBackViewModel>) () -> new CashBackViewModel(repositoriesProvider.get()))
        .put(LabReportsViewModel.class, (Provider) (Provider<LabReportsViewModel>) () -> new LabReportsViewModel(repositoriesProvider.get()))
        .build();
    // viewModelMapProvider.get() runs once, inside the memoized lambda, so the single
    // ViewModelFactory keeps one map; each lookup still calls that class's own Provider.
    this.viewModelFactoryProvider = DoubleCheck.provider(() -> new ViewModelFactory(viewModelMapProvider.get()));
    // Constructor references to inner classes: each get() yields a new builder tied to this
    // component, whose subcomponent reads the outer providers directly.
    this.firebaseInstanceSubcomponentBuilderProvider = FirebaseInstanceSubcomponentBuilder::new;
    this.walletSubcomponentBuilderProvider = WalletSubcomponentBuilder::new;
    this.summaryFeatureSubcomponentBuilderProvider = SummaryFeatureSubcomponentBuilder::new;
    this.selectShippingAddressSubcomponentBuilderProvider = SelectShippingAddressSubcomponentBuilder::new;
    this.selectPatientSubcomponentBuilderProvider = SelectPatientSubcomponentBuilder::new;
    this.selectLocationActivitySubcomponentBuilderProvider = SelectLocationActivitySubcomponentBuilder::new;
    this.searchMedicineActivitySubcomponentBuilderProvider = SearchMedicineActivitySubcomponentBuilder::new;
    this.searchLabsActivitySubcomponentBuilderProvider = SearchLabsActivitySubcomponentBuilder::new;
    this.schedulePickupSubcomponent2BuilderProvider = SchedulePickupSubcomponent2Builder::new;
    this.schedulePickupSubcomponentBuilderProvider = SchedulePickupSubcomponentBuilder::new;
    this.schedulePickUpActivitySubcomponentBuilderProvider = SchedulePickUpActivitySubcomponentBuilder::new;
    this.registerActivitySubcomponentBuilderProvider = RegisterActivitySubcomponentBuilder::new;
    this.refillActivitySubcomponentBuilderProvider = RefillActivitySubcomponentBuilder::new;
    this.profileSubcomponentBuilderProvider = ProfileSubcomponentBuilder::new;
    this.profileActivitySubcomponentBuilderProvider = ProfileActivitySubcomponentBuilder::new;
    this.prescriptionsActivitySubcomponentBuilderProvider = PrescriptionsActivitySubcomponentBuilder::new;
    this.popularLabsActivitySubcomponentBuilderProvider = PopularLabsActivitySubcomponentBuilder::new;
    this.placedFeatureSubcomponentBuilderProvider = PlacedFeatureSubcomponentBuilder::new;
    this.placedDetailFeatureSubcomponentBuilderProvider = PlacedDetailFeatureSubcomponentBuilder::new;
    this.paymentStateActivitySubcomponentBuilderProvider = PaymentStateActivitySubcomponentBuilder::new;
    this.paymentActivitySubcomponentBuilderProvider = PaymentActivitySubcomponentBuilder::new;
    this.patientsPrescriptionsSubcomponentBuilderProvider = PatientsPrescriptionsSubcomponentBuilder::new;
    this.patientSubcomponentBuilderProvider = PatientSubcomponentBuilder::new;
    this.patientFeatureSubcomponentBuilderProvider = PatientFeatureSubcomponentBuilder::new;
    this.orderSummarySubcomponent2BuilderProvider = OrderSummarySubcomponent2Builder::new;
    this.orderSummarySubcomponentBuilderProvider = OrderSummarySubcomponentBuilder::new;
    this.orderPlacedSubcomponentBuilderProvider = OrderPlacedSubcomponentBuilder::new;
    this.orderLabSubcomponentBuilderProvider = OrderLabSubcomponentBuilder::new;
    this.orderFeatureSubcomponentBuilderProvider = OrderFeatureSubcomponentBuilder::new;
    this.orderDetailSubcomponentBuilderProvider = OrderDetailSubcomponentBuilder::new;
    this.orderDetailFragmentSubcomponentBuilderProvider = OrderDetailFragmentSubcomponentBuilder::new;
    this.orderDetailActivitySubcomponentBuilderProvider = OrderDetailActivitySubcomponentBuilder::new;
    this.onBoardingSubcomponentBuilderProvider = OnBoardingSubcomponentBuilder::new;
    this.newsListSubcomponentBuilderProvider = NewsListSubcomponentBuilder::new;
    this.newsFeatureSubcomponentBuilderProvider = NewsFeatureSubcomponentBuilder::new;
    this.newsDetailSubcomponentBuilderProvider = NewsDetailSubcomponentBuilder::new;
    this.myFirebaseMessagingSubcomponentBuilderProvider = MyFirebaseMessagingSubcomponentBuilder::new;
    this.medicineDrugSubcomponentBuilderProvider = MedicineDrugSubcomponentBuilder::new;
    this.medicineDetailSubcomponentBuilderProvider = MedicineDetailSubcomponentBuilder::new;
    this.locationSubcomponentBuilderProvider = LocationSubcomponentBuilder::new;
    this.languageSubcomponentBuilderProvider = LanguageSubcomponentBuilder::new;
    this.languageSelectionSubcomponentBuilderProvider = LanguageSelectionSubcomponentBuilder::new;
    this.labsSummaryFeatureSubcomponentBuilderProvider = LabsSummaryFeatureSubcomponentBuilder::new;
    this.labsFeatureSubcomponentBuilderProvider = LabsFeatureSubcomponentBuilder::new;
    this.labSearchSubcomponentBuilderProvider = LabSearchSubcomponentBuilder::new;
    this.labResultSubcomponentBuilderProvider = LabResultSubcomponentBuilder::new;
    this.labOrderSubcomponentBuilderProvider = LabOrderSubcomponentBuilder::new;
    this.labDetailSubcomponentBuilderProvider = LabDetailSubcomponentBuilder::new;
    this.labCheckoutSubcomponentBuilderProvider = LabCheckoutSubcomponentBuilder::new;
    this.labCartSubcomponentBuilderProvider = LabCartSubcomponentBuilder::new;
    this.inviteSubcomponentBuilderProvider = InviteSubcomponentBuilder::new;
    this.inviteFriendsSubcomponentBuilderProvider = InviteFriendsSubcomponentBuilder::new;
    this.inviteFriendsFragmentSubcomponentBuilderProvider = InviteFriendsFragmentSubcomponentBuilder::new;
    this.inviteCodeSubcomponentBuilderProvider = InviteCodeSubcomponentBuilder::new;
    this.inviteCodeFragmentSubcomponentBuilderProvider = InviteCodeFragmentSubcomponentBuilder::new;
    this.homeSubcomponentBuilderProvider = HomeSubcomponentBuilder::new;
    this.homeFragmentSubcomponentBuilderProvider = HomeFragmentSubcomponentBuilder::new;
    this.gallerySubcomponentBuilderProvider = GallerySubcomponentBuilder::new;
    this.galleryActivitySubcomponentBuilderProvider = GalleryActivitySubcomponentBuilder::new;
    this.filterNewsActivitySubcomponentBuilderProvider = FilterNewsActivitySubcomponentBuilder::new;
    this.editProfileSubcomponentBuilderProvider = EditProfileSubcomponentBuilder::new;
    this.editProfileActivitySubcomponentBuilderProvider = EditProfileActivitySubcomponentBuilder::new;
    this.cropImageActivitySubcomponentBuilderProvider = CropImageActivitySubcomponentBuilder::new;
    this.configActivitySubcomponentBuilderProvider = ConfigActivitySubcomponentBuilder::new;
    this.commonViewSubcomponentBuilderProvider = CommonViewSubcomponentBuilder::new;
    this.commonSubcomponentBuilderProvider = CommonSubcomponentBuilder::new;
    this.commonSheetSubcomponentBuilderProvider = CommonSheetSubcomponentBuilder::new;
    this.commonDialogSubcomponentBuilderProvider = CommonDialogSubcomponentBuilder::new;
    this.cashbackSubcomponentBuilderProvider = CashbackSubcomponentBuilder::new;
    this.cashWalletSubcomponentBuilderProvider = CashWalletSubcomponentBuilder::new;
    this.cartItemFeatureSubcomponentBuilderProvider = CartItemFeatureSubcomponentBuilder::new;
    this.cartFeatureSubcomponentBuilderProvider = CartFeatureSubcomponentBuilder::new;
    this.cartActivitySubcomponentBuilderProvider = CartActivitySubcomponentBuilder::new;
    this.bookingSummaryActivitySubcomponentBuilderProvider = BookingSummaryActivitySubcomponentBuilder::new;
    this.bonusFeatureSubcomponentBuilderProvider = BonusFeatureSubcomponentBuilder::new;
    this.baseSheetSubcomponentBuilderProvider = BaseSheetSubcomponentBuilder::new;
    this.baseFeatureSubcomponentBuilderProvider = BaseFeatureSubcomponentBuilder::new;
    this.baseDialogSubcomponentBuilderProvider = BaseDialogSubcomponentBuilder::new;
    this.addressSubcomponentBuilderProvider = AddressSubcomponentBuilder::new;
    this.addressFeatureSubcomponentBuilderProvider = AddressFeatureSubcomponentBuilder::new;
    this.addShippingAddressActivitySubcomponentBuilderProvider = AddShippingAddressActivitySubcomponentBuilder::new;
    this.addPatientActivitySubcomponentBuilderProvider = AddPatientActivitySubcomponentBuilder::new;
    this.aboutUsActivitySubcomponentBuilderProvider = AboutUsActivitySubcomponentBuilder::new;
    this.splashActivitySubcomponentBuilderProvider = SplashActivitySubcomponentBuilder::new;
    this.labReportsActivitySubcomponentBuilderProvider = LabReportsActivitySubcomponentBuilder::new;
    this.commonFeatureSubcomponentBuilderProvider = CommonFeatureSubcomponentBuilder::new;
    this.registerSubcomponentBuilderProvider = RegisterSubcomponentBuilder::new;
    this.reviewFeatureSubcomponentBuilderProvider = ReviewFeatureSubcomponentBuilder::new;
    this.checkoutFeatureSubcomponentBuilderProvider = CheckoutFeatureSubcomponentBuilder::new;
    this.smsReceiverSubcomponentBuilderProvider = SmsReceiverSubcomponentBuilder::new;
    this.notificationDismissSubcomponentBuilderProvider = NotificationDismissSubcomponentBuilder::new;
  }

  /**
   * Keyed by exact activity class; the map is rebuilt on each call, so each
   * DispatchingAndroidInjector made from it has its own copy.
   */
  @SuppressWarnings("unchecked")
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> activityInjectorFactories() {
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map = new LinkedHashMap<>();
    // The entry lets an injection request for CropImageActivity succeed as a no-op;
    // DispatchingAndroidInjector.inject throws for a class with no entry.
    map.put(CropImageActivity.class, (Provider) cropImageActivitySubcomponentBuilderProvider);
    map.put(WalletActivity.class, (Provider) walletSubcomponentBuilderProvider);
    map.put(SelectShippingAddressActivity.class, (Provider) selectShippingAddressSubcomponentBuilderProvider);
    map.put(SelectPatientActivity.class, (Provider) selectPatientSubcomponentBuilderProvider);
    map.put(SelectLocationActivity.class, (Provider) selectLocationActivitySubcomponentBuilderProvider);
    map.put(SearchMedicineActivity.class, (Provider) searchMedicineActivitySubcomponentBuilderProvider);
    map.put(SearchLabsActivity.class, (Provider) searchLabsActivitySubcomponentBuilderProvider);
    map.put(SchedulePickUpActivity.class, (Provider) schedulePickUpActivitySubcomponentBuilderProvider);
    map.put(RegisterActivity.class, (Provider) registerActivitySubcomponentBuilderProvider);
    map.put(RefillActivity.class, (Provider) refillActivitySubcomponentBuilderProvider);
    map.put(ProfileActivity.class, (Provider) profileActivitySubcomponentBuilderProvider);
    map.put(PrescriptionsActivity.class, (Provider) prescriptionsActivitySubcomponentBuilderProvider);
    map.put(PopularLabsActivity.class, (Provider) popularLabsActivitySubcomponentBuilderProvider);
    map.put(PaymentStateActivity.class, (Provider) paymentStateActivitySubcomponentBuilderProvider);
    map.put(PaymentActivity.class, (Provider) paymentActivitySubcomponentBuilderProvider);
    map.put(PatientsPrescriptionsActivity.class, (Provider) patientsPrescriptionsSubcomponentBuilderProvider);
    // OrderSummaryActivity uses orderSummarySubcomponent2BuilderProvider, while
    // orderSummarySubcomponentBuilderProvider serves HowItWorksDialog in the fragment map.
    map.put(OrderSummaryActivity.class, (Provider) orderSummarySubcomponent2BuilderProvider);
    map.put(OrderPlacedActivity.class, (Provider) orderPlacedSubcomponentBuilderProvider);
    // OrderDetailActivity maps to orderDetailSubcomponentBuilderProvider; the OrderDetailActivity
    // and OrderDetailFragment subcomponent builders are registered for two dialogs in the fragment
    // map.
    map.put(OrderDetailActivity.class, (Provider) orderDetailSubcomponentBuilderProvider);
    map.put(OnBoardingActivity.class, (Provider) onBoardingSubcomponentBuilderProvider);
    map.put(NewsListActivity.class, (Provider) newsListSubcomponentBuilderProvider);
    map.put(NewsDetailActivity.class, (Provider) newsDetailSubcomponentBuilderProvider);
    map.put(MedicineDrugActivity.class, (Provider) medicineDrugSubcomponentBuilderProvider);
    map.put(MedicineDetailActivity.class, (Provider) medicineDetailSubcomponentBuilderProvider);
    map.put(LanguageSelectionActivity.class, (Provider) languageSelectionSubcomponentBuilderProvider);
    map.put(LabDetailActivity.class, (Provider) labDetailSubcomponentBuilderProvider);
    map.put(LabCartActivity.class, (Provider) labCartSubcomponentBuilderProvider);
    map.put(InviteFriendsActivity.class, (Provider) inviteFriendsSubcomponentBuilderProvider);
    map.put(InviteCodeActivity.class, (Provider) inviteCodeSubcomponentBuilderProvider);
    map.put(HomeActivity.class, (Provider) homeSubcomponentBuilderProvider);
    map.put(GalleryActivity.class, (Provider) galleryActivitySubcomponentBuilderProvider);
    map.put(FilterNewsActivity.class, (Provider) filterNewsActivitySubcomponentBuilderProvider);
    map.put(EditProfileActivity.class, (Provider) editProfileActivitySubcomponentBuilderProvider);
    map.put(ConfigActivity.class, (Provider) configActivitySubcomponentBuilderProvider);
    map.put(CartActivity.class, (Provider) cartActivitySubcomponentBuilderProvider);
    map.put(BookingSummaryActivity.class, (Provider) bookingSummaryActivitySubcomponentBuilderProvider);
    map.put(AddShippingAddressActivity.class, (Provider) addShippingAddressActivitySubcomponentBuilderProvider);
    map.put(AddPatientActivity.class, (Provider) addPatientActivitySubcomponentBuilderProvider);
    map.put(AboutUsActivity.class, (Provider) aboutUsActivitySubcomponentBuilderProvider);
    map.put(SplashActivity.class, (Provider) splashActivitySubcomponentBuilderProvider);
    map.put(LabReportsActivity.class, (Provider) labReportsActivitySubcomponentBuilderProvider);
    return map;
  }

  /**
   * The support-library fragments (and dialogs and sheets) that activities and fragments inject.
   */
  @SuppressWarnings("unchecked")
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> supportFragmentInjectorFactories() {
    // Lookup is by the fragment's exact runtime class, so a subclass of a listed class is not
    // served by its parent's entry and needs its own key.
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map = new LinkedHashMap<>();
    map.put(OrderSummaryFragment.class, (Provider) summaryFeatureSubcomponentBuilderProvider);
    map.put(TimeSlotFragment.class, (Provider) schedulePickupSubcomponent2BuilderProvider);
    map.put(SchedulePickupFragment.class, (Provider) schedulePickupSubcomponentBuilderProvider);
    map.put(ProfileFragment.class, (Provider) profileSubcomponentBuilderProvider);
    map.put(OrderPlacedFragment.class, (Provider) placedFeatureSubcomponentBuilderProvider);
    map.put(PaymentStateFragment.class, (Provider) placedDetailFeatureSubcomponentBuilderProvider);
    map.put(PatientSelectFragment.class, (Provider) patientSubcomponentBuilderProvider);
    map.put(AddPatientFragment.class, (Provider) patientFeatureSubcomponentBuilderProvider);
    map.put(HowItWorksDialog.class, (Provider) orderSummarySubcomponentBuilderProvider);
    // Two classes named OrderListFragment are registered, told apart only by package; the labs one
    // goes to the OrderLab subcomponent, the order.list one to the OrderFeature subcomponent.
    map.put(com.galvino.launch.injection.labs.OrderListFragment.class, (Provider) orderLabSubcomponentBuilderProvider);
    map.put(com.galvino.launch.order.list.OrderListFragment.class, (Provider) orderFeatureSubcomponentBuilderProvider);
    map.put(RefillConfirmationDialog.class, (Provider) orderDetailFragmentSubcomponentBuilderProvider);
    map.put(CouponDialogFragment.class, (Provider) orderDetailActivitySubcomponentBuilderProvider);
    map.put(NewsListFragment.class, (Provider) newsFeatureSubcomponentBuilderProvider);
    map.put(LocationPincodeFragment.class, (Provider) locationSubcomponentBuilderProvider);
    map.put(LanguageDialogFragment.class, (Provider) languageSubcomponentBuilderProvider);
    map.put(BookingSummaryFragment.class, (Provider) labsSummaryFeatureSubcomponentBuilderProvider);
    map.put(OrderTabsFragment.class, (Provider) labsFeatureSubcomponentBuilderProvider);
    map.put(SelectLabPatientFragment.class, (Provider) labSearchSubcomponentBuilderProvider);
    map.put(RefillSwitchDialog.class, (Provider) labResultSubcomponentBuilderProvider);
    map.put(RefillOrderListFragment.class, (Provider) labOrderSubcomponentBuilderProvider);
    map.put(PastRefillDialogFragment.class, (Provider) labCheckoutSubcomponentBuilderProvider);
    map.put(InviteContactsDialog.class, (Provider) inviteSubcomponentBuilderProvider);
    map.put(InviteFriendsFragment.class, (Provider) inviteFriendsFragmentSubcomponentBuilderProvider);
    map.put(InviteCodeFragment.class, (Provider) inviteCodeFragmentSubcomponentBuilderProvider);
    map.put(HomeFragment.class, (Provider) homeFragmentSubcomponentBuilderProvider);
    map.put(ImageFragment.class, (Provider) gallerySubcomponentBuilderProvider);
    map.put(EditProfileFragment.class, (Provider) editProfileSubcomponentBuilderProvider);
    map.put(UploadPrescriptionSheet.class, (Provider) commonViewSubcomponentBuilderProvider);
    map.put(ImagePickerBottomSheet.class, (Provider) commonSubcomponentBuilderProvider);
    map.put(CartInvalidDialog.class, (Provider) commonSheetSubcomponentBuilderProvider);
    map.put(PermissionDialogFragment.class, (Provider) commonDialogSubcomponentBuilderProvider);
    map.put(CashBackFragment.class, (Provider) cashbackSubcomponentBuilderProvider);
    map.put(CashWalletFragment.class, (Provider) cashWalletSubcomponentBuilderProvider);
    map.put(PastMedicinesFragment.class, (Provider) cartItemFeatureSubcomponentBuilderProvider);
    map.put(CartFragment.class, (Provider) cartFeatureSubcomponentBuilderProvider);
    map.put(BonusFragment.class, (Provider) bonusFeatureSubcomponentBuilderProvider);
    map.put(BaseFragment.class, (Provider) baseSheetSubcomponentBuilderProvider);
    map.put(BaseBottomSheet.class, (Provider) baseFeatureSubcomponentBuilderProvider);
    map.put(BaseAppCompatActivity.class, (Provider) baseDialogSubcomponentBuilderProvider);
    map.put(AddressSelectionFragment.class, (Provider) addressSubcomponentBuilderProvider);
    map.put(ShippingAddressFragment.class, (Provider) addressFeatureSubcomponentBuilderProvider);
    map.put(CartCreateDialog.class, (Provider) commonFeatureSubcomponentBuilderProvider);
    map.put(CustomerRegistrationFragment.class, (Provider) registerSubcomponentBuilderProvider);
    map.put(OtpValidationFragment.class, (Provider) reviewFeatureSubcomponentBuilderProvider);
    map.put(RequestOtpFragment.class, (Provider) checkoutFeatureSubcomponentBuilderProvider);
    return map;
  }

  /**
   * Only these two Service classes can be injected through DaggerApplication's service injector.
   */
  @SuppressWarnings("unchecked")
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> serviceInjectorFactories() {
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map = new LinkedHashMap<>();
    map.put(MyFirebaseMessagingService.class, (Provider) myFirebaseMessagingSubcomponentBuilderProvider);
    map.put(FirebaseInstanceService.class, (Provider) firebaseInstanceSubcomponentBuilderProvider);
    return map;
  }

  /**
   * Only these two BroadcastReceiver classes can be injected through DaggerApplication's receiver
   * injector.
   */
  @SuppressWarnings("unchecked")
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> receiverInjectorFactories() {
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map = new LinkedHashMap<>();
    map.put(MySMSBroadcastReceiver.class, (Provider) smsReceiverSubcomponentBuilderProvider);
    map.put(NotificationDismissReceiver.class, (Provider) notificationDismissSubcomponentBuilderProvider);
    return map;
  }

  /**
   * Wraps the given map in a new DispatchingAndroidInjector with an empty string-keyed map, so
   * only class keys ever match.
   */
  private <T> DispatchingAndroidInjector<T> dispatching(Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories) {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(factories,
        Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * Builds activityInjectorFactories afresh; called once per application injection.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return dispatching(activityInjectorFactories());
  }

  /**
   * Called at the start of most subcomponent injections, so each injected activity or fragment
   * gets its own injector over a newly built map of support-fragment builders.
   */
  private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfSupportFragment() {
    return dispatching(supportFragmentInjectorFactories());
  }

  /**
   * Also called from FirebaseInstanceSubcomponentImpl, which stores a new service injector on the
   * service.
   */
  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return dispatching(serviceInjectorFactories());
  }

  private DispatchingAndroidInjector<BroadcastReceiver> getDispatchingAndroidInjectorOfBroadcastReceiver() {
    return dispatching(receiverInjectorFactories());
  }

  /**
   * Backed by an empty map, so any inject through it throws; it serves the framework Fragment and
   * ContentProvider slots.
   */
  private <T> DispatchingAndroidInjector<T> getEmptyDispatchingAndroidInjector() {
    return dispatching(Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * The DaggerApplication injectors are set first, then the three fields take the singleton
   * preferences, Api and NotificationChannels; the Api request here builds the whole network chain
   * if nothing asked for it earlier.
   */
  @Override
  public void inject(GalviNoApplication application) {
    injectDaggerApplication(application);
    application.preferences = appPreferencesProvider.get();
    application.restApi = apiProvider.get();
    application.channels = notificationChannelsProvider.get();
  }

  @Override
  public void inject(DaggerApplication instance) {
    injectDaggerApplication(instance);
  }

  /**
   * Framework Fragment and ContentProvider injectors are empty, so only activities, services and
   * receivers resolve at application level; injectSetInjected records on DaggerApplication that
   * this injection has run.
   */
  private void injectDaggerApplication(DaggerApplication instance) {
    DaggerApplication_MembersInjector.injectActivityInjector(instance, getDispatchingAndroidInjectorOfActivity());
    DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(instance, getDispatchingAndroidInjectorOfBroadcastReceiver());
    DaggerApplication_MembersInjector.injectFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
    DaggerApplication_MembersInjector.injectServiceInjector(instance, getDispatchingAndroidInjectorOfService());
    DaggerApplication_MembersInjector.injectContentProviderInjector(instance, this.<ContentProvider>getEmptyDispatchingAndroidInjector());
    DaggerApplication_MembersInjector.injectSetInjected(instance);
  }

  /**
   * Collects the one required input before the component is built.
   */
  public static final class Builder implements AppComponent.Builder {
    private Application application;

    private Builder() {
    }

    @Override
    public Builder application(Application application) {
      // Rejects null at once with a NullPointerException, so the failure points at the caller
      // rather than at build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Reached only when application(...) was never called; the message names
      // android.app.Application.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new AppComponentImpl(this);
    }
  }

  /**
   * Every builder below follows this shape: seedInstance only null-checks the instance and keeps
   * nothing, since inject receives the instance again.
   */
  private final class FirebaseInstanceSubcomponentBuilder extends FirebaseInstanceSubcomponent.Builder {
    @Override
    public void seedInstance(FirebaseInstanceService instance) {
      // checkNotNull throws NullPointerException for a null instance, before any subcomponent is
      // built.
      Preconditions.checkNotNull(instance);
    }

    @Override
    public FirebaseInstanceSubcomponent build() {
      // Each build creates a new subcomponent with no fields of its own; all state it hands out
      // lives in the outer component's providers.
      return new FirebaseInstanceSubcomponentImpl();
    }
  }

  /**
   * Registered for FirebaseInstanceService in the service map; inject stores the preferences
   * singleton and assigns a newly built service dispatching injector to
   * fragmentDispatchingAndroidInjector.
   */
  private final class FirebaseInstanceSubcomponentImpl implements FirebaseInstanceSubcomponent {
    @Override
    public void inject(FirebaseInstanceService instance) {
      instance.preferenceUtility = appPreferencesProvider.get();
      instance.fragmentDispatchingAndroidInjector = getDispatchingAndroidInjectorOfService();
    }
  }

  private final class SmsReceiverSubcomponentBuilder extends SmsReceiverSubcomponent.Builder {
    @Override
    public void seedInstance(MySMSBroadcastReceiver instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public SmsReceiverSubcomponent build() {
      return new SmsReceiverSubcomponentImpl();
    }
  }

  /**
   * Registered for MySMSBroadcastReceiver; every receiver injection gets the shared event bus and
   * preferences, the same instances activities and fragments receive.
   */
  private final class SmsReceiverSubcomponentImpl implements SmsReceiverSubcomponent {
    @Override
    public void inject(MySMSBroadcastReceiver instance) {
      SmsReceiverInjector.injectBus(instance, stickyEventBusProvider.get());
      SmsReceiverInjector.injectPreferenceStore(instance, appPreferencesProvider.get());
    }
  }

  private final class NotificationDismissSubcomponentBuilder extends NotificationDismissSubcomponent.Builder {
    @Override
    public void seedInstance(NotificationDismissReceiver instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public NotificationDismissSubcomponent build() {
      return new NotificationDismissSubcomponentImpl();
    }
  }

  /**
   * Registered for NotificationDismissReceiver; the AnalyticsTracker it receives is the
   * DoubleCheck singleton from initialize, built here if no earlier injection needed it.
   */
  private final class NotificationDismissSubcomponentImpl implements NotificationDismissSubcomponent {
    @Override
    public void inject(NotificationDismissReceiver instance) {
      NotificationDismissReceiverInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
      NotificationDismissReceiverInjector.injectPreferences(instance, appPreferencesProvider.get());
    }
  }
  private final class CheckoutFeatureSubcomponentBuilder extends CheckoutFeatureSubcomponent.Builder {
    @Override
    public void seedInstance(RequestOtpFragment instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public CheckoutFeatureSubcomponent build() {
      return new CheckoutFeatureSubcomponentImpl();
    }
  }

  /**
   * RequestOtpFragment gets the support-fragment injector first, then seven services through
   * BaseActivityMembersInjector, including the SmsRetrieverClient shared only with
   * OtpValidationFragment and the PhoneNumberUtil also used by CustomerRepository.
   */
  private final class CheckoutFeatureSubcomponentImpl implements CheckoutFeatureSubcomponent {
    @Override
    public void inject(RequestOtpFragment instance) {
      BaseSheetInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
      BaseActivityMembersInjector.injectSmsRetrieverClient(instance, smsRetrieverClientProvider.get());
      BaseActivityMembersInjector.injectApi(instance, apiProvider.get());
      BaseActivityMembersInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
      BaseActivityMembersInjector.injectBus(instance, stickyEventBusProvider.get());
      BaseActivityMembersInjector.injectRepository(instance, repositoriesProvider.get());
      BaseActivityMembersInjector.injectPreferences(instance, appPreferencesProvider.get());
      BaseActivityMembersInjector.injectPhoneUtil(instance, phoneNumberUtilProvider.get());
    }
  }
  private final class ReviewFeatureSubcomponentBuilder extends ReviewFeatureSubcomponent.Builder {
    @Override
    public void seedInstance(OtpValidationFragment instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public ReviewFeatureSubcomponent build() {
      return new ReviewFeatureSubcomponentImpl();
    }
  }

  /**
   * OtpValidationFragment gets the same SmsRetrieverClient singleton as RequestOtpFragment, plus
   * analytics, bus, Repositories and preferences, but no Api or PhoneNumberUtil.
   */
  private final class ReviewFeatureSubcomponentImpl implements ReviewFeatureSubcomponent {
    @Override
    public void inject(OtpValidationFragment instance) {
      BaseFragmentHostInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
      BaseFragmentMembersInjector.injectSmsRetrieverClient(instance, smsRetrieverClientProvider.get());
      BaseFragmentMembersInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
      BaseFragmentMembersInjector.injectBus(instance, stickyEventBusProvider.get());
      BaseFragmentMembersInjector.injectRepository(instance, repositoriesProvider.get());
      BaseFragmentMembersInjector.injectPreferences(instance, appPreferencesProvider.get());
    }
  }
  private final class RegisterSubcomponentBuilder extends RegisterSubcomponent.Builder {
    @Override
    public void seedInstance(CustomerRegistrationFragment instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public RegisterSubcomponent build() {
      return new RegisterSubcomponentImpl();
    }
  }

  /**
   * CustomerRegistrationFragment receives the Database directly as well as through Repositories;
   * the five RegisterInjector.injectMember calls are overloads chosen by argument type.
   */
  private final class RegisterSubcomponentImpl implements RegisterSubcomponent {
    @Override
    public void inject(CustomerRegistrationFragment instance) {
      BaseSheetInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
      RegisterInjector.injectMember(instance, databaseProvider.get());
      RegisterInjector.injectMember(instance, analyticsTrackerProvider.get());
      RegisterInjector.injectMember(instance, stickyEventBusProvider.get());
      RegisterInjector.injectMember(instance, repositoriesProvider.get());
      RegisterInjector.injectMember(instance, appPreferencesProvider.get());
    }
  }
  private final class CommonFeatureSubcomponentBuilder extends CommonFeatureSubcomponent.Builder {
    @Override
    public void seedInstance(CartCreateDialog instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public CommonFeatureSubcomponent build() {
      return new CommonFeatureSubcomponentImpl();
    }
  }

  /**
   * CartCreateDialog gets the dialog base injector, then four AdapterInjector overloads chosen by
   * argument type: bus, Repositories, preferences and SchedulerProvider.
   */
  private final class CommonFeatureSubcomponentImpl implements CommonFeatureSubcomponent {
    @Override
    public void inject(CartCreateDialog instance) {
      BaseDialogInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
      AdapterInjector.injectMember(instance, stickyEventBusProvider.get());
      AdapterInjector.injectMember(instance, repositoriesProvider.get());
      AdapterInjector.injectMember(instance, appPreferencesProvider.get());
      AdapterInjector.injectMember(instance, schedulerProvider.get());
    }
  }
  private final class AboutUsActivitySubcomponentBuilder extends AboutUsActivitySubcomponent.Builder {
    @Override
    public void seedInstance(AboutUsActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public AboutUsActivitySubcomponent build() {
      return new AboutUsActivitySubcomponentImpl();
    }
  }

  /**
   * The base activity sequence that most activity injections repeat: the support-fragment injector
   * lets fragments in the activity be injected, the empty framework-fragment injector makes
   * framework Fragment injection throw, and BaseActivityInjector overloads set the bus,
   * Repositories and preferences.
   */
  private final class AboutUsActivitySubcomponentImpl implements AboutUsActivitySubcomponent {
    @Override
    public void inject(AboutUsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
    }
  }
  private final class SplashActivitySubcomponentBuilder extends SplashActivitySubcomponent.Builder {
    @Override
    public void seedInstance(SplashActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public SplashActivitySubcomponent build() {
      return new SplashActivitySubcomponentImpl();
    }
  }

  /**
   * SplashActivity gets only the base activity sequence; if no earlier injection asked for
   * Repositories, this get() builds the database and network chain.
   */
  private final class SplashActivitySubcomponentImpl implements SplashActivitySubcomponent {
    @Override
    public void inject(SplashActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
    }
  }
  private final class LabReportsActivitySubcomponentBuilder extends LabReportsActivitySubcomponent.Builder {
    @Override
    public void seedInstance(LabReportsActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public LabReportsActivitySubcomponent build() {
      return new LabReportsActivitySubcomponentImpl();
    }
  }

  /**
   * LabReportsActivity adds the shared ViewModelFactory by direct field assignment; its
   * LabReportsViewModel entry is a lambda that builds a new view model over Repositories on each
   * call.
   */
  private final class LabReportsActivitySubcomponentImpl implements LabReportsActivitySubcomponent {
    @Override
    public void inject(LabReportsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
      instance.viewModelFactory = viewModelFactoryProvider.get();
    }
  }
  private final class AddPatientActivitySubcomponentBuilder extends AddPatientActivitySubcomponent.Builder {
    @Override
    public void seedInstance(AddPatientActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public AddPatientActivitySubcomponent build() {
      return new AddPatientActivitySubcomponentImpl();
    }
  }

  /**
   * AddPatientActivity gets only the base activity sequence; AddPatientFragment is registered
   * separately under PatientFeatureSubcomponent.
   */
  private final class AddPatientActivitySubcomponentImpl implements AddPatientActivitySubcomponent {
    @Override
    public void inject(AddPatientActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
    }
  }
  private final class AddShippingAddressActivitySubcomponentBuilder extends AddShippingAddressActivitySubcomponent.Builder {
    @Override
    public void seedInstance(AddShippingAddressActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public AddShippingAddressActivitySubcomponent build() {
      return new AddShippingAddressActivitySubcomponentImpl();
    }
  }

  /**
   * AddShippingAddressActivity gets only the base activity sequence; ShippingAddressFragment and
   * AddressSelectionFragment have their own fragment entries.
   */
  private final class AddShippingAddressActivitySubcomponentImpl implements AddShippingAddressActivitySubcomponent {
    @Override
    public void inject(AddShippingAddressActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
    }
  }
  private final class AddressFeatureSubcomponentBuilder extends AddressFeatureSubcomponent.Builder {
    @Override
    public void seedInstance(ShippingAddressFragment instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public AddressFeatureSubcomponent build() {
      return new AddressFeatureSubcomponentImpl();
    }
  }

  /**
   * ShippingAddressFragment receives analytics, Repositories and preferences through
   * AddressScreenMembersInjector, but no bus or ViewModelFactory, unlike AddressSelectionFragment.
   */
  private final class AddressFeatureSubcomponentImpl implements AddressFeatureSubcomponent {
    @Override
    public void inject(ShippingAddressFragment instance) {
      BaseSheetInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
      AddressScreenMembersInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
      AddressScreenMembersInjector.injectRepository(instance, repositoriesProvider.get());
      AddressScreenMembersInjector.injectPreferences(instance, appPreferencesProvider.get());
    }
  }
  private final class AddressSubcomponentBuilder extends AddressSubcomponent.Builder {
    @Override
    public void seedInstance(AddressSelectionFragment instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public AddressSubcomponent build() {
      return new AddressSubcomponentImpl();
    }
  }

  /**
   * AddressSelectionFragment gets the ViewModelFactory together with analytics, bus, Repositories
   * and preferences.
   */
  private final class AddressSubcomponentImpl implements AddressSubcomponent {
    @Override
    public void inject(AddressSelectionFragment instance) {
      BaseSheetInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
      AddressFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AddressFragmentMembersInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
      AddressFragmentMembersInjector.injectBus(instance, stickyEventBusProvider.get());
      AddressFragmentMembersInjector.injectRepository(instance, repositoriesProvider.get());
      AddressFragmentMembersInjector.injectPreferences(instance, appPreferencesProvider.get());
    }
  }
  /**
   * Registered in the support-fragment map under BaseAppCompatActivity's class.
   */
  private final class BaseDialogSubcomponentBuilder extends BaseDialogSubcomponent.Builder {
    @Override
    public void seedInstance(BaseAppCompatActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public BaseDialogSubcomponent build() {
      return new BaseDialogSubcomponentImpl();
    }
  }

  /**
   * Sets only the support-fragment injector, through BaseDialogInjector.
   */
  private final class BaseDialogSubcomponentImpl implements BaseDialogSubcomponent {
    @Override
    public void inject(BaseAppCompatActivity instance) {
      BaseDialogInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
    }
  }
  private final class BaseFeatureSubcomponentBuilder extends BaseFeatureSubcomponent.Builder {
    @Override
    public void seedInstance(BaseBottomSheet instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public BaseFeatureSubcomponent build() {
      return new BaseFeatureSubcomponentImpl();
    }
  }

  /**
   * BaseBottomSheet gets only the support-fragment injector, through BaseFragmentHostInjector.
   */
  private final class BaseFeatureSubcomponentImpl implements BaseFeatureSubcomponent {
    @Override
    public void inject(BaseBottomSheet instance) {
      BaseFragmentHostInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
    }
  }
  private final class BaseSheetSubcomponentBuilder extends BaseSheetSubcomponent.Builder {
    @Override
    public void seedInstance(BaseFragment instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public BaseSheetSubcomponent build() {
      return new BaseSheetSubcomponentImpl();
    }
  }

  /**
   * BaseFragment gets only the support-fragment injector; since lookup is by exact class, this
   * entry serves only instances whose class is BaseFragment itself.
   */
  private final class BaseSheetSubcomponentImpl implements BaseSheetSubcomponent {
    @Override
    public void inject(BaseFragment instance) {
      BaseSheetInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
    }
  }
  private final class BonusFeatureSubcomponentBuilder extends BonusFeatureSubcomponent.Builder {
    @Override
    public void seedInstance(BonusFragment instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public BonusFeatureSubcomponent build() {
      return new BonusFeatureSubcomponentImpl();
    }
  }

  /**
   * BonusFragment gets the ViewModelFactory, whose BonusViewModel entry is BonusViewModel_Factory
   * over Repositories, plus Api and Database handles alongside Repositories.
   */
  private final class BonusFeatureSubcomponentImpl implements BonusFeatureSubcomponent {
    @Override
    public void inject(BonusFragment instance) {
      BaseSheetInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
      BonusMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BonusMembersInjector.injectApi(instance, apiProvider.get());
      BonusMembersInjector.injectDatabase(instance, databaseProvider.get());
      BonusMembersInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
      BonusMembersInjector.injectRepository(instance, repositoriesProvider.get());
      BonusMembersInjector.injectPreferences(instance, appPreferencesProvider.get());
    }
  }
  private final class BookingSummaryActivitySubcomponentBuilder extends BookingSummaryActivitySubcomponent.Builder {
    @Override
    public void seedInstance(BookingSummaryActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public BookingSummaryActivitySubcomponent build() {
      return new BookingSummaryActivitySubcomponentImpl();
    }
  }

  /**
   * BookingSummaryActivity adds the ViewModelFactory; the BookingSummaryViewModel entry behind it
   * is built from the scheduler, Repositories and preferences.
   */
  private final class BookingSummaryActivitySubcomponentImpl implements BookingSummaryActivitySubcomponent {
    @Override
    public void inject(BookingSummaryActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
      BookingSummaryActivityMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }
  }
  private final class CartActivitySubcomponentBuilder extends CartActivitySubcomponent.Builder {
    @Override
    public void seedInstance(CartActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public CartActivitySubcomponent build() {
      return new CartActivitySubcomponentImpl();
    }
  }

  /**
   * CartActivity receives the bus through BaseActivityInjector and again through setEventBus; both
   * calls pass the same singleton.
   */
  private final class CartActivitySubcomponentImpl implements CartActivitySubcomponent {
    @Override
    public void inject(CartActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
      CartActivityMembersInjector.setAnalyticsTracker(instance, analyticsTrackerProvider.get());
      CartActivityMembersInjector.setEventBus(instance, stickyEventBusProvider.get());
    }
  }
  private final class CartFeatureSubcomponentBuilder extends CartFeatureSubcomponent.Builder {
    @Override
    public void seedInstance(CartFragment instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public CartFeatureSubcomponent build() {
      return new CartFeatureSubcomponentImpl();
    }
  }

  /**
   * CartFragment gets Api, analytics, bus, Repositories, preferences and SchedulerProvider through
   * setter-style calls, after the support-fragment injector.
   */
  private final class CartFeatureSubcomponentImpl implements CartFeatureSubcomponent {
    @Override
    public void inject(CartFragment instance) {
      BaseSheetInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
      CartFragmentMembersInjector.setApi(instance, apiProvider.get());
      CartFragmentMembersInjector.setAnalyticsTracker(instance, analyticsTrackerProvider.get());
      CartFragmentMembersInjector.setEventBus(instance, stickyEventBusProvider.get());
      CartFragmentMembersInjector.setDataRepository(instance, repositoriesProvider.get());
      CartFragmentMembersInjector.setPreferences(instance, appPreferencesProvider.get());
      CartFragmentMembersInjector.setSchedulerProvider(instance, schedulerProvider.get());
    }
  }
  private final class CartItemFeatureSubcomponentBuilder extends CartItemFeatureSubcomponent.Builder {
    @Override
    public void seedInstance(PastMedicinesFragment instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public CartItemFeatureSubcomponent build() {
      return new CartItemFeatureSubcomponentImpl();
    }
  }

  /**
   * PastMedicinesFragment gets analytics, bus, Repositories and preferences, but no Api or
   * scheduler, unlike CartFragment.
   */
  private final class CartItemFeatureSubcomponentImpl implements CartItemFeatureSubcomponent {
    @Override
    public void inject(PastMedicinesFragment instance) {
      BaseSheetInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
      CartItemFragmentMembersInjector.setAnalyticsTracker(instance, analyticsTrackerProvider.get());
      CartItemFragmentMembersInjector.setEventBus(instance, stickyEventBusProvider.get());
      CartItemFragmentMembersInjector.setDataRepository(instance, repositoriesProvider.get());
      CartItemFragmentMembersInjector.setPreferences(instance, appPreferencesProvider.get());
    }
  }
  private final class CashWalletSubcomponentBuilder extends CashWalletSubcomponent.Builder {
    @Override
    public void seedInstance(CashWalletFragment instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public CashWalletSubcomponent build() {
      return new CashWalletSubcomponentImpl();
    }
  }

  /**
   * CashWalletFragment's fields are set directly; its ViewModelFactory resolves CashViewModel
   * through a lambda entry, so each call of that Provider constructs a new CashViewModel over the
   * shared Repositories.
   */
  private final class CashWalletSubcomponentImpl implements CashWalletSubcomponent {
    @Override
    public void inject(CashWalletFragment instance) {
      BaseSheetInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
      // No members injector of the first commit covers these @Inject fields.
      instance.preferences = appPreferencesProvider.get();
      instance.analytics = analyticsTrackerProvider.get();
      instance.repository = repositoriesProvider.get();
      instance.database = databaseProvider.get();
      instance.api = apiProvider.get();
      instance.viewModelFactory = viewModelFactoryProvider.get();
    }
  }
  private final class CashbackSubcomponentBuilder extends CashbackSubcomponent.Builder {
    @Override
    public void seedInstance(CashBackFragment instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public CashbackSubcomponent build() {
      return new CashbackSubcomponentImpl();
    }
  }

  /**
   * CashBackFragment receives the preferences singleton in two fields, preferences and preference,
   * both holding the same object.
   */
  private final class CashbackSubcomponentImpl implements CashbackSubcomponent {
    @Override
    public void inject(CashBackFragment instance) {
      BaseSheetInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
      // No members injector of the first commit covers these @Inject fields.
      instance.preferences = appPreferencesProvider.get();
      instance.analyticsTracker = analyticsTrackerProvider.get();
      instance.repositories = repositoriesProvider.get();
      instance.preference = appPreferencesProvider.get();
      instance.database = databaseProvider.get();
      instance.api = apiProvider.get();
      instance.viewModelFactory = viewModelFactoryProvider.get();
    }
  }
  private final class CommonDialogSubcomponentBuilder extends CommonDialogSubcomponent.Builder {
    @Override
    public void seedInstance(PermissionDialogFragment instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public CommonDialogSubcomponent build() {
      return new CommonDialogSubcomponentImpl();
    }
  }

  /**
   * PermissionDialogFragment gets only the support-fragment injector, through BaseDialogInjector.
   */
  private final class CommonDialogSubcomponentImpl implements CommonDialogSubcomponent {
    @Override
    public void inject(PermissionDialogFragment instance) {
      BaseDialogInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
    }
  }
  private final class CommonSheetSubcomponentBuilder extends CommonSheetSubcomponent.Builder {
    @Override
    public void seedInstance(CartInvalidDialog instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public CommonSheetSubcomponent build() {
      return new CommonSheetSubcomponentImpl();
    }
  }

  /**
   * CartInvalidDialog gets the bus and Repositories through two ListInjector overloads, after the
   * dialog base injector.
   */
  private final class CommonSheetSubcomponentImpl implements CommonSheetSubcomponent {
    @Override
    public void inject(CartInvalidDialog instance) {
      BaseDialogInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
      ListInjector.injectMember(instance, stickyEventBusProvider.get());
      ListInjector.injectMember(instance, repositoriesProvider.get());
    }
  }
  private final class CommonSubcomponentBuilder extends CommonSubcomponent.Builder {
    @Override
    public void seedInstance(ImagePickerBottomSheet instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public CommonSubcomponent build() {
      return new CommonSubcomponentImpl();
    }
  }

  /**
   * ImagePickerBottomSheet gets analytics and bus through ScreenInjector overloads.
   */
  private final class CommonSubcomponentImpl implements CommonSubcomponent {
    @Override
    public void inject(ImagePickerBottomSheet instance) {
      BaseFragmentHostInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
      ScreenInjector.injectMember(instance, analyticsTrackerProvider.get());
      ScreenInjector.injectMember(instance, stickyEventBusProvider.get());
    }
  }
  private final class CommonViewSubcomponentBuilder extends CommonViewSubcomponent.Builder {
    @Override
    public void seedInstance(UploadPrescriptionSheet instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public CommonViewSubcomponent build() {
      return new CommonViewSubcomponentImpl();
    }
  }

  /**
   * UploadPrescriptionSheet gets analytics, bus, Repositories and preferences through four
   * ScreenStateInjector overloads.
   */
  private final class CommonViewSubcomponentImpl implements CommonViewSubcomponent {
    @Override
    public void inject(UploadPrescriptionSheet instance) {
      BaseFragmentHostInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
      ScreenStateInjector.injectMember(instance, analyticsTrackerProvider.get());
      ScreenStateInjector.injectMember(instance, stickyEventBusProvider.get());
      ScreenStateInjector.injectMember(instance, repositoriesProvider.get());
      ScreenStateInjector.injectMember(instance, appPreferencesProvider.get());
    }
  }
  private final class ConfigActivitySubcomponentBuilder extends ConfigActivitySubcomponent.Builder {
    @Override
    public void seedInstance(ConfigActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public ConfigActivitySubcomponent build() {
      return new ConfigActivitySubcomponentImpl();
    }
  }

  /**
   * ConfigActivity gets only the base activity sequence.
   */
  private final class ConfigActivitySubcomponentImpl implements ConfigActivitySubcomponent {
    @Override
    public void inject(ConfigActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
    }
  }
  private final class CropImageActivitySubcomponentBuilder extends CropImageActivitySubcomponent.Builder {
    @Override
    public void seedInstance(CropImageActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public CropImageActivitySubcomponent build() {
      return new CropImageActivitySubcomponentImpl();
    }
  }

  /**
   * The empty inject makes a CropImageActivity injection succeed without setting anything.
   */
  private final class CropImageActivitySubcomponentImpl implements CropImageActivitySubcomponent {
    @Override
    public void inject(CropImageActivity instance) {

    }
  }
  private final class EditProfileActivitySubcomponentBuilder extends EditProfileActivitySubcomponent.Builder {
    @Override
    public void seedInstance(EditProfileActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public EditProfileActivitySubcomponent build() {
      return new EditProfileActivitySubcomponentImpl();
    }
  }

  /**
   * EditProfileActivity gets only the base activity sequence; EditProfileFragment has its own
   * entry.
   */
  private final class EditProfileActivitySubcomponentImpl implements EditProfileActivitySubcomponent {
    @Override
    public void inject(EditProfileActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
    }
  }
  private final class EditProfileSubcomponentBuilder extends EditProfileSubcomponent.Builder {
    @Override
    public void seedInstance(EditProfileFragment instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public EditProfileSubcomponent build() {
      return new EditProfileSubcomponentImpl();
    }
  }

  /**
   * EditProfileFragment gets Api and Database directly in addition to Repositories, plus
   * analytics, bus and preferences.
   */
  private final class EditProfileSubcomponentImpl implements EditProfileSubcomponent {
    @Override
    public void inject(EditProfileFragment instance) {
      BaseSheetInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
      EditProfileMembersInjector.injectApi(instance, apiProvider.get());
      EditProfileMembersInjector.injectDatabase(instance, databaseProvider.get());
      EditProfileMembersInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
      EditProfileMembersInjector.injectBus(instance, stickyEventBusProvider.get());
      EditProfileMembersInjector.injectRepository(instance, repositoriesProvider.get());
      EditProfileMembersInjector.injectPreferences(instance, appPreferencesProvider.get());
    }
  }
  private final class FilterNewsActivitySubcomponentBuilder extends FilterNewsActivitySubcomponent.Builder {
    @Override
    public void seedInstance(FilterNewsActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public FilterNewsActivitySubcomponent build() {
      return new FilterNewsActivitySubcomponentImpl();
    }
  }

  /**
   * FilterNewsActivity receives the bus through BaseActivityInjector and injectEventBus, the same
   * singleton both times, plus analytics.
   */
  private final class FilterNewsActivitySubcomponentImpl implements FilterNewsActivitySubcomponent {
    @Override
    public void inject(FilterNewsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
      FilterNewsActivityMembersInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
      FilterNewsActivityMembersInjector.injectEventBus(instance, stickyEventBusProvider.get());
    }
  }
  private final class GalleryActivitySubcomponentBuilder extends GalleryActivitySubcomponent.Builder {
    @Override
    public void seedInstance(GalleryActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public GalleryActivitySubcomponent build() {
      return new GalleryActivitySubcomponentImpl();
    }
  }

  /**
   * GalleryActivity gets only the base activity sequence; ImageFragment, registered under
   * GallerySubcomponent, has an empty inject.
   */
  private final class GalleryActivitySubcomponentImpl implements GalleryActivitySubcomponent {
    @Override
    public void inject(GalleryActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
    }
  }
  private final class GallerySubcomponentBuilder extends GallerySubcomponent.Builder {
    @Override
    public void seedInstance(ImageFragment instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public GallerySubcomponent build() {
      return new GallerySubcomponentImpl();
    }
  }

  /**
   * The empty inject makes an ImageFragment injection succeed without setting any field.
   */
  private final class GallerySubcomponentImpl implements GallerySubcomponent {
    @Override
    public void inject(ImageFragment instance) {

    }
  }
  private final class HomeFragmentSubcomponentBuilder extends HomeFragmentSubcomponent.Builder {
    @Override
    public void seedInstance(HomeFragment instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public HomeFragmentSubcomponent build() {
      return new HomeFragmentSubcomponentImpl();
    }
  }

  /**
   * HomeFragment receives the preferences singleton twice, through injectPreference and
   * injectPreferences, along with Api, analytics, bus, Repositories and SchedulerProvider.
   */
  private final class HomeFragmentSubcomponentImpl implements HomeFragmentSubcomponent {
    @Override
    public void inject(HomeFragment instance) {
      BaseSheetInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
      HomeFragmentMembersInjector.injectApi(instance, apiProvider.get());
      HomeFragmentMembersInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
      HomeFragmentMembersInjector.injectBus(instance, stickyEventBusProvider.get());
      HomeFragmentMembersInjector.injectRepository(instance, repositoriesProvider.get());
      HomeFragmentMembersInjector.injectPreference(instance, appPreferencesProvider.get());
      HomeFragmentMembersInjector.injectScheduler(instance, schedulerProvider.get());
      HomeFragmentMembersInjector.injectPreferences(instance, appPreferencesProvider.get());
    }
  }
  /**
   * Example path: when HomeActivity asks to be injected, the activity dispatcher finds
   * HomeActivity.class, calls homeSubcomponentBuilderProvider.get() for a new builder, seeds it,
   * builds HomeSubcomponentImpl and calls its inject.
   */
  private final class HomeSubcomponentBuilder extends HomeSubcomponent.Builder {
    @Override
    public void seedInstance(HomeActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public HomeSubcomponent build() {
      return new HomeSubcomponentImpl();
    }
  }

  /**
   * HomeActivity adds Api, analytics, the bus a second time and the WebEngage User singleton after
   * the base sequence.
   */
  private final class HomeSubcomponentImpl implements HomeSubcomponent {
    @Override
    public void inject(HomeActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
      HomeActivityMembersInjector.injectRestApi(instance, apiProvider.get());
      HomeActivityMembersInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
      HomeActivityMembersInjector.injectBus(instance, stickyEventBusProvider.get());
      HomeActivityMembersInjector.injectWeUser(instance, webEngageUserProvider.get());
    }
  }
  private final class InviteCodeFragmentSubcomponentBuilder extends InviteCodeFragmentSubcomponent.Builder {
    @Override
    public void seedInstance(InviteCodeFragment instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public InviteCodeFragmentSubcomponent build() {
      return new InviteCodeFragmentSubcomponentImpl();
    }
  }

  /**
   * InviteCodeFragment gets analytics, Repositories and preferences, but no bus.
   */
  private final class InviteCodeFragmentSubcomponentImpl implements InviteCodeFragmentSubcomponent {
    @Override
    public void inject(InviteCodeFragment instance) {
      BaseSheetInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
      InviteCodeFragmentMembersInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
      InviteCodeFragmentMembersInjector.injectRepository(instance, repositoriesProvider.get());
      InviteCodeFragmentMembersInjector.injectPreferences(instance, appPreferencesProvider.get());
    }
  }
  private final class InviteCodeSubcomponentBuilder extends InviteCodeSubcomponent.Builder {
    @Override
    public void seedInstance(InviteCodeActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public InviteCodeSubcomponent build() {
      return new InviteCodeSubcomponentImpl();
    }
  }

  /**
   * InviteCodeActivity gets only the base activity sequence.
   */
  private final class InviteCodeSubcomponentImpl implements InviteCodeSubcomponent {
    @Override
    public void inject(InviteCodeActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
    }
  }
  private final class InviteFriendsFragmentSubcomponentBuilder extends InviteFriendsFragmentSubcomponent.Builder {
    @Override
    public void seedInstance(InviteFriendsFragment instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public InviteFriendsFragmentSubcomponent build() {
      return new InviteFriendsFragmentSubcomponentImpl();
    }
  }

  /**
   * InviteFriendsFragment gets analytics, bus and Repositories, but no preferences.
   */
  private final class InviteFriendsFragmentSubcomponentImpl implements InviteFriendsFragmentSubcomponent {
    @Override
    public void inject(InviteFriendsFragment instance) {
      BaseSheetInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
      InviteFriendsFragmentMembersInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
      InviteFriendsFragmentMembersInjector.injectBus(instance, stickyEventBusProvider.get());
      InviteFriendsFragmentMembersInjector.injectRepository(instance, repositoriesProvider.get());
    }
  }
  private final class InviteFriendsSubcomponentBuilder extends InviteFriendsSubcomponent.Builder {
    @Override
    public void seedInstance(InviteFriendsActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public InviteFriendsSubcomponent build() {
      return new InviteFriendsSubcomponentImpl();
    }
  }

  /**
   * InviteFriendsActivity gets only the base activity sequence.
   */
  private final class InviteFriendsSubcomponentImpl implements InviteFriendsSubcomponent {
    @Override
    public void inject(InviteFriendsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
    }
  }
  private final class InviteSubcomponentBuilder extends InviteSubcomponent.Builder {
    @Override
    public void seedInstance(InviteContactsDialog instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public InviteSubcomponent build() {
      return new InviteSubcomponentImpl();
    }
  }

  /**
   * InviteContactsDialog gets only analytics and bus through InviteScreenMembersInjector, after
   * the dialog base injector.
   */
  private final class InviteSubcomponentImpl implements InviteSubcomponent {
    @Override
    public void inject(InviteContactsDialog instance) {
      BaseDialogInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
      InviteScreenMembersInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
      InviteScreenMembersInjector.injectBus(instance, stickyEventBusProvider.get());
    }
  }
  private final class LabCartSubcomponentBuilder extends LabCartSubcomponent.Builder {
    @Override
    public void seedInstance(LabCartActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public LabCartSubcomponent build() {
      return new LabCartSubcomponentImpl();
    }
  }

  /**
   * LabCartActivity adds ViewModelFactory, analytics and SchedulerProvider; its LabCartViewModel
   * entry is built from the same scheduler and Repositories.
   */
  private final class LabCartSubcomponentImpl implements LabCartSubcomponent {
    @Override
    public void inject(LabCartActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
      LabCartActivityMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
      LabCartActivityMembersInjector.setAnalyticsTracker(instance, analyticsTrackerProvider.get());
      LabCartActivityMembersInjector.setSchedulerProvider(instance, schedulerProvider.get());
    }
  }
  private final class LabCheckoutSubcomponentBuilder extends LabCheckoutSubcomponent.Builder {
    @Override
    public void seedInstance(PastRefillDialogFragment instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public LabCheckoutSubcomponent build() {
      return new LabCheckoutSubcomponentImpl();
    }
  }

  /**
   * PastRefillDialogFragment gets analytics, bus and Repositories through
   * SecondaryFragmentInjector overloads, and no support-fragment injector is set for it.
   */
  private final class LabCheckoutSubcomponentImpl implements LabCheckoutSubcomponent {
    @Override
    public void inject(PastRefillDialogFragment instance) {
      SecondaryFragmentInjector.injectMember(instance, analyticsTrackerProvider.get());
      SecondaryFragmentInjector.injectMember(instance, stickyEventBusProvider.get());
      SecondaryFragmentInjector.injectMember(instance, repositoriesProvider.get());
    }
  }
  private final class LabDetailSubcomponentBuilder extends LabDetailSubcomponent.Builder {
    @Override
    public void seedInstance(LabDetailActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public LabDetailSubcomponent build() {
      return new LabDetailSubcomponentImpl();
    }
  }

  /**
   * LabDetailActivity adds ViewModelFactory and analytics; the LabDetailViewModel entry takes
   * Repositories and the scheduler.
   */
  private final class LabDetailSubcomponentImpl implements LabDetailSubcomponent {
    @Override
    public void inject(LabDetailActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
      LabDetailActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      LabDetailActivity_MembersInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
    }
  }
  private final class LabOrderSubcomponentBuilder extends LabOrderSubcomponent.Builder {
    @Override
    public void seedInstance(RefillOrderListFragment instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public LabOrderSubcomponent build() {
      return new LabOrderSubcomponentImpl();
    }
  }

  /**
   * RefillOrderListFragment gets the support-fragment injector, then analytics, bus, Repositories
   * and preferences through SecondaryActivityInjector overloads.
   */
  private final class LabOrderSubcomponentImpl implements LabOrderSubcomponent {
    @Override
    public void inject(RefillOrderListFragment instance) {
      BaseSheetInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
      SecondaryActivityInjector.injectMember(instance, analyticsTrackerProvider.get());
      SecondaryActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      SecondaryActivityInjector.injectMember(instance, repositoriesProvider.get());
      SecondaryActivityInjector.injectMember(instance, appPreferencesProvider.get());
    }
  }
  private final class LabResultSubcomponentBuilder extends LabResultSubcomponent.Builder {
    @Override
    public void seedInstance(RefillSwitchDialog instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public LabResultSubcomponent build() {
      return new LabResultSubcomponentImpl();
    }
  }

  /**
   * RefillSwitchDialog gets Api, analytics, bus, Repositories and preferences through five
   * ServiceInjector overloads; no support-fragment injector is set.
   */
  private final class LabResultSubcomponentImpl implements LabResultSubcomponent {
    @Override
    public void inject(RefillSwitchDialog instance) {
      ServiceInjector.injectMember(instance, apiProvider.get());
      ServiceInjector.injectMember(instance, analyticsTrackerProvider.get());
      ServiceInjector.injectMember(instance, stickyEventBusProvider.get());
      ServiceInjector.injectMember(instance, repositoriesProvider.get());
      ServiceInjector.injectMember(instance, appPreferencesProvider.get());
    }
  }
  private final class LabSearchSubcomponentBuilder extends LabSearchSubcomponent.Builder {
    @Override
    public void seedInstance(SelectLabPatientFragment instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public LabSearchSubcomponent build() {
      return new LabSearchSubcomponentImpl();
    }
  }

  /**
   * SelectLabPatientFragment gets the ViewModelFactory, bus and preferences through
   * LabSearchFragment_MembersInjector, but not Repositories.
   */
  private final class LabSearchSubcomponentImpl implements LabSearchSubcomponent {
    @Override
    public void inject(SelectLabPatientFragment instance) {
      BaseFragmentHostInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
      LabSearchFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      LabSearchFragment_MembersInjector.injectBus(instance, stickyEventBusProvider.get());
      LabSearchFragment_MembersInjector.injectPreferences(instance, appPreferencesProvider.get());
    }
  }
  private final class LabsFeatureSubcomponentBuilder extends LabsFeatureSubcomponent.Builder {
    @Override
    public void seedInstance(OrderTabsFragment instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public LabsFeatureSubcomponent build() {
      return new LabsFeatureSubcomponentImpl();
    }
  }

  /**
   * OrderTabsFragment gets only the support-fragment injector.
   */
  private final class LabsFeatureSubcomponentImpl implements LabsFeatureSubcomponent {
    @Override
    public void inject(OrderTabsFragment instance) {
      BaseSheetInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
    }
  }
  private final class LabsSummaryFeatureSubcomponentBuilder extends LabsSummaryFeatureSubcomponent.Builder {
    @Override
    public void seedInstance(BookingSummaryFragment instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public LabsSummaryFeatureSubcomponent build() {
      return new LabsSummaryFeatureSubcomponentImpl();
    }
  }

  /**
   * BookingSummaryFragment gets the ViewModelFactory and also a BookingSummaryViewModel made
   * directly, so that view model does not pass through viewModelFactoryProvider.
   */
  private final class LabsSummaryFeatureSubcomponentImpl implements LabsSummaryFeatureSubcomponent {
    @Override
    public void inject(BookingSummaryFragment instance) {
      BaseSheetInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
      BookingSummaryFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BookingSummaryFragmentMembersInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
      BookingSummaryFragmentMembersInjector.injectRepository(instance, repositoriesProvider.get());
      // A new BookingSummaryViewModelFactory over the same three providers is created and its
      // get() called on every BookingSummaryFragment injection.
      BookingSummaryFragmentMembersInjector.injectViewModel(instance,
          BookingSummaryViewModelFactory.create(schedulerProvider, repositoriesProvider, appPreferencesProvider).get());
      BookingSummaryFragmentMembersInjector.injectPreferences(instance, appPreferencesProvider.get());
      BookingSummaryFragmentMembersInjector.injectScheduler(instance, schedulerProvider.get());
    }
  }
  private final class LanguageSelectionSubcomponentBuilder extends LanguageSelectionSubcomponent.Builder {
    @Override
    public void seedInstance(LanguageSelectionActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public LanguageSelectionSubcomponent build() {
      return new LanguageSelectionSubcomponentImpl();
    }
  }

  /**
   * LanguageSelectionActivity adds analytics to the base sequence.
   */
  private final class LanguageSelectionSubcomponentImpl implements LanguageSelectionSubcomponent {
    @Override
    public void inject(LanguageSelectionActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
      LanguageSelectionActivityMembersInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
    }
  }
  private final class LanguageSubcomponentBuilder extends LanguageSubcomponent.Builder {
    @Override
    public void seedInstance(LanguageDialogFragment instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public LanguageSubcomponent build() {
      return new LanguageSubcomponentImpl();
    }
  }

  /**
   * LanguageDialogFragment gets analytics, bus and preferences after BaseFragmentHostInjector sets
   * the support-fragment injector.
   */
  private final class LanguageSubcomponentImpl implements LanguageSubcomponent {
    @Override
    public void inject(LanguageDialogFragment instance) {
      BaseFragmentHostInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
      LanguageScreenMembersInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
      LanguageScreenMembersInjector.injectBus(instance, stickyEventBusProvider.get());
      LanguageScreenMembersInjector.injectPreferences(instance, appPreferencesProvider.get());
    }
  }
  private final class LocationSubcomponentBuilder extends LocationSubcomponent.Builder {
    @Override
    public void seedInstance(LocationPincodeFragment instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public LocationSubcomponent build() {
      return new LocationSubcomponentImpl();
    }
  }

  /**
   * LocationPincodeFragment gets bus, Repositories and preferences, but no analytics.
   */
  private final class LocationSubcomponentImpl implements LocationSubcomponent {
    @Override
    public void inject(LocationPincodeFragment instance) {
      BaseDialogInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
      LocationScreenMembersInjector.injectBus(instance, stickyEventBusProvider.get());
      LocationScreenMembersInjector.injectRepository(instance, repositoriesProvider.get());
      LocationScreenMembersInjector.injectPreferences(instance, appPreferencesProvider.get());
    }
  }
  private final class MedicineDetailSubcomponentBuilder extends MedicineDetailSubcomponent.Builder {
    @Override
    public void seedInstance(MedicineDetailActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public MedicineDetailSubcomponent build() {
      return new MedicineDetailSubcomponentImpl();
    }
  }

  /**
   * MedicineDetailActivity adds ViewModelFactory, analytics and the bus again after the base
   * sequence.
   */
  private final class MedicineDetailSubcomponentImpl implements MedicineDetailSubcomponent {
    @Override
    public void inject(MedicineDetailActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
      MedicineDetailActivityMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      MedicineDetailActivityMembersInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
      MedicineDetailActivityMembersInjector.injectBus(instance, stickyEventBusProvider.get());
    }
  }
  private final class MedicineDrugSubcomponentBuilder extends MedicineDrugSubcomponent.Builder {
    @Override
    public void seedInstance(MedicineDrugActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public MedicineDrugSubcomponent build() {
      return new MedicineDrugSubcomponentImpl();
    }
  }

  /**
   * MedicineDrugActivity adds the ViewModelFactory to the base sequence.
   */
  private final class MedicineDrugSubcomponentImpl implements MedicineDrugSubcomponent {
    @Override
    public void inject(MedicineDrugActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
      MedicineDrugActivityMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }
  }
  private final class MyFirebaseMessagingSubcomponentBuilder extends MyFirebaseMessagingSubcomponent.Builder {
    @Override
    public void seedInstance(MyFirebaseMessagingService instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public MyFirebaseMessagingSubcomponent build() {
      return new MyFirebaseMessagingSubcomponentImpl();
    }
  }

  /**
   * MyFirebaseMessagingService, registered in the service map, gets only the preferences singleton
   * by field assignment.
   */
  private final class MyFirebaseMessagingSubcomponentImpl implements MyFirebaseMessagingSubcomponent {
    @Override
    public void inject(MyFirebaseMessagingService instance) {

      // No members injector of the first commit covers these @Inject fields.
      instance.preferences = appPreferencesProvider.get();
    }
  }
  private final class NewsDetailSubcomponentBuilder extends NewsDetailSubcomponent.Builder {
    @Override
    public void seedInstance(NewsDetailActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public NewsDetailSubcomponent build() {
      return new NewsDetailSubcomponentImpl();
    }
  }

  /**
   * NewsDetailActivity receives the analytics singleton twice, through
   * NewsDetailActivityMembersInjector and by direct assignment; both pass the same
   * AnalyticsTracker.
   */
  private final class NewsDetailSubcomponentImpl implements NewsDetailSubcomponent {
    @Override
    public void inject(NewsDetailActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
      NewsDetailActivityMembersInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
      // No members injector of the first commit covers these @Inject fields.
      instance.analytics = analyticsTrackerProvider.get();
    }
  }
  private final class NewsFeatureSubcomponentBuilder extends NewsFeatureSubcomponent.Builder {
    @Override
    public void seedInstance(NewsListFragment instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public NewsFeatureSubcomponent build() {
      return new NewsFeatureSubcomponentImpl();
    }
  }

  /**
   * NewsListFragment gets analytics, bus, Repositories and preferences.
   */
  private final class NewsFeatureSubcomponentImpl implements NewsFeatureSubcomponent {
    @Override
    public void inject(NewsListFragment instance) {
      BaseSheetInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
      NewsFragmentMembersInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
      NewsFragmentMembersInjector.injectBus(instance, stickyEventBusProvider.get());
      NewsFragmentMembersInjector.injectRepository(instance, repositoriesProvider.get());
      NewsFragmentMembersInjector.injectPreferences(instance, appPreferencesProvider.get());
    }
  }
  private final class NewsListSubcomponentBuilder extends NewsListSubcomponent.Builder {
    @Override
    public void seedInstance(NewsListActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public NewsListSubcomponent build() {
      return new NewsListSubcomponentImpl();
    }
  }

  /**
   * NewsListActivity gets only the base activity sequence.
   */
  private final class NewsListSubcomponentImpl implements NewsListSubcomponent {
    @Override
    public void inject(NewsListActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
    }
  }
  private final class OnBoardingSubcomponentBuilder extends OnBoardingSubcomponent.Builder {
    @Override
    public void seedInstance(OnBoardingActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public OnBoardingSubcomponent build() {
      return new OnBoardingSubcomponentImpl();
    }
  }

  /**
   * OnBoardingActivity adds an analytics field, set directly, to the base sequence.
   */
  private final class OnBoardingSubcomponentImpl implements OnBoardingSubcomponent {
    @Override
    public void inject(OnBoardingActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
      // No members injector of the first commit covers these @Inject fields.
      instance.analytics = analyticsTrackerProvider.get();
    }
  }
  /**
   * Registered for CouponDialogFragment in the support-fragment map.
   */
  private final class OrderDetailActivitySubcomponentBuilder extends OrderDetailActivitySubcomponent.Builder {
    @Override
    public void seedInstance(CouponDialogFragment instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public OrderDetailActivitySubcomponent build() {
      return new OrderDetailActivitySubcomponentImpl();
    }
  }

  /**
   * CouponDialogFragment is the only class that receives the error converter; no support-fragment
   * injector is set for it.
   */
  private final class OrderDetailActivitySubcomponentImpl implements OrderDetailActivitySubcomponent {
    @Override
    public void inject(CouponDialogFragment instance) {
      OrderDetailScreenMembersInjector.setApi(instance, apiProvider.get());
      OrderDetailScreenMembersInjector.setAnalyticsTracker(instance, analyticsTrackerProvider.get());
      OrderDetailScreenMembersInjector.setEventBus(instance, stickyEventBusProvider.get());
      OrderDetailScreenMembersInjector.setDataRepository(instance, repositoriesProvider.get());
      OrderDetailScreenMembersInjector.setErrorConverter(instance, errorConverterProvider.get());
    }
  }
  private final class OrderDetailFragmentSubcomponentBuilder extends OrderDetailFragmentSubcomponent.Builder {
    @Override
    public void seedInstance(RefillConfirmationDialog instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public OrderDetailFragmentSubcomponent build() {
      return new OrderDetailFragmentSubcomponentImpl();
    }
  }

  /**
   * RefillConfirmationDialog gets the dialog base injector, then Repositories and preferences.
   */
  private final class OrderDetailFragmentSubcomponentImpl implements OrderDetailFragmentSubcomponent {
    @Override
    public void inject(RefillConfirmationDialog instance) {
      BaseDialogInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
      OrderDetailItemMembersInjector.setDataRepository(instance, repositoriesProvider.get());
      OrderDetailItemMembersInjector.setPreferences(instance, appPreferencesProvider.get());
    }
  }
  private final class OrderDetailSubcomponentBuilder extends OrderDetailSubcomponent.Builder {
    @Override
    public void seedInstance(OrderDetailActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public OrderDetailSubcomponent build() {
      return new OrderDetailSubcomponentImpl();
    }
  }

  /**
   * OrderDetailActivity adds ViewModelFactory, Api, analytics and the bus once more; the
   * OrderDetailViewModel entry itself also takes the bus.
   */
  private final class OrderDetailSubcomponentImpl implements OrderDetailSubcomponent {
    @Override
    public void inject(OrderDetailActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
      OrderDetailActivityMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
      OrderDetailActivityMembersInjector.setApi(instance, apiProvider.get());
      OrderDetailActivityMembersInjector.setAnalyticsTracker(instance, analyticsTrackerProvider.get());
      OrderDetailActivityMembersInjector.setEventBus(instance, stickyEventBusProvider.get());
    }
  }
  private final class OrderFeatureSubcomponentBuilder extends OrderFeatureSubcomponent.Builder {
    @Override
    public void seedInstance(com.galvino.launch.order.list.OrderListFragment instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public OrderFeatureSubcomponent build() {
      return new OrderFeatureSubcomponentImpl();
    }
  }

  /**
   * The order.list OrderListFragment gets analytics, bus, Repositories and preferences through
   * PrimaryActivityInjector overloads.
   */
  private final class OrderFeatureSubcomponentImpl implements OrderFeatureSubcomponent {
    @Override
    public void inject(com.galvino.launch.order.list.OrderListFragment instance) {
      BaseSheetInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
      PrimaryActivityInjector.injectMember(instance, analyticsTrackerProvider.get());
      PrimaryActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      PrimaryActivityInjector.injectMember(instance, repositoriesProvider.get());
      PrimaryActivityInjector.injectMember(instance, appPreferencesProvider.get());
    }
  }
  private final class OrderLabSubcomponentBuilder extends OrderLabSubcomponent.Builder {
    @Override
    public void seedInstance(com.galvino.launch.injection.labs.OrderListFragment instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public OrderLabSubcomponent build() {
      return new OrderLabSubcomponentImpl();
    }
  }

  /**
   * The injection.labs OrderListFragment gets analytics, bus, Repositories, preferences and
   * scheduler through LabActivityMembersInjector.
   */
  private final class OrderLabSubcomponentImpl implements OrderLabSubcomponent {
    @Override
    public void inject(com.galvino.launch.injection.labs.OrderListFragment instance) {
      BaseSheetInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
      LabActivityMembersInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
      LabActivityMembersInjector.injectBus(instance, stickyEventBusProvider.get());
      LabActivityMembersInjector.injectRepository(instance, repositoriesProvider.get());
      LabActivityMembersInjector.injectPreferences(instance, appPreferencesProvider.get());
      LabActivityMembersInjector.injectScheduler(instance, schedulerProvider.get());
    }
  }
  private final class OrderPlacedSubcomponentBuilder extends OrderPlacedSubcomponent.Builder {
    @Override
    public void seedInstance(OrderPlacedActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public OrderPlacedSubcomponent build() {
      return new OrderPlacedSubcomponentImpl();
    }
  }

  /**
   * OrderPlacedActivity gets only the base activity sequence; OrderPlacedFragment is registered
   * under PlacedFeatureSubcomponent.
   */
  private final class OrderPlacedSubcomponentImpl implements OrderPlacedSubcomponent {
    @Override
    public void inject(OrderPlacedActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
    }
  }
  private final class OrderSummarySubcomponentBuilder extends OrderSummarySubcomponent.Builder {
    @Override
    public void seedInstance(HowItWorksDialog instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public OrderSummarySubcomponent build() {
      return new OrderSummarySubcomponentImpl();
    }
  }

  /**
   * HowItWorksDialog gets only the support-fragment injector.
   */
  private final class OrderSummarySubcomponentImpl implements OrderSummarySubcomponent {
    @Override
    public void inject(HowItWorksDialog instance) {
      BaseDialogInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
    }
  }
  private final class OrderSummarySubcomponent2Builder extends OrderSummarySubcomponent2.Builder {
    @Override
    public void seedInstance(OrderSummaryActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public OrderSummarySubcomponent2 build() {
      return new OrderSummarySubcomponent2Impl();
    }
  }

  /**
   * OrderSummaryActivity gets only the base activity sequence; OrderSummaryFragment is registered
   * under SummaryFeatureSubcomponent.
   */
  private final class OrderSummarySubcomponent2Impl implements OrderSummarySubcomponent2 {
    @Override
    public void inject(OrderSummaryActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
    }
  }
  private final class PatientFeatureSubcomponentBuilder extends PatientFeatureSubcomponent.Builder {
    @Override
    public void seedInstance(AddPatientFragment instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public PatientFeatureSubcomponent build() {
      return new PatientFeatureSubcomponentImpl();
    }
  }

  /**
   * AddPatientFragment gets analytics, Repositories and preferences.
   */
  private final class PatientFeatureSubcomponentImpl implements PatientFeatureSubcomponent {
    @Override
    public void inject(AddPatientFragment instance) {
      BaseSheetInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
      PatientMembersInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
      PatientMembersInjector.injectRepository(instance, repositoriesProvider.get());
      PatientMembersInjector.injectPreferences(instance, appPreferencesProvider.get());
    }
  }
  private final class PatientSubcomponentBuilder extends PatientSubcomponent.Builder {
    @Override
    public void seedInstance(PatientSelectFragment instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public PatientSubcomponent build() {
      return new PatientSubcomponentImpl();
    }
  }

  /**
   * PatientSelectFragment gets analytics, bus, Repositories, and the preferences singleton through
   * injectSettings.
   */
  private final class PatientSubcomponentImpl implements PatientSubcomponent {
    @Override
    public void inject(PatientSelectFragment instance) {
      BaseSheetInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
      PatientDetailMembersInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
      PatientDetailMembersInjector.injectBus(instance, stickyEventBusProvider.get());
      PatientDetailMembersInjector.injectRepository(instance, repositoriesProvider.get());
      PatientDetailMembersInjector.injectSettings(instance, appPreferencesProvider.get());
    }
  }
  private final class PatientsPrescriptionsSubcomponentBuilder extends PatientsPrescriptionsSubcomponent.Builder {
    @Override
    public void seedInstance(PatientsPrescriptionsActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public PatientsPrescriptionsSubcomponent build() {
      return new PatientsPrescriptionsSubcomponentImpl();
    }
  }

  /**
   * PatientsPrescriptionsActivity adds the ViewModelFactory, whose entry uses
   * PatientsPrescriptionsViewModel_Factory over Repositories.
   */
  private final class PatientsPrescriptionsSubcomponentImpl implements PatientsPrescriptionsSubcomponent {
    @Override
    public void inject(PatientsPrescriptionsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
      PatientsPrescriptionsActivityMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }
  }
  private final class PaymentActivitySubcomponentBuilder extends PaymentActivitySubcomponent.Builder {
    @Override
    public void seedInstance(PaymentActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public PaymentActivitySubcomponent build() {
      return new PaymentActivitySubcomponentImpl();
    }
  }

  /**
   * PaymentActivity adds ViewModelFactory and analytics to the base sequence.
   */
  private final class PaymentActivitySubcomponentImpl implements PaymentActivitySubcomponent {
    @Override
    public void inject(PaymentActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
      PaymentActivityMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      PaymentActivityMembersInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
    }
  }
  private final class PaymentStateActivitySubcomponentBuilder extends PaymentStateActivitySubcomponent.Builder {
    @Override
    public void seedInstance(PaymentStateActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public PaymentStateActivitySubcomponent build() {
      return new PaymentStateActivitySubcomponentImpl();
    }
  }

  /**
   * PaymentStateActivity gets only the base activity sequence; PaymentStateFragment receives the
   * ViewModelFactory instead.
   */
  private final class PaymentStateActivitySubcomponentImpl implements PaymentStateActivitySubcomponent {
    @Override
    public void inject(PaymentStateActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
    }
  }
  private final class PlacedDetailFeatureSubcomponentBuilder extends PlacedDetailFeatureSubcomponent.Builder {
    @Override
    public void seedInstance(PaymentStateFragment instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public PlacedDetailFeatureSubcomponent build() {
      return new PlacedDetailFeatureSubcomponentImpl();
    }
  }

  /**
   * PaymentStateFragment gets the ViewModelFactory, analytics and Repositories.
   */
  private final class PlacedDetailFeatureSubcomponentImpl implements PlacedDetailFeatureSubcomponent {
    @Override
    public void inject(PaymentStateFragment instance) {
      BaseSheetInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
      PaymentStateMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      PaymentStateMembersInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
      PaymentStateMembersInjector.injectRepository(instance, repositoriesProvider.get());
    }
  }
  private final class PlacedFeatureSubcomponentBuilder extends PlacedFeatureSubcomponent.Builder {
    @Override
    public void seedInstance(OrderPlacedFragment instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public PlacedFeatureSubcomponent build() {
      return new PlacedFeatureSubcomponentImpl();
    }
  }

  /**
   * OrderPlacedFragment gets analytics, Repositories and the preferences singleton through
   * injectPreference.
   */
  private final class PlacedFeatureSubcomponentImpl implements PlacedFeatureSubcomponent {
    @Override
    public void inject(OrderPlacedFragment instance) {
      BaseSheetInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
      OrderPlacedMembersInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
      OrderPlacedMembersInjector.injectRepository(instance, repositoriesProvider.get());
      OrderPlacedMembersInjector.injectPreference(instance, appPreferencesProvider.get());
    }
  }
  private final class PopularLabsActivitySubcomponentBuilder extends PopularLabsActivitySubcomponent.Builder {
    @Override
    public void seedInstance(PopularLabsActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public PopularLabsActivitySubcomponent build() {
      return new PopularLabsActivitySubcomponentImpl();
    }
  }

  /**
   * PopularLabsActivity adds ViewModelFactory, then the bus, preferences and scheduler again
   * through PopularLabsActivity_MembersInjector.
   */
  private final class PopularLabsActivitySubcomponentImpl implements PopularLabsActivitySubcomponent {
    @Override
    public void inject(PopularLabsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
      PopularLabsActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      PopularLabsActivity_MembersInjector.injectBus(instance, stickyEventBusProvider.get());
      PopularLabsActivity_MembersInjector.injectPrefUtil(instance, appPreferencesProvider.get());
      PopularLabsActivity_MembersInjector.injectScheduler(instance, schedulerProvider.get());
    }
  }
  private final class PrescriptionsActivitySubcomponentBuilder extends PrescriptionsActivitySubcomponent.Builder {
    @Override
    public void seedInstance(PrescriptionsActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public PrescriptionsActivitySubcomponent build() {
      return new PrescriptionsActivitySubcomponentImpl();
    }
  }

  /**
   * PrescriptionsActivity adds the ViewModelFactory to the base sequence.
   */
  private final class PrescriptionsActivitySubcomponentImpl implements PrescriptionsActivitySubcomponent {
    @Override
    public void inject(PrescriptionsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
      PrescriptionsActivityMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }
  }
  private final class ProfileActivitySubcomponentBuilder extends ProfileActivitySubcomponent.Builder {
    @Override
    public void seedInstance(ProfileActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public ProfileActivitySubcomponent build() {
      return new ProfileActivitySubcomponentImpl();
    }
  }

  /**
   * ProfileActivity gets only the base activity sequence; ProfileFragment has its own entry.
   */
  private final class ProfileActivitySubcomponentImpl implements ProfileActivitySubcomponent {
    @Override
    public void inject(ProfileActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
    }
  }
  private final class ProfileSubcomponentBuilder extends ProfileSubcomponent.Builder {
    @Override
    public void seedInstance(ProfileFragment instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public ProfileSubcomponent build() {
      return new ProfileSubcomponentImpl();
    }
  }

  /**
   * ProfileFragment gets Api, Database, the WebEngage User, analytics, preferences, the bus
   * through injectRxBus, and Repositories.
   */
  private final class ProfileSubcomponentImpl implements ProfileSubcomponent {
    @Override
    public void inject(ProfileFragment instance) {
      BaseSheetInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
      ProfileMembersInjector.injectApi(instance, apiProvider.get());
      ProfileMembersInjector.injectDatabase(instance, databaseProvider.get());
      ProfileMembersInjector.injectWeUser(instance, webEngageUserProvider.get());
      ProfileMembersInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
      ProfileMembersInjector.injectPreferences(instance, appPreferencesProvider.get());
      ProfileMembersInjector.injectRxBus(instance, stickyEventBusProvider.get());
      ProfileMembersInjector.injectRepository(instance, repositoriesProvider.get());
    }
  }
  private final class RefillActivitySubcomponentBuilder extends RefillActivitySubcomponent.Builder {
    @Override
    public void seedInstance(RefillActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public RefillActivitySubcomponent build() {
      return new RefillActivitySubcomponentImpl();
    }
  }

  /**
   * RefillActivity adds analytics to the base sequence.
   */
  private final class RefillActivitySubcomponentImpl implements RefillActivitySubcomponent {
    @Override
    public void inject(RefillActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
      RefillActivityMembersInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
    }
  }
  private final class RegisterActivitySubcomponentBuilder extends RegisterActivitySubcomponent.Builder {
    @Override
    public void seedInstance(RegisterActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public RegisterActivitySubcomponent build() {
      return new RegisterActivitySubcomponentImpl();
    }
  }

  /**
   * RegisterActivity adds analytics, the bus again and the WebEngage User through three
   * RegisterActivityInjector overloads.
   */
  private final class RegisterActivitySubcomponentImpl implements RegisterActivitySubcomponent {
    @Override
    public void inject(RegisterActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
      RegisterActivityInjector.injectMember(instance, analyticsTrackerProvider.get());
      RegisterActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      RegisterActivityInjector.injectMember(instance, webEngageUserProvider.get());
    }
  }
  private final class SchedulePickUpActivitySubcomponentBuilder extends SchedulePickUpActivitySubcomponent.Builder {
    @Override
    public void seedInstance(SchedulePickUpActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public SchedulePickUpActivitySubcomponent build() {
      return new SchedulePickUpActivitySubcomponentImpl();
    }
  }

  /**
   * SchedulePickUpActivity adds the ViewModelFactory; the SchedulePickUpViewModel entry takes
   * Repositories, preferences and scheduler.
   */
  private final class SchedulePickUpActivitySubcomponentImpl implements SchedulePickUpActivitySubcomponent {
    @Override
    public void inject(SchedulePickUpActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
      SchedulePickUpActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }
  }
  private final class SchedulePickupSubcomponentBuilder extends SchedulePickupSubcomponent.Builder {
    @Override
    public void seedInstance(SchedulePickupFragment instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public SchedulePickupSubcomponent build() {
      return new SchedulePickupSubcomponentImpl();
    }
  }

  /**
   * SchedulePickupFragment gets ViewModelFactory, analytics, Repositories, preferences and
   * scheduler.
   */
  private final class SchedulePickupSubcomponentImpl implements SchedulePickupSubcomponent {
    @Override
    public void inject(SchedulePickupFragment instance) {
      BaseSheetInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
      SchedulePickupFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      SchedulePickupFragment_MembersInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
      SchedulePickupFragment_MembersInjector.injectRepository(instance, repositoriesProvider.get());
      SchedulePickupFragment_MembersInjector.injectPreferences(instance, appPreferencesProvider.get());
      SchedulePickupFragment_MembersInjector.injectScheduler(instance, schedulerProvider.get());
    }
  }
  private final class SchedulePickupSubcomponent2Builder extends SchedulePickupSubcomponent2.Builder {
    @Override
    public void seedInstance(TimeSlotFragment instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public SchedulePickupSubcomponent2 build() {
      return new SchedulePickupSubcomponent2Impl();
    }
  }

  /**
   * TimeSlotFragment gets only ViewModelFactory, analytics and bus, with no support-fragment
   * injector.
   */
  private final class SchedulePickupSubcomponent2Impl implements SchedulePickupSubcomponent2 {
    @Override
    public void inject(TimeSlotFragment instance) {
      SchedulePickupScreen_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      SchedulePickupScreen_MembersInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
      SchedulePickupScreen_MembersInjector.injectRxBus(instance, stickyEventBusProvider.get());
    }
  }
  private final class SearchLabsActivitySubcomponentBuilder extends SearchLabsActivitySubcomponent.Builder {
    @Override
    public void seedInstance(SearchLabsActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public SearchLabsActivitySubcomponent build() {
      return new SearchLabsActivitySubcomponentImpl();
    }
  }

  /**
   * SearchLabsActivity is the only class that receives the Moshi singleton directly, besides
   * ViewModelFactory, analytics, bus, preferences and scheduler.
   */
  private final class SearchLabsActivitySubcomponentImpl implements SearchLabsActivitySubcomponent {
    @Override
    public void inject(SearchLabsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
      SearchLabsActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      SearchLabsActivity_MembersInjector.injectMoshi(instance, moshiProvider.get());
      SearchLabsActivity_MembersInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
      SearchLabsActivity_MembersInjector.injectBus(instance, stickyEventBusProvider.get());
      SearchLabsActivity_MembersInjector.injectPrefUtil(instance, appPreferencesProvider.get());
      SearchLabsActivity_MembersInjector.injectScheduler(instance, schedulerProvider.get());
    }
  }
  private final class SearchMedicineActivitySubcomponentBuilder extends SearchMedicineActivitySubcomponent.Builder {
    @Override
    public void seedInstance(SearchMedicineActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public SearchMedicineActivitySubcomponent build() {
      return new SearchMedicineActivitySubcomponentImpl();
    }
  }

  /**
   * SearchMedicineActivity adds ViewModelFactory, Api, analytics, bus and scheduler after the base
   * sequence.
   */
  private final class SearchMedicineActivitySubcomponentImpl implements SearchMedicineActivitySubcomponent {
    @Override
    public void inject(SearchMedicineActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
      SearchMedicineActivityMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      SearchMedicineActivityMembersInjector.injectApi(instance, apiProvider.get());
      SearchMedicineActivityMembersInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
      SearchMedicineActivityMembersInjector.injectBus(instance, stickyEventBusProvider.get());
      SearchMedicineActivityMembersInjector.injectScheduler(instance, schedulerProvider.get());
    }
  }
  private final class SelectLocationActivitySubcomponentBuilder extends SelectLocationActivitySubcomponent.Builder {
    @Override
    public void seedInstance(SelectLocationActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public SelectLocationActivitySubcomponent build() {
      return new SelectLocationActivitySubcomponentImpl();
    }
  }

  /**
   * SelectLocationActivity adds ViewModelFactory, analytics and bus; its SelectLocationViewModel
   * entry also takes the Application provider.
   */
  private final class SelectLocationActivitySubcomponentImpl implements SelectLocationActivitySubcomponent {
    @Override
    public void inject(SelectLocationActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
      SelectLocationActivityMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      SelectLocationActivityMembersInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
      SelectLocationActivityMembersInjector.injectBus(instance, stickyEventBusProvider.get());
    }
  }
  private final class SelectPatientSubcomponentBuilder extends SelectPatientSubcomponent.Builder {
    @Override
    public void seedInstance(SelectPatientActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public SelectPatientSubcomponent build() {
      return new SelectPatientSubcomponentImpl();
    }
  }

  /**
   * SelectPatientActivity gets only the base activity sequence.
   */
  private final class SelectPatientSubcomponentImpl implements SelectPatientSubcomponent {
    @Override
    public void inject(SelectPatientActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
    }
  }
  private final class SelectShippingAddressSubcomponentBuilder extends SelectShippingAddressSubcomponent.Builder {
    @Override
    public void seedInstance(SelectShippingAddressActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public SelectShippingAddressSubcomponent build() {
      return new SelectShippingAddressSubcomponentImpl();
    }
  }

  /**
   * SelectShippingAddressActivity gets only the base activity sequence.
   */
  private final class SelectShippingAddressSubcomponentImpl implements SelectShippingAddressSubcomponent {
    @Override
    public void inject(SelectShippingAddressActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
    }
  }
  private final class SummaryFeatureSubcomponentBuilder extends SummaryFeatureSubcomponent.Builder {
    @Override
    public void seedInstance(OrderSummaryFragment instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public SummaryFeatureSubcomponent build() {
      return new SummaryFeatureSubcomponentImpl();
    }
  }

  /**
   * OrderSummaryFragment gets analytics, Repositories, preferences and scheduler.
   */
  private final class SummaryFeatureSubcomponentImpl implements SummaryFeatureSubcomponent {
    @Override
    public void inject(OrderSummaryFragment instance) {
      BaseSheetInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
      OrderSummaryMembersInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
      OrderSummaryMembersInjector.injectRepository(instance, repositoriesProvider.get());
      OrderSummaryMembersInjector.injectPreferences(instance, appPreferencesProvider.get());
      OrderSummaryMembersInjector.injectScheduler(instance, schedulerProvider.get());
    }
  }
  private final class WalletSubcomponentBuilder extends WalletSubcomponent.Builder {
    @Override
    public void seedInstance(WalletActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public WalletSubcomponent build() {
      return new WalletSubcomponentImpl();
    }
  }

  /**
   * WalletActivity gets only the base activity sequence; BonusFragment, CashWalletFragment and
   * CashBackFragment have their own support-fragment entries.
   */
  private final class WalletSubcomponentImpl implements WalletSubcomponent {
    @Override
    public void inject(WalletActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.<Fragment>getEmptyDispatchingAndroidInjector());
      BaseActivityInjector.injectMember(instance, stickyEventBusProvider.get());
      BaseActivityInjector.injectMember(instance, repositoriesProvider.get());
      BaseActivityInjector.injectMember(instance, appPreferencesProvider.get());
    }
  }
}
