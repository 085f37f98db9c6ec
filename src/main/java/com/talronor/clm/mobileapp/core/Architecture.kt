/*
 * Declares the app's shared contracts as nested types inside one Architecture interface. They
 * cover activity callbacks, UI event display, network and token state, screen routing and
 * navigation, Realm-backed local storage, Rx transformers, view models and list rendering. Most
 * members are abstract, and the defaults are no-ops, identity transformers or fixed values, so
 * implementors override only what they need. CustomView.init and Screen.viewName together log a
 * screen view through ClmAnalytics, resolved from the injector. Navigator.navigateToCurrentScreen
 * depends on currentScreen and navigate working together.
 */
package com.talronor.clm.mobileapp.core

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.talronor.clm.mobileapp.core.data.model.Attribute
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.data.model.Parameter
import com.talronor.clm.mobileapp.core.data.model.PasswordPolicy
import com.talronor.clm.mobileapp.core.data.model.TokenModel
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.domain.BaseRouter
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.CLMCountPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMSortPredicate
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.HideProgressResult
import com.talronor.clm.mobileapp.core.presentation.ProgressResult
import com.talronor.clm.mobileapp.core.presentation.ResultEventData
import com.talronor.clm.mobileapp.core.presentation.RootState
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.core.presentation.ViewStateEvent
import com.talronor.clm.mobileapp.core.presentation.error.UiEventAction
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.FlowableTransformer
import io.reactivex.MaybeTransformer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.functions.Function
import io.realm.RealmQuery
import io.realm.RealmResults
import java.io.Serializable
import okhttp3.Interceptor

interface Architecture {

