/*
 * Base activity that, on creation, pulls its use cases from the injector and then runs a fixed
 * startup sequence. It applies the stored language and layout direction, routes Adjust and
 * Firebase deep links through the shared UriNavigator, watches for incomplete customer data,
 * creates payment identifiers when none exist, loads the customer and starts the in-app update
 * check. The customer load feeds isIncompleteData, whose combined stream sends the router to
 * "UNCOMPLETED_DATA". Language is read from two keys: the "app_language" shared preference in
 * attachBaseContext and the "LANGUAGE" local preference in onCreate. A mismatch between the two
 * writes the new value and recreates the activity.
 */
package com.talronor.clm.mobile.telmedex

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.Settings
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustLinkResolution
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobile.telmedex.payment_identifier.TelmedexPaymentIdentifierContract
import com.talronor.clm.mobile.telmedex.uri.UriContract
import com.talronor.clm.mobile.telmedex.uri.route.AdjustDeepLinkUriRouteStrategy
import com.talronor.clm.mobile.telmedex.uri.route.FirebaseDeepLinkUriRouteStrategy
import com.talronor.clm.mobile.telmedex.util.SuperSecuredUUID
import com.talronor.clm.mobile.telmedex.util.appUpdate.TelmedexAppUpdateUtils
import com.talronor.clm.mobile.telmedex.util.menu.TelmedexBottomMenu
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.BaseRouter
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.presentation.TelmedexContextWrapper
import com.talronor.clm.mobileapp.core.presentation.BaseActivity
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.member.data.model.CustomerDetails
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.observers.DisposableObserver
import io.reactivex.subjects.BehaviorSubject
import java.util.Locale

/**
 * Subclasses get the whole startup sequence only through super.onCreate, which is also where every
 * lateinit field below is assigned.
 */
open class TelmedexBaseActivity: BaseActivity() {
    /**
     * Assigned in onCreate; onActivityResult and onDestroy read appUpdateUtils, so neither may run
     * before onCreate has set it.
     */
    private lateinit var synchronizationUseCase: SynchronizationContract.SynchronizationUseCase
    private lateinit var paymentIdentifierUseCase: TelmedexPaymentIdentifierContract.TelmedexPaymentIdentifierUseCase
    private lateinit var memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase
    private lateinit var router: Architecture.Router
    private lateinit var uriNavigator: UriContract.UriNavigator
    private lateinit var userUseCase: UserContract.UserUseCase
    private lateinit var appUpdateUtils: TelmedexAppUpdateUtils

    /**
     * Rx handles disposed in onDestroy: disposable holds the payment-identifier save, the other
     * two hold the customer stream and the combined flag stream.
     */
    private var getCustomerDisposable: Disposable? = null
    private var disposable: Disposable? = null
    private var observableBehaviorDisposable: Disposable? = null

    
    /**
     * Flag sources combined in handleIncompleteData; routing happens only when the latest value of
     * every source is true.
     */
    private val observableList = arrayListOf<Observable<Boolean>>()

    /**
     * Starts false, so the combined stream emits false at once and nothing routes before customer
     * data arrives.
     */
    private val isIncompleteData = BehaviorSubject.createDefault(false)

    companion object {
        // SECTER is the Settings.Secure key whose value seeds SuperSecuredUUID; ARABIC is the only
        // code that switches the layout to right-to-left.
        private const val SECTER = "android_id"
        private const val ARABIC = "ar"
    }

    override fun attachBaseContext(newBase: Context?) {
        // Runs before onCreate, so the language comes from shared preferences, not the injected
        // use cases; a missing key yields the default "", and a null newBase throws.
        val prefs = PreferenceManager.getDefaultSharedPreferences(newBase)
        val language = prefs.getString("app_language", "")!!
        super.attachBaseContext(TelmedexContextWrapper.wrap(newBase!!, language))
    }

    @SuppressLint("HardwareIds")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        synchronizationUseCase = injector().instance()
        paymentIdentifierUseCase = injector().instance()
        memberUseCase = injector().instance()
        router = injector().instance()
        uriNavigator = injector().instance()
        userUseCase = injector().instance()
        appUpdateUtils = injector().with(this as FragmentActivity).instance()

