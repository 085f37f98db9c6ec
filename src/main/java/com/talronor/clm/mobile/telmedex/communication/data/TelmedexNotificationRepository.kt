/*
 * Registers and removes the device's Firebase push token on the member's server account and
 * mirrors the result into the locally stored login details. The startup path, saveFirebaseToken,
 * sets up the encrypted default Realm, reads the login flag and auth token straight from Realm,
 * uploads the token, and on an UNAUTHORIZED reply refreshes the auth token and uploads again
 * before writing the push token locally. The running-app path, saveFirebaseTokenInRunningApp,
 * reaches the same upload through the injected token and user repositories instead of raw Realm.
 * The two delete methods unsubscribe from the common topic and, when the stored push token matches
 * the customer's mobileId, upload an empty mobileId before clearing the local token. Every other
 * NotificationRepository member is delegated to the wrapped notificationRepository.
 */
package com.talronor.clm.mobile.telmedex.communication.data

import android.content.Context
import android.util.Base64

import androidx.core.app.NotificationManagerCompat

import com.adjust.sdk.Adjust
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.util.TelmedexRealmMigration
import com.talronor.clm.mobile.telmedex.util.TelmedexSecureSharedPreferences
import com.talronor.clm.mobile.telmedex.util.LogUtils
import com.talronor.clm.mobile.telmedex.util.realm.TelmedexRealmModule
import com.talronor.clm.mobileapp.communication.CommunicationContract
import com.talronor.clm.mobileapp.communication.data.CommunicationRealmModule
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.ProgramConfiguration
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.data.model.realm.TokenModel
import com.talronor.clm.mobileapp.core.data.model.realm.UserLoginDetails
import com.talronor.clm.mobileapp.core.data.token.TokenRestRepository
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.talronor.clm.mobileapp.core.util.SINGLETON_ID
import com.talronor.clm.mobileapp.fulfillment.data.model.realm.FulFillmentRealmModule
import com.talronor.clm.mobileapp.location.data.model.realm.LocationRealmModule
import com.talronor.clm.mobileapp.member.data.model.FirebaseToken
import com.talronor.clm.mobileapp.member.data.model.realm.MemberRealmModule
import com.talronor.clm.mobileapp.transaction.data.model.realm.TransactionRealmModule
import com.google.firebase.messaging.FirebaseMessaging
import com.squareup.moshi.Moshi

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmConfiguration

import java.security.SecureRandom

import retrofit2.HttpException

/**
 * Adds push-token handling on top of the delegated notification repository, using the member
 * repository for uploads and both Realm and the user repository for local state.
 */
