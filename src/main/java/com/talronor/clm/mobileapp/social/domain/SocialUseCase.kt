/*
 * Connects a user's account on an external social provider to the app's backend through Rx
 * streams. Each flow first gets a provider token from a SocialDelegate chosen by domain, logging
 * out of the provider before logging in. The token then goes to the SocialRepository for backend
 * login, enrollment or linking. A successful backend login wipes local data except
 * LocalPreferences and saves the returned token and user. Provider callbacks become emitter
 * events; a cancel completes the stream with no value.
 */
package com.talronor.clm.mobileapp.social.domain

import com.talronor.clm.mobileapp.core.ApplicationContract.ApplicationState
import com.talronor.clm.mobileapp.core.Architecture.ErrorHandler
import com.talronor.clm.mobileapp.core.Architecture.SchedulerApplier
import com.talronor.clm.mobileapp.core.data.model.LocalPreferences
import com.talronor.clm.mobileapp.core.data.model.RealmDataConfiguration
import com.talronor.clm.mobileapp.core.data.model.TokenModel
import com.talronor.clm.mobileapp.core.domain.UseCase
import com.talronor.clm.mobileapp.core.presentation.SocialResultContract.IncompleteSocialResponse
import com.talronor.clm.mobileapp.core.presentation.SocialResultContract.SocialEnrollResult
import com.talronor.clm.mobileapp.social.SocialContract
import com.talronor.clm.mobileapp.social.SocialContract.SocialCallback
import com.talronor.clm.mobileapp.social.SocialContract.SocialDelegate
import com.talronor.clm.mobileapp.social.SocialContract.SocialDelegatesManager
import com.talronor.clm.mobileapp.social.SocialContract.SocialLoginResult
import com.talronor.clm.mobileapp.social.SocialContract.SocialProfile
import com.talronor.clm.mobileapp.social.SocialContract.SocialRepository
import com.talronor.clm.mobileapp.social.data.SocialEnrollError
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import java.io.IOException

