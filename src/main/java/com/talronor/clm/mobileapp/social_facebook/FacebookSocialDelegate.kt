/*
 * Adapts Facebook SDK login to the app's SocialDelegate contract. login stores the caller's
 * callback, registers this object with both LoginManager and the CLM callbacks handler, and starts
 * a read-permission login. The resulting activity result must be passed through activityResult to
 * the CallbackManager, which then invokes onSuccess, onCancel or onError. Each of these forwards
 * to the stored callback and then clears it and unregisters. fetchProfile works separately: it
 * uses the current unexpired access token to run an asynchronous Graph "me" request for name and
 * email.
 */
package com.talronor.clm.mobileapp.social_facebook

import android.content.Intent
import android.os.Bundle

import com.talronor.clm.mobileapp.core.Architecture.CLMCallback
import com.talronor.clm.mobileapp.core.Architecture.CLMCallbacksHandler
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.social.SocialContract.SocialCallback
import com.talronor.clm.mobileapp.social.SocialContract.SocialDelegate
import com.talronor.clm.mobileapp.social.SocialContract.SocialLoginResult
import com.talronor.clm.mobileapp.social.SocialContract.SocialProfile
import com.talronor.clm.mobileapp.social.SocialContract.SocialProfileFetchError
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

open class FacebookSocialDelegate(
    private val clmCallbacksHandler: CLMCallbacksHandler,
    private val activityWrapper: ActivityWrapper
) :
    FacebookCallback<LoginResult>,
    CLMCallback,
    SocialDelegate {

    companion object {
        val DOMAIN = "F"
        val PERMISSION_PUBLIC_PROFILE = "public_profile"
        val PERMISSION_EMAIL = "email"
        val FIELD_KEY = "fields"
        val FIELD_FIRST_NAME = "first_name"
        val FIELD_LAST_NAME = "last_name"
        val FIELD_EMAIL = "email"
        val FIELD_BIRTHDAY = "birthday"
    }

    private var loginCallback: SocialCallback<SocialLoginResult>? = null
    /**
     * Created once per delegate and reused by every login; after registerCallback it routes
     * activity results to this class's FacebookCallback methods.
     */
    private var callbackManager: CallbackManager? = CallbackManager.Factory.create()

    override fun login(callback: SocialCallback<SocialLoginResult>) {
        // Registration repeats on every login call, so the CallbackManager is bound to this object
        // before the login screen can return.
        LoginManager.getInstance().registerCallback(callbackManager, this)

        this.loginCallback = callback
        // This registration stays in place until onLoginProcessTerminated removes it after one of
        // the three outcomes.
        clmCallbacksHandler.addCallback(this)
        // With no activity available, no login starts, and the stored callback and registration
        // remain pending.
        activityWrapper.activity?.let { activity ->
            LoginManager.getInstance()
                .logInWithReadPermissions(activity, getFacebookLoginPermissions())
        }
    }

    override fun logOut(callback: SocialCallback<Unit>) {
        LoginManager.getInstance().logOut()
        callback.onSuccess(Unit)
    }

    override fun getTypeTag(): String {
        return DOMAIN
    }

    override fun fetchProfile(callback: SocialCallback<SocialProfile>) {
        val currentAccessToken = getActiveAccessToken()
        // Both a missing token and an expired one fail fast with SocialProfileFetchError, without
        // a network request.
        if (currentAccessToken == null) {
            callback.onError(SocialProfileFetchError())
            return
        }
        val request = GraphRequest.newMeRequest(currentAccessToken) { jsonObject, response ->
            if (response?.error == null) {
                // getString throws if the field is absent; the empty-string fallback covers only a
                // null jsonObject.
                val name = jsonObject?.getString(FIELD_FIRST_NAME) ?: ""
                val lastName = jsonObject?.getString(FIELD_LAST_NAME) ?: ""
                // Email is optional: it becomes null when the field is absent, for example when
                // the email permission was declined.
                val email = if (jsonObject?.has(FIELD_EMAIL) == true) jsonObject.getString(FIELD_EMAIL) else null
                // The token was checked for null before the request was built, so the assertion
                // holds inside the callback.
                val socialResult = createSocialLoginResult(currentAccessToken!!)

                callback.onSuccess(
                    SocialProfile(
                        name,
                        lastName,
                        email,
                        null,
                        socialResult
                    )
                )
            } else {
                response?.error?.exception?.let {
                    callback.onError(it)
                }
            }
        }

        request.parameters = Bundle().apply {
            // reduce joins the three names into "first_name,last_name,email"; the birthday field
            // is not requested.
            putString(FIELD_KEY, listOf(FIELD_FIRST_NAME, FIELD_LAST_NAME, FIELD_EMAIL).reduce { s, field -> "$s,$field" })
        }
        request.executeAsync()
    }

    /**
     * Reached only through callbackManager after activityResult forwards the login activity's
     * result.
     */
    override fun onSuccess(result: LoginResult) {
        ClmLogger.log("Facebook delegate login success")

        loginCallback?.onSuccess(createSocialLoginResult(result.accessToken))
        onLoginProcessTerminated()
    }

    override fun onCancel() {
        loginCallback?.onCancel()
        onLoginProcessTerminated()
    }

    override fun onError(error: FacebookException) {
        loginCallback?.onError(error)
        onLoginProcessTerminated()
    }

    override fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    protected fun getFacebookLoginPermissions(): List<String> {
        return listOf(PERMISSION_PUBLIC_PROFILE, PERMISSION_EMAIL)
    }

    /**
     * Runs after every login outcome, so a later SDK event finds no callback and the handler no
     * longer holds this object.
     */
    private fun onLoginProcessTerminated() {
        loginCallback = null
        clmCallbacksHandler.removeCallback(this)
    }

    private fun createSocialLoginResult(accessToken: AccessToken): SocialLoginResult {
        return SocialLoginResult(accessToken.userId, accessToken.token, getTypeTag())
    }

    private fun getActiveAccessToken(): AccessToken? {
        val currentAccessToken = AccessToken.getCurrentAccessToken()
        // A null token and an expired token both yield null.
        return if (currentAccessToken?.isExpired == false) currentAccessToken else null
    }

}
