/*
 * Connects the Google Play services phone-number hint picker and the SMS User Consent API to the
 * contract's listener callbacks. requestForUserPhoneNumber opens the hint picker, and
 * observeSmsReceiverForNumber starts a consent session; once that session starts, a broadcast
 * receiver waits for the retrieved-SMS broadcast and opens the consent screen. Both screens return
 * through the hosting activity's activity-result path, so that activity must forward its results
 * to activityResult, which tells them apart by request code. The two listener fields and the
 * receiver field are shared by all of these entry points.
 */
package com.talronor.clm.mobile.telmedex.onetimepassword.domain

import android.app.Activity
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import androidx.appcompat.app.AppCompatActivity
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.firebase.crashlytics.FirebaseCrashlytics

class SmsVerificationCodeProviderImpl(
    private val activityWrapper: ActivityWrapper
) : TelmedexOneTimePasswordContract.SmsVerificationCodeProvider, Architecture.CLMCallback {

    private var listener: TelmedexOneTimePasswordContract.SmsVerificationCodeProvider.Listener? = null
    var smsListener: TelmedexOneTimePasswordContract.SmsVerificationCodeProvider.SmsListener? = null
    private var smsVerificationReceiver: BroadcastReceiver? = null


    /**
     * Declared as an extension on AppCompatActivity so that startActivityForResult below runs on
     * the activity that registered the receiver.
     */
    private fun AppCompatActivity.createSmsBroadcastReceiver(): BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The receiver's filter only admits this action, and this check rejects any other
                // intent.
                if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                    val extras = intent.extras
                    val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
                    // Only SUCCESS and TIMEOUT are handled; any other status code is ignored, so
                    // no listener is called for it.
                    when (smsRetrieverStatus.statusCode) {
                        CommonStatusCodes.SUCCESS -> {
                            val consentIntent =
                                extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                            try {
                                // The consent result comes back to the activity with request code
                                // 2, which activityResult turns into onSmsReceived or
                                // onSmsMaybeFailure.
                                startActivityForResult(consentIntent, REQUEST_SMS_CONSENT_REQUEST)
                            } catch (e: ActivityNotFoundException) {
                                smsListener?.onSmsUserConsentFailure(e)
                            }
                        }
                        CommonStatusCodes.TIMEOUT ->
                            smsListener?.onTimeout()
                    }
                }
            }
        }

    /**
     * startIntentSenderForResult can throw SendIntentException, and this method passes it on to
     * the caller instead of catching it.
     */
    @Throws(IntentSender.SendIntentException::class)
    override fun requestForUserPhoneNumber(listener: TelmedexOneTimePasswordContract.SmsVerificationCodeProvider.Listener?) {
        this.listener = listener

        // If there is no activity, nothing is launched and the stored listener is never called.
        activityWrapper.activity?.run {
            val intent: PendingIntent = HintRequest
                .Builder()
                .setPhoneNumberIdentifierSupported(true)
                .build()
                .let { Credentials.getClient(this).getHintPickerIntent(it) }

            // There is no fill-in intent and the flag values are zero; the picker's result returns
            // with request code 587.
            startIntentSenderForResult(
                intent.intentSender,
                REQUEST_PHONE_NUMBER_HINT,
                null,
                0,
                0,
                0
            )
        }
    }

    override fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_PHONE_NUMBER_HINT -> {
                // If the picker is dismissed or returns no data, no callback is made.
                if (resultCode == Activity.RESULT_OK
                    && data != null
                ) {
                    // The id of the chosen Credential is the phone number that is passed to the
                    // listener.
                    val credential = data.getParcelableExtra<Credential?>(Credential.EXTRA_KEY)?.id

                    credential?.let {
                        listener?.onPhoneNumberReceived(it)
                    }
                }
            }
            REQUEST_SMS_CONSENT_REQUEST -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)

                    smsListener?.onSmsReceived(message)
                } else {
                    smsListener?.onSmsMaybeFailure()
                }
            }
        }
    }

    override fun observeSmsReceiverForNumber(phoneNumber: String?, listener: TelmedexOneTimePasswordContract.SmsVerificationCodeProvider.SmsListener) {
        smsListener = listener

        activityWrapper.activity?.run {
            val client = SmsRetriever.getClient(this as Activity)

            // The phone number limits which sender's message is accepted. Passing null lets a
            // message from any sender match.
            client.startSmsUserConsent(phoneNumber)
                .addOnSuccessListener {
                    smsListener?.onSmsUserConsentSuccess()
                    // A receiver from an earlier call is unregistered before a new one is created,
                    // so that repeated calls leave only one receiver active.
                    this@SmsVerificationCodeProviderImpl.unregisterReceiver()
                    smsVerificationReceiver = createSmsBroadcastReceiver()
                    // Passing SEND_PERMISSION limits delivery to broadcasters that hold the
                    // SmsRetriever permission.
                    registerReceiver(
                        smsVerificationReceiver,
                        IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                        SmsRetriever.SEND_PERMISSION,
                        null
                    )
                }
                .addOnCanceledListener {
                    smsListener?.onSmsUserConsentCancelled()
                }
                .addOnFailureListener { e ->
                    smsListener?.onSmsUserConsentFailure(e)
                }
        }
    }

    override fun unregisterReceiver() {
        activityWrapper.activity?.run {
            smsVerificationReceiver?.let {
                try {
                    unregisterReceiver(it)
                } catch (e: java.lang.IllegalArgumentException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    companion object {
        /**
         * These values only need to differ from each other and from other request codes the
         * activity uses, since activityResult chooses its branch by them.
         */
        private const val REQUEST_SMS_CONSENT_REQUEST = 2
        private const val REQUEST_PHONE_NUMBER_HINT = 587
    }
}