open class SocialUseCase(
    private val delegatesManager: SocialDelegatesManager,
    private val socialRepository: SocialRepository,
    private val errorHandler: ErrorHandler,
    schedulerApplier: SchedulerApplier,
    applicationState: ApplicationState,
    private val realmDataConfig: RealmDataConfiguration
) : UseCase(schedulerApplier, applicationState), SocialContract.SocialUseCase {

    /**
     * If the user cancels the provider login, the Maybe completes empty and no backend login is
     * attempted; otherwise it emits the TokenModel, typed as Any.
     */
    override fun login(socialDomain: String, programId: Long?): Maybe<Any> {
        return performSocialCleanLogin(delegatesManager.getDelegate(socialDomain))
            .flatMap { socialLoginResult ->
                performB2cLogin(socialLoginResult, programId).toMaybe().cast(Any::class.java)
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun enroll(socialDomain: String): Maybe<SocialEnrollResult> =
        performSocialCleanLogin(delegatesManager.getDelegate(socialDomain))
            .flatMap { socialLoginResult ->
                val accessToken = socialLoginResult.token
                val socialChannel = socialLoginResult.socialChannel
                socialRepository.enroll(accessToken, socialChannel)
                    .subscribeOn(Schedulers.io())
                    .andThen(performB2cLogin(socialLoginResult))
                    .map<SocialEnrollResult> { SocialEnrollResult.SocialEnrollSuccess }
                    .map<SocialEnrollResult> {
                        // Backend enroll errors are recovered only after this map, so results
                        // built by handleEnrollError never pass through it.
                        when (it) {
                            is SocialEnrollResult.SocialEnrollSuccess -> SocialEnrollResult.SocialEnrollSuccess
                            is SocialEnrollResult.SocialEnrollIncompleteData -> SocialEnrollResult.SocialEnrollIncompleteData(it.incompleteSocialResponse)
                            is SocialEnrollResult.SocialEnrollAlreadyConnected -> SocialEnrollResult.SocialEnrollAlreadyConnected
                        }
                    }
                    .onErrorResumeNext { error: Throwable -> handleEnrollError(error) }
                    .compose(errorHandler.handleSingleError())
                    .toMaybe()
            }
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The registration form is parsed when this method is called, because its result is an
     * argument used to build the chain. A malformed form therefore throws from the call itself,
     * not through the returned Completable.
     */
    @Throws(IOException::class, JSONException::class)
    override fun finalizeB2cEnroll(registrationFormJson: String): Completable =
        socialRepository.enroll(registrationFormJson)
            .subscribeOn(Schedulers.io())
            .andThen(performB2cLogin(extractSocialDataFromRegistrationForm(registrationFormJson)))
            .observeOn(AndroidSchedulers.mainThread())
            .toCompletable()

    /**
     * Moshi returns null for a JSON null literal, and the !! turns that into a
     * NullPointerException.
     */
    @Throws(IOException::class)
    protected fun extractSocialDataFromRegistrationForm(
        registrationFormJson: String
    ): SocialLoginResult =
        Moshi.Builder().build().adapter(SocialLoginResult::class.java)
            .fromJson(registrationFormJson)!!

    // Turns the backend's enroll error body into an enroll result where it is a known case.
    protected fun handleEnrollError(error: Throwable): Single<SocialEnrollResult> {
        // Only an IOException from reading or parsing the body falls back to passing the original
        // error on. A non-HTTP error is passed on as it is. Other failures here leave this method
        // as thrown exceptions.
        if (error !is HttpException) return Single.error<SocialEnrollResult>(error)
        return try {
            val parsedError =
                Moshi.Builder().build().adapter(SocialEnrollError::class.java)
                    .fromJson(error.response()!!.errorBody()!!.string())!!
            // For example, an error body naming CUSTOMER_SOCIAL_ALREADY_CONNECTED becomes a
            // successful SocialEnrollAlreadyConnected result. Any error code not matched here is
            // passed on unchanged.
            when (parsedError.error) {
                "INCOMPLETE_SOCIAL_DATA" -> {
                    // The form text is read into a JSONObject and written back out before Moshi
                    // parses it. Text that is not a JSON object fails at the JSONObject step.
                    val incompleteSocialResponse = Moshi.Builder().build()
                        .adapter(IncompleteSocialResponse::class.java)
                        .fromJson(
                            JSONObject(parsedError.errorSocialRegistrationForm).toString()
                        )!!
                    Single.just<SocialEnrollResult>(
                        SocialEnrollResult.SocialEnrollIncompleteData(incompleteSocialResponse)
                    )
                }
                "CUSTOMER_SOCIAL_ALREADY_CONNECTED" ->
                    Single.just<SocialEnrollResult>(SocialEnrollResult.SocialEnrollAlreadyConnected)
                else -> Single.error<SocialEnrollResult>(error)
            }
        } catch (e: IOException) {
            Single.error<SocialEnrollResult>(error)
        }
    }

    /**
     * The token argument is not passed on; the delegate fetches the profile itself.
     */
    override fun fetchProfile(socialDomain: String, token: String): Single<SocialProfile> =
        performSocialProfileFetch(
            delegatesManager.getDelegate(socialDomain)
        ).observeOn(AndroidSchedulers.mainThread())

    override fun removeLocalData() {
        with(socialRepository) {
            // Only the classes the Realm configuration marks as not removable survive.
            removeAllDataExcept(*realmDataConfig.getNotRemovableClasses())
        }
    }

    override fun connectWithSocial(socialDomain: String): Maybe<Any> =
        performSocialCleanLogin(delegatesManager.getDelegate(socialDomain))
            .flatMap {
                // clientIdParameterCode comes from the provider login result and is forwarded with
                // the token and channel.
                socialRepository.connectWithSocial(
                    it.token, it.socialChannel, it.clientIdParameterCode
                ).toMaybe<Any>()
            }
            .compose(errorHandler.handleMaybeError<Any>())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * No provider logout happens here; only the repository is asked to unlink the domain.
     */
    override fun disconnectFromSocial(socialDomain: String): Completable =
        socialRepository.disconnectFromSocial(socialDomain)
            .compose(errorHandler.handleErrorOnCompletable())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Builds a login result from a raw token and channel, with an empty string as its first
     * constructor argument.
     */
    override fun performB2cLogin(
        socialToken: String,
        socialChannel: String,
        programId: Long?
    ): Completable = performB2cLogin(SocialLoginResult("", socialToken, socialChannel), programId).toCompletable()

    /**
     * The repository emits a pair whose first element is the TokenModel and whose second is the
     * user record.
     */
    protected open fun performB2cLogin(
        socialLoginResult: SocialLoginResult,
        programId: Long? = null
    ): Single<TokenModel> =
        socialRepository.login(socialLoginResult, programId)
            .compose(errorHandler.handleSingleError())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { tokenAndUser ->
                socialRepository.removeAllDataExcept(LocalPreferences::class.java)
                // The wipe must run before these saves, or it would delete the freshly stored
                // token and user.
                socialRepository.save(tokenAndUser.first)
                // The user save runs inside the created Single, so it happens at subscription
                // time, and the token is emitted only after it.
                Single.create<TokenModel> { emitter ->
                    socialRepository.save(tokenAndUser.second.apply {
                        // The user is marked logged in before it is stored.
                        loggedIn = true
                    })
                    emitter.onSuccess(tokenAndUser.first)
                }
            }

    /**
     * The login starts only after the logout completes. A provider cancel on logout also counts as
     * completion, while a logout error ends the stream before any login.
     */
    protected fun performSocialCleanLogin(
        delegate: SocialDelegate
    ): Maybe<SocialLoginResult> =
        performSocialLogOut(delegate).andThen(performSocialLogin(delegate))

    protected fun performSocialLogin(delegate: SocialDelegate): Maybe<SocialLoginResult> =
        Maybe.create { emitter -> delegate.login(buildSocialCallbackFromMaybeEmitter(emitter)) }

    protected fun performSocialLogOut(delegate: SocialDelegate): Completable =
        Completable.create { emitter -> delegate.logOut(buildSocialCallbackFromCompletableEmitter(emitter)) }

    /**
     * A cancelled fetch makes the Maybe complete empty, and toSingle then turns that into a
     * NoSuchElementException error.
     */
    protected fun performSocialProfileFetch(delegate: SocialDelegate): Single<SocialProfile> =
        Maybe.create<SocialProfile> { emitter -> delegate.fetchProfile(buildSocialCallbackFromMaybeEmitter(emitter))  }.toSingle()

    /**
     * Adapts the callback-based delegate API to a Maybe: success emits the value, error fails, and
     * cancel completes with no value.
     */
    protected fun <T> buildSocialCallbackFromMaybeEmitter(maybeEmitter: MaybeEmitter<T>): SocialCallback<T> =
        object : SocialCallback<T> {
            override fun onSuccess(result: T) {
                maybeEmitter.onSuccess(result)
            }

            override fun onError(error: Throwable) {
                maybeEmitter.onError(error)
            }

            override fun onCancel() {
                // Completing without a value is how callers tell a user cancel apart from a
                // result.
                maybeEmitter.onComplete()
            }
        }

    /**
     * Completable counterpart of the Maybe adapter; it has no value to carry, so the Unit result
     * is dropped.
     */
    protected fun buildSocialCallbackFromCompletableEmitter(completableEmitter: CompletableEmitter): SocialCallback<Unit> =
        object : SocialCallback<Unit> {
            override fun onSuccess(result: Unit) {
                completableEmitter.onComplete()
            }

            override fun onError(error: Throwable) {
                completableEmitter.onError(error)
            }

            override fun onCancel() {
                // Here a cancel is indistinguishable from success, so a cancelled logout still
                // lets performSocialCleanLogin continue to login.
                completableEmitter.onComplete()
            }
        }
}
