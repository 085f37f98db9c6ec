/*
 * Shared extensions for the app layer: Kodein lookup through BaseApplication, ViewModel creation
 * scoped to a fragment or activity with an optional constructor parameter, and view helpers for
 * the keyboard, debounced clicks, page selection and text changes. Language codes are ordered by
 * the system's preferred locale list and turned into ClmLanguage entries named in their own
 * language. It also detects a terms-not-accepted API error, detaches Realm objects and classifies
 * filter predicates.
 */
package com.talronor.clm.mobileapp.core.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.os.LocaleListCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.talronor.clm.mobileapp.core.data.model.ClmLanguage
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.data.repository.filter.realm.predicate.RealmPredicateSort
import com.talronor.clm.mobileapp.core.data.repository.filter.realm.predicate.RealmPredicateSortMultiple
import com.talronor.clm.mobileapp.core.presentation.BaseApplication
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.FilterItem
import com.talronor.clm.mobileapp.core.presentation.ParametrizedViewModelFactory
import com.talronor.clm.mobileapp.core.util.components.CLMEditText
import com.github.salomonbrys.kodein.Kodein

import io.reactivex.exceptions.CompositeException
import io.realm.Realm
import io.realm.RealmModel

import java.util.Locale

/**
 * The application must be a BaseApplication, otherwise the cast throws ClassCastException.
 */
fun injector(app: Application): Kodein = (app as BaseApplication).kodein
fun injector(context: Context): Kodein = (context.applicationContext as BaseApplication).kodein
/**
 * Without a distinct JVM name this extension would compile to the same static signature as
 * injector(Context) above.
 */
@JvmName("contextInjector")
fun Context.injector(): Kodein = injector(this)
val Context.injector: Kodein get() = injector(this)
/**
 * ViewModelProviders returns an already stored ViewModel of this class, so the parameter only
 * reaches the factory on first creation. requireActivity throws if the fragment is not attached.
 */
fun <V : BaseViewModel<*>, P : Any> viewModelOf(fragment: Fragment, viewModelClass: Class<V>, viewModelParameter: P): V {
    return ViewModelProviders
        .of(fragment, ParametrizedViewModelFactory(fragment.requireActivity().application, viewModelParameter))
        .get(viewModelClass)
}

fun <V : BaseViewModel<*>, P : Any> viewModelOf(activity: FragmentActivity, viewModelClass: Class<V>, viewModelParameter: P): V {
    return ViewModelProviders
        .of(activity, ParametrizedViewModelFactory(activity.application, viewModelParameter))
        .get(viewModelClass)
}

fun <V : BaseViewModel<*>> viewModelOf(fragment: Fragment, viewModelClass: Class<V>): V {
    return ViewModelProviders
        .of(fragment)
        .get(viewModelClass)
}

fun <V : BaseViewModel<*>> viewModelOf(activity: FragmentActivity, viewModelClass: Class<V>): V {
    return ViewModelProviders
        .of(activity)
        .get(viewModelClass)
}

/**
 * The JVM names avoid clashing with the non-extension overloads of the same parameters; the two
 * functions sharing each name differ in parameter count.
 */
@JvmName("fragmentViewModelOf")
fun <V : BaseViewModel<*>> Fragment.viewModelOf(viewModelClass: Class<V>): V = viewModelOf(this, viewModelClass)
@JvmName("fragmentViewModelOf")
fun <V : BaseViewModel<*>, P : Any> Fragment.viewModelOf(viewModelClass: Class<V>, viewModelParameter: P): V = viewModelOf(this, viewModelClass, viewModelParameter)
@JvmName("activityViewModelOf")
fun <V : BaseViewModel<*>> FragmentActivity.viewModelOf(viewModelClass: Class<V>): V = viewModelOf(this, viewModelClass)
@JvmName("activityViewModelOf")
fun <V : BaseViewModel<*>, P : Any> FragmentActivity.viewModelOf(viewModelClass: Class<V>, viewModelParameter: P): V = viewModelOf(this, viewModelClass, viewModelParameter)

fun Activity.hideKeyboard() {
    val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // When nothing has focus, a new View stands in for the null currentFocus.
    inputMethodManager.hideSoftInputFromWindow((this.currentFocus
        ?: View(this)).windowToken, 0)
}

fun View.setOnDebouncedClickListener(action: () -> Unit) {
    // One debouncer is created per call, so calling this again replaces both listener and
    // debouncer.
    val actionDebouncer = ActionDebouncer(action)
    setOnClickListener {
        actionDebouncer.notifyAction()
    }
}

fun View.removeOnDebouncedClickListener() {
    // Passing null to setOnClickListener still marks the view clickable, so clickability is
    // cleared afterwards.
    setOnClickListener(null)
    isClickable = false
}

