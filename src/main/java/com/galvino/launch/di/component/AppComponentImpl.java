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
  private final ApiModule apiModule = new ApiModule();

  private final AppModule appModule = new AppModule();

  private final DatabaseModule databaseModule = new DatabaseModule();

  private Provider<Application> applicationProvider;

  private Provider<Context> contextProvider;

  private Provider<SharedPreferences> defaultPrefsProvider;

  private Provider<Moshi> moshiProvider;

  private Provider<AppPreferences> appPreferencesProvider;

  private Provider<StickyEventBus<Object>> stickyEventBusProvider;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<NotificationChannels> notificationChannelsProvider;

  private Provider<PhoneNumberUtil> phoneNumberUtilProvider;

  private Provider<ContactsReader> contactsReaderProvider;

  private Provider<User> webEngageUserProvider;

  private Provider<SmsRetrieverClient> smsRetrieverClientProvider;

  private Provider<String> baseUrlProvider;

  private Provider<String> apiKeyProvider;

  private Provider<Cache> cacheProvider;

  private Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

  private Provider<ApiClient> apiClientProvider;

  private Provider<AuthInterceptor> authInterceptorProvider;

  private Provider<OkHttpClient> authClientProvider;

  private Provider<OkHttpClient> noAuthClientProvider;

  private Provider<OkHttpClient> firebaseClientProvider;

  private Provider<Retrofit> authRetrofitProvider;

  private Provider<Retrofit> noAuthRetrofitProvider;

  private Provider<Retrofit> firebaseRetrofitProvider;

  private Provider<Api> apiProvider;

  private Provider<AuthApi> authApiProvider;

  private Provider<CartApi> cartApiProvider;

  private Provider<FirebaseApi> firebaseApiProvider;

  private Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider;

  private Provider<OldDbOpenHelper> oldDbOpenHelperProvider;

  private Provider<RoomDatabase.Callback> databaseCallbackProvider;

  private Provider<Set<Migration>> migrationsProvider;

  private Provider<Database> databaseProvider;

  private Provider<ContactRepository> contactRepositoryProvider;

  private Provider<MedicineRepository> medicineRepositoryProvider;

  private Provider<PatientRepository> patientRepositoryProvider;

  private Provider<ShippingAddressRepository> shippingAddressRepositoryProvider;

  private Provider<TopCitiesRepository> topCitiesRepositoryProvider;

  private Provider<WallRepository> wallRepositoryProvider;

  private Provider<WalletRepository> walletRepositoryProvider;

  private Provider<CartRepository> cartRepositoryProvider;

  private Provider<LabCartRepository> labCartRepositoryProvider;

  private Provider<OrderRepository> orderRepositoryProvider;

  private Provider<NewsRepository> newsRepositoryProvider;

  private Provider<CustomerRepository> customerRepositoryProvider;

  private Provider<Repositories> repositoriesProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<FirebaseInstanceSubcomponent.Builder> firebaseInstanceSubcomponentBuilderProvider;

  private Provider<SmsReceiverSubcomponent.Builder> smsReceiverSubcomponentBuilderProvider;

  private Provider<NotificationDismissSubcomponent.Builder> notificationDismissSubcomponentBuilderProvider;

  private Provider<CheckoutFeatureSubcomponent.Builder> checkoutFeatureSubcomponentBuilderProvider;

  private Provider<ReviewFeatureSubcomponent.Builder> reviewFeatureSubcomponentBuilderProvider;

  private Provider<RegisterSubcomponent.Builder> registerSubcomponentBuilderProvider;

  private Provider<CommonFeatureSubcomponent.Builder> commonFeatureSubcomponentBuilderProvider;

  private AppComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.applicationProvider = InstanceFactory.create(builder.application);
    this.contextProvider = (Provider) applicationProvider;
    this.defaultPrefsProvider = DoubleCheck.provider(SharedPreferencesFactory.create(contextProvider));
    this.moshiProvider = DoubleCheck.provider(DeviceProvidesFactory.create(apiModule));
    this.appPreferencesProvider = DoubleCheck.provider(PreferenceStoreFactory.create(defaultPrefsProvider, moshiProvider));
    this.stickyEventBusProvider = DoubleCheck.provider(ValueHolderFactory.getInstance());
    this.schedulerProvider = DoubleCheck.provider(JsonParserFactory.getInstance());
    this.notificationChannelsProvider = DoubleCheck.provider(AppPreferencesFactory.create(contextProvider));
    this.phoneNumberUtilProvider = DoubleCheck.provider(PhoneNumberUtilFactory.create(contextProvider));
    this.contactsReaderProvider = DoubleCheck.provider(ConnectivityHelperFactory.create(contextProvider));
    this.webEngageUserProvider = DoubleCheck.provider(WebEngageUserFactory.create());
    this.smsRetrieverClientProvider = DoubleCheck.provider(PhoneAuthClientFactory.create(contextProvider));
    this.baseUrlProvider = () -> appModule.provideBaseUrl(contextProvider.get());
    this.apiKeyProvider = () -> appModule.provideApiKey(contextProvider.get());
    this.cacheProvider = DoubleCheck.provider(ApplicationProvidesFactory.create(apiModule, applicationProvider));
    this.okHttpClientBuilderProvider = () -> appModule.provideOkHttpClientBuilder(cacheProvider.get());
    this.apiClientProvider = RestClientFactory.create(contextProvider, baseUrlProvider, apiKeyProvider, moshiProvider,
        appPreferencesProvider, stickyEventBusProvider);
    this.authInterceptorProvider = ApiServiceFactory.create(appPreferencesProvider);
    this.authClientProvider = DoubleCheck.provider(RepositoryFactory.create(apiModule, okHttpClientBuilderProvider, apiClientProvider));
    this.noAuthClientProvider = DoubleCheck.provider(UseCaseProvidesFactory.create(apiModule, okHttpClientBuilderProvider));
    this.firebaseClientProvider = DoubleCheck.provider(RepositoryProvidesFactory.create(apiModule, okHttpClientBuilderProvider, authInterceptorProvider));
    this.authRetrofitProvider = DoubleCheck.provider(
        () -> appModule.provideAuthRetrofit(authClientProvider.get(), baseUrlProvider.get(), moshiProvider.get()));
    this.noAuthRetrofitProvider = DoubleCheck.provider(
        () -> appModule.provideNoAuthRetrofit(noAuthClientProvider.get(), baseUrlProvider.get(), moshiProvider.get()));
    this.firebaseRetrofitProvider = DoubleCheck.provider(
        () -> appModule.provideFirebaseRetrofit(firebaseClientProvider.get(), baseUrlProvider.get(), moshiProvider.get()));
    this.apiProvider = DoubleCheck.provider(ApiFactory.create(apiModule, authRetrofitProvider));
    this.authApiProvider = DoubleCheck.provider(AuthApiFactory.create(apiModule, noAuthRetrofitProvider));
    this.cartApiProvider = DoubleCheck.provider(CartApiFactory.create(apiModule, authRetrofitProvider));
    this.firebaseApiProvider = DoubleCheck.provider(FirebaseApiFactory.create(apiModule, firebaseRetrofitProvider));
    this.errorConverterProvider = DoubleCheck.provider(ErrorConverterFactory.create(apiModule, authRetrofitProvider));
    this.oldDbOpenHelperProvider = DoubleCheck.provider(OldDbOpenHelperFactory.create(databaseModule, contextProvider));
    this.databaseCallbackProvider = DoubleCheck.provider(
        SupportOpenHelperFactory.create(databaseModule, contextProvider, oldDbOpenHelperProvider, appPreferencesProvider));
    this.migrationsProvider = SetFactory.<Migration>builder(7, 0)
        .addProvider(RoomFirstProvidesFactory.create(databaseModule))
        .addProvider(RoomSecondProvidesFactory.create(databaseModule))
        .addProvider(RoomThirdProvidesFactory.create(databaseModule))
        .addProvider(DatabaseCallbackDFactory.create(databaseModule))
        .addProvider(DatabaseCallbackEFactory.create(databaseModule))
        .addProvider(DatabaseCallbackFFactory.create(databaseModule))
        .addProvider(DatabaseCallbackGFactory.create(databaseModule))
        .build();
    this.databaseProvider = DoubleCheck.provider(
        DatabaseFactory.create(databaseModule, applicationProvider, databaseCallbackProvider, migrationsProvider));
    this.contactRepositoryProvider = DoubleCheck.provider(
        ContactRepositoryFactory.create(databaseProvider, apiProvider, appPreferencesProvider, contactsReaderProvider));
    this.medicineRepositoryProvider = DoubleCheck.provider(
        MedicineRepositoryFactory.create(databaseProvider, apiProvider, appPreferencesProvider));
    this.patientRepositoryProvider = DoubleCheck.provider(
        PatientRepositoryFactory.create(databaseProvider, apiProvider, appPreferencesProvider));
    this.shippingAddressRepositoryProvider = DoubleCheck.provider(
        ShippingAddressRepositoryFactory.create(databaseProvider, apiProvider, appPreferencesProvider));
    this.topCitiesRepositoryProvider = DoubleCheck.provider(TopCitiesRepositoryFactory.create(apiProvider));
    this.wallRepositoryProvider = DoubleCheck.provider(
        WallRepositoryFactory.create(databaseProvider, apiProvider, appPreferencesProvider));
    this.walletRepositoryProvider = DoubleCheck.provider(WalletRepositoryFactory.create(apiProvider, appPreferencesProvider));
    this.cartRepositoryProvider = DoubleCheck.provider(AppActionFactory.create(contextProvider, appPreferencesProvider, cartApiProvider));
    this.labCartRepositoryProvider = DoubleCheck.provider(
        IdleStateFactory.create(databaseProvider, apiProvider, cartApiProvider, appPreferencesProvider));
    this.orderRepositoryProvider = DoubleCheck.provider(
        OrderRepositoryFactory.create(contextProvider, databaseProvider, apiProvider, cartApiProvider, appPreferencesProvider));
    this.newsRepositoryProvider = DoubleCheck.provider(
        NewsRepositoryFactory.create(firebaseApiProvider, databaseProvider, appPreferencesProvider));
    this.customerRepositoryProvider = DoubleCheck.provider(HomePresenterFactory.create(contextProvider, cartRepositoryProvider,
        newsRepositoryProvider, labCartRepositoryProvider, databaseProvider, apiProvider, authApiProvider,
        stickyEventBusProvider, appPreferencesProvider, phoneNumberUtilProvider));
    this.repositoriesProvider = DoubleCheck.provider(RepositoriesFactory.create(customerRepositoryProvider,
        shippingAddressRepositoryProvider, patientRepositoryProvider, medicineRepositoryProvider, orderRepositoryProvider,
        wallRepositoryProvider, walletRepositoryProvider, contactRepositoryProvider, cartRepositoryProvider,
        newsRepositoryProvider, topCitiesRepositoryProvider, labCartRepositoryProvider));
    this.analyticsTrackerProvider = DoubleCheck.provider(() -> new AnalyticsTracker(contextProvider.get(), appPreferencesProvider.get()));
    this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(0).build();
    this.viewModelFactoryProvider = DoubleCheck.provider(() -> new ViewModelFactory(viewModelMapProvider.get()));
    this.firebaseInstanceSubcomponentBuilderProvider = FirebaseInstanceSubcomponentBuilder::new;
    this.commonFeatureSubcomponentBuilderProvider = CommonFeatureSubcomponentBuilder::new;
    this.registerSubcomponentBuilderProvider = RegisterSubcomponentBuilder::new;
    this.reviewFeatureSubcomponentBuilderProvider = ReviewFeatureSubcomponentBuilder::new;
    this.checkoutFeatureSubcomponentBuilderProvider = CheckoutFeatureSubcomponentBuilder::new;
    this.smsReceiverSubcomponentBuilderProvider = SmsReceiverSubcomponentBuilder::new;
    this.notificationDismissSubcomponentBuilderProvider = NotificationDismissSubcomponentBuilder::new;
  }

  @SuppressWarnings("unchecked")
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> activityInjectorFactories() {
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map = new LinkedHashMap<>();
    return map;
  }

  /**
   * The support-library fragments (and dialogs and sheets) that activities and fragments inject.
   */
  @SuppressWarnings("unchecked")
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> supportFragmentInjectorFactories() {
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map = new LinkedHashMap<>();
    map.put(CartCreateDialog.class, (Provider) commonFeatureSubcomponentBuilderProvider);
    map.put(CustomerRegistrationFragment.class, (Provider) registerSubcomponentBuilderProvider);
    map.put(OtpValidationFragment.class, (Provider) reviewFeatureSubcomponentBuilderProvider);
    map.put(RequestOtpFragment.class, (Provider) checkoutFeatureSubcomponentBuilderProvider);
    return map;
  }

  @SuppressWarnings("unchecked")
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> serviceInjectorFactories() {
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map = new LinkedHashMap<>();
    map.put(FirebaseInstanceService.class, (Provider) firebaseInstanceSubcomponentBuilderProvider);
    return map;
  }

  @SuppressWarnings("unchecked")
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> receiverInjectorFactories() {
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map = new LinkedHashMap<>();
    map.put(MySMSBroadcastReceiver.class, (Provider) smsReceiverSubcomponentBuilderProvider);
    map.put(NotificationDismissReceiver.class, (Provider) notificationDismissSubcomponentBuilderProvider);
    return map;
  }

  private <T> DispatchingAndroidInjector<T> dispatching(Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories) {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(factories,
        Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return dispatching(activityInjectorFactories());
  }

  private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfSupportFragment() {
    return dispatching(supportFragmentInjectorFactories());
  }

  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return dispatching(serviceInjectorFactories());
  }

  private DispatchingAndroidInjector<BroadcastReceiver> getDispatchingAndroidInjectorOfBroadcastReceiver() {
    return dispatching(receiverInjectorFactories());
  }

  private <T> DispatchingAndroidInjector<T> getEmptyDispatchingAndroidInjector() {
    return dispatching(Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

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

  private void injectDaggerApplication(DaggerApplication instance) {
    DaggerApplication_MembersInjector.injectActivityInjector(instance, getDispatchingAndroidInjectorOfActivity());
    DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(instance, getDispatchingAndroidInjectorOfBroadcastReceiver());
    DaggerApplication_MembersInjector.injectFragmentInjector(instance, this.<Fragment>getEmptyDispatchingAndroidInjector());
    DaggerApplication_MembersInjector.injectServiceInjector(instance, getDispatchingAndroidInjectorOfService());
    DaggerApplication_MembersInjector.injectContentProviderInjector(instance, this.<ContentProvider>getEmptyDispatchingAndroidInjector());
    DaggerApplication_MembersInjector.injectSetInjected(instance);
  }

  public static final class Builder implements AppComponent.Builder {
    private Application application;

    private Builder() {
    }

    @Override
    public Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new AppComponentImpl(this);
    }
  }

  private final class FirebaseInstanceSubcomponentBuilder extends FirebaseInstanceSubcomponent.Builder {
    @Override
    public void seedInstance(FirebaseInstanceService instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public FirebaseInstanceSubcomponent build() {
      return new FirebaseInstanceSubcomponentImpl();
    }
  }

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

  private final class SmsReceiverSubcomponentImpl implements SmsReceiverSubcomponent {
    @Override
    public void inject(MySMSBroadcastReceiver instance) {
      SmsReceiverInjector.injectSmsHandler(instance, stickyEventBusProvider.get());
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

  private final class NotificationDismissSubcomponentImpl implements NotificationDismissSubcomponent {
    @Override
    public void inject(NotificationDismissReceiver instance) {
      NotificationDismissReceiverInjector.injectNotificationSettings(instance, analyticsTrackerProvider.get());
      NotificationDismissReceiverInjector.injectPreferenceStore(instance, appPreferencesProvider.get());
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

  private final class CheckoutFeatureSubcomponentImpl implements CheckoutFeatureSubcomponent {
    @Override
    public void inject(RequestOtpFragment instance) {
      BaseSheetInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
      BaseActivityMembersInjector.injectPhoneClient(instance, smsRetrieverClientProvider.get());
      BaseActivityMembersInjector.injectApi(instance, apiProvider.get());
      BaseActivityMembersInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
      BaseActivityMembersInjector.injectDataStore(instance, stickyEventBusProvider.get());
      BaseActivityMembersInjector.injectRepository(instance, repositoriesProvider.get());
      BaseActivityMembersInjector.injectAppPreferences(instance, appPreferencesProvider.get());
      BaseActivityMembersInjector.injectPhoneNumberUtil(instance, phoneNumberUtilProvider.get());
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

  private final class ReviewFeatureSubcomponentImpl implements ReviewFeatureSubcomponent {
    @Override
    public void inject(OtpValidationFragment instance) {
      BaseFragmentHostInjector.injectMember(instance, getDispatchingAndroidInjectorOfSupportFragment());
      BaseFragmentMembersInjector.injectPhoneClient(instance, smsRetrieverClientProvider.get());
      BaseFragmentMembersInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
      BaseFragmentMembersInjector.injectDataStore(instance, stickyEventBusProvider.get());
      BaseFragmentMembersInjector.injectRepository(instance, repositoriesProvider.get());
      BaseFragmentMembersInjector.injectAppPreferences(instance, appPreferencesProvider.get());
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
}
