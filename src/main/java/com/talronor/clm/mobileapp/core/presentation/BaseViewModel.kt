/*
 * Holds a view state in one LiveData and one-shot result events in another, writing each directly
 * on the main thread and posting from any other thread. The Rx helpers subscribe on the chosen
 * schedulers and put every subscription into one CompositeDisposable, which onCleared empties. The
 * listener callbacks onSubscribe, onComplete and onError turn a stream's lifecycle into progress,
 * success and error events. Per-FilterType filter state lives in the shared filterSingleton:
 * setFilterPredicates builds each type's combined predicate through preparePredicateData and then
 * notifies that type's observers. Separate filter and search listener lists on the shared dialog
 * singleton are notified by setPredicates and setSearch.
 */
package com.talronor.clm.mobileapp.core.presentation

import android.app.Application
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.talronor.clm.mobileapp.core.data.repository.filter.realm.predicate.RealmPredicateSort
import com.talronor.clm.mobileapp.core.data.repository.filter.realm.predicate.RealmPredicateSortMultiple
import com.talronor.clm.mobileapp.core.util.ClmDisposableSingleObserver
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.isSortPredicate
import com.github.salomonbrys.kodein.instance
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

abstract class BaseViewModel<T : Any>(app: Application) : AndroidViewModel(app), Architecture.ViewModel<T>, CLMListViewModel,
    CLMListener  {

    /**
     * Resolved once at construction from the application's Kodein injector; only
     * preparePredicateData uses it, to AND predicates together and wrap them in a sort.
     */
    private val predicateFactory =  injector(app).kodein.instance<PredicateFactory>()

    private val model = MutableLiveData<T>()
    private val events = MutableLiveData<ViewStateEvent<ResultEventData>>()
    /**
     * Both singleton and filterSingleton name the same objects for every instance, so listeners
     * and filter data set through one ViewModel are seen by all others.
     */
    var singleton : CLMDialogViewModel = CLMDialogViewModel
    var sort: CLMSortPredicate = CLMSortPredicate()
    val filterSingleton : FilterSingleton = FilterSingleton

    /**
     * Contains all [Disposable] in this ViewModel
     */
    protected val disposables = CompositeDisposable()

    /**
     * @return default ViewState instance
     */
    protected abstract fun getDefaultViewState(): T

    /**
     * @param lifecycleOwner - provide the lifecycleOwner which control the observer lifecycle
     * @param observer - [ClmObserver] implementation to get new ViewState in [onViewStateChanged]
     */
    override fun observe(lifecycleOwner: LifecycleOwner, observer: ClmObserver<T>) {
        model.observe(lifecycleOwner, observer)
    }

    override fun stopObserving(observer: Observer<T>) {
        model.removeObserver(observer)
    }

    /**
     * When nothing has been set, the getter returns a fresh default without storing it, so reading
     * state never notifies observers.
     */
    override var state: T
        get() = model.value ?: getDefaultViewState()
        set(value) = setState(value)

    /**
     * The JVM name avoids a signature clash with the state property's generated getState getter.
     */
    @JvmName("currentState")
    fun getState(): T = state

    override fun observeEvents(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<ViewStateEvent<ResultEventData>>
    ) {
        events.observe(lifecycleOwner, observer)
    }

    /**
     * Renamed for Java because the state property's setter already compiles to setState(T).
     */
    @JvmName("postState")
    fun setState(model: T) {
        // On the main thread the value is set synchronously and observers see it at once;
        // elsewhere postValue hands it to the main thread later, and LiveData dispatches only the
        // last of several values posted before that happens.
        if (Looper.getMainLooper().thread == Thread.currentThread())
            this.model.value = model else
            this.model.postValue(model)
    }

    fun postEvent(eventData: ResultEventData) {

        var event = eventData
        // Expired access tokens are reported to the user as a generic error
        if (event is ErrorResult && event.cause.message?.contains("^Access token expired:".toRegex()) == true)
            event = ErrorResult(message = "Oops! Something went wrong. Please try again.")

        // Uses the same thread rule as setState.
        if (Looper.getMainLooper().thread == Thread.currentThread())
            events.value = ViewStateEvent(event) else
            events.postValue(ViewStateEvent(event))

    }

    /**
     * Subscribe call on IO Scheduler, subscribe result on MainThread
     * Add [subscriber] to disposables automatically
     */
    fun <T : Any?> Single<T>.subscribeOnBackgroundScheduler(subscriber: ClmDisposableSingleObserver<T>) {
        subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
        // The subscriber is itself the Disposable, so clear() disposes it along with the others.
        addToDisposables(subscriber)
    }

    /**
     * Observe result on MainThread
     * Add [Disposable] to disposables automatically
     */
    fun <T : Any?> Observable<T>.subscribeOnMainScheduler(observer: DisposableObserver<T>) {
        // subscribeWith returns the observer passed in, so that observer is what gets disposed on
        // clear.
        addToDisposables(observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer))
    }

    /**
     * Observe result on MainThread
     * Add [Disposable] to disposables automatically
     */
    fun Completable.subscribeOnMainScheduler(observer: Action) {
        // Errors go to this ViewModel's onError, which logs them and posts an ErrorResult.
        addToDisposables(observeOn(AndroidSchedulers.mainThread()).subscribe(observer, Consumer<Throwable> { onError(it) }))
    }

    /**
     * Add [Disposable] to cleaner in ViewModel
     */
    protected fun addToDisposables(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * Clear all disposables. As defaultImplementation it's clear all RxJava disposable in this [BaseViewModel]
     * Don't forget to call parent method if you override this method
     */
    open fun clear() {
        // clear(), unlike dispose(), leaves the composite usable, so subscriptions added after a
        // clear are still tracked.
        disposables.clear()
    }

    override fun onCleared() {
        // Runs clear() first so that a subclass override of clear runs before the framework
        // teardown.
        clear()
        super.onCleared()
    }

    interface ClmObserver<T : Any?> : Observer<T> {
        override fun onChanged(t: T?) {
            // Null values are dropped, so onViewStateChanged only ever receives non-null state.
            if (t != null)
                onViewStateChanged(t)
        }

        /**
         * Override this method for observe event in [BaseViewModel] of type [T].
         * This method is called when previously observed [ClmObserver] changed values in [BaseViewModel]
         *
         * @param state Object with data type of subclass's implementation
         */
        fun onViewStateChanged(state: T)
    }

    override fun onComplete() {
        postEvent(SuccessResult())
    }

    override fun onError(e: Throwable) {
        // A null message is logged as an empty string.
        ClmLogger.log(e.message?:"")
        postEvent(ErrorResult(e))
    }

    /**
     * A stream that reports through these callbacks yields a ProgressResult event on subscribe,
     * then either a SuccessResult or an ErrorResult.
     */
    override fun onSubscribe(d: Disposable) {
        addToDisposables(d)
        postEvent(ProgressResult())
    }

    override fun callErrorAction(errorCause: Throwable) {

    }

    override fun setCurrentScreenName() {

    }

    interface ApplicationViewState {
        /**
         * State of synchronization process in the application
         */
        val stateSync: String?

        /**
         * Represent network connectivity in the application
         */
        val stateNetwork: String?
    }

    override fun setPredicates(clmSort: CLMSortPredicate?, filterTypes: ArrayList<CLMFilterPredicate.PredicateFilterDataAll>){

        // Replaces the shared dialog singleton's filter types, then calls onFilterChanged on every
        // listener registered through addListener.
        singleton.filterPredicate.typesFilter = filterTypes
        singleton.observers.forEach {it.onFilterChanged()  }

    }




        /**
         * Sets the active predicate to the search predicate alone, and neither combines it with
         * filter items nor notifies observers; items are combined in only on the next
         * setFilterPredicates.
         */
        fun setDependentSearchPredicate(filterType: FilterType, predicate: Predicate) {
            createFilterDataIfNeeded(filterType)
            filterSingleton.filters[filterType]?.apply {
                this.dependentSearchPredicate = predicate
                this.predicate = predicate
            }
        }

        fun clearDependentSearchPredicate(filterType: FilterType) {
            // Does not create an entry, so an unknown type is a no-op; filterData and topPriority
            // are kept.
            filterSingleton.filters[filterType]?.apply {
                this.predicate = null
                this.dependentSearchPredicate = null
                this.dependentSearchQuery = null
                this.activeFilterCount = 0
            }
        }


        fun globallyResetFilters() {
            // Resets every FilterType entry but leaves its observers registered, and notifies no
            // one.
            filterSingleton.filters.forEach {
                with(it.value) {
                    dependentSearchPredicate = null
                    dependentPredicate = null
                    dependentSearchQuery = null
                    activeFilterCount = 0
                    filterData = listOf()
                    topPriority = FilterPriority()
                    predicate = null
                }
            }
        }

        fun setFilterPredicates(filterType: FilterType, filterData: List<FilterItem> = listOf()) {
            // Creates the entry first, because preparePredicateData does nothing for a missing
            // type.
            createFilterDataIfNeeded(filterType)
            val predicateData = preparePredicateData(filterType, filterData)

            filterSingleton.filters[filterType]?.apply {
                this.activeFilterCount = predicateData.activeFilterCount
                this.filterData = filterData
                this.topPriority = predicateData.topPriority
                predicate?.let {this.predicate = null}
                predicate = predicateData.predicate

                // Only this FilterType's listeners are notified, not those registered through
                // addListener.
                observers.forEach { it.onFilterChanged() }
            }


        }

        fun preparePredicateData(
            filterType: FilterType,
            filterData: List<FilterItem> = listOf()
        ): PredicateData {
            val predicateData = PredicateData()
            // With no entry for filterType, the PredicateData is returned as constructed.
            filterSingleton.filters[filterType]?.apply {
                val predicates = ArrayList<Predicate>()

                // Dependent search and dependent predicates go in ahead of the active filter
                // items.
                dependentSearchPredicate?.let { predicates.add(it) }
                dependentPredicate?.let { predicates.add(it) }

                filterData.forEach { filterProvider ->
                    if (filterProvider.isActive) {
                        // Sort predicates are collected but not counted as active filters.
                        if (!filterProvider.predicate.isSortPredicate()) {
                            predicateData.activeFilterCount++
                        }

                        predicates.add(filterProvider.predicate)

                        // Order matters: a priority of 0 always overwrites the current top, and
                        // any later item with a higher priority replaces it; for priorities 3, 0,
                        // 1 in that order, the 0 overwrites the 3 and then 1 replaces 0.
                        if (filterProvider.priority.priority == 0) {
                            predicateData.topPriority = filterProvider.priority
                        } else if (filterProvider.priority.priority > predicateData.topPriority.priority) {
                            predicateData.topPriority = filterProvider.priority
                        }
                    }
                }

                val listFilterData = predicates.toList()
                // A single predicate, even a sort predicate, is used as it is, without an AND
                // wrapper.
                predicateData.predicate = if(listFilterData.size == 1) {
                    listFilterData[0]
                } else if (listFilterData.size > 1) {
                    // Sort predicates are applied on top of the combined filter predicates
                    val filters = ArrayList<Predicate>()
                    var sort: Predicate? = null
                    for (pred in listFilterData) {
                        if (!pred.isSortPredicate()) {
                            filters.add(pred)
                        } else {
                            // With several sort predicates, only the last one in the list is kept.
                            sort = pred
                        }
                    }


                    // If every collected predicate was a sort predicate, filters is empty here.
                    val filter = predicateFactory.and(filters)

                    (sort as? RealmPredicateSort)?.let {
                        val order = it.sortOrder
                        predicateFactory.sort(filter, it.nameField, order)
                    } ?: (sort as? RealmPredicateSortMultiple)?.let {
                        predicateFactory.sort(filter, it.nameFields, it.sortOrders)
                    } ?: filter

                } else {
                    null
                }

            }

            return predicateData
        }

        fun addFilterListener(filterType: FilterType, listener: FilterChangeListener) {
            // Creating the entry lets a listener register before any filter has been set for this
            // type.
            createFilterDataIfNeeded(filterType)
            filterSingleton.filters[filterType]?.apply {
                observers?.add(listener)
            }
        }

        fun removeFilterListener(filterType: FilterType, listener: FilterChangeListener) {
            // Does not create an entry, so removing from an unknown type does nothing.
            filterSingleton.filters[filterType]?.apply {
                observers?.remove(listener)
            }
        }

        private fun createFilterDataIfNeeded(filterType: FilterType) {
            if (!filterSingleton.filters.containsKey(filterType)) {
                // An entry is created at most once per type, so earlier filter data and observers
                // are never replaced.
                filterSingleton.filters[filterType] = FilterData()
            }
        }

        interface FilterChangeListener {
            fun onFilterChanged()
        }




    override fun  setSearch(){
        // Notifies every listener added through addSearchListener on the shared dialog singleton.
        singleton.observersSearch.forEach { it.onSearchChanged() }

    }
       fun addListener(listener: FilterChangeListener){

           // Listeners added here are notified by setPredicates, not by setFilterPredicates.
           singleton.observers.add(listener)

       }



    fun removeListener(listener: FilterChangeListener){

        singleton.observers.remove(listener)

    }


    fun addSearchListener(listener: SearchChangeListener){

        singleton.observersSearch.add(listener)

    }



    fun removeSearchListener(listener: SearchChangeListener){

        singleton.observersSearch.remove(listener)

    }





    interface SearchChangeListener {
            fun onSearchChanged()
        }





}
