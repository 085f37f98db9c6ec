/*
 * Drives a multi-page form in which a customer fills in missing profile data, and runs the
 * one-time-password dialogs that an update can trigger. The view model first reports that the
 * customer details and all lookup data are loaded. This presenter then asks it to build the steps.
 * generateSteps inflates one page per available step, pairs each page with field records prefilled
 * from the customer, and stores the matching toolbar titles in the shared view-model state. Paging
 * and the final update go through onNextClicked and enroll to viewModel.updateCustomer. Success
 * and error events from the view model decide which OTP dialog is opened or closed, tracked in
 * three dialog fields. The dialogs call back into the listener methods, which log analytics and
 * forward to the view model or router.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.fillincompleteprofile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.gdpr.TelmedexGeneralDataProtectionRegulationContract
import com.talronor.clm.mobile.telmedex.gdpr.presentation.dialog.TelmedexGeneralDataProtectionRegulationDialog
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.onetimepassword.presentation.dialog.TelmedexOtpConfirmVerificationDialog
import com.talronor.clm.mobile.telmedex.onetimepassword.presentation.dialog.TelmedexOtpInsertCodeDialog
import com.talronor.clm.mobile.telmedex.onetimepassword.presentation.dialog.TelmedexOtpSuccessfullyVerifiedDialog
import com.talronor.clm.mobile.telmedex.onetimepassword.presentation.dialog.TelmedexOtpTooManyVerificationDialog
import com.talronor.clm.mobile.telmedex.onetimepassword.presentation.dialog.TelmedexOtpWrongCodeDialog
import com.talronor.clm.mobile.telmedex.termsandconditions.TelmedexTermsAndConditionsContract
import com.talronor.clm.mobile.telmedex.termsandconditions.presentation.dialog.TelmedexTermsAndConditionsDialog
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobile.telmedex.util.isRtl
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.components.CLMEditText
import com.talronor.clm.mobileapp.core.util.components.CLMSpinner
import com.talronor.clm.mobileapp.enroll.EnrollContract
import com.talronor.clm.mobileapp.enroll.data.EnrollRecordData
import com.talronor.clm.mobileapp.enroll.data.EnrollRecordType
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Presenter and listener for the terms, data-protection and one-time-password dialogs, all of
 * which receive this instance. Paging and field state live in viewModel.state, which this class
 * reads and writes directly. The router moves to the home or login screen, and the navigator shows
 * every dialog.
 */
