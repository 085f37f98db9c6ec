/*
 * Declares a Kodein module that tells the dependency container how to build the app's core
 * objects: JSON parsers, logging, Realm storage, REST clients with OkHttp interceptors, use cases
 * and providers. The binding kind sets each object's lifetime: singleton builds once on first
 * request, provider builds anew on every request, factory builds anew from a caller's argument,
 * multiton keeps one object per distinct argument, and instance binds an object created when the
 * module is defined. Many constructors receive provider() or factory() functions instead of
 * objects, so those dependencies are resolved only when the function is called. This module binds
 * no Context, so any binding that asks for one needs the container to hold a Context binding.
 */
package com.talronor.clm.mobileapp.core

import android.content.Context
import com.talronor.clm.mobileapp.core.data.model.LocalPreferences
import com.talronor.clm.mobileapp.core.data.model.ProgramConfiguration
import com.talronor.clm.mobileapp.core.data.model.RealmDataConfiguration
import com.talronor.clm.mobileapp.core.data.model.RestConfiguration
import com.talronor.clm.mobileapp.core.domain.SchedulerApplier
import com.talronor.clm.mobileapp.core.presentation.error.MockUiEventResolver
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.factory
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.multiton
import com.github.salomonbrys.kodein.provider
import com.github.salomonbrys.kodein.singleton
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.squareup.moshi.Moshi
import io.realm.Realm
import io.realm.RealmConfiguration
import okhttp3.OkHttpClient
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Date