        // handleIncompleteData subscribes before getCustomerDetails can push a value into
        // isIncompleteData.
        prepareLanguage()
        handleAdjustDynamicLink()
        handleFirebaseDynamicLink()
        handleIncompleteData()
        prepareSuperSecureUUID()
        getCustomerDetails()
        appUpdateUtils.initAppUpdaterAndCheckForUpdate()
    }

    private fun prepareLanguage() {
        // With no stored "LANGUAGE" value nothing here runs, so resources, direction, menu and the
        // Accept-Language header stay as they are.
        val selectedLanguage = synchronizationUseCase.getLocalPreference("LANGUAGE")
        selectedLanguage?.let {
            updateResources(it)
            changeInterfaceDirection(it)
            findViewById<TelmedexBottomMenu>(R.id.telmedex_menu).refreshMenu()
            // Sends the same language code on network requests through the shared header
            // interceptor.
            injector().instance<Architecture.HeaderInterceptor>().addHeader(Pair("Accept-Language", it))
        }

    }

    /**
     * Example: the preference holds "en" and lang is "ar", so "ar" is written and the activity
     * recreated; on recreation attachBaseContext wraps with "ar", this check finds them equal and
     * no further recreate happens.
     */
    private fun updateResources(lang: String) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(baseContext)
        if (prefs.getString("app_language", "") != lang) {
            val editor = prefs.edit()
            editor.putString("app_language", lang)
            editor.apply()
            ActivityCompat.recreate(this)
        }
    }

    private fun changeInterfaceDirection(lang: String) {
        // Any code other than "ar", including an unknown one, gives left-to-right.
        if (lang == ARABIC) {
            window.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
        } else {
            window.decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR
        }
    }

    private fun handleFirebaseDynamicLink() {
        // A successful result may be null or carry a null link; only an actual link is routed.
        Firebase.dynamicLinks
            .getDynamicLink(intent)
            .addOnSuccessListener { item ->
                // Get deep link from result (may be null if no link is found)
                item?.let {
                    item.link?.let {
                        uriNavigator.handleRoute(FirebaseDeepLinkUriRouteStrategy(it))
                    }
                }
            }
            .addOnFailureListener {
                // Falls back from message to localizedMessage to a fixed text so the log line
                // always has content.
                ClmLogger.log("handleDynamicLinks | ${it.message ?: it.localizedMessage ?: "UPS"}")
                FirebaseCrashlytics.getInstance().recordException(it)
            }
    }

    private fun handleAdjustDynamicLink() {
        // Only intents carrying a data URI are resolved; resolution is asynchronous and a null
        // resolved link is ignored.
        if (intent.data != null) {
            AdjustLinkResolution.resolveLink(intent.data.toString(), null) { resolvedLink ->
                if (resolvedLink != null) {
                    Adjust.appWillOpenUrl(resolvedLink, baseContext)
                    try {
                        uriNavigator.handleRoute(AdjustDeepLinkUriRouteStrategy(resolvedLink))
                        // Cleared only after routing succeeds, so the intent no longer carries the
                        // consumed link.
                        intent.data = null
                    } catch (error: Exception) {
                        // Only this exact message is logged and swallowed; any other routing
                        // exception is rethrown from the callback.
                        if (error.message.equals("Adjust Uri path is not supported")) {
                            ClmLogger.log("handleAdjustDynamicLinks | ${resolvedLink.path} is not Adjust path")
                        } else throw error
                    }
                }
            }
        }
    }

    private fun handleIncompleteData() {
        observableList.add(isIncompleteData)

        // With isIncompleteData as the only source, the combined value equals its latest value:
        // false does nothing, and each true emission routes again.
        val observable = Observable.combineLatest(observableList, Function<Array<Any>, Boolean> {
            it.asList().map { item -> item as Boolean }.all { b -> b }
        })

        observableBehaviorDisposable = observable.subscribe { b ->
            if (b) {
                router.nextScreen(BaseRouter.RouteAction("UNCOMPLETED_DATA"))
            }
        }
    }

    @SuppressLint("HardwareIds")
    private fun prepareSuperSecureUUID() {
        // Identifiers are created only when getPaymentIdentifiers returns null.
        if (isNotGeneratedUuid()) {
            val secterTemp = Settings.Secure.getString(contentResolver, SECTER)
            val secterId = SuperSecuredUUID(secterTemp)
            // Two separate generate() calls on the same seeded instance give token and reader,
            // each lower-cased with the device locale.
            val token = secterId.generate().toLowerCase(Locale.getDefault())
            val reader = secterId.generate().toLowerCase(Locale.getDefault())
            disposable = paymentIdentifierUseCase
                .setPaymentIdentifiers(
                    token, reader
                ).subscribeWith(object : DisposableCompletableObserver() {
                    override fun onComplete() {
                        ClmLogger.log("onComplete | SecureUUID saved")
                    }

                    override fun onError(e: Throwable) {
                        ClmLogger.log("onError: ${e.localizedMessage}")
                    }

                })
            // Logged right after subscribing, before the save reports completion.
            ClmLogger.log("SecureUUID generated")
        }
    }

    private fun isNotGeneratedUuid() =
        paymentIdentifierUseCase.getPaymentIdentifiers() == null

    private fun getCustomerDetails() {
        val headerInterceptor: Architecture.HeaderInterceptor =
            injector().instance()

        getCustomerDisposable = memberUseCase.getCustomer().subscribeWith(object :
            DisposableObserver<ClmOptional<CustomerDetails>>() {
            override fun onNext(t: ClmOptional<CustomerDetails>) {
                // An empty optional is skipped; otherwise the value is cast to the
                // Telmedex-specific details to read incompleteData and id.
                t.value?.let { customer ->
                    customer as TelmedexMemberDataContract.TelmedexCustomerDetails
                    isIncompleteData.onNext(customer.incompleteData)
                    // A logged-in user's id goes in request_token; otherwise the header is set
                    // blank.
                    if (userUseCase.isLogged()) {
                        headerInterceptor.addHeader(Pair("request_token", customer.id.toString()))
                    } else {
                        headerInterceptor.addHeader(Pair("request_token", ""))
                    }
                }
            }

            override fun onError(e: Throwable) {
                ClmLogger.log("getCustomerDetails() | onError: ${e.localizedMessage}")
            }

            override fun onComplete() {
                ClmLogger.log("getCustomerDetails() | onComplete()")
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request and result codes are forwarded; the data intent is not used.
        appUpdateUtils.onActivityResult(requestCode, resultCode)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending callbacks from the save, customer and flag streams reaching this destroyed
        // activity, then releases the update helper.
        disposable?.dispose()
        getCustomerDisposable?.dispose()
        observableBehaviorDisposable?.dispose()
        appUpdateUtils.clear()
    }

}