// Languages missing from the system preferences are placed last
fun List<String>.stringListSortedByPreferredLanguage(): List<ClmLanguage> =
    LocaleListCompat
        .getAdjustedDefault()
        .toLanguageTags()
        .split(",")
        .map { Pair(it.substringBefore("-"), it.substringAfter("-")) }
        .let(::createOrderByIdMap)
        .let { languagesOrder -> sortedWith(compareBy(nullsLast<Int>()) { languageCode: String -> languagesOrder[languageCode] }) }
        .map { languageCode -> ClmLanguage(Pair(languageCode, prepareLanguageName(languageCode))) }
        .toList()

// Maps each system preferred language code to its position in the preference list
private fun createOrderByIdMap(systemPreferredLanguagePairList: List<Pair<String, String>>): Map<String, Int> {
    // The first occurrence of a duplicate is kept. For "en-US,pl-PL,en-GB", "en" maps to 0, not 2.
    val orderByIdMap = mutableMapOf<String, Int>()
    // withIndex supplies each tag's position in the system list, used as the sort key.
    systemPreferredLanguagePairList.withIndex().forEach { languageCodeWithAccurateToIndexValue ->
        orderByIdMap.getOrPut(languageCodeWithAccurateToIndexValue.value.first) { languageCodeWithAccurateToIndexValue.index }
    }
    return orderByIdMap
}

/**
 * The name is shown in the language itself, so "pl" gives "polski" and "de" gives "Deutsch".
 */
fun prepareLanguageName(languageCode: String): String {
    val locale = Locale(languageCode)
    return locale.getDisplayLanguage(locale)
}

/**
 * Only the part before the first "-" of each system tag is compared. With system tags
 * "pl-PL,en-US" and codes de, en, pl, the map is pl to 0 and en to 1, giving pl, en, de;
 * sortedWith is stable, so unlisted codes keep their input order.
 */
fun List<Dictionary>.dictionaryListSortedByPreferredLanguage(): List<ClmLanguage> =
    LocaleListCompat
        .getAdjustedDefault()
        .toLanguageTags()
        .split(",")
        .map { Pair(it.substringBefore("-"), it.substringAfter("-")) }
        .let(::createOrderByIdMap)
        .let { languagesOrder -> sortedWith(compareBy(nullsLast<Int>()) { dictionary: Dictionary -> languagesOrder[dictionary.code] }) }
        .map { dictionary -> ClmLanguage(Pair(dictionary.code, prepareLanguageName(dictionary.code))) }
        .toList()


/**
 * Only a CompositeException is checked and only its first inner exception; an ApiError thrown on
 * its own gives false.
 */
fun Throwable.isTermsAndConditionsNotAccepted(): Boolean =
    if (this is CompositeException)
        exceptions.isNotEmpty() && exceptions[0] is ApiError && (exceptions[0] as ApiError).error == "CUSTOMER_TC_NOT_ACCEPTED"
    else false
/**
 * Being infix, it reads as context withDrawable R.drawable.name.
 */
infix fun Context.withDrawable(@DrawableRes drawableId: Int): Drawable? = ContextCompat.getDrawable(this, drawableId)

/**
 * Each call adds another listener that is never removed, so repeated calls run every registered
 * action; scroll callbacks are ignored.
 */
fun ViewPager.onPageSelected(action: (selectedPageIndex: Int) -> Unit) {

    this.apply {
        addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                action(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        })
    }
}

/**
 * Unlike ClmTextUtils.fromHtml, the text is not trimmed and spans are dropped to plain text; flags
 * are ignored below API 24.
 */
fun String.fromHtml(flags: Int) : String {
    return if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(this, flags).toString()
    else Html.fromHtml(this).toString()
}


/**
 * crossinline is needed because the lambda is called from inside the anonymous TextWatcher; the
 * watcher goes on the inner editInputText.
 */
inline fun CLMEditText.afterTextChanged(crossinline afterTextChanged: (text: String) -> Unit) {
    editInputText.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            afterTextChanged.invoke(editable.toString())
        }
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {}
        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {}
    })
}

/**
 * copyFromRealm returns an unmanaged copy that stays usable after the Realm closes; the result is
 * typed Any, so callers cast it.
 */
fun RealmModel.detached(realm: Realm): Any =
    realm.copyFromRealm(this)

fun Predicate.isSortPredicate(): Boolean = this is RealmPredicateSort || this is RealmPredicateSortMultiple


/**
 * A filter counts only when it is active and its predicate is neither a single nor a multiple
 * sort.
 */
fun FilterItem.isActiveAndNotSort(): Boolean =
    isActive && !predicate.isSortPredicate()
