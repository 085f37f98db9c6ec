/*
 * Drives OTP-based sign-up: generating and validating a one-time password, full enrollment from
 * form data, and quick enrollment of an existing customer id. enrollment flattens the form model
 * into the request model before sending it, while the other methods forward their arguments
 * unchanged. The Completable calls run through background, foreground, sync-state and error
 * transformers in that order. The Single calls apply error handling first and then the two
 * scheduler transformers.
 */
package com.talronor.clm.mobile.telmedex.onetimepassword.domain

import com.talronor.clm.mobile.telmedex.enroll.data.model.TelmedexEnrollDataContract
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.onetimepassword.data.model.TelmedexOtpDataContract
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.UseCase

import io.reactivex.Completable
import io.reactivex.Single

class TelmedexOtpEnrollmentUseCase (
        val errorHandler: Architecture.ErrorHandler,
        val schedulerApplier: Architecture.SchedulerApplier,
        val repository: TelmedexOneTimePasswordContract.TelmedexOtpLocalRepository,
        val applicationState: ApplicationContract.ApplicationState
) : UseCase(schedulerApplier, applicationState),
        TelmedexOneTimePasswordContract.TelmedexOtpEnrollmentUseCase {

    /**
     * Here the OTP token travels inside the request body rather than as a header argument. Blank
     * card numbers become null, so "" or "  " sends no card while "123" is kept. An empty
     * attribute list also becomes null, while two attributes become a read-only copy of two items.
     */
    override fun enrollment(otpToken: String?, enrollmentData: TelmedexOneTimePasswordContract.TelmedexOtpFullEnrollmentData, captchaToken: String, sourceType: String): Completable {
        // Each form attribute is copied into the send model with only its code and value kept.
        val attributesList = mutableListOf<TelmedexOtpDataContract.Request.TelmedexOtpEnrollmentSendAttributeData>()
        enrollmentData.attributes.forEach {
            attributesList.add(TelmedexOtpDataContract.Request.TelmedexOtpEnrollmentSendAttributeData(
                    it.code,
                    it.value
            ))
        }

        // Arguments follow the constructor order of TelmedexOtpEnrollmentData
        val data = TelmedexOtpDataContract.Request.TelmedexOtpEnrollmentData(
                enrollmentData.genderCode,
                enrollmentData.password,
                enrollmentData.currencyCode,
                enrollmentData.noIdentifier,
                enrollmentData.birthday,
                enrollmentData.lastName,
                enrollmentData.nationalityCode,
                enrollmentData.isTermsAndConditionsAccepted,
                enrollmentData.titleCode,
                enrollmentData.firstName,
                enrollmentData.termAndConditionAcceptedVersion,
                TelmedexOtpDataContract.Request.TelmedexOtpEnrollmentAddressData(
                        email = enrollmentData.email,
                        mobilePrefix = enrollmentData.prefixCode,
                        mobile = enrollmentData.phoneNumber,
                        country = enrollmentData.countryCode
                ),
                TelmedexOtpDataContract.Request.TelmedexOtpEnrollmentPermissionsData(sms = enrollmentData.isSmsPermission, email = enrollmentData.isMarketingPermission),
                enrollmentData.cardNumber.takeIf { it.isNotBlank() },
                attributesList.takeIf { it.isNotEmpty() }?.toList(),
                otpToken,
                true
        )

        // compose wraps everything upstream, so the error handler at the end sees failures from
        // the request and from the sync-state step.
        return repository.enrollment(data)
                .compose(schedulerApplier.startOnBackgroundCompletable())
                .compose(schedulerApplier.changeToForeground())
                .compose(applicationState.handleOnSyncCompletable())
                .compose(errorHandler.handleErrorOnCompletable())
    }

    /**
     * Error handling is composed first, so it wraps only the repository Single, and the scheduler
     * transformers are applied around it afterwards.
     */
    override fun generateOtp(data: TelmedexOtpDataContract.Request.TelmedexOtpGenerateTokenData): Single<Int> {
        return repository.generateOtp(data)
                .compose(errorHandler.handleSingleError())
                .compose(schedulerApplier.changeToForegroundSingle())
                .compose(schedulerApplier.startOnBackgroundSingle())
    }

    /**
     * Uses the same chain as generateOtp; the validated-token response type comes straight from
     * the repository.
     */
    override fun validateOtp(data: TelmedexOtpDataContract.Request.TelmedexOtpValidateTokenData): Single<TelmedexOtpDataContract.Response.TelmedexOtpValidateTokenResponse> {
        return repository.validateOtp(data)
                .compose(errorHandler.handleSingleError())
                .compose(schedulerApplier.changeToForegroundSingle())
                .compose(schedulerApplier.startOnBackgroundSingle())
    }

    /**
     * The arguments are forwarded in the same order they arrive, and the token may be null because
     * it is not checked here.
     */
    override fun quickEnroll(token: String?, data: TelmedexEnrollDataContract.Request.TelmedexQuickEnrollData, customerId: String): Completable {
        return repository
                .quickEnroll(token, data, customerId)
                .compose(schedulerApplier.startOnBackgroundCompletable())
                .compose(schedulerApplier.changeToForeground())
                .compose(applicationState.handleOnSyncCompletable())
                .compose(errorHandler.handleErrorOnCompletable())
    }
}