val coreDependency = Kodein.Module {

    // Built once and shared; the GsonConverterFactory below wraps this same Gson, so every
    // Retrofit client built here parses with these Realm and Date adapters.
    bind<Gson>() with singleton {
        GsonBuilder()
                .registerTypeAdapterFactory(RealmFieldsTypeAdapterFactory())
                .registerTypeAdapterFactory(RealmListTypeAdapterFactory())
                .registerTypeAdapter(Date::class.java, DateJsonAdapter())
                .create()
    }

    bind<Moshi>() with singleton {
        Moshi.Builder()
                .build()
    }

    bind<Target>() with singleton { LogTarget() }

    bind<LogcatTarget>() with singleton { LogcatTarget() }

    // The anonymous Printer subclass is created when the module is defined, so every Logger built
    // below shares this one object.
    bind<Printer>() with instance(object : Printer(formatter = AndroidLogFormatter()) {})

    // Each call with a tag builds a new Logger; no caching per tag happens here.
    bind<Logger>() with factory { tag: String -> Logger(tag, instance()) }

    bind<EventDispatcher>() with factory { name: String -> EventDispatcher(name) }

    // The map is created once per container, so all users of the gate see the same mutable map.
    bind<LoggersGate>() with singleton {
        LoggersGate(map = hashMapOf<String, Logger>())
    }
    // A disk cache is wrapped in a memory cache. Resolving needs values tagged
    // LOG_TARGET_MEM_CACHE_SIZE, LOG_TARGET_LINE_LIMIT and LOG_TARGET_MEM_CACHE_CAPACITY, plus a
    // Context whose cache directory path is passed to the disk cache.
    bind<LogFileTarget>() with singleton {
        LogFileTarget(
                memoryLruCache(
                        diskLruCache(
                                instance("LOG_TARGET_MEM_CACHE_SIZE"),
                                instance("LOG_TARGET_LINE_LIMIT"),
                                instance<Context>().cacheDir.absolutePath
                        ),
                        instance("LOG_TARGET_MEM_CACHE_CAPACITY"),
                        instance("LOG_TARGET_LINE_LIMIT")
                )
        )
    }

    bind<GsonConverterFactory>() with singleton { GsonConverterFactory.create(instance<Gson>()) }

    // schedulerApplier gets a provider function rather than an object; because SchedulerApplier is
    // bound with instance, every call of that function returns the same object.
    bind<ListeningDispatcherPostUseCase>() with factory { dispatcher: EventDispatcher ->
        ListeningDispatcherPostUseCase(
                dispatcher = dispatcher,
                schedulerApplier = provider()
        )
    }

    // The use case gets a factory function, so it can build a new ListeningDispatcherPostUseCase
    // for each dispatcher it passes in.
    bind<ThemeUseCase>() with provider { ThemeUseCase(listeningDispatcherPostUseCase = factory()) }

    bind<UIPreferencesUseCase>() with factory { preferences: BaseLocalPreferences -> UIPreferencesUseCase(preferences = preferences) }

    bind<ApiErrorUseCase>() with provider { ApiErrorUseCase() }

    bind<FloatingMessageButtonUseCase>() with provider { FloatingMessageButtonUseCase() }

    // A fresh CoroutineComponentsUseCase is built for each resolver; its scheduler, dispatcher and
    // error use case arrive as functions and are created only when the use case calls them.
    bind<CoroutineComponentsVEMVM>() with factory { resolver: BaseMessageResolver ->
        CoroutineComponentsVEMVM(
                useCase = CoroutineComponentsUseCase(
                        schedulerApplier = provider(),
                        dispatcher = factory(),
                        errorUseCase = provider()),
                errorDisplayer = instance(),
                messageResolver = resolver)
    }

    bind<SubscribeForUiEvent>() with singleton { SubscribeForUiEvent() }
    // One Realm is kept per thread name. The name picks the configuration tag, e.g. "Main" looks
    // up the RealmConfiguration tagged "MainConfig", and a second request for "Main" returns the
    // cached Realm.
    bind<Realm>() with multiton { threadName: String ->
        Realm.getInstance(instance<RealmConfiguration>("${threadName}Config"))
    }

    // Same per-name caching under the "Background" tag, but the configuration tag also gets
    // RealmDataConfiguration.IN_MEM_SUFFIX appended after "Config".
    bind<Realm>("Background") with multiton { threadName: String ->
        Realm.getInstance(instance<RealmConfiguration>("${threadName}Config${RealmDataConfiguration.IN_MEM_SUFFIX}"))
    }

    bind<GetLocalPreferencesUseCase>() with provider { GetLocalPreferencesUseCase(preferencesDataSource = factory()) }
    // requestFactory.create() runs once per factory call, so each PreparableListUseCase holds its
    // own request.
    bind<PreparableListUseCase>() with factory { requestFactory : PreparableListRequestFactory ->
        PreparableListUseCase(
                schedulerApplier = provider(),
                request = requestFactory.create()
        )
    }

    bind<EventsQueue>() with provider { EventsQueue() }

    // Created when the module is defined and registers only the LocalPreferences class.
    bind<RealmConfiguration>() with instance(RealmDataConfiguration(classes = arrayOf(LocalPreferences::class.java)))

    bind<LogoutInvestigatorUseCase>() with provider { LogoutInvestigatorUseCase(listeningDispatcherPostUseCase = factory()) }

    bind<TokenizedRestClient>() with factory { restConfiguration: RestConfiguration ->
        val okHttpClient = OkHttpClient().newBuilder()
        // OkHttp runs application interceptors in the order added, so a request passes Auth, then
        // Logging, then Error, and the response returns through them in reverse. A new
        // OkHttpClient is built on every factory call.
        val clientBuilder = okHttpClient.addInterceptor(instance<AuthInterceptor>())
                .addInterceptor(instance<LoggingInterceptor>())
                .addInterceptor(instance<ErrorInterceptor>())
                .build()

        TokenizedRestClient(
                client = clientBuilder,
                gsonConverterFactory = instance(),
                restConfiguration = restConfiguration,
                scheduler = provider()
        )
    }

    bind<UiEventsManager>() with factory { view: BaseView -> UiEventsManager(view) }

    // Because this is a provider, each resolution builds a new OkHttpClient with the same three
    // interceptors in the same order.
    bind<OauthRestClient>() with provider {
            OauthRestClient(
                    okHttpClient = OkHttpClient().newBuilder()
                            .addInterceptor(instance<AuthInterceptor>())
                            .addInterceptor(instance<LoggingInterceptor>())
                            .addInterceptor(instance<ErrorInterceptor>())
                            .build(),
                    restConfiguration = instance(),
                    scheduler = provider(),
                    gsonConverterFactory = instance()
            )
    }

    // The caller supplies the Realm, for example one taken from the per-thread multiton above; the
    // data source does not pick its own.
    bind<LocalPreferencesDataSource>() with factory { realm: Realm -> LocalPreferencesDataSource(realm) }
    bind<AuthInterceptor>() with singleton { AuthInterceptor() }
    bind<LoggingInterceptor>() with singleton { LoggingInterceptor() }
    // Each ErrorInterceptor is new and gets ApiErrorUseCase as a provider function, which itself
    // builds a new use case on each call.
    bind<ErrorInterceptor>() with provider { ErrorInterceptor(errorUseCase = provider()) }
    bind<Router>() with provider { MockRouter() }
    bind<TokenStorage>() with singleton { TokenStorage(instance<Context>()) }
    bind<DateFormatter>() with factory { pattern: String -> DateFormatter(pattern) }
    bind<Translator>() with singleton { Translator(instance<Context>()) }
    bind<ImageLoader>() with singleton { ImageLoader(instance<Context>()) }
    bind<PreferencesDao>() with factory { realm: Realm -> PreferencesDao(realm) }

    // Bound once as a fixed object; the OAuth and unsecured clients take it through instance(),
    // and RestService passes it into the TokenizedRestClient factory.
    bind<RestConfiguration>() with instance(RestConfiguration("https://backend.loyalty.example/api/"))

    bind<ProgramConfiguration>() with instance(ProgramConfiguration("", ""))

    bind<SessionManager>() with singleton { SessionManager() }
    bind<Paginator>() with factory { pageSize: Int -> Paginator(pageSize) }
    bind<ConnectivityChecker>() with provider { ConnectivityChecker(instance<Context>()) }
    bind<ResourcesProvider>() with provider { ResourcesProvider(instance<Context>()) }

    // Bound as one object, so every provider() for SchedulerApplier in this module yields the same
    // applier.
    bind<SchedulerApplier>() with instance(SchedulerApplier())

    // The service is created once, from the first OauthRestClient resolved; later OauthRestClient
    // requests build separate clients that this service does not use.
    bind<OauthRestService>() with singleton {
        instance<OauthRestClient>().create(OauthRestService::class.java)
    }
    bind<RestService>() with provider {
        // The factory function is fetched and then called with the bound RestConfiguration, so
        // each RestService resolution builds its own TokenizedRestClient and OkHttpClient.
        factory<RestConfiguration, TokenizedRestClient>()(instance()).create(RestService::class.java)
    }

    bind<RegistrationRestService>() with singleton {
        instance<UnsecuredRestClient>().create(RegistrationRestService::class.java)
    }

    // Unlike the OAuth and tokenized clients, this constructor receives no OkHttpClient or
    // interceptors from the module.
    bind<UnsecuredRestClient>() with provider {
        UnsecuredRestClient(
                restConfiguration = instance(),
                gsonConverterFactory = instance(),
                scheduler = provider()
        )
    }

    bind<GetMarketingPreferencesProvider>() with factory { useCase: GetLocalPreferencesUseCase -> DefaultGetMarketingPreferencesProvider(useCase) }

    // A null argument becomes an empty list, so ChunkableList never receives null; e.g. calling
    // the factory with null yields ChunkableList(list = listOf()).
    bind<ChunkableList<Any>>() with factory { list: List<Any>? ->
        ChunkableList(
                list = list ?: listOf()
        )
    }

    bind<BaseView>() with factory { screenName: String -> MockMainScreen(screenName) }
    bind<AppErrorDisplayer>() with factory {uiEventsManager: UiEventsManager ->
        AppErrorDisplayer(
                view = instance(),
                router = instance(),
                uiEventsManager = uiEventsManager)
    }
    // Builds its EventsQueue directly, so each holder owns a separate queue.
    bind<DispatchersHolder>() with provider { DispatchersHolder(EventsQueue()) }

    bind<ApprovedProvider>() with singleton { ApprovedProvider() }
    bind<ConfirmationProvider>() with singleton { ConfirmationProvider() }


    // This shared client adds only the logging and error interceptors, in that order.
    bind<OkHttpClient>() with singleton {
        OkHttpClient().newBuilder()
                .addInterceptor(instance<LoggingInterceptor>())
                .addInterceptor(instance<ErrorInterceptor>()).build()
    }

    // Being a provider, each resolution builds a new OauthRestClient before creating the service.
    bind<BaseImageRestService>() with provider {
        instance<OauthRestClient>().create(BaseImageRestService::class.java)
    }

    bind<BackendConfigDao>() with singleton { BackendConfigProviderImpl() }
    bind<GetBackendConfigurationUseCase>() with singleton { GetBackendConfigurationUseCase() }
    // Receives a provider function, so the dependency it needs is resolved only when the provider
    // calls it.
    bind<GetBackendConfigurationProvider>() with singleton { DefaultGetBackendConfigurationProvider(provider()) }
    bind<BackendConfigurationJobCreator>() with singleton { BackendConfigurationJobCreator() }

    bind<LoadVirtualCardProvider>() with singleton { DefaultLoadVirtualCardProvider() }
    bind<GetCouponsProvider>() with singleton { DefaultGetCouponsProvider() }
    bind<GetTransactionsProvider>() with singleton { DefaultGetTransactionsProvider() }
    bind<GetVirtualCustomerCouponsProvider>() with singleton { DefaultGetVirtualCustomerCouponsProvider() }
    bind<ServiceConfigurationJobCreator>() with singleton { ServiceConfigurationJobCreator() }
    bind<DefaultServiceConfigProviderImpl>() with singleton { DefaultServiceConfigProviderImpl() }
    bind<DefaultServiceInstanceProviderImpl>() with singleton { DefaultServiceInstanceProviderImpl() }
    bind<GetServiceRuleProvider>() with singleton { DefaultGetServiceRuleProvider() }
    bind<GetVirtualCardsProvider>() with singleton { DefaultVirtualCardsProvider() }
    bind<JobManagerHolder>() with singleton { JobManagerHolder() }
    bind<ParentLocalPreferencesDao>() with provider { DefaultParentLocalPreferencesDao() }
    bind<UIPreferencesDao>() with factory { realm: Realm -> UIPreferencesDao(realm) }
    bind<UIPreferencesJobCreator>() with provider { UIPreferencesJobCreator() }
    bind<GetPhoneVerificationProvider>() with provider { DefaultPhoneVerificationProvider() }
    bind<WebViewUrlProvider>() with provider { DefaultWebViewUrlProvider() }

    bind<CurrencyFormatter>() with singleton { CurrencyFormatter() }
    bind<PointsFormatter>() with singleton { PointsFormatter() }
    bind<ImageUrlResolver>() with factory { imageId: String -> ImageUrlResolver(imageId, instance()) }
    bind<NotificationsHandler>() with singleton { NotificationsHandler() }
    bind<MessageResolver>() with factory { context: Context -> MessageResolver(context) }
    bind<FormValidator>() with factory { rules: List<ValidationRule> -> FormValidator(rules) }

    // The tag separates these bindings from the untagged ones; each resolution builds a new
    // MockUiEventResolver.
    bind<BaseMessageResolver>(MockUiEventResolver.TAG) with provider { MockUiEventResolver() }
    // Resolves the resolver under the same tag, so each tagged UiEventsManager gets its own new
    // MockUiEventResolver, while the untagged factory above builds one from a BaseView instead.
    bind<UiEventsManager>(MockUiEventResolver.TAG) with provider {
        UiEventsManager(instance<BaseMessageResolver>(MockUiEventResolver.TAG))
    }

    bind<ErrorResolver>() with provider { ErrorResolver() }
    bind<GetMarketingPreferencesJobCreator>() with provider { GetMarketingPreferencesJobCreator() }
    bind<GetMobileFormConfirmationJobCreator>() with provider { GetMobileFormConfirmationJobCreator() }
    bind<LoyaltyProgramConfigurationJobCreator>() with provider { LoyaltyProgramConfigurationJobCreator() }
    bind<AppLifecycleObserver>() with singleton { AppLifecycleObserver() }
    bind<GetMobileFormByIdProvider>() with provider { DefaultGetMobileFormByIdProvider(instance()) }

    bind<String>("DEFAULT_LANGUAGE") with provider { "en" }
    // Reads the String tagged DEFAULT_LANGUAGE, so every LanguageProvider starts with "en".
    bind<LanguageProvider>() with provider { LanguageProvider(instance("DEFAULT_LANGUAGE")) }
    bind<GetTermsProvider>() with provider { DefaultGetTermsProvider() }
    bind<GetCustomerProvider>() with provider { DefaultGetCustomerProvider() }

}
