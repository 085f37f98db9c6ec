/*
 * Adapts Google Sign-In to the app's SocialDelegate contract. Construction builds sign-in options
 * that request an ID token, email and profile, and creates a client only if an activity exists at
 * that moment. login stores the callback, registers with the CLM handler and launches the sign-in
 * intent with request code 514. activityResult turns the returned intent into a task, and
 * handleSignInResult maps that task to success, cancel or error, then clears the callback and
 * unregisters. fetchProfile reads the last signed-in account directly and does not start an
 * interactive sign-in.
 */
package com.talronor.clm.mobileapp.social_google

import android.content.Intent

import com.talronor.clm.mobileapp.core.Architecture.CLMCallback
import com.talronor.clm.mobileapp.core.Architecture.CLMCallbacksHandler
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.social.SocialContract.SocialCallback
import com.talronor.clm.mobileapp.social.SocialContract.SocialDelegate
import com.talronor.clm.mobileapp.social.SocialContract.SocialLoginResult
import com.talronor.clm.mobileapp.social.SocialContract.SocialProfile
import com.talronor.clm.mobileapp.social.SocialContract.SocialProfileFetchError
import com.example.sebo.social_google.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

open class GoogleSocialDelegate(
    private val clmCallbacksHandler: CLMCallbacksHandler,
    private val activityWrapper: ActivityWrapper
) :
    SocialDelegate,
    CLMCallback {

    companion object {
        const val DOMAIN = "A"
        /**
         * activityResult matches this request code and ignores results carrying any other code.
         */
        const val SIGN_IN_CODE = 514
    }

    /**
     * Stays null when no activity was available at construction.
     */
    private var signInClient: GoogleSignInClient? = null
    private var callback: SocialCallback<SocialLoginResult>? = null

    init {
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(activityWrapper.activity?.getString(R.string.google_server_client_id))
                .requestEmail()
                .requestProfile()
                .build()

        activityWrapper.activity?.let {
            signInClient = GoogleSignIn.getClient(it.applicationContext, gso)
        }
    }

    override fun login(callback: SocialCallback<SocialLoginResult>) {
        this.callback = callback
        clmCallbacksHandler.addCallback(this)
        val intent = signInClient?.signInIntent
        activityWrapper.activity?.startActivityForResult(intent, SIGN_IN_CODE)
    }

    override fun logOut(callback: SocialCallback<Unit>) {
        // Sign-out is asynchronous, so the callback fires from the task listeners rather than
        // before this method returns.
        signInClient?.signOut()
            ?.addOnSuccessListener {
                callback.onSuccess(Unit)
            }
            ?.addOnFailureListener {
                callback.onSuccess(Unit)
            }
    }

    override fun fetchProfile(callback: SocialCallback<SocialProfile>) {
        val userAccount = getActiveUserAccount()
        // A missing account and an expired account both produce SocialProfileFetchError.
        userAccount?.let {
            callback.onSuccess(buildSocialProfileResult(it))
        } ?: callback.onError(SocialProfileFetchError())
    }

    override fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.activityResult(requestCode, resultCode, data)

        if (requestCode == SIGN_IN_CODE) {
            // The task is already complete for a sign-in result intent, so handleSignInResult can
            // read it synchronously.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
    }

    override fun getTypeTag(): String {
        return "A"
    }

    protected fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult rethrows a task failure as ApiException, which the catch block below
            // inspects.
            val account = completedTask.getResult(ApiException::class.java)
            if (account != null) {
                ClmLogger.log("Google signIn result")
                callback?.onSuccess(buildSocialLoginResult(account))
            } else {
                callback?.onError(SocialProfileFetchError())
            }
        } catch (e: ApiException) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            if (e.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                callback?.onCancel()
            } else {
                callback?.onError(e)
            }
        } finally {
            // finally runs for success, null account and exception alike, so a repeated result
            // with code 514 reaches no callback.
            callback = null
            clmCallbacksHandler.removeCallback(this)
        }
    }

    protected fun getActiveUserAccount(): GoogleSignInAccount? {
        val lastAccount = GoogleSignIn.getLastSignedInAccount(activityWrapper.activity)
        // A null account and an expired account both yield null.
        return if (lastAccount?.isExpired == false) lastAccount else null
    }

    private fun buildSocialProfileResult(account: GoogleSignInAccount): SocialProfile {
        // Missing given or family names become empty strings, email may be null, and the photo URI
        // is converted to a string when present.
        return SocialProfile(
            account.givenName.orEmpty(),
            account.familyName.orEmpty(),
            account.email,
            null,
            buildSocialLoginResult(account),
            account.photoUrl?.toString()
        )
    }

    private fun buildSocialLoginResult(account: GoogleSignInAccount): SocialLoginResult {
        // A missing id or ID token becomes an empty string, and the type tag is "A".
        return SocialLoginResult(account.id.orEmpty(), account.idToken.orEmpty(), getTypeTag())
    }
}