class TelmedexFillIncompleteProfilePresenter(
    private val view: TelmedexMemberContract.TelmedexFillIncompleteProfileView,
    viewModel: TelmedexMemberContract.TelmedexFillIncompleteProfileViewModel,
    private val router: Architecture.Router,
    uiEventHandler: Architecture.UiEventHandler,
    private val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
    val analytics: ClmAnalytics,
) : BasePresenter<
        TelmedexMemberContract.TelmedexFillIncompleteProfileViewState,
        TelmedexMemberContract.TelmedexFillIncompleteProfileViewModel>(viewModel, uiEventHandler),
    TelmedexMemberContract.TelmedexFillIncompleteProfilePresenter,
    TelmedexTermsAndConditionsContract.TelmedexTermsAndConditionsListener,
    TelmedexGeneralDataProtectionRegulationContract.TelmedexGeneralDataProtectionRegulationListener,
    TelmedexOneTimePasswordContract.TelmedexOneTimePasswordListener {

    /**
     * Code-entry dialog that is currently shown, or null. handleErrorEvent checks it to decide
     * whether an OTP error goes to this dialog or to the base presenter. It is cleared whenever
     * the dialog is closed by this class.
     */
    private var insertCodeDialog: TelmedexOtpInsertCodeDialog? = null
    /**
     * Success dialog from the latest verification with a code. It is dismissed before a new one is
     * created, and again when a success result routes to home.
     */
    private var sucessfullyVerifiedDialog: TelmedexOtpSuccessfullyVerifiedDialog? = null
    /**
     * Last wrong-code dialog shown. It is closed when a new code-entry dialog opens or an
     * unroutable OTP error arrives, and it shows progress while a new code is requested.
     */
    private var wrongCodeDialog: TelmedexOtpWrongCodeDialog? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // The screen name sent to analytics is the simple class name of the analytics item, the
        // same prefix used by every button event below.
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.FillIncompleteDataScreen::class.simpleName)
    }

    override fun onViewStateChanged(state: TelmedexMemberContract.TelmedexFillIncompleteProfileViewState) {
        with(state) {
            // Steps are built only after the customer details exist and every one of the nine load
            // flags is true, so the order in which the downloads finish does not matter.
            if (customerDetails != null && haveAttributes && downloadedMinimalAge && downloadedTitles && downloadedGenders
                && downloadedCountries && downloadedPhonePrefixes && downloadedEmailPattern && downloadedPhonePattern && downloadedTac
            ) {
                // The flags are cleared on viewModel.state before initSteps runs. Steps are then
                // initialized once per complete set of loads instead of on every later state
                // change.
                with(viewModel.state) {
                    haveAttributes = false
                    downloadedMinimalAge = false
                    downloadedTitles = false
                    downloadedGenders = false
                    downloadedCountries = false
                    downloadedPhonePrefixes = false
                    downloadedEmailPattern = false
                    downloadedPhonePattern = false
                    downloadedTac = false
                }
                viewModel.initSteps()
            }
            // areStepsInitialized works as a one-shot signal: it is reset before the view receives
            // the state. setAttributes therefore runs once for each initialization.
            if (areStepsInitialized) {
                viewModel.state.areStepsInitialized = false
                view.setAttributes(state)
            }
            if (attributeError) {
            }
            // Progress is rendered on every state change, whatever the flags above hold.
            view.renderProgress(renderProgress)
        }
    }

    override fun handleSuccessEvent(successResult: SuccessResult) {
        // Verification that needed no code, a completed profile and refreshed customer details all
        // end on the home screen. A verification with a code instead shows the success dialog
        // first.
        when (successResult) {
            is TelmedexOneTimePasswordContract.TelmedexOtpSuccessVerificationWithoutOtp,
            is TelmedexMemberContract.TelmedexSuccessProfileCompletesResult,
            is TelmedexMemberContract.TelmedexUpdatedCustomerDetailsResult -> {
                // Routing happens before the success dialog is dismissed. A success dialog left
                // over from the code path therefore does not outlive the screen change.
                router.nextScreen(TelmedexMemberContract.TelmedexMemberRoutes.TelmedexFillIncompleteProfileToHomeRoute)
                sucessfullyVerifiedDialog?.dismiss()
            }
            is TelmedexOneTimePasswordContract.TelmedexOtpSuccessVerificationWithOtp -> {
                // The code-entry dialog is closed and forgotten before the success dialog opens.
                // After this, an OTP error result goes to the base presenter instead of to that
                // dialog.
                insertCodeDialog?.closeDialog()
                insertCodeDialog = null
                sucessfullyVerifiedDialog?.dismiss()
                sucessfullyVerifiedDialog = TelmedexOtpSuccessfullyVerifiedDialog.getInstance(
                    this,
                    TelmedexOneTimePasswordContract.TelmedexOneTimePasswordType.COMPLETE_PROFILE
                )
                sucessfullyVerifiedDialog?.let {
                    navigator.showCLMDialog(it)
                }
            }
            is TelmedexMemberContract.TelmedexSuccessLogoutResult -> {
                // A logout result, requested from the too-many-attempts dialog through
                // onOkClicked, returns to the login screen.
                router.nextScreen(TelmedexMemberContract.TelmedexMemberRoutes.TelmedexFillIncompleteProfileToLoginRoute)
            }
            else -> super.handleSuccessEvent(successResult)
        }
    }

    override fun handleErrorEvent(errorResult: ErrorResult) {
        // OTP error results go to the open code-entry dialog so it can show the error itself. If
        // none is open, the wrong-code dialog is closed and the base presenter handles the error.
        // Other errors are dispatched on the type of their cause.
        if (errorResult is TelmedexOneTimePasswordContract.TelmedexOtpErrorResult) {
            val codeDialog = insertCodeDialog
            if (codeDialog != null) {
                codeDialog.onError(errorResult.cause)
            } else {
                wrongCodeDialog?.closeDialog()
                super.handleErrorEvent(errorResult)
            }
        } else {
            // Non-OTP results are matched on their cause. Each OTP exception first closes and
            // forgets any open code-entry dialog, so only one OTP dialog stays tracked as open.
            when (errorResult.cause) {
                is TelmedexOneTimePasswordContract.TelmedexOtpVerificationNeededException -> {
                    insertCodeDialog?.closeDialog()
                    insertCodeDialog = null
                    // The exception message is read as a flag. A null message or "true" in any
                    // letter case opens the confirm dialog; any other text goes straight to code
                    // entry with the sent-again notice.
                    if (errorResult.cause.message?.toBoolean() ?: true) {
                        // The screen is blanked behind the confirm dialog. onCloseDialogClicked
                        // restores it when the dialog is closed or back is pressed.
                        view.showBlankScreen(true)
                        // Prefix and phone number are taken from state.enrollData by their
                        // step-four record ids. An empty string is passed when a record is absent,
                        // for example when the contact step was not generated.
                        navigator.showCLMDialog(
                            TelmedexOtpConfirmVerificationDialog.getInstance(
                                this,
                                TelmedexOneTimePasswordContract.TelmedexOneTimePasswordType.COMPLETE_PROFILE,
                                viewModel.state.enrollData.firstOrNull { it.id == "enroll_step4_telmedex_prefix" }?.value ?: "",
                                viewModel.state.enrollData.firstOrNull { it.id == "enroll_step4_telmedex_phone" }?.value ?: "",
                                true
                            )
                        )
                    } else {
                        showInsertOtpTokenDialog(true)
                    }
                }
                is TelmedexOneTimePasswordContract.TelmedexOtpTooManyValidationsException -> {
                    insertCodeDialog?.closeDialog()
                    insertCodeDialog = null
                    // This dialog's OK button calls onOkClicked, which logs the customer out.
                    navigator.showCLMDialog(TelmedexOtpTooManyVerificationDialog.getInstance(this))
                }
                is TelmedexOneTimePasswordContract.TelmedexOtpWrongValidationCodeException -> {
                    insertCodeDialog?.closeDialog()
                    insertCodeDialog = null
                    // The new wrong-code dialog is kept in the field. onGenerateNewCodeClicked can
                    // then show its progress, and later code-entry or OTP-error handling can close
                    // it.
                    wrongCodeDialog = TelmedexOtpWrongCodeDialog.getInstance(this)
                    wrongCodeDialog?.let {
                        navigator.showCLMDialog(it)
                    }
                }
                else -> super.handleErrorEvent(errorResult)
            }
        }
    }

    /**
     * Replaces any code-entry dialog with a new one and closes a wrong-code dialog, so only one
     * code prompt is on screen. The flag defaults to false for the send, continue and try-again
     * buttons. It is true only from the verification-needed path above.
     */
    private fun showInsertOtpTokenDialog(showSentAgainDialog: Boolean = false) {
        insertCodeDialog?.dismiss()
        wrongCodeDialog?.closeDialog()
        insertCodeDialog = TelmedexOtpInsertCodeDialog.getInstance(this)
        insertCodeDialog?.let {
            it.isShowSentAgainDialog = showSentAgainDialog
            navigator.showCLMDialog(it)
        }
    }

    override fun onPreviousScreen() {
        router.previousScreen()
    }

    /**
     * Builds the form pages in fixed order: personal data, birthday, contact and marketing, then
     * terms. Each available step adds one freshly inflated layout as a key, and LinkedHashMap
     * keeps insertion order as page order. The value is that page's field records. Unavailable
     * steps and fields are left out. If customerDetails is null, an empty map is returned and the
     * toolbar titles are not updated.
     */
    override fun generateSteps(state: TelmedexMemberContract.TelmedexFillIncompleteProfileViewState): LinkedHashMap<View, List<EnrollRecordData>> {
        with(state) {
            if (customerDetails != null) {
                val context = view.getContext()
                // Titles are computed from the same four flags as the pages below, so title index
                // and page index match. For example, with only steps one and three available, both
                // lists have two entries.
                generateToolbarTitles(
                    context,
                    isFirstStepAvailable,
                    isSecondStepAvailable,
                    isThirdStepAvailable,
                    isFourthStepAvailable
                )
                // enrollData is created here but nothing adds to it; the pages are carried only by
                // allViews.
                val enrollData = arrayListOf<EnrollRecordData>()
                val allViews = LinkedHashMap<View, List<EnrollRecordData>>()

                // Every field below is prefilled from customerDetails, using an empty string when
                // the customer has no value. Spinners also receive the option list loaded into the
                // state.
                if (isFirstStepAvailable) {
                    val step1DataList = arrayListOf<EnrollRecordData>()
                    if (isTitleAvailable) {
                        step1DataList.add(
                            EnrollRecordData(
                                "enroll_step2_telmedex_title",
                                label = context.getString(R.string.labels_enrollment_step2_spinner_title),
                                recordType = EnrollRecordType.SPINNER,
                                value = customerDetails?.title ?: "",
                                listValues = titles
                            )
                        )
                    }
                    if (isFirstNameAvailable) {
                        step1DataList.add(
                            EnrollRecordData(
                                "enroll_step2_telmedex_first_name",
                                label = context.getString(R.string.labels_enrollment_step2_editText_firstName),
                                recordType = EnrollRecordType.ACCOUNT_DETAIL_TEXT,
                                value = customerDetails?.firstName ?: "",
                            )
                        )
                    }
                    if (isLastNameAvailable) {
                        step1DataList.add(
                            EnrollRecordData(
                                "enroll_step2_telmedex_last_name",
                                label = context.getString(R.string.labels_enrollment_step2_editText_lastName),
                                recordType = EnrollRecordType.ACCOUNT_DETAIL_TEXT,
                                value = customerDetails?.lastName ?: "",
                            )
                        )
                    }
                    if (isGenderAvailable) {
                        step1DataList.add(
                            EnrollRecordData(
                                "enroll_step2_telmedex_gender",
                                0,
                                label = context.getString(R.string.labels_enrollment_step2_spinner_gender),
                                value = customerDetails?.gender ?: "",
                                false,
                                recordType = EnrollRecordType.SPINNER,
                                listValues = genders
                            )
                        )
                    }
                    if (isNationalityAvailable) {
                        step1DataList.add(
                            EnrollRecordData(
                                "enroll_step2_telmedex_nationality",
                                0,
                                label = context.getString(R.string.labels_enrollment_step2_spinner_nationality),
                                value = customerDetails?.nationality ?: "",
                                false,
                                recordType = EnrollRecordType.SPINNER,
                                listValues = nationalities
                            )
                        )
                    }
                    // Each page ends with a next button. Its label switches to the update text
                    // when this page is the last available one; here that means steps two to four
                    // are all unavailable.
                    step1DataList.add(
                        EnrollRecordData(
                            EnrollContract.BUTTON_NEXT_ID,
                            label = if (isFirstStepAvailable && !isSecondStepAvailable && !isThirdStepAvailable && !isFourthStepAvailable) {
                                context.getString(R.string.labels_enrollment_step6_button_update)
                            } else {
                                context.getString(R.string.labels_enrollment_step1_button_next)
                            },
                            recordType = EnrollRecordType.BUTTON
                        )
                    )
                    // Layouts are inflated without a parent. The view is left to attach them as
                    // pages.
                    val step2View = LayoutInflater.from(context).inflate(R.layout.enroll_step_2_telmedex, null)
                    allViews[step2View] = step1DataList
                }
                if (isSecondStepAvailable) {
                    val step2DataList = arrayListOf<EnrollRecordData>()
                    if (isBirthdayAvailable) {
                        step2DataList.add(
                            EnrollRecordData(
                                "enroll_step3_telmedex_birthday",
                                0,
                                label = context.getString(R.string.labels_enrollment_step3_editText_birthday),
                                value = customerDetails?.birthDate ?: "",
                                false,
                                listOf(minimalAge ?: "18"),
                                mandatoryErrorMessage = context.getString(
                                    R.string.labels_enrollment_step3_birthDate_invalid_error,
                                    minimalAge ?: "18"
                                ),
                                recordType = EnrollRecordType.DATA_PICKER
                            )
                        )
                    }
                    step2DataList.add(
                        EnrollRecordData(
                            EnrollContract.BUTTON_NEXT_ID,
                            label = if (isFirstStepAvailable && isSecondStepAvailable && !isThirdStepAvailable && !isFourthStepAvailable) {
                                context.getString(R.string.labels_enrollment_step6_button_update)
                            } else {
                                context.getString(R.string.labels_enrollment_step1_button_next)
                            },
                            recordType = EnrollRecordType.BUTTON
                        )
                    )
                    val step3View = LayoutInflater.from(context).inflate(R.layout.enroll_step_3_telmedex, null)
                    allViews[step3View] = step2DataList
                }

                if (isThirdStepAvailable) {
                    val step3DataList = arrayListOf<EnrollRecordData>()
                    if (isMobilePrefixAvailable) {
                        // The prefix spinner uses the plain prefix list. onButtonClicked later
                        // casts its listValues to PrefixPhoneData to map a chosen prefix to a
                        // country code.
                        step3DataList.add(
                            EnrollRecordData(
                                "enroll_step4_telmedex_prefix",
                                label = context.getString(R.string.labels_enrollment_step4_spinner_prefix),
                                listValues = phonePrefixesSimple,
                                value = customerDetails?.address?.mobilePrefix ?: "",
                                recordType = EnrollRecordType.SPINNER
                            )
                        )
                    }
                    if (isMobileAvailable) {
                        step3DataList.add(
                            EnrollRecordData(
                                "enroll_step4_telmedex_phone",
                                label = context.getString(R.string.labels_enrollment_step4_editText_phoneNumber),
                                mandatoryErrorMessage = context.getString(R.string.labels_cma_core_validation_phone),
                                recordType = EnrollRecordType.ACCOUNT_DETAIL_TEXT,
                                regex = viewModel.state.phoneRegex,
                                value = customerDetails?.address?.mobile ?: ""
                            )
                        )
                    }
                    if (isEmailAvailable) {
                        step3DataList.add(
                            EnrollRecordData(
                                "enroll_step4_telmedex_email",
                                label = context.getString(R.string.labels_enrollment_step4_editText_email),
                                mandatoryErrorMessage = context.getString(R.string.labels_cma_core_validation_fieldRequired),
                                recordType = EnrollRecordType.ACCOUNT_DETAIL_TEXT,
                                regex = viewModel.state.emailRegex,
                                value = customerDetails?.address?.email ?: ""
                            )
                        )
                    }
                    if (isCountryAvailable) {
                        step3DataList.add(
                            EnrollRecordData(
                                "enroll_step4_telmedex_country",
                                label = context.getString(R.string.labels_enrollment_step4_spinner_country),
                                listValues = countries,
                                value = customerDetails?.address?.country ?: "",
                                recordType = EnrollRecordType.SPINNER
                            )
                        )
                    }
                    if (isCurrencyAvailable) {
                        step3DataList.add(
                            EnrollRecordData(
                                "enroll_step4_telmedex_currency",
                                label = context.getString(R.string.labels_enrollment_step4_spinner_currency),
                                listValues = currencies,
                                value = customerDetails?.currency ?: "",
                                recordType = EnrollRecordType.SPINNER
                            )
                        )
                    }
                    if (isSmsPermissionAvailable) {
                        // The SMS switch starts on when the customer has no mobile number or only
                        // a blank one. Otherwise it copies the stored SMS permission, defaulting
                        // to on when that is null. Switch values are encoded as "T" or "F".
                        val smsValue = if (customerDetails?.address?.mobile == null || customerDetails?.address?.mobile?.isBlank() == true) {
                            true
                        } else {
                            customerDetails?.permissions?.sms ?: true
                        }
                        step3DataList.add(
                            EnrollRecordData(
                                "enroll_step4_telmedex_sms",
                                0,
                                label = context.getString(R.string.labels_enrollment_step4_switch_sms),
                                value = if (smsValue) "T" else "F",
                                false,
                                recordType = EnrollRecordType.SWITCH
                            )
                        )
                    }
                    if (isEmailPermissionAvailable) {
                        // Same rule as the SMS switch, driven by the email address and the email
                        // permission.
                        val emailValue = if (customerDetails?.address?.email == null || customerDetails?.address?.email?.isBlank() == true) {
                            true
                        } else {
                            customerDetails?.permissions?.email ?: true
                        }
                        step3DataList.add(
                            EnrollRecordData(
                                "enroll_step4_telmedex_marketing",
                                0,
                                label = context.getString(R.string.labels_enrollment_step4_switch_marketing),
                                value = if (emailValue) "T" else "F",
                                false,
                                recordType = EnrollRecordType.SWITCH
                            )
                        )
                    }
                    step3DataList.add(
                        EnrollRecordData(
                            EnrollContract.BUTTON_NEXT_ID,
                            label = if (isFirstStepAvailable && isSecondStepAvailable && isThirdStepAvailable && !isFourthStepAvailable) {
                                context.getString(R.string.labels_enrollment_step6_button_update)
                            } else {
                                context.getString(R.string.labels_enrollment_step1_button_next)
                            },
                            recordType = EnrollRecordType.BUTTON
                        )
                    )
                    val step4View = LayoutInflater.from(context).inflate(R.layout.enroll_step_4_telmedex, null)
                    allViews[step4View] = step3DataList
                }
                if (isFourthStepAvailable) {
                    val step4DataList = arrayListOf<EnrollRecordData>()
                    // Both versions default to 0.0 when missing. The terms switch starts on only
                    // when the accepted version equals the current one. For example, 2.0 against
                    // 3.0 gives "F", and two missing versions give "T".
                    val customerTacVersion = viewModel.state.customerDetails?.termAndConditionAcceptedVersion ?: 0.0
                    val currentTacVersion = viewModel.state.tacVersion ?: 0.0
                    if (isTacAvailable) {
                        step4DataList.add(
                            EnrollRecordData(
                                "enroll_step6_telmedex_tac",
                                label = context.getString(R.string.labels_enrollment_step6_switch_tac),
                                value = if (customerTacVersion == currentTacVersion) "T" else "F",
                                recordType = EnrollRecordType.SWITCH
                            )
                        )
                    }
                    // The data-protection label and the final button are added whatever the field
                    // flags say. The last page always ends with BUTTON_ENROLL_ID under the update
                    // label instead of a next button.
                    step4DataList.add(
                        EnrollRecordData(
                            "enroll_step6_telmedex_gdpr",
                            label = context.getString(R.string.labels_enrollment_step6_label_gdpr),
                            recordType = EnrollRecordType.LABEL
                        )
                    )
                    step4DataList.add(
                        EnrollRecordData(
                            EnrollContract.BUTTON_ENROLL_ID,
                            label = context.getString(R.string.labels_enrollment_step6_button_update),
                            recordType = EnrollRecordType.BUTTON
                        )
                    )
                    val step5View = LayoutInflater.from(context).inflate(R.layout.enroll_step_6_telmedex, null)
                    allViews[step5View] = step4DataList
                }
                return allViews
            }
            return LinkedHashMap()
        }
    }

    /**
     * Collects one title per available step, in page order, and stores them in
     * viewModel.state.toolbarTitles. Both getTitleList and onNextClicked depend on that list.
     */
    private fun generateToolbarTitles(
        context: Context,
        isFirstStepAvailable: Boolean,
        isSecondStepAvailable: Boolean,
        isThirdStepAvailable: Boolean,
        isFourthStepAvailable: Boolean
    ) {
        val toolbarTitles = arrayListOf<String>()
        if (isFirstStepAvailable) {
            toolbarTitles.add(context.getString(R.string.labels_enrollment_step2_label_toolbar))
        }
        if (isSecondStepAvailable) {
            toolbarTitles.add(context.getString(R.string.labels_enrollment_step3_label_toolbar))
        }
        if (isThirdStepAvailable) {
            toolbarTitles.add(context.getString(R.string.labels_enrollment_step4_label_toolbar))
        }
        if (isFourthStepAvailable) {
            toolbarTitles.add(context.getString(R.string.labels_enrollment_step6_label_toolbar))
        }
        viewModel.state.toolbarTitles = toolbarTitles.toList()
    }

    /**
     * Ignores its argument and returns the titles stored by the last generateSteps that had
     * customer details. It is empty until then.
     */
    override fun getTitleList(state: TelmedexMemberContract.TelmedexFillIncompleteProfileViewState): List<String> {
        return viewModel.state.toolbarTitles
    }

    override fun onButtonClicked(id: String, enrollmentHelperList: List<EnrollRecordData>) {
        when (id) {
            "enroll_step6_telmedex_tac_clickable" -> {
                viewModel.state.tacContent?.let {
                    analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FillIncompleteDataScreen::class.simpleName}.termsAndConditionsButton")
                    navigator.showCLMDialog(
                        TelmedexTermsAndConditionsDialog.getInstance(
                            this,
                            it,
                            true
                        )
                    )
                }
            }
            "enroll_step6_telmedex_gdpr_clickable" -> {
                // The data-protection dialog receives the layout direction from the view's
                // context, so it can lay out right-to-left text.
                viewModel.state.gdprContent?.let {
                    analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FillIncompleteDataScreen::class.simpleName}.generalDataProtectionRegulationButton")
                    navigator.showCLMDialog(
                        TelmedexGeneralDataProtectionRegulationDialog.getInstance(this, it, isRtl = view.getContext().isRtl())
                    )
                }
            }
            "enroll_step4_telmedex_prefix" -> {
                // A prefix choice presets country and currency. The selected prefix value is
                // matched against each prefix entry's code, and that entry's countryCode is used.
                // If several entries share the code, the last one wins. With no match the code
                // stays empty.
                val spinnerValue = enrollmentHelperList?.firstOrNull { it.id == "enroll_step4_telmedex_prefix" }?.value ?: ""
                var currencyCode = ""
                val prefixes = enrollmentHelperList?.let { list ->
                    list.firstOrNull { it.id == "enroll_step4_telmedex_prefix" }?.listValues as List<ClmCoreDataContract.PrefixPhoneData>
                }
                prefixes?.forEach {
                    if (it.code == spinnerValue) {
                        currencyCode = it.countryCode
                    }
                }
                val countrySpinner = view.getViewById("enroll_step4_telmedex_country") as? CLMSpinner
                val currencySpinner = view.getViewById("enroll_step4_telmedex_currency") as? CLMSpinner
                countrySpinner?.let {
                    try {
                        // The country whose code equals the derived code is selected. Spinner
                        // positions are one above list indexes, so a country at index 4 becomes
                        // position 5. When nothing matches, first throws, the exception is logged
                        // and recorded, and the selection stays as it was.
                        val country = viewModel.state.countries.first { it.code == currencyCode }
                        it.setSelection(viewModel.state.countries.indexOf(country) + 1)
                    } catch (e: NoSuchElementException) {
                        ClmLogger.log(e.message ?: e.localizedMessage)
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
                currencySpinner?.let {
                    try {
                        // The currency is found by its countryCode against the same derived code.
                        // It uses the same plus-one position and the same handling when nothing
                        // matches.
                        val currency = viewModel.state.currencies.first { it.countryCode == currencyCode }
                        it.setSelection(viewModel.state.currencies.indexOf(currency) + 1)
                    } catch (e: NoSuchElementException) {
                        ClmLogger.log(e.message ?: e.localizedMessage)
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            }
            "enroll_step4_telmedex_country" -> {
                // Picking a country presets the currency whose countryCode equals the chosen
                // country value. The prefix and the country spinner are left unchanged.
                val spinnerValue = enrollmentHelperList?.firstOrNull { it.id == "enroll_step4_telmedex_country" }?.value ?: ""
                val currencySpinner = view.getViewById("enroll_step4_telmedex_currency") as? CLMSpinner
                currencySpinner?.let {
                    try {
                        val currency = viewModel.state.currencies.first { it.countryCode == spinnerValue }
                        it.setSelection(viewModel.state.currencies.indexOf(currency) + 1)
                    } catch (e: NoSuchElementException) {
                        ClmLogger.log(e.message ?: e.localizedMessage)
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            }
        }
    }

    override fun onNextClicked(position: Int) {
        // Titles hold one entry per page. Position size-1 is therefore the last page, where the
        // view's collected data is sent as an update; with three pages, position 2 triggers it.
        // Every other position advances one page.
        if (position == viewModel.state.toolbarTitles.size-1) {
            viewModel.updateCustomer(view.getEnrollData())
        } else {
            view.goToNextPage()
        }
    }

    /**
     * Update path for the enroll button on the terms page. Unlike onNextClicked, it logs a click
     * and uses the list passed in instead of asking the view.
     */
    override fun enroll(enrollmentHelperList: List<EnrollRecordData>) {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FillIncompleteDataScreen::class.simpleName}.updateCustomerButton")
        viewModel.updateCustomer(enrollmentHelperList)
    }

    /**
     * Hides the views of fields marked unavailable on pages that exist, looked up by record id. A
     * view that is missing or of another type is skipped by the safe cast. Switches and the terms
     * page are not touched.
     */
    override fun updateScreenAtPosition() {
        viewModel.state.run {
            if (isFirstStepAvailable) {
                if (!isTitleAvailable) {
                    (view.getViewById("enroll_step2_telmedex_title") as? CLMSpinner)?.visibility = View.GONE
                }
                if (!isFirstNameAvailable) {
                    (view.getViewById("enroll_step2_telmedex_first_name") as? CLMEditText)?.visibility = View.GONE
                }
                if (!isLastNameAvailable) {
                    (view.getViewById("enroll_step2_telmedex_last_name") as? CLMEditText)?.visibility = View.GONE
                }
                if (!isGenderAvailable) {
                    (view.getViewById("enroll_step2_telmedex_gender") as? CLMSpinner)?.visibility = View.GONE
                }
                if (!isNationalityAvailable) {
                    (view.getViewById("enroll_step2_telmedex_nationality") as? CLMSpinner)?.visibility = View.GONE
                }
            }
            if (isSecondStepAvailable) {
                if (!isBirthdayAvailable) {
                    (view.getViewById("enroll_step3_telmedex_birthday") as? CLMEditText)?.visibility = View.GONE
                }
            }
            if (isThirdStepAvailable) {
                if (!isEmailAvailable) {
                    (view.getViewById("enroll_step4_telmedex_email") as? CLMEditText)?.visibility = View.GONE
                }
                if (!isMobilePrefixAvailable) {
                    (view.getViewById("enroll_step4_telmedex_prefix") as? CLMSpinner)?.visibility = View.GONE
                }
                if (!isMobileAvailable) {
                    (view.getViewById("enroll_step4_telmedex_phone") as? CLMEditText)?.visibility = View.GONE
                }
                if (!isCountryAvailable) {
                    (view.getViewById("enroll_step4_telmedex_country") as? CLMSpinner)?.visibility = View.GONE
                }
                if (!isCurrencyAvailable) {
                    (view.getViewById("enroll_step4_telmedex_currency") as? CLMSpinner)?.visibility = View.GONE
                }
            }
        }
    }

    override fun onAcceptClicked() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FillIncompleteDataScreen::class.simpleName}.${TelmedexAnalyticsItemId.TermsAndConditionsDialog::class.simpleName}.acceptButton")
        // Accepting the terms is handled by the view model; this presenter only logs the click.
        viewModel.onAcceptTacClicked()
    }

    override fun onSendClicked() {
        // The send and continue buttons of the confirm dialog both open code entry without the
        // sent-again notice. Only their analytics names differ.
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FillIncompleteDataScreen::class.simpleName}.${TelmedexAnalyticsItemId.OtpConfirmVerificationDialog::class.simpleName}.sendButton")
        showInsertOtpTokenDialog()
    }

    override fun onContinueClicked() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FillIncompleteDataScreen::class.simpleName}.${TelmedexAnalyticsItemId.OtpConfirmVerificationDialog::class.simpleName}.continueButton")
        showInsertOtpTokenDialog()
    }

    override fun onSmsCodeChanged(smsCode: String) {
        // Each edit of the code is passed on unchanged; the view model holds the code used by
        // onVerifyClicked.
        viewModel.onSmsCodeChanged(smsCode)
    }

    override fun onVerifyClicked() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FillIncompleteDataScreen::class.simpleName}.${TelmedexAnalyticsItemId.OtpInsertCodeDialog::class.simpleName}.verifyButton")
        // The result returns as a success or error event. An error while the code-entry dialog is
        // open is shown by that dialog through handleErrorEvent.
        viewModel.onVerifyClicked()
    }

    override fun onSendAgainClicked() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FillIncompleteDataScreen::class.simpleName}.${TelmedexAnalyticsItemId.OtpInsertCodeDialog::class.simpleName}.sendAgainButton")
        viewModel.onSendAgainClicked()
    }

    override fun onTryAgainClicked() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FillIncompleteDataScreen::class.simpleName}.${TelmedexAnalyticsItemId.OtpWrongCodeDialog::class.simpleName}.tryAgainButton")
        showInsertOtpTokenDialog()
    }

    override fun onGenerateNewCodeClicked() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FillIncompleteDataScreen::class.simpleName}.${TelmedexAnalyticsItemId.OtpWrongCodeDialog::class.simpleName}.generateNewCodeButton")
        // The wrong-code dialog shows progress while a new code is requested, if that dialog is
        // still tracked.
        wrongCodeDialog?.showProgress()
        viewModel.onGenerateNewCodeClicked()
    }

    override fun onDoneClicked() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FillIncompleteDataScreen::class.simpleName}.${TelmedexAnalyticsItemId.OtpSuccessfullyVerifiedDialog::class.simpleName}.doneButton")
        // The done button of the success dialog asks the view model to save the push token and
        // reload the customer. Leaving this screen is left to the success event that follows.
        viewModel.saveFirebaseTokenAndFetchCustomer()
    }

    override fun onOkClicked() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FillIncompleteDataScreen::class.simpleName}.${TelmedexAnalyticsItemId.OtpTooManyVerificationDialog::class.simpleName}.okButton")
        viewModel.logout()
    }

    override fun onCloseDialogClicked() {
        // Closing any OTP dialog undoes the blank screen from the verification-needed path and
        // drops the OTP token held in the state.
        view.showBlankScreen(false)
        viewModel.state.otpToken = null
    }

    /**
     * Back on a dialog is treated exactly like its close button.
     */
    override fun onDialogBackPressed() {
        onCloseDialogClicked()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.FillIncompleteDataScreen::class.simpleName)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Dropping the code-entry dialog reference means any OTP error handled after this goes to
        // the base presenter and not to that dialog.
        insertCodeDialog = null
    }
}
