/*
 * Handles geofence transitions that arrive as intents. onHandleWork opens the encrypted Realm,
 * builds a Retrofit client and runs one chain that fetches two numeric limits, the notification
 * texts and the offers, then saves the offers locally. A daily counter and timestamp in shared
 * preferences decide whether the event is acted on. An exit registers geofences again through the
 * manager, while an entry or dwell shows one notification listing the top-priority matching
 * offers. The chain writes the limits and texts into fields that showNotification reads later, and
 * the worker thread waits on a latch until the chain ends.
 */
package com.talronor.clm.mobile.telmedex.geofence

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Base64
import androidx.core.app.JobIntentService
import com.talronor.clm.mobile.telmedex.geofence.exception.QEightGeofenceException
import com.talronor.clm.mobile.telmedex.geofence.exception.QEightNoLocationEnabledException
import com.talronor.clm.mobile.telmedex.geofence.exception.QEightUnexpectedGeofenceTransitionStateException
import com.talronor.clm.mobile.telmedex.geofence.model.QEightEvent
import com.talronor.clm.mobile.telmedex.geofence.model.QEightGeofencePoint
import com.talronor.clm.mobile.telmedex.geofence.model.QEightState
import com.talronor.clm.mobile.telmedex.offer.data.TelmedexRestOfferRepository
import com.talronor.clm.mobile.telmedex.offer.data.model.realm.TelmedexOffer
import com.talronor.clm.mobile.telmedex.util.TelmedexSecureSharedPreferences
import com.talronor.clm.mobile.telmedex.util.LogUtils
import com.talronor.clm.mobile.telmedex.util.QEightJsonLogger
import com.talronor.clm.mobile.telmedex.util.TelmedexRealmListJsonAdapterFactory
import com.talronor.clm.mobile.telmedex.util.dictionary.data.TelmedexSynchronizationRestRepository
import com.talronor.clm.mobile.telmedex.util.notification.TelmedexNotificationContract
import com.talronor.clm.mobile.telmedex.util.notification.TelmedexNotificationUtils
import com.talronor.clm.mobile.telmedex.util.realm.TelmedexRealmModule
import com.talronor.clm.mobile.telmedex.web_component.data.TelmedexWebComponentRemoteRepository
import com.talronor.clm.mobileapp.communication.data.CommunicationRealmModule
import com.talronor.clm.mobileapp.core.data.headers.HeaderInterceptorImpl
import com.talronor.clm.mobileapp.core.data.model.realm.LocalPreferences
import com.talronor.clm.mobileapp.core.data.model.realm.TokenModel
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.SINGLETON_ID
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.data.model.RestConfiguration
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.talronor.clm.mobileapp.fulfillment.data.model.realm.FulFillmentRealmModule
import com.talronor.clm.mobileapp.location.data.model.realm.LocationRealmModule
import com.talronor.clm.mobileapp.member.data.model.realm.MemberRealmModule
import com.talronor.clm.mobileapp.transaction.data.model.realm.TransactionRealmModule
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import com.squareup.moshi.Moshi
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.Sort
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.joda.time.DateTime
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import java.security.SecureRandom
import java.util.Calendar
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Each enqueued intent is handled on the JobIntentService worker thread, and Realm instances are
 * opened and closed around each use rather than kept open.
 */
class Q8GeofenceTransitionsJobIntentService : JobIntentService() {

    /**
     * Set in onHandleWork and then read by the counter check, handleEvent and startGeofence; it is
     * null before onHandleWork runs.
     */
    private var prefs: SharedPreferences? = null

    /**
     * Shared slot for short-lived Realm instances: each use opens one, reads from it and closes
     * it, so between uses it holds a closed instance.
     */
    private var realm: Realm? = null
    private var geofenceManager: QEightGeofenceManager? = null
    /**
     * The notification texts are filled from web component attributes inside the chain and stay
     * empty until that step runs.
     */
    private var title: String = ""
    private var subtitle: String = ""
    private var body: String = ""
    /**
     * Daily cap on geofence notifications, parsed from a server parameter in the chain before any
     * event is handled.
     */
    private var notificationLimit: Int = 0
    /**
     * Maximum number of offers listed in one notification, passed to take in showNotification, so
     * a value of 0 lists none.
     */
    private var offerLimit: Int = 0

