/*
 * Binds the core services in one Kodein module: activity and application access, root, theming and
 * UI-event handling, Realm storage, the OkHttp, Moshi and Retrofit stack, tokens, users,
 * synchronization, search, menus and component styles. Each lambda or binding object runs only
 * when its type is looked up. The instance() calls inside it resolve dependencies from the same
 * container at that moment, so the order of the bind lines does not matter. Singletons are built
 * once per container, providers run on each lookup, factories take an argument, and multitons keep
 * one result per argument.
 */
package com.talronor.clm.mobileapp.core

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.talronor.clm.mobileapp.core.data.model.ProgramConfiguration
import com.talronor.clm.mobileapp.core.data.model.RealmDataConfiguration
import com.talronor.clm.mobileapp.core.data.model.realm.LocalPreferences
import com.talronor.clm.mobileapp.core.data.model.RestConfiguration
import com.talronor.clm.mobileapp.core.data.model.ShortcutData
import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.talronor.clm.mobileapp.core.data.repository.local.RealmRepository
import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationRestRepository
import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract as DataSynchronizationContract
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.data.token.TokenRestRepository
import com.talronor.clm.mobileapp.core.data.headers.HeaderInterceptorImpl
import com.talronor.clm.mobileapp.core.data.menu.MenuRepository
import com.talronor.clm.mobileapp.core.domain.SchedulerApplier
import com.talronor.clm.mobileapp.core.domain.ShortcutsHandler
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.domain.currency.CurrencyContract
import com.talronor.clm.mobileapp.core.domain.menu.MenuUseCase
import com.talronor.clm.mobileapp.core.domain.theme.ThemingContract
import com.talronor.clm.mobileapp.core.domain.time.TimeLeftFormatter
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.presentation.BaseActivity
import com.talronor.clm.mobileapp.core.presentation.CLMDatePickerDialog
import com.talronor.clm.mobileapp.core.presentation.error.DefaultUiEventHandler
import com.talronor.clm.mobileapp.core.presentation.error.DefaultUiEventResolver
import com.talronor.clm.mobileapp.core.presentation.error.MockUiEventResolver
import com.talronor.clm.mobileapp.core.presentation.menu.IncludeView
import com.talronor.clm.mobileapp.core.presentation.menu.MenuPresenter
import com.talronor.clm.mobileapp.core.presentation.settings.agreement.AgreementContract
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbarBig
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.talronor.clm.mobileapp.core.util.ApplicationState
import com.talronor.clm.mobileapp.core.util.CLMCallbacksHandler
import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.talronor.clm.mobileapp.core.util.communication.CommunicationModule
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMCheckBox
import com.talronor.clm.mobileapp.core.util.components.CLMEditText
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMProgressBar
import com.talronor.clm.mobileapp.core.util.components.CLMRadioButton
import com.talronor.clm.mobileapp.core.util.components.CLMRangeSeekbar
import com.talronor.clm.mobileapp.core.util.components.CLMSpinner
import com.talronor.clm.mobileapp.core.util.components.CLMSwitch
import com.talronor.clm.mobileapp.core.util.components.resources.CLMColorContainer
import com.talronor.clm.mobileapp.core.util.components.resources.CLMFontCache
import com.talronor.clm.mobileapp.core.util.components.resources.CLMFontContainer
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.talronor.clm.mobileapp.core.util.components.styles.CLMButtonStyles
import com.talronor.clm.mobileapp.core.util.components.styles.CLMCheckBoxStyle
import com.talronor.clm.mobileapp.core.util.components.styles.CLMDatePickerDialogStyle
import com.talronor.clm.mobileapp.core.util.components.styles.CLMEditTextStyles
import com.talronor.clm.mobileapp.core.util.components.styles.CLMLabelStyles
import com.talronor.clm.mobileapp.core.util.components.styles.CLMProgressBarStyles
import com.talronor.clm.mobileapp.core.util.components.styles.CLMRadioButtonStyle
import com.talronor.clm.mobileapp.core.util.components.styles.CLMRangeSeekbarStyle
import com.talronor.clm.mobileapp.core.util.components.styles.CLMStyleContainer
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.factory
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.multiton
import com.github.salomonbrys.kodein.provider
import com.github.salomonbrys.kodein.singleton
import io.realm.RealmConfiguration
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import com.squareup.moshi.Moshi