class TelmedexNotificationRepository(
    private val notificationRepository: CommunicationContract.NotificationRepository,
    val tokenRepository: Architecture.TokenRepository,
    val memberRepository: TelmedexMemberContract.TelmedexMemberRepository,
    val localRepository: Architecture.LocalRepository,
    private val userRepository: UserContract.UserRepository,
    val schedulerApplier: Architecture.SchedulerApplier,
    private val remoteTokenRepository: TokenRestRepository,
    private val threadExecutor: ThreadExecutor,
    private val programConfiguration: ProgramConfiguration
) : CommunicationContract.NotificationRepository by notificationRepository {

    /**
     * Completes without doing anything when no user is logged in or no auth token is stored. It
     * fails only when the upload fails and cannot be recovered through a token refresh. The token
     * is written locally only after an upload succeeds.
     */
    override fun saveFirebaseToken(token: String, context: Context) : Completable {
        /*reading or generating the realm encryption key*/
        var byteArrayKey = ByteArray(64)
        // The Base64 key kept in secure preferences is what lets later launches open the same
        // encrypted Realm, so it is created once and then reused.
        val encodedStringKey = TelmedexSecureSharedPreferences[context, "realm_key"]
        if (encodedStringKey == null) {
                // First run: 64 random bytes become the key and are stored immediately, before
                // Realm is built with them.
                SecureRandom().nextBytes(byteArrayKey)
                TelmedexSecureSharedPreferences[context, "realm_key"] = Base64.encodeToString(byteArrayKey, Base64.NO_WRAP)
        } else {
                // Decoding replaces the 64-byte buffer with the stored key, so the random buffer
                // is used only on first run.
                byteArrayKey = Base64.decode(encodedStringKey, Base64.NO_WRAP)
        }

        // This replaces the process-wide default configuration, so every later
        // Realm.getDefaultInstance call in this class and elsewhere opens this encrypted store at
        // schema version 3 with these modules.
        Realm.setDefaultConfiguration(
            RealmConfiguration.Builder()
                .encryptionKey(byteArrayKey)
                .schemaVersion(3L)
                .modules(
                    Realm.getDefaultModule(),
                    MemberRealmModule(),
                    TelmedexRealmModule(),
                    LocationRealmModule(),
                    FulFillmentRealmModule(),
                    TransactionRealmModule(),
                    CommunicationRealmModule()
                )
                .migration(TelmedexRealmMigration())
                .build()
        )

        /*checking if user is logged in*/
        val realmInstance = Realm.getDefaultInstance()
        // Login details are kept as a single row under SINGLETON_ID, so findFirst returns either
        // that row or null.
        val userLoginDetails = realmInstance
                .where(UserLoginDetails::class.java)
                .equalTo("id", SINGLETON_ID)
                .findFirst()
        // A missing row counts as logged out.
        val userLoggedIn = userLoginDetails?.loggedIn ?: false
        realmInstance.close()

        if (!userLoggedIn) {
            return Completable.complete()
        }

        /*reading from realm*/
        val realm = Realm.getDefaultInstance()
        // The auth and refresh tokens are copied out before close, because the managed TokenModel
        // cannot be read once the Realm is closed.
        val tokenModel = realm.where(TokenModel::class.java).equalTo("id", SINGLETON_ID).findFirst()
        val authToken = tokenModel?.token
        val refreshToken = tokenModel?.refreshToken
        realm.close()

        ClmLogger.log("AUTH TOKEN PRESENT: ${authToken != null}")

        // A logged-in user without a stored auth token skips the upload and completes normally.
        if(authToken==null){
            return Completable.complete()
        }


        // The permission flag is read from the system setting at subscribe time, so the server
        // learns whether notifications are currently enabled for the app.
        return memberRepository.saveFirebaseToken(
            authToken, FirebaseToken(
            mobileId = token, permissionPush = NotificationManagerCompat.from(context).areNotificationsEnabled()))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .onErrorResumeNext { throwable ->
                when(throwable){
                    is CompositeException -> {
                        // Only a CompositeException that wraps exactly one error is unwrapped.
                        // With zero or several errors the mapped value is null, so refreshNeeded
                        // is false and the original error is passed on.
                        if(throwable.exceptions.isEmpty() || throwable.exceptions.size != 1){
                            null
                        } else {
                            // The single wrapped error goes through the same HTTP-body mapping as
                            // a plain error.
                            mapApiError(throwable.exceptions[0])
                        }
                    } else -> {
                        mapApiError(throwable)
                    }
                }.let {
                    // Any error other than InvalidToken fails the returned Completable, so the
                    // token is not stored locally in the step below.
                    val refreshNeeded = it is ApiError.InvalidToken

                    // Only an UNAUTHORIZED body from the server leads here, because mapApiError
                    // turns only that body into InvalidToken.
                    if (refreshNeeded) {
                        ClmLogger.log("REFRESH NEEDED: $refreshNeeded")

                        // Uses the refresh token read from Realm above. It may be null if the row
                        // had none.
                        remoteTokenRepository.refreshToken(refreshToken, programConfiguration.programCode)
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.from(threadExecutor))
                                .map {
                                    val realm = Realm.getDefaultInstance()
                                    // The stored token joins the type and the access token with a
                                    // space, for example token_type "T" and access_token "x" give
                                    // "T x". This is the same form the retry below sends.
                                    val newTokenModel = TokenModel(token = "${it.token_type} ${it.access_token}", refreshToken = it.refresh_token)
                                    ClmLogger.log("TOKEN MODEL REFRESHED")
                                    // Upserting under TokenModel's id overwrites the old auth and
                                    // refresh tokens, so later calls pick up the refreshed pair.
                                    realm.executeTransaction { it.copyToRealmOrUpdate(newTokenModel) }
                                    realm.close()
                                    LogUtils.logLine("SAVED FIREBASE TOKEN TO REALM")
                                    newTokenModel

                                }
                                .subscribeOn(Schedulers.io())
                                .flatMapCompletable { tokenModel ->
                                    ClmLogger.log("SAVED FIREBASE TOKEN")
                                    LogUtils.logLine("SAVED FIREBASE TOKEN")
                                    // Uploads a second time with the refreshed token. If this
                                    // fails, the error goes to the caller and no local write
                                    // happens.
                                    memberRepository.saveFirebaseToken(
                                        tokenModel.token, FirebaseToken(
                                        mobileId = token,
                                        permissionPush = NotificationManagerCompat.from(context)
                                            .areNotificationsEnabled()
                                    )
                                    )
                                }
                    } else {
                        // Re-emits the original throwable, not the mapped one, so callers see the
                        // raw failure.
                        Completable.error(throwable)
                    }
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .andThen(Completable.fromCallable {

                // Runs only after the upload succeeds. Without a login details row, nothing is
                // stored locally.
                val mRealm = Realm.getDefaultInstance()
                // A new instance is opened here because this callable can run on a different
                // thread from the Realm reads above.
                val userLoginDetails = mRealm.where(UserLoginDetails::class.java).equalTo("id", SINGLETON_ID).findFirst()
                if (userLoginDetails != null) {
                    mRealm.executeTransaction {
                        userLoginDetails.firebaseToken = token
                        it.copyToRealmOrUpdate(userLoginDetails)
                    }
                }
                mRealm.close()

                ClmLogger.log("SAVED")
            })
    }

    /**
     * Reads the HTTP error body into UnknownError and classifies it by its error code. Any failure
     * returns the input throwable unchanged: the error is not an HttpException, the body is
     * missing or parsing fails.
     */
    private fun mapApiError(it: Throwable): Throwable {

        val adapter = Moshi.Builder()
                .build()
                .adapter(ApiError.UnknownError::class.java)

        return try {
            val error = adapter.fromJson((it as HttpException).response()?.errorBody()!!.string())

            // Example: a body whose error is "UNAUTHORIZED" becomes InvalidToken, which is the
            // only result that triggers a refresh in saveFirebaseToken.
            if ("UNAUTHORIZED" == error!!.error) {
                ApiError.InvalidToken(error)
            } else if ("CUSTOMER_WRONG_LOGIN_OR_PASSWORD" == error.error) {
                // Wrong-credential replies keep their code and message as InvalidGrant. Any other
                // code returns the parsed UnknownError as is.
                ApiError.InvalidGrant(error.error,error.message)
            } else {
                error
            }
        } catch (e: Throwable) {
            it
        }

    }

    /**
     * Hands the token to Adjust on every call, even when no user is logged in. The server upload
     * and local save happen only for a logged-in user.
     */
    override fun saveFirebaseTokenInRunningApp(token: String, context: Context): Completable {

        Adjust.setPushToken(token, context)

        // Null user data and loggedIn false both end with an immediate completion.
        val ifLogged = userRepository.getUserData()?.loggedIn
        return if(ifLogged==null || ifLogged==false){
            Completable.complete()
        }else {
            // Uses the repository's current auth token with no refresh on failure, unlike
            // saveFirebaseToken. Upload errors go to the caller.
            tokenRepository.getToken()
                .compose(schedulerApplier.changeToBackgroundSingle())
                .observeOn(Schedulers.from(threadExecutor))
                .flatMapCompletable {
                    memberRepository.saveFirebaseToken(
                        it.token, FirebaseToken(
                            mobileId = token, permissionPush = NotificationManagerCompat.from(context).areNotificationsEnabled()
                        )
                    )
                }
                .compose(schedulerApplier.changeToForeground())
                .andThen(userRepository.getUser())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.from(threadExecutor))
                .map {
                    // The user is saved with the new push token only when the fetched result has a
                    // value. An empty result still completes.
                    it.value?.let { user ->
                        user.firebaseToken = token
                        userRepository.save(user)
                    }
                    Unit
                }
                .observeOn(AndroidSchedulers.mainThread())
                .toCompletable()
        }
    }


    /**
     * Fire-and-forget version of completableDeleteFirebaseToken. The server call is subscribed
     * internally and its outcome is only logged. Does nothing when no push token is stored
     * locally.
     */
    override fun deleteFirebaseToken(){
        val userData = userRepository.getUserData()
        if (userData?.firebaseToken != null) {
            val ifUser = memberRepository.getCustomer()
            // The server is cleared only when the local push token equals the customer's
            // registered mobileId. With a different or missing customer token, only the local copy
            // is cleared.
            if (userData.firebaseToken == ifUser?.mobileId) {
                try {
                    // Unsubscribe failures are logged and do not stop the server and local
                    // clearing.
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(CommunicationContract.COMMON_TOPIC_KEY)
                } catch (e: Exception) {
                    ClmLogger.log("unsubscribing from firebase topic error")
                }
        tokenRepository.getToken()
            .compose(schedulerApplier.startOnBackgroundSingle())
            .compose(schedulerApplier.changeToBackgroundSingle())
            .flatMapCompletable {
                // An empty mobileId with push permission off is what clears the registration on
                // the server.
                memberRepository.saveFirebaseToken(it.token, FirebaseToken(mobileId = "", permissionPush = false))
            }
            .compose(schedulerApplier.changeToForeground())
            .andThen ( CompletableSource{ observer ->

                userData.apply {
                    // The local token is cleared only after the server call completes. On error
                    // the onError branch logs and the local token stays as it is.
                    firebaseToken = null
                }

                userRepository.save(userData)
                observer.onComplete()
            }).subscribeBy(
                onComplete = { ClmLogger.log("success with deleted token") },
                onError = { ClmLogger.log("error deleting token from WS") }
            )

            }else{
                // Covers the mismatch case: no server call is made, and the local token is cleared
                // right away on the calling thread.
                try {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(CommunicationContract.COMMON_TOPIC_KEY)
                } catch (e: Exception) {
                    ClmLogger.log("unsubscribing from firebase topic error")
                }
        userData.apply {
            firebaseToken = null
        }
        userRepository.save(userData)
            }
        }
    }

    /**
     * Same decision flow as deleteFirebaseToken, but returns the work to the caller. Here a failed
     * topic unsubscribe ends the flow with an error before anything is cleared.
     */
    override fun completableDeleteFirebaseToken(): Completable{
        val ifToken = userRepository.getUserData()?.firebaseToken
        if (ifToken != null) {
            val ifUser = memberRepository.getCustomer()
            if (ifToken == ifUser?.mobileId) {
                try {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(CommunicationContract.COMMON_TOPIC_KEY)
                } catch (e: Exception) {
                    ClmLogger.log("unsubscribing from firebase topic error")
                    // Returning here skips both the server upload and the local clearing.
                    return Completable.error(e)
                }

                // Errors from getting the token or from the upload reach the caller, and the local
                // token is then left in place.
                return tokenRepository.getToken()
                    .compose(schedulerApplier.startOnBackgroundSingle())
                    .compose(schedulerApplier.changeToBackgroundSingle())
                    .flatMapCompletable {
                        memberRepository.saveFirebaseToken(it.token, FirebaseToken(mobileId = "", permissionPush = false))
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .andThen (Single.just(localRepository.get(com.talronor.clm.mobileapp.core.data.model.UserLoginDetails::class.java)))
                    .observeOn(Schedulers.from(threadExecutor))
                    .map {
                        it.apply {
                            firebaseToken = null
                        }

                        // Whatever save returns becomes the item that toCompletable drops. Only
                        // completion or error reaches the caller.
                        userRepository.save(it)
                    }.toCompletable()
                }else{
                    // No server call is made on this branch. After the unsubscribe, only the local
                    // push token is cleared.
                    try {
                        FirebaseMessaging.getInstance().unsubscribeFromTopic(CommunicationContract.COMMON_TOPIC_KEY)
                    } catch (e: Exception) {
                        ClmLogger.log("unsubscribing from firebase topic error")
                        return Completable.error(e)
                    }
                // Same local clearing as the matching branch, run on the thread executor.
                return Single.just(localRepository.get(com.talronor.clm.mobileapp.core.data.model.UserLoginDetails::class.java))
                    .observeOn(Schedulers.from(threadExecutor))
                    .map {
                        it.apply {
                            firebaseToken = null
                        }

                        userRepository.save(it)
                    }.toCompletable()
            }
        }else return Completable.complete()
    }
}