    /**
     * Activity-level events a component can subscribe to; every method has a default, so a
     * callback overrides only the events it cares about.
     */
    interface CLMCallback{
        fun activityResult(requestCode: Int, resultCode: Int, data: Intent?){ }
        fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray){ }
        /**
         * A callback that does not override this reports false for every new intent.
         */
        fun onNewIntent(intent: Intent): Boolean { return false }
    }

    /**
     * Mirrors the three CLMCallback event methods with the same signatures, plus registration, so
     * a handler can forward each event to the callbacks it holds.
     */
    interface CLMCallbacksHandler{
        fun activityResult(requestCode: Int, resultCode: Int, data: Intent?)
        fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)
        fun onNewIntent(intent: Intent): Boolean
        fun addCallback(callback: CLMCallback)
        fun removeCallback(callback: CLMCallback)
    }

    /**
     * Joins the three handler interfaces, so one implementor receives error, success, progress and
     * hide-progress events.
     */
    interface UiEventHandler : UiErrorHandler, UiSuccessHandler, UiProgressHandler

    interface UiErrorHandler{
        fun handleErrorEvent(errorResult: ErrorResult)
    }

    interface UiSuccessHandler{
        fun handleSuccessEvent(successResult: SuccessResult)
    }

    interface UiProgressHandler{
        fun handleProgressEvent(progressResult: ProgressResult)
        fun handleHideProgressEvent(hideProgressResult: HideProgressResult)
    }

    interface UiEventResolver {
        enum class Style{
            DEFAULT,
            SUCCESS,
            WARNING,
            ERROR
        }

        enum class Duration{
            SHORT,
            LONG,
            PERMANENT
        }

        fun showProgress()
        fun hideProgress()
        /**
         * Overloaded by message type, a String or a resource Int; without extra arguments a
         * snackbar uses the DEFAULT style, SHORT duration and no action.
         */
        fun showSnackbar(message: String, style: Style = Style.DEFAULT, duration: Duration = Duration.SHORT, eventAction: UiEventAction? = null)
        fun showSnackbar(messageRes: Int, style: Style = Style.DEFAULT, duration: Duration = Duration.SHORT, eventAction: UiEventAction? = null)
        /**
         * The title is nullable and the message defaults to an empty string.
         */
        fun showPopup(title: String? = null, message: String = "", style: Style = Style.DEFAULT, eventAction: UiEventAction? = null)
        fun showPopup(titleRes: Int = 0, messageRes: Int = 0, style: Style = Style.DEFAULT, eventAction: UiEventAction? = null)
    }

    interface NetworkState{
        enum class State{
            DISCONNECTED,
            CONNECTED
        }

        fun getState(): Observable<State>
    }

    /**
     * A RemoteRepository that serves tokens as Rx types; isLoggedIn and requestUpdate are the only
     * synchronous members.
     */
    interface TokenRepository : RemoteRepository {

        enum class TokenState{
            INVALID,
            VALID,
            VALIDATION_IN_PROGRESS
        }

        fun getToken(): Single<TokenModel>
        fun getTokenOrGuest(): Single<TokenModel>
        fun revokeToken(): Completable
        fun isLoggedIn(): Boolean
        fun requestUpdate()
        fun updateToken(): Observable<Boolean>
        fun refreshTokenImmediately(): Completable
        fun updateTokenState(state: TokenState)
    }

    /**
     * An OkHttp Interceptor that also accepts extra headers, each given as a name and value Pair.
     */
    interface HeaderInterceptor : Interceptor{
        fun addHeader(header: Pair<String, String>)
    }

    interface Presenter

    /**
     * Every method has a default body, so a bare Router does nothing. It always reports the screen
     * as not recreated, because setWasScreenRecreated discards its value.
     */
    interface Router{
        fun nextScreen(args: Serializable? = null) { }
        fun previousScreen() { }
        fun routeToHomeScreen() { }
        fun uiDestroyed(isConfigChange: Boolean = false) { }
        fun wasScreenRecreated(): Boolean { return false }
        fun setWasScreenRecreated(screenRecreated: Boolean) { }

        /**
         * The default menu is a ClmMenu built from four empty arrays.
         */
        fun getBottomMenu(): MenuContract.ClmMenu = MenuContract.ClmMenu(arrayOf(), arrayOf(), arrayOf(), arrayOf())
    }

    /**
     * T is bounded by NavigationScreen, so an implementation can navigate with its own subclass of
     * screens.
     */
    interface Navigator<T : Navigator.NavigationScreen>{

        /**
         * Pairs a layout id with optional Serializable arguments.
         */
        class NavigationPoint(val layoutId: Int, val args: Serializable? = null)
        /**
         * Open for subclassing; both options are var, so they can change after construction, and
         * the transition defaults to DEFAULT.
         */
        open class NavigationScreen(val navigationPoint: NavigationPoint, var backstackOption: BackstackOption, var transistionOption: TransistionOption = TransistionOption.DEFAULT)

        enum class BackstackOption{
            WITH,
            WITHOUT,
            CLEAR
        }

        enum class TransistionOption{
            DEFAULT,
            DIALOG
        }

        /**
         * The argument is passed separately from the args held in the target's NavigationPoint.
         */
        fun navigate(to: T, argument: Serializable? = null)
        /**
         * Without an override, the backstack is reported as empty.
         */
        fun backstackEntries(): Int { return 0 }
        fun popBackstack()
        fun currentScreen(): T
        /**
         * flags, requestCode and bundle all default to null, so a plain call only names the
         * Activity class.
         */
        fun startActivity(clazz: Class<*>, flags: Int? = null, requestCode: Int? = null, bundle: Bundle? = null)
        fun moveTaskToBack()
        fun restart()
        fun showCLMDialog(dialog: DialogFragment, tag: String = "", isFullScreen: Boolean = false)
        /**
         * Navigates again to the same object that currentScreen returns, passing a new argument.
         */
        fun navigateToCurrentScreen(argument: Serializable? = null){ navigate(currentScreen(), argument) }
    }


    interface RemoteRepository

    /**
     * Typed access to stored objects. Lookups come in Long and String key overloads, and the
     * Optional variants wrap a missing result in ClmOptional instead of returning null.
     */
    interface LocalRepository {

        fun init()
        fun deInit()

        fun <T> get(type: Class<T>): T?
        fun <T> getById(type: Class<T>, id: Long): T?
        fun <T> getByField(type: Class<T>, code: Long, field: String): T?
        fun <T> getById(type: Class<T>, id: String): T?
        fun <T> getByField(type: Class<T>, code: String, field: String): T?
        fun <T> getByCode(type: Class<T>, code: String): T?
        fun <T> getObservable(type: Class<T>): Observable<ClmOptional<T>>
        /**
         * fieldName and fieldValue default to null. A call with only the type binds to the
         * one-argument overload above, because Kotlin prefers the candidate that needs no default
         * values.
         */
        fun <T, T2> getObservable(type: Class<T>, fieldName: String? = null, fieldValue: T2? = null): Observable<ClmOptional<T>>
        fun <T> getList(type: Class<T>, predicate: Predicate? = null): List<T>
        fun <T> getListCopy(type: Class<T>, predicate: Predicate? = null): List<T>
        fun <T> getList(type: Class<T>, predicate: CLMFilterPredicate? = null, clmSort: CLMSortPredicate? = null): List<T>
        fun <T> getListCopy(type: Class<T>, predicate: CLMFilterPredicate? = null, clmSort: CLMSortPredicate? = null): List<T>
        fun <T> getObservableList(type: Class<T>, predicate: Predicate? = null): Observable<List<T>>

        /**
         * Besides the filter, sort and count predicates, callers can pass an RxJava Function that
         * turns a RealmQuery into RealmResults, so they can build the query themselves.
         */
        fun <T> getObservableList(type: Class<T>, predicate: CLMFilterPredicate? = null, clmSort: CLMSortPredicate? = null, filter: Function<RealmQuery<T>, RealmResults<T>>? = null, clmCount: CLMCountPredicate? = null): Observable<List<T>>
        fun <T> getCopyByField(type: Class<T>, value: Long, field: String): T?
        fun <T> getCopyByFieldOptional(type: Class<T>, value: Long, field: String): ClmOptional<T>
        fun <T> getCopyByFieldOptional(type: Class<T>, value: String, field: String): ClmOptional<T>
        fun <T> getCopyByField(type: Class<T>, value: String, field: String): T?
        fun <T> getCopyByField(type: Class<T>, value: Boolean, field: String): ClmOptional<T>
        fun <T> getCopyByCode(type: Class<T>, code: String): T?
        fun <T> save(obj: T)
        fun <T> delete(obj: T)
        fun <T> delete(type: Class<T>, fieldName: String, fieldValue: String)
        fun <T> delete(type: Class<T>, fieldName: String, fieldValue: Long)
        fun <T> deleteAll(type: Class<T>)
        /**
         * Defaults expect a String id field named "code", and an optional shared field can narrow
         * the scope. The body is empty, so a repository that does not override it deletes nothing.
         */
        fun <T> deleteNotExistingIn(list: List<T>, type: Class<T>, idFieldName: String = "code", idFieldType: IdFieldType = IdFieldType.STRING, sharedFieldName: String? = null, sharedFieldValue: Any? = null){ }
        fun <T> getUniqueObjectForFilter(type: Class<T>, columnName: String): List<T>

        /**
         * The lambda is the unit of work handed to the implementation's transaction.
         */
        fun executeTransaction(transaction: () -> Unit)
        fun removeAllData(){ }
        /**
         * Takes the classes to keep as varargs; calling it with none passes an empty array.
         */
        fun removeAllDataExcept(vararg classes: Class<*>)
        /**
         * No-op unless overridden.
         */
        fun registerType(fromType: Class<*>, toType: Class<*>){ }
    }

    /**
     * Tells deleteNotExistingIn whether the id field named by idFieldName holds a Long or a
     * String.
     */
    enum class IdFieldType { LONG, STRING }

    interface Repository

    data class Page(val firstResult: Int, val maxResult: Int)

    // Default transformers pass the stream through unchanged.
    interface SchedulerApplier{

        fun <T> startOnBackground(): ObservableTransformer<T, T> = ObservableTransformer { it }
        fun startOnBackgroundCompletable(): CompletableTransformer = CompletableTransformer { it }
        fun <T> startOnBackgroundSingle(): SingleTransformer<T, T> = SingleTransformer { it }
        fun <T> changeToForegroundObservable(): ObservableTransformer<T, T> = ObservableTransformer { it }
        fun <T> changeToForegroundSingle(): SingleTransformer<T, T> = SingleTransformer { it }
        fun changeToForeground(): CompletableTransformer = CompletableTransformer { it }
        fun <T> changeToBackgroundSingle(): SingleTransformer<T, T> = SingleTransformer { it }
    }

    /**
     * As with SchedulerApplier, each default returns its upstream as is, so error handling only
     * happens where an implementation overrides it. It covers Flowable, Maybe, Observable, Single
     * and Completable.
     */
    interface ErrorHandler{

        fun <T> handleFlowableError(): FlowableTransformer<T, T> = FlowableTransformer { it }
        fun <T> handleMaybeError() : MaybeTransformer<T, T> = MaybeTransformer { it }
        fun <T> handleObservableError() : ObservableTransformer<T, T> = ObservableTransformer { it }
        fun <T> handleSingleError() : SingleTransformer<T, T> = SingleTransformer { it }
        fun handleErrorOnCompletable() : CompletableTransformer = CompletableTransformer { it }

    }

    /**
     * A RemoteRepository that fetches reference data, with one Single per request.
     */
    interface SynchronizationRepository : RemoteRepository {
        fun resetUpdateTimes(): Completable
        fun getAttributes(): Single<List<Attribute>>
        fun getCountries(): Single<List<ClmCoreDataContract.ClmCountry>>
        fun getParameter(code: String): Single<Parameter>
        /**
         * Several parameters are requested through one String argument rather than a list.
         */
        fun getParameters(parameterCodes: String): Single<List<Parameter>>
        fun getDictionary(code: String): Single<List<Dictionary>>
        fun getPublicDictionary(code: String): Single<List<Dictionary>>
        fun getPasswordPolicies(): Single<List<PasswordPolicy>>
    }

    /**
     * Exposes network and sync state as streams of ApplicationContract states.
     */
    interface UseCase{
        fun getNetworkState(): Observable<ApplicationContract.ApplicationState.NetworkState>

        fun getSyncState(): Observable<ApplicationContract.ApplicationState.SyncState>
    }

    /**
     * Fixes the view model's state type to RootState.
     */
    interface RootViewModel : ViewModel<RootState>

    interface RootPresenter{
        fun onRouteIntent(action: BaseRouter.RouteAction)
        fun onBackPressed()
        fun onEmptyBackstack()
    }

    interface CustomView{
        fun getContext(): Context
        /**
         * Logging happens only when viewName is non-null. ClmAnalytics is then resolved through
         * injector(getContext()), so getContext must return a usable context before init runs. The
         * second logView argument is always null here.
         */
        fun init(){
            viewName()?.let {
                injector(getContext()).instance<ClmAnalytics>().logView(it, null)
            }
        }
        fun showSnackbar(message: String, view: View)
        fun showToast(message: String)
        fun showSnackbar(@StringRes messageRes: Int, view: View)
        /**
         * Returns null by default, so a plain CustomView logs nothing in init.
         */
        fun viewName(): String? {
            return null
        }
    }

    interface ViewModel<VIEW_STATE>{
        fun observe(lifecycleOwner: LifecycleOwner, observer: BaseViewModel.ClmObserver<VIEW_STATE>)
        fun observeEvents(lifecycleOwner: LifecycleOwner, observer: Observer<ViewStateEvent<ResultEventData>>)
        fun stopObserving(observer: Observer<VIEW_STATE>)
        /**
         * The current state, read directly next to the observer-based access.
         */
        val state: VIEW_STATE
        fun callErrorAction(errorCause: Throwable)
        fun setCurrentScreenName()
    }

    /**
     * A CustomView with a presenter of type P. Unlike a plain CustomView, it names itself, so init
     * logs a view.
     */
    interface Screen<P: Presenter> : CustomView {
        override fun getContext(): Context
        fun inject(fragment: BaseFragment){}
        val presenter: P
        override fun viewName(): String? {
            // The runtime class's simple name, such as "LoginScreen" for a class named
            // LoginScreen. KClass.simpleName is null for anonymous objects, and then init skips
            // logging.
            return this::class.simpleName
        }
    }

    interface CLMListView {

        /**
         * Supplies the list's data and item behaviour; only size and bindView have no default.
         */
        interface Renderable {
            val size: Int
            /**
             * -1 is returned for every position unless overridden.
             */
            fun getItemId(position: Int): Long { return -1 }
            /**
             * Every position maps to ITEM_TYPE unless overridden, which gives a single-type list.
             */
            fun getViewTypeForPos(position: Int): Int { return ViewType.ITEM_TYPE }
            fun bindView(view: View, position: Int)
            fun onCreateView(view: View, viewType: Int) {}
            fun onItemClick(item: View, position: Int) {}
            fun onSwipeLayoutButtonClick(item: View, itemPos: Int, childPos: Int) {}
        }

        enum class CLMListMode {
            LINEAR,
            GRID
        }

        /**
         * Links a view type to its layouts for the linear and grid modes of CLMListMode; both
         * layout ids default to -1, the same default setLayout uses.
         */
        data class ViewType(
                val type: Int,
                val layoutId: Int = -1,
                val gridLayoutId: Int = -1
        ) {
            companion object {
                /**
                 * Item, header and footer types are 0, -2 and -3, three distinct values that
                 * Renderable.getViewTypeForPos can return.
                 */
                val ITEM_TYPE = 0
                val HEADER_TYPE = -2
                val FOOTER_TYPE = -3
            }
        }

        fun addItemDecorator(decorator: RecyclerView.ItemDecoration)

        /**
         * Takes the same pair of layout ids as ViewType, with the same -1 defaults.
         */
        fun setLayout(
                layoutId: Int = -1,
                gridLayoutId: Int = -1
        )

        fun setViewTypes(viewTypes: List<ViewType>)
        fun setGridColumns(columns: Int)
        /**
         * Hands the list the Renderable that provides its size, types and bindings.
         */
        fun render(renderable: Renderable)
        fun setHasStableIds(stableIds: Boolean)
        fun getListMode(): CLMListMode
        fun toggleListMode()
        fun toggleOrientantionMode()
        fun offNestedScrollingOnRecycler()
        fun notifyDataSetChanged()
    }
}