    companion object {
        private const val TITLE_KEY = "title"
        private const val SUBTITLE_KEY = "subtitle"
        private const val MOBILE_LOCAL_NOTIFICATIONS_LIMIT_KEY = "MOBILE_LOCAL_NOTIFICATIONS_LIMIT"
        const val NOTIFICATION_ATTRIBUTE_GEOFENCE_OFFER_LIST_NAME = "offerList"
        private const val LOCATION_CODES_STRING_VALUE_FIELD_NAME = "locationCodes.stringValue"
        private const val PRIORITY_FIELD_NAME = "priority"
        private const val PUSH_FLAG_FIELD_NAME = "pushFlag"
        private const val PUSHED_LOCALLY_NAME = "pushedLocally"
        private const val OFFER_MAX_IN_NOTIFICATION_KEY = "OFFER_MAX_IN_NOTIFICATION"

        /**
         * Queues the intent under the fixed job id, so every geofence intent goes to the same work
         * queue for this service.
         */
        fun enqueueWork(context: Context, intent: Intent) {
            JobIntentService.enqueueWork(
                context,
                Q8GeofenceTransitionsJobIntentService::class.java,
                QEightGeofenceConstants.JOB_ID,
                intent
            )
        }
    }

    override fun onHandleWork(intent: Intent) {

        // Reuse the stored Realm encryption key or generate and store a new one
        val encryptKey = TelmedexSecureSharedPreferences[this, "realm_key"]?.let {
            // Decoding the stored Base64 text gives back the raw key bytes, so the same encrypted
            // Realm can be opened again.
            Base64.decode(it, Base64.NO_WRAP)
        } ?: let {
            // Realm needs a key of exactly KEY_LENGTH bytes. The key is filled from SecureRandom
            // and stored as Base64 without line breaks, so it decodes back to the same bytes on
            // later runs.
            val newKey = ByteArray(RealmConfiguration.KEY_LENGTH)
            val random = SecureRandom()
            random.nextBytes(newKey)
            TelmedexSecureSharedPreferences[this, "realm_key"] = Base64.encodeToString(newKey, Base64.NO_WRAP)
            newKey
        }

        // This must run before any getDefaultInstance call below. With
        // deleteRealmIfMigrationNeeded, a schema change wipes the stored data instead of migrating
        // it.
        Realm.setDefaultConfiguration(
            RealmConfiguration.Builder()
                .encryptionKey(encryptKey)
                .modules(
                    Realm.getDefaultModule(),
                    MemberRealmModule(),
                    TelmedexRealmModule(),
                    LocationRealmModule(),
                    FulFillmentRealmModule(),
                    TransactionRealmModule(),
                    CommunicationRealmModule()
                )
                .deleteRealmIfMigrationNeeded()
                .build()
        )

        realm = Realm.getDefaultInstance()
        prefs = getSharedPreferences("kwiatek", Context.MODE_PRIVATE)

        // Language for the Accept-Language header, defaulting to "nl" when no LANGUAGE preference
        // is stored.
        val language = realm!!
            .where(LocalPreferences::class.java)
            .equalTo("code", "LANGUAGE")
            .findFirst()?.value ?: "nl"

        // Closed at once, because each later step opens its own instance when it needs one.
        realm?.close()

        val logging = HttpLoggingInterceptor(QEightJsonLogger()).apply {
            level = HttpLoggingInterceptor.Level.BODY
        }

        val headerInterceptor = HeaderInterceptorImpl()

        val client = OkHttpClient.Builder()
            .addInterceptor(headerInterceptor)
            .connectTimeout(20, TimeUnit.SECONDS)

        // The header is added after the interceptor is attached to the builder. The interceptor
        // applies its headers when each request runs, so every call below carries the language.
        headerInterceptor.addHeader(Pair("Accept-Language", language))

        val retrofit = Retrofit
            .Builder()
            .baseUrl(injector(this).instance<RestConfiguration>().url)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(TelmedexRealmListJsonAdapterFactory()).build()))
            .client(client.build())
            .build()

        // subscribeOn moves the subscription of the whole chain onto an io thread. Each later
        // Single is subscribed inside a flatMap, on the thread where the previous result arrived.
        val notificationLimitSingle = retrofit
            .create(TelmedexSynchronizationRestRepository::class.java)
            .getParameter(MOBILE_LOCAL_NOTIFICATIONS_LIMIT_KEY)
            .subscribeOn(Schedulers.io())

        val offerLimitSingle = retrofit
            .create(TelmedexSynchronizationRestRepository::class.java)
            .getParameter(OFFER_MAX_IN_NOTIFICATION_KEY)

        val webComponentSingle = retrofit
            .create(TelmedexWebComponentRemoteRepository::class.java)
            .getWebComponentsByCode("MOBILE_GEOFENCE_LOCAL_NOTIFICATION_MESSAGE")

        // Counted down in both onError and onSuccess, so the await at the end returns however the
        // chain ends.
        val done = CountDownLatch(1)
        // On success the offers are saved. The event is then handled if the counter is below
        // notificationLimit, no timestamp is stored, or the stored timestamp is before today.
        // isYesterday runs every time and resets the counter on a new day. With a limit of 3, a
        // counter of 3 and a timestamp from yesterday, the counter goes back to 0 and the event is
        // handled. With a timestamp from today, the event is skipped.
        notificationLimitSingle
            .flatMap {
                // toInt throws on text that is not a number. Inside flatMap that becomes an error,
                // so onError runs and no event is handled.
                notificationLimit = it.value.toInt()
                offerLimitSingle
            }
            .flatMap {
                offerLimit = it.value.toInt()
                webComponentSingle
            }
            .flatMap { components ->
                for (component in components) {
                    for (item in component.items) {
                        for (attr in item.attributes) {
                            // Only title and subtitle are matched by name, and any other attribute
                            // is taken as the body. When several attributes or components are
                            // read, the last value for each field wins.
                            when(attr.name) {
                                TITLE_KEY -> { title = attr.value }
                                SUBTITLE_KEY -> { subtitle = attr.value }
                                else -> { body = attr.value }
                            }
                        }
                    }
                }

                // getToken reads through the realm field, so an instance is opened just for that
                // read and closed right after.
                realm = Realm.getDefaultInstance()
                val token = getToken()
                realm?.close()
                // A failed offer request gives an empty list. The event is then still handled
                // against the offers already stored, and saveOffers writes nothing.
                retrofit
                    .create(TelmedexRestOfferRepository::class.java)
                    .getOffersAndNews(token)
                    .onErrorReturnItem(emptyList())
            }
            .subscribeBy(
                onError = {
                    ClmLogger.log(it.localizedMessage)
                    done.countDown()
                },
                onSuccess = {
                    saveOffers(it)
                    ClmLogger.log(it.toString())
                    LogUtils.log(Q8GeofenceTransitionsJobIntentService::class.java.simpleName, "onHandleWork()", it.toString())

                    val counterState = ((prefs?.getInt("geofence_counter", 0) ?: 0) < notificationLimit)
                    val isTimestampNull = (prefs?.getLong("geofence_timestamp", 0) == 0L)
                    val isNextDay = isYesterday(Date(prefs?.getLong("geofence_timestamp", 0) ?: 0L))

                    val state = counterState || (isTimestampNull || isNextDay)
                    LogUtils.log(Q8GeofenceTransitionsJobIntentService::class.java.simpleName, "onHandleWork()", if (state) "true" else "false")
                    if (state) handleEvent(intent)
                    done.countDown()
                }
            )
        // Blocks the worker thread until the chain ends, because JobIntentService treats the work
        // as finished once onHandleWork returns.
        done.await()
    }

    /**
     * Offers are written only when the list is not empty, so an empty response leaves the stored
     * offers as they were.
     */
    private fun saveOffers(offers: List<TelmedexOffer>) {
        if (offers.isNotEmpty()) {
            val offerRealm = Realm.getDefaultInstance()
            offerRealm?.executeTransaction {
                val offersToSave: MutableList<TelmedexOffer> = mutableListOf()
                offers.forEach {
                    // Date strings are parsed by Joda as ISO text and kept as epoch millis. An
                    // empty string leaves the matching millis field unchanged.
                    if (it.startDate != "") it.startDateLong = DateTime(it.startDate).millis
                    if (it.endDate != "") it.endDateLong = DateTime(it.endDate).millis
                    offersToSave += it
                }
                // Inserts new offers and replaces stored offers that share a primary key, all
                // inside one transaction.
                it.copyToRealmOrUpdate(offersToSave)
            }

            offerRealm?.close()
        }
    }

    /**
     * Any geofence error ends handling with a null event. For a missing-location error, the
     * running flag is also cleared and Q8GeofenceJobServiceManager is asked to start its service.
     */
    private fun handleEvent(intent: Intent) {
        val geofencingEvent = try {
            getGeofencingEvent(intent)
        } catch (e: QEightGeofenceException) {
            when (e) {
                is QEightNoLocationEnabledException -> {
                    LogUtils.log(Q8GeofenceTransitionsJobIntentService::class.java.simpleName, "handleEvent()", e)
                    prefs?.edit()?.putBoolean("geofence_running", false)?.apply()
                    Q8GeofenceJobServiceManager.startService(this)
                }
                else -> LogUtils.log(Q8GeofenceTransitionsJobIntentService::class.java.simpleName, "handleEvent()", e)
            }
            null
        }
        geofencingEvent?.let {
            // An exit registers the geofences again, while entry and dwell both lead to a
            // notification.
            when (geofencingEvent.qEightState) {
                QEightState.EXITED -> {
                    startGeofence()
                }
                else -> showNotification(geofencingEvent)
            }
        }
    }

    @Throws(QEightGeofenceException::class)
    private fun getGeofencingEvent(intent: Intent): QEightEvent {
        val geofencingEvent = GeofencingEvent.fromIntent(intent)
        if (isGeofenceEventError(geofencingEvent)) {
            // QEightGeofenceUtils maps the platform error code to one of the
            // QEightGeofenceException types that handleEvent catches.
            throw QEightGeofenceUtils.getError(geofencingEvent.errorCode)
        }
        val transition = geofencingEvent.geofenceTransition
        // Only the first triggering geofence is read. Its request id becomes the point code that
        // showNotification matches against offer location codes.
        val code =  geofencingEvent.triggeringGeofences[0].requestId
        val longitude = geofencingEvent.triggeringLocation.longitude
        val latitude = geofencingEvent.triggeringLocation.latitude
        // Mock-provider use is stored as the text "true" or "false".
        val isMocked = geofencingEvent.triggeringLocation.isFromMockProvider.toString()

        // Any transition other than enter, exit or dwell throws, and handleEvent logs it and does
        // nothing more.
        return when (transition) {
            Geofence.GEOFENCE_TRANSITION_ENTER -> QEightEvent(QEightGeofencePoint( code, isMocked, latitude, longitude), QEightState.ENTERED, geofencingEvent.triggeringLocation.time)
            Geofence.GEOFENCE_TRANSITION_EXIT -> QEightEvent(QEightGeofencePoint(code, isMocked, latitude, longitude), QEightState.EXITED, geofencingEvent.triggeringLocation.time)
            Geofence.GEOFENCE_TRANSITION_DWELL -> QEightEvent(QEightGeofencePoint( code, isMocked, latitude, longitude), QEightState.DWELL, geofencingEvent.triggeringLocation.time)
            else -> throw QEightUnexpectedGeofenceTransitionStateException()
        }
    }

    /**
     * A null event is not treated as an error here.
     */
    private fun isGeofenceEventError(geofencingEvent: GeofencingEvent?): Boolean = geofencingEvent?.let {
        geofencingEvent.hasError()
    } ?: false

    /**
     * onHandleWork passes Date(0) when no timestamp is stored, so it never reaches the null
     * branch.
     */
    private fun isYesterday(saved: Date?): Boolean {
        if (saved != null) {
            val today = Calendar.getInstance()
            val saved = Calendar.getInstance().apply { timeInMillis = saved.time }
            // Compares the saved time with the start of today. Any saved day before today
            // matches, including a saved value of 0, which falls in 1970.
            today.set(Calendar.HOUR_OF_DAY, 0)
            today.set(Calendar.MINUTE, 0)
            today.set(Calendar.SECOND, 0)
            today.set(Calendar.MILLISECOND, 0)
            return saved.before(today).also {
                // Side effect: when the saved notification was before today, the daily counter is
                // reset to 0.
                if (it) getSharedPreferences("kwiatek", Context.MODE_PRIVATE).edit().putInt("geofence_counter", 0).apply()
            }
        }

        return false
    }

    private fun showNotification(event: QEightEvent) {
        LogUtils.log(Q8GeofenceTransitionsJobIntentService::class.java.simpleName, "showNotification()", "START")
        realm = Realm.getDefaultInstance()
        // Selects offers for this geofence code that are flagged for push and not yet pushed
        // locally, sorted by priority from highest, then cut to offerLimit. With a limit of 2 and
        // matching priorities 5, 3 and 1, only the offers with 5 and 3 are listed.
        realm!!
            .where(TelmedexOffer::class.java)
            .equalTo(LOCATION_CODES_STRING_VALUE_FIELD_NAME, event.qEightGeofencePoint.code)
            .and()
            .equalTo(PUSH_FLAG_FIELD_NAME, true)
            .and()
            .equalTo(PUSHED_LOCALLY_NAME, false)
            .sort(PRIORITY_FIELD_NAME, Sort.DESCENDING)
            .findAll()
            .take(offerLimit).apply {
                // The codes are copied out before the Realm is closed, because managed offer
                // objects cannot be read after close.
                val codes = arrayListOf<String>().also { codes ->
                    forEach {
                        codes.add(it.code)
                    }
                }
                realm?.close()

                getSharedPreferences("kwiatek", Context.MODE_PRIVATE).let { sharedPreferences ->

                    val counter = sharedPreferences.getInt("geofence_counter", 0)
                    // Each notification shown raises the daily counter and records the time that
                    // the next run's check compares against.
                    sharedPreferences.edit().putInt("geofence_counter", counter + 1).apply()
                    sharedPreferences.edit().putLong("geofence_timestamp", System.currentTimeMillis()).apply()

                    LogUtils.log(Q8GeofenceTransitionsJobIntentService::class.java.simpleName, "showNotification()", "SHOW")

                    // The notification is shown even when no offer matched, in which case the
                    // offer list is empty.
                    TelmedexNotificationUtils.showNotification(
                        TelmedexNotificationContract.TelmedexNotificationModel(
                            context = this@Q8GeofenceTransitionsJobIntentService,
                            title = title,
                            content = subtitle,
                            body = body,
                            notificationType = TelmedexNotificationContract.TelmedexNotificationType.GEOFENCE,
                            postCode = event.qEightGeofencePoint.code,
                            attributes = prepareAttributes(codes)
                        )
                    )
                }
            }
    }

    /**
     * Wraps the offer codes in a single attribute named offerList for the notification.
     */
    private fun prepareAttributes(secondAttribute: List<String>): List<TelmedexNotificationContract.TelmedexAttribute> = arrayListOf<TelmedexNotificationContract.TelmedexAttribute>().apply {
        add(TelmedexNotificationContract.TelmedexAttribute(NOTIFICATION_ATTRIBUTE_GEOFENCE_OFFER_LIST_NAME, secondAttribute))
    }

    private fun startGeofence() {
        // Leaving the large circle means the device has moved on: the running flag is cleared, as
        // start() skips re-registering while it is set, and the geofences are set up around the
        // new position.
        prefs?.edit()?.putBoolean("geofence_running", false)?.apply()
        // The manager is taken from the injector with this service as its context each time an
        // exit is handled.
        geofenceManager = injector(this).with(this).instance<QEightGeofenceManager>()
        geofenceManager?.start(applicationContext)
    }

    /**
     * Reads the single stored token through the realm field, which the caller must open first. It
     * returns an empty string when no token is stored.
     */
    private fun getToken() = realm!!
        .where(TokenModel::class.java)
        .equalTo("id", SINGLETON_ID)
        .findFirst()?.token ?: ""
}