/**
 * The core's bindings, built from its Provider, Factory, Binding and Singleton objects. The app's
 * own modules, imported with override, replace the ones it specialises (router, analytics,
 * configurations, communication, styles).
 */
val coreDependency = Kodein.Module {
    // One shared wrapper for the whole container. The BaseActivity binding below reads its
    // activity on every lookup.
    bind<ActivityWrapper>() with singleton { ActivityWrapper() }
    bind<AppCompatActivity>() with provider(ActivityProvider)
    // A provider, so each lookup returns the wrapper's current activity rather than the first one
    // seen. The cast throws if that activity is not a BaseActivity.
    bind<BaseActivity>() with provider { instance<ActivityWrapper>().activity as BaseActivity }
    bind<Application>() with provider(ApplicationProvider)
    // Plain Context always resolves to the Application, so anything injected with Context gets the
    // application, never an activity.
    bind<Context>() with provider { instance<Application>() }

    // One shared handler, so callbacks added through one lookup, as CommunicationModuleImpl does,
    // are held by the same object every other user gets.
    bind<Architecture.CLMCallbacksHandler>() with singleton { CLMCallbacksHandler() }
    bind<CommunicationModule>() with provider(MockCommunicationModuleProvider)
    bind<ShortcutsHandler>() with singleton(ShortcutsHandlerProvider)
    // The default is an empty list, produced again on each lookup.
    bind<List<ShortcutData>>() with provider { emptyList<ShortcutData>() }

    // Factory bindings: callers pass the argument type that RootPresenterFactory and
    // RootViewModelFactory accept, and the factory object runs on each call.
    bind<Architecture.RootPresenter>() with factory(RootPresenterFactory)
    bind<Architecture.RootViewModel>() with factory(RootViewModelFactory)
    bind<RootContract.RootUseCase>() with provider(RootUseCaseProvider)
    bind<ThemingContract.ThemingUseCase>() with provider(ThemingUseCaseProvider)
    bind<Architecture.Router>() with singleton { DefaultRouter() }
    // Tagged binding, reached only by asking with MockUiEventResolver.TAG; untagged lookups go to
    // the factory below instead. The inner instance() supplies the handler's second constructor
    // argument.
    bind<Architecture.UiEventHandler>(MockUiEventResolver.TAG) with provider { DefaultUiEventHandler(MockUiEventResolver(), instance()) }
    // Builds one handler per call, with its resolver built around the CustomView passed as the
    // factory argument.
    bind<Architecture.UiEventHandler>() with factory { view: Architecture.CustomView -> DefaultUiEventHandler(DefaultUiEventResolver(view), instance()) }
    bind<Architecture.ErrorHandler>() with singleton(ErrorHandlerSingleton)
    // Factory keyed on Context that ignores its argument and returns the singleton above. So
    // lookups with and without a Context share one ErrorHandler. ApplicationState and
    // LocalRepository use the same pattern below.
    bind<Architecture.ErrorHandler>() with factory { _: Context -> instance<Architecture.ErrorHandler>() }
    bind<Architecture.SchedulerApplier>() with singleton { SchedulerApplier() }
    bind<ThreadExecutor>() with singleton(JobExecutorSingleton)
    bind<ApplicationContract.ApplicationState>() with singleton { ApplicationState(instance()) }
    bind<ApplicationContract.ApplicationState>() with factory { _: Context -> instance<ApplicationContract.ApplicationState>() }
    bind<ClmAnalytics>() with provider(ClmAnalyticsFactory)

    bind<RealmConfiguration>() with singleton(RealmConfigurationProvider)
    bind<RealmRepository>() with singleton { RealmRepository(instance()) }
    // Both LocalRepository entries hand out the RealmRepository singleton, so provider lookups and
    // Context-factory lookups get the same object.
    bind<Architecture.LocalRepository>() with provider { instance<RealmRepository>() }
    bind<Architecture.LocalRepository>() with factory { _: Context -> instance<RealmRepository>() }
    // Tagged Background entry, separate from the untagged singleton. RealmRepositoryMultiton runs
    // once per distinct argument, and that result is reused for equal arguments.
    bind<RealmRepository>("Background") with multiton(RealmRepositoryMultiton)
    bind<RealmDataConfiguration>() with singleton { RealmDataConfiguration(LocalPreferences::class.java) }
    bind<PredicateFactory>() with provider(RealmPredicateFactoryBinding)

    // The URL comes from the clm.rest.url system property. Because this is a singleton, the
    // property is read once at the first lookup, so setting it later has no effect. Without the
    // property, the fallback in the code is used.
    bind<RestConfiguration>() with singleton { RestConfiguration(System.getProperty("clm.rest.url", "http://127.0.0.1:8089/")) }
    // The program code is read once from the clm.program.code system property, under the same
    // read-once rule as the REST URL.
    bind<ProgramConfiguration>() with singleton { ProgramConfiguration(System.getProperty("clm.program.code", ""), "") }
    bind<Architecture.HeaderInterceptor>() with singleton { HeaderInterceptorImpl() }
    // Unlike the OkHttpClient, Moshi and Retrofit singletons below, the builder binding runs again
    // on every lookup.
    bind<OkHttpClient.Builder>() with provider(OkHttpClientBuilderProvider)
    bind<OkHttpClient>() with singleton(OkHttpClientProvider)
    bind<Moshi>() with singleton(MoshiProvider)
    bind<Retrofit>() with singleton(RetrofitProvider)

    // Retrofit.create makes an implementation of the TokenRestRepository interface from its
    // annotations, and the singleton keeps that one instance.
    bind<TokenRestRepository>() with singleton { instance<Retrofit>().create(TokenRestRepository::class.java) }
    bind<Architecture.TokenRepository>() with singleton(TokenRepositoryProvider)
    // Factory entry that takes TokenRepositoryFactory's argument type. It is a separate key from
    // the singleton above, and nothing here ties its result to that instance.
    bind<Architecture.TokenRepository>() with factory(TokenRepositoryFactory)
    bind<UserContract.UserRepository>() with provider(UserRepositoryProvider)
    bind<UserContract.UserRepository>() with factory(UserRepositoryFactory)
    bind<UserContract.UserUseCase>() with provider(UserUseCaseProvider)

    bind<SynchronizationRestRepository>() with singleton(SynchronizationRestRepositoryProvider)
    bind<Architecture.SynchronizationRepository>() with singleton(SynchronizationRepositoryProvider)
    // DataSynchronizationContract is the data package's SynchronizationContract under an import
    // alias, which keeps it apart from the domain type of the same simple name. Its
    // SynchronizationUseCase is a different type from the one bound further down.
    bind<DataSynchronizationContract.SynchronizationUseCase>() with provider(DataSynchronizationUseCaseProvider)
    bind<DataSynchronizationContract.SynchronizationUseCase>() with factory(SynchronizationUseCaseFactory)
    bind<DataSynchronizationContract.SynchronizationInterval>() with provider(SynchronizationIntervalConfigProvider)
    bind<SynchronizationContract.ConfigurationSynchronizationInterval>() with provider(ConfigurationSynchronizationIntervalProvider)
    bind<SynchronizationContract.SynchronizationUseCase>() with provider(SynchronizationUseCaseProvider)

    // Search repository and use case are provider bindings that run again on each lookup.
    bind<ClmSearchContract.SearchRepository>() with provider(ClmSearchLocalRepositoryBinding)
    bind<ClmSearchContract.SearchUseCase>() with provider(ClmSearchUseCaseBinding)
    bind<CurrencyContract.CurrencyUseCase>() with provider(CurrencyUseCaseProvider)
    bind<TimeLeftFormatter>() with provider(TimeLeftFormatterProvider)
    bind<ClmDateFormatter>() with provider(ClmDateFormatterBinding)

    bind<MenuContract.View>() with provider(MenuViewProvider)
    // Builds one presenter per call for the given view, with one more dependency resolved from the
    // container.
    bind<MenuContract.Presenter>() with factory { view: MenuContract.View -> MenuPresenter(view, instance()) }
    bind<MenuContract.MenuParameterSource>() with provider(MenuParameterSourceBinding)
    // The repository and the use case are rebuilt on each lookup, each from three resolved
    // dependencies.
    bind<MenuContract.MenuRepository>() with provider { MenuRepository(instance(), instance(), instance()) }
    bind<MenuContract.MenuUseCase>() with provider { MenuUseCase(instance(), instance(), instance()) }
    bind<MenuContract.MenuMorePresenter>() with factory(MenuMorePresenterFactory)
    bind<MenuContract.MoreMenuViewModel>() with factory(MoreMenuViewModelFactory)
    // Elements are nullable, so users of this list must handle null entries.
    bind<List<IncludeView?>>() with provider(IncludeViewsProvider)
    // Factory entries for the dashboard, more-menu and agreement screens.
    // AgreementPresenterFactory takes a Pair of screen and nullable fragment.
    bind<DashboardContract.DashboardPresenter>() with factory(DashboardPresenterFactory)
    bind<DashboardContract.DashboardViewModel>() with factory(DashboardViewModelFactory)
    bind<AgreementContract.Presenter>() with factory(AgreementPresenterFactory)

    // The colour and font containers and the font cache are shared singletons. The resources
    // resolver runs on each lookup.
    bind<CLMColorContainer>() with singleton(ColorContainerProvider)
    bind<CLMFontContainer>() with singleton { CLMFontContainer() }
    bind<CLMFontCache>() with singleton { CLMFontCache() }
    bind<CLMResourcesResolver>() with provider(ResourcesResolverProvider)
    // Kodein keys these bindings by the full generic type, so CLMStyleContainer<CLMButton.Style>
    // and CLMStyleContainer<CLMLabel.Style> are distinct entries, each with its own singleton. A
    // lookup must name the exact style type.
    bind<CLMStyleContainer<CLMButton.Style>>() with singleton { CLMButtonStyles() }
    bind<CLMStyleContainer<CLMLabel.Style>>() with singleton { CLMLabelStyles() }
    bind<CLMStyleContainer<CLMEditText.Style>>() with singleton { CLMEditTextStyles() }
    bind<CLMStyleContainer<CLMCheckBox.CheckBoxStyle>>() with singleton { CLMCheckBoxStyle() }
    bind<CLMStyleContainer<CLMRadioButton.Style>>() with singleton { CLMRadioButtonStyle() }
    bind<CLMStyleContainer<CLMProgressBar.Style>>() with singleton { CLMProgressBarStyles() }
    // The spinner, switch and toolbar style containers come from singleton factory objects rather
    // than direct constructors.
    bind<CLMStyleContainer<CLMSpinner.Style>>() with singleton(SpinnerStylesFactory)
    bind<CLMStyleContainer<CLMSwitch.Style>>() with singleton(SwitchStylesFactory)
    bind<CLMStyleContainer<CLMToolbar.Style>>() with singleton(ToolbarStylesFactory)
    bind<CLMStyleContainer<CLMToolbarBig.Style>>() with singleton(ToolbarBigStylesFactory)
    bind<CLMStyleContainer<CLMDatePickerDialog.Style>>() with singleton { CLMDatePickerDialogStyle() }
    bind<CLMStyleContainer<CLMRangeSeekbar.Style>>() with singleton { CLMRangeSeekbarStyle() }
}
