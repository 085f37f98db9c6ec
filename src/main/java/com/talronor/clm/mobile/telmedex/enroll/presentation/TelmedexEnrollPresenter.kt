/*
 * Drives a multi-page sign-up screen. It builds the form pages from view state, routes clicks on
 * form items, and walks the user through one-time-password dialogs, the legal-text dialogs and the
 * final enroll-then-login step. Field definitions go from generateEnrollSteps to the view as
 * EnrollRecordData grouped under inflated page layouts, and the filled records come back through
 * enroll into the view model's state. The view model reports back through onViewStateChanged,
 * handleSuccessEvent and handleErrorEvent, which open or close dialogs and pick the next route.
 * All shared data lives in viewModel.state, exposed here as state; the presenter itself keeps only
 * the title list and references to the dialogs it has shown.
 */
package com.talronor.clm.mobile.telmedex.enroll.presentation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.customerprofiling.TelmedexCustomerProfilingContract
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract
import com.talronor.clm.mobile.telmedex.gdpr.TelmedexGeneralDataProtectionRegulationContract
import com.talronor.clm.mobile.telmedex.gdpr.presentation.dialog.TelmedexGeneralDataProtectionRegulationDialog
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.onetimepassword.presentation.dialog.TelmedexNewEnrollOtpDialog
import com.talronor.clm.mobile.telmedex.onetimepassword.presentation.dialog.TelmedexOtpExceededAttemptsDialog
import com.talronor.clm.mobile.telmedex.onetimepassword.presentation.dialog.TelmedexOtpInsertCodeDialog
import com.talronor.clm.mobile.telmedex.onetimepassword.presentation.dialog.TelmedexOtpSuccessfullyVerifiedDialog
import com.talronor.clm.mobile.telmedex.onetimepassword.presentation.dialog.TelmedexOtpTooManyVerificationDialog
import com.talronor.clm.mobile.telmedex.onetimepassword.presentation.dialog.TelmedexOtpWrongCodeDialog
import com.talronor.clm.mobile.telmedex.termsandconditions.TelmedexTermsAndConditionsContract
import com.talronor.clm.mobile.telmedex.termsandconditions.presentation.dialog.TelmedexTermsAndConditionsDialog
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobile.telmedex.util.TelmedexDateUtils
import com.talronor.clm.mobile.telmedex.util.TelmedexSharedPreferenceUtil
import com.talronor.clm.mobile.telmedex.util.isRtl
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract
import com.talronor.clm.mobileapp.core.data.model.ScanResult
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.components.CLMSpinner
import com.talronor.clm.mobileapp.enroll.data.EnrollRecordData
import com.talronor.clm.mobileapp.enroll.data.EnrollRecordType
import com.talronor.clm.mobileapp.enroll.presentation.EnrollViewState
import com.talronor.clm.mobileapp.media.MediaContract
import com.talronor.clm.mobileapp.media.presentation.ml_vison_scanner.MlScannerController
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * This class is passed as this to the scanner and to each dialog it creates, so their button and
 * result callbacks land in the overrides further down.
 */
class TelmedexEnrollPresenter(
    private val view: TelmedexEnrollContract.TelmedexEnrollView,
    viewModel: TelmedexEnrollContract.TelmedexEnrollViewModel,
    private val router: Architecture.Router,
    val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler,
    private val scannerPresenter: MediaContract.MlScannerPresenter,
    private val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>
) : BasePresenter<TelmedexEnrollContract.TelmedexEnrollViewState, TelmedexEnrollContract.TelmedexEnrollViewModel>(
    viewModel,
    uiEventHandler
), TelmedexEnrollContract.TelmedexEnrollPresenter, MlScannerController.MlScannerListener, TelmedexOneTimePasswordContract.TelmedexNewOneTimePasswordListener, TelmedexTermsAndConditionsContract.TelmedexTermsAndConditionsListener, TelmedexGeneralDataProtectionRegulationContract.TelmedexGeneralDataProtectionRegulationListener, TelmedexCustomerProfilingContract.TelmedexCustomerProfilingListener {

    /**
     * References to shown OTP dialogs, kept so that later success or error events can close the
     * same instance; a null reference turns those close calls into no-ops through the safe call.
     */
    private var insertCodeDialog: TelmedexOtpInsertCodeDialog? = null
    private var sucessfullyVerifiedDialog: TelmedexOtpSuccessfullyVerifiedDialog? = null
    private var exceededDialog: TelmedexOtpExceededAttemptsDialog? = null
    private var wrongCodeDialog: TelmedexOtpWrongCodeDialog? = null

    /**
     * The OTP entry dialog for enrollment. showNewInsertOtpTokenDialog replaces it, and the
     * success and error handlers close it or forward errors into it.
     */
    private var insertNewCodeDialog: TelmedexNewEnrollOtpDialog? = null

    /**
     * Toolbar titles, filled once in init from the enrollment type and served unchanged through
     * titleList.
     */
    private var titles: ArrayList<String>

    init {
        val enrollmentType = viewModel.enrollmentData.type
        // Default and any type other than Social get the same two titles, one per page built by
        // generateEnrollSteps; Social gets four.
        titles = if (enrollmentType == TelmedexEnrollContract.TelmedexEnrollmentType.Default) {
            arrayListOf(view.getContext().getString(R.string.labels_enroll_mobile_toolbar_title1), view.getContext().getString(
                R.string.labels_enroll_mobile_toolbar_title2))
        } else if (enrollmentType == TelmedexEnrollContract.TelmedexEnrollmentType.Social) {
            arrayListOf(
                view.getContext().getString(R.string.labels_enrollment_step2_label_toolbar),
                view.getContext().getString(R.string.labels_enrollment_step3_label_toolbar),
                view.getContext().getString(R.string.labels_enrollment_step4_label_toolbar),
                view.getContext().getString(R.string.labels_enrollment_step6_label_toolbar)
            )
        } else {
            arrayListOf(view.getContext().getString(R.string.labels_enroll_mobile_toolbar_title1), view.getContext().getString(
                R.string.labels_enroll_mobile_toolbar_title2))
        }
    }

    /**
     * Runs on ON_CREATE, so the OTP entry dialog opens as soon as the screen is created.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        showNewInsertOtpTokenDialog()
    }

    /**
     * Logs the screen as shown on every ON_START; onStop logs the matching hide event, so the pair
     * brackets each visible period.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.EnrollmentScreen::class.simpleName)
    }

    /**
     * Returns the same list instance built in init, not a copy.
     */
    override val titleList: ArrayList<String>
        get() = titles

    /**
     * Paging is done by the view; the presenter only forwards the request.
     */
    override fun onNextClicked() {
        view.goToNextPage()
    }

    override fun logFirebaseSignupStepEvent(currentStep: Int) {
        viewModel.logFirebaseSignupStepEvent(currentStep)
    }

    /**
     * Returns two pages in order, each an inflated layout mapped to the records the view should
     * bind into it. The first page holds account fields and a continue button; the second holds
     * profile fields, consent checkboxes, legal labels and the register button. Prefilled values
     * come from viewModel.initialData according to the enrollment type, while option lists such as
     * password policies, countries and minimal age come from the state argument.
     */
    override fun generateEnrollSteps(state: TelmedexEnrollContract.TelmedexEnrollViewState): LinkedHashMap<View, List<EnrollRecordData>> {
        val context = view.getContext()
        val groupsSuport = ArrayList<EnrollRecordData>()
        // LinkedHashMap keeps insertion order, so the page inflated first is also iterated first.
        val groupsGetSend = LinkedHashMap<View, List<EnrollRecordData>>()

        // Prefill reads initialData for the type, whereas init and enroll read enrollmentData.
        val args = viewModel.initialData
        val enrollmentType = args.type

        val firstName: String
        val lastName: String
        val email: String
        val birthDate: String
        val phone: String
        val prefix: String

        // Quick enrollment prefills names, email and the birth date converted by
        // TelmedexDateUtils; any missing value falls back to an empty string.
        if (enrollmentType == TelmedexEnrollContract.TelmedexEnrollmentType.Quick) {
            firstName = args.quickEnrollData?.firstName ?: ""
            lastName = args.quickEnrollData?.lastName ?: ""
            birthDate = TelmedexDateUtils.convertJSONToQEFormat(args.quickEnrollData?.birthDate)
            email = args.quickEnrollData?.address?.email ?: ""
            phone = args.quickEnrollData?.address?.mobile ?: ""
            prefix = args.quickEnrollData?.address?.mobilePrefix ?: ""
        } else if (enrollmentType == TelmedexEnrollContract.TelmedexEnrollmentType.Social) {
            // Social enrollment prefills names and email only; the birth date starts empty.
            firstName = args.incompleteSocialResponse?.firstName ?: ""
            lastName = args.incompleteSocialResponse?.lastName ?: ""
            email = args.incompleteSocialResponse?.address?.email ?: ""
            birthDate = ""
        } else if (enrollmentType == TelmedexEnrollContract.TelmedexEnrollmentType.Default) {
            // Default and every other type start all prefilled fields empty.
            email = ""
            birthDate = ""
            firstName = ""
            lastName = ""
        } else {
            email = ""
            birthDate = ""
            firstName = ""
            lastName = ""
        }
        // Records are added in display order. The variable is later pointed at a fresh list for
        // the second page, so the first page's list is not changed after it is stored in the map.
        var listFields = ArrayList<EnrollRecordData>()

        listFields.add(
            EnrollRecordData(
                "enroll_step2_telmedex_first_name",
                label = context.getString(R.string.labels_enroll_mobile_hint_firstName),
                mandatoryErrorMessage = context.getString(R.string.labels_enrollment_editText_required),
                value = firstName,
                recordType = EnrollRecordType.ACCOUNT_DETAIL_TEXT
            )
        )
        listFields.add(
            EnrollRecordData(
                "enroll_step2_telmedex_last_name",
                label = context.getString(R.string.labels_enroll_mobile_hint_lastName),
                mandatoryErrorMessage = context.getString(R.string.labels_enrollment_editText_required),
                value = lastName,
                recordType = EnrollRecordType.ACCOUNT_DETAIL_TEXT
            )
        )
        // The email record carries the pattern from state, and its error text is the invalid-email
        // message, unlike the required message used by the name fields.
        listFields.add(
            EnrollRecordData(
                "enroll_step4_telmedex_email",
                label = context.getString(R.string.labels_enroll_mobile_hint_email),
                mandatoryErrorMessage = context.getString(R.string.labels_cma_core_error_emailInvalid),
                regex = viewModel.state.emailRegex,
                value = email,
                recordType = EnrollRecordType.ACCOUNT_DETAIL_TEXT
            )
        )

        // No value is prefilled for the password; the policy list from the state is attached as
        // listValues.
        listFields.add(
            EnrollRecordData(
                "enroll_step5_telmedex_password",
                label = context.getString(R.string.labels_enroll_mobile_hint_password),
                mandatoryErrorMessage = context.getString(R.string.labels_enrollment_editText_required),
                listValues = state?.passwordPolicies,
                recordType = EnrollRecordType.ACCOUNT_PASSWORD
            )
        )

        // The id "buttonNext" separates this button from "buttonEnroll" on the second page.
        listFields.add(
            EnrollRecordData(
                "buttonNext",
                label = context.getString(R.string.labels_enroll_mobile_button_continue),
                recordType = EnrollRecordType.BUTTON
            )
        )

        // Inflated with a null parent, so the layout's root layout attributes are not applied at
        // this point.
        val view1 =
            LayoutInflater.from(context).inflate(R.layout.enroll_new_step_1, null)
        groupsGetSend[view1] = listFields

        // A new list starts the second page.
        listFields = ArrayList<EnrollRecordData>()

        // Gender labels are read in the order male, female, none, and the radio group's options
        // follow that order.
        val genderList = listOf(
            view1.context.getString(R.string.labels_enroll_mobile_label_gender_male),
            view1.context.getString(R.string.labels_enroll_mobile_label_gender_female),
            view1.context.getString(R.string.labels_enroll_mobile_label_gender_none)
        )

        // These positional arguments follow EnrollRecordData's constructor order, so reordering
        // that constructor would change their meaning here.
        listFields.add(
            EnrollRecordData(
                "newEnrollGenderRadioGroup",
                0,
                "",
                "",
                false,
                listValues = genderList,
                recordType = EnrollRecordType.RADIO_GROUP
            )
        )

        // The minimal age defaults to "18" when the state has none, and the same value fills both
        // the record's list and the error message; for example, a state age of "21" gives
        // listOf("21") and an error text formatted with 21.
        listFields.add(
            EnrollRecordData(
                "enroll_step3_telmedex_birthday",
                0,
                context.getString(R.string.labels_enroll_mobile_hint_birth),
                birthDate,
                false,
                listOf(state?.minimalAge ?: "18"),
                context.getString(R.string.labels_enrollment_step3_birthDate_invalid_error, state?.minimalAge ?: "18"),
                recordType = EnrollRecordType.DATA_PICKER
            )
        )

        // Country options come straight from state.countries. configureEnrollPrefix and
        // setCountrySpinner later find this spinner by the same id and change its selection.
        listFields.add(
            EnrollRecordData(
                "enroll_step4_telmedex_country",
                label = context.getString(R.string.labels_enroll_mobile_hint_nationality),
                listValues = state?.countries,
                recordType = EnrollRecordType.SPINNER
            )
        )

        // Both consent checkboxes start with the value "F".
        listFields.add(
            EnrollRecordData(
                "enroll_step4_telmedex_marketing",
                0,
                context.getString(R.string.labels_enroll_mobile_checkbox_email),
                "F",
                false,
                recordType = EnrollRecordType.CHECK_BOX
            )
        )
        listFields.add(
            EnrollRecordData(
                "enroll_step4_telmedex_sms",
                0,
                context.getString(R.string.labels_enroll_mobile_checkbox_sms),
                "F",
                false,
                recordType = EnrollRecordType.CHECK_BOX
            )
        )
        // These three labels have ids that match branches in onViewClicked, which open an email
        // app, the privacy dialog and the terms dialog.
        listFields.add(
            EnrollRecordData(
                "newEnrollEmailLabel",
                label = context.getString(R.string.labels_enroll_mobile_label_text2),
                recordType = EnrollRecordType.LABEL
            )
        )
        listFields.add(
            EnrollRecordData(
                "newEnrollPrivacyPolicyLabel",
                label = context.getString(R.string.labels_enroll_mobile_label_text3),
                recordType = EnrollRecordType.LABEL
            )
        )
        listFields.add(
            EnrollRecordData(
                "newEnrollTermsLabel",
                label = context.getString(R.string.labels_enroll_mobile_label_text4),
                recordType = EnrollRecordType.LABEL
            )
        )
        // "buttonEnroll" closes the second page.
        listFields.add(
            EnrollRecordData(
                "buttonEnroll",
                label = context.getString(R.string.labels_enroll_mobile_button_register),
                recordType = EnrollRecordType.BUTTON
            )
        )

        val view2 =
            LayoutInflater.from(context).inflate(R.layout.enroll_new_step_2, null)
        groupsGetSend[view2] = listFields

        // Whatever the state, the map has exactly two entries: the first with five records and the
        // second with nine.
        return groupsGetSend
    }

    /**
     * The base EnrollViewState overload yields no pages. This screen builds its pages from the
     * TelmedexEnrollViewState overload above.
     */
    override fun generateEnrollSteps(state: EnrollViewState): LinkedHashMap<View, List<EnrollRecordData>> {
        return LinkedHashMap()
    }

    /**
     * Dispatches on the id of the clicked record. Ids not listed here are ignored, and
     * enrollmentHelperList is used only by the prefix branch.
     */
    override fun onViewClicked(id: String, enrollmentHelperList: List<EnrollRecordData>?) {
        when (id) {
            "newEnrollEmailLabel" -> {
                analytics.logButtonClickEvent(TelmedexAnalyticsItemId.EnrollmentScreen::class.simpleName.plus(".emailButton"))
                // The intent uses a mailto: URI, so only email apps can handle it, and the support
                // address from resources is the recipient.
                runCatching {
                    val intent = Intent(Intent.ACTION_SENDTO).apply {
                        data = Uri.parse("mailto:")
                        putExtra(Intent.EXTRA_EMAIL, arrayOf(view.getContext().getString(R.string.labels_contact_call_us_email)))
                    }
                    ContextCompat.startActivity(view.getContext(), intent, null)
                }.getOrElse {
                    if (it is ActivityNotFoundException) {
                        view.showToast("Please configure your email client.")
                    }
                }
            }
            "enroll_step4_telmedex_prefix" -> {
                // Aligns the country and currency spinners with the chosen phone prefix.
                configureEnrollPrefix(enrollmentHelperList)
            }
            "newEnrollPrivacyPolicyLabel" -> {
                // When the privacy content is null, the click does nothing, not even the analytics
                // event.
                viewModel.state.gdprContent?.let { gdprContent ->
                    analytics.logButtonClickEvent(
                        TelmedexAnalyticsItemId.EnrollmentScreen::class.simpleName.plus(".privacyPolicyButton")
                    )
                    navigator.showCLMDialog(
                        TelmedexGeneralDataProtectionRegulationDialog.getInstance(
                            this,
                            gdprContent,
                            isRtl = view.getContext().isRtl()
                        )
                    )
                }
            }
            "newEnrollTermsLabel" -> {
                // Same pattern for terms: the dialog opens only once tacContent is present.
                viewModel.state.tacContent?.let { tacContent ->
                    analytics.logButtonClickEvent(TelmedexAnalyticsItemId.EnrollmentScreen::class.simpleName.plus(".termsAndConditionsButton"))
                    navigator.showCLMDialog(
                        TelmedexTermsAndConditionsDialog.getInstance(
                            this,
                            tacContent,
                            true
                        )
                    )
                }
            }
            "enroll_step1_telmedex_card_numberDrawable" -> {
                // Scanner results arrive later through onScan.
                startScanner()
            }
            "enroll_step1_telmedex_missingCard_button" -> {
                // The missing-card button moves on to the next page without scanning.
                view.goToNextPage()
            }
        }
    }

    /**
     * Maps the selected phone prefix to a country code, then selects that country and its currency
     * in their spinners. Example: a prefix record whose value is "+44", with a list entry of code
     * "+44" and countryCode "GB", gives "GB"; if countries holds "GB" at index 3, the country
     * spinner moves to position 4.
     */
    private fun configureEnrollPrefix(enrollmentHelperList: List<EnrollRecordData>?) {
        var countryCode = ""
        // A missing prefix record or a null value gives an empty selectedPrefixCode.
        var selectedPrefixCode = enrollmentHelperList?.firstOrNull { it.id == "enroll_step4_telmedex_prefix" }?.value ?: ""
        // Reads the option list of the same prefix record as PrefixPhoneData entries.
        val prefixList = enrollmentHelperList?.let { list ->
            list.firstOrNull { it.id == "enroll_step4_telmedex_prefix" }?.listValues as List<ClmCoreDataContract.PrefixPhoneData>
        }

        // If several entries share the selected code, the last one's country code is kept.
        prefixList?.forEach {
            if (it.code == selectedPrefixCode) {
                countryCode = it.countryCode
            }
        }

        // Both spinners are looked up by record id. If one is absent or is not a CLMSpinner, the
        // safe cast yields null and that spinner is skipped.
        val countrySpinner = view.getViewById("enroll_step4_telmedex_country") as? CLMSpinner
        val currencySpinner = view.getViewById("enroll_step4_telmedex_currency") as? CLMSpinner

        countrySpinner?.let { spinner ->
            try {
                val selectedCountry =
                    viewModel.state.countries.first { it.code == countryCode }
                // The spinner position is the list index plus one. When no country matches, first
                // throws NoSuchElementException, which is logged to ClmLogger and Crashlytics and
                // leaves the selection unchanged.
                spinner.setSelection(viewModel.state.countries.indexOf(selectedCountry) + 1)
            } catch (e: NoSuchElementException) {
                ClmLogger.log(e.message ?: e.localizedMessage)
                FirebaseCrashlytics.getInstance().recordException(e)

            }
        }

        // Currency is matched on the same countryCode, with the same plus-one offset and the same
        // handling when nothing matches.
        currencySpinner?.let { spinner ->
            try {
                val selectedCurrency = viewModel.state.currencies.first { it.countryCode == countryCode }
                spinner.setSelection(viewModel.state.currencies.indexOf(selectedCurrency) + 1)
            } catch (e: NoSuchElementException) {
                ClmLogger.log(e.message ?: e.localizedMessage)
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Passes this as the listener, so results come back through onScan and onError.
     */
    private fun startScanner() = scannerPresenter.startScannerActivity(this)

    override fun onPreviousScreen() = router.previousScreen()

    /**
     * Receives the filled records of all pages. It stores them in the view model's state, logs
     * which enrollment type submitted, then asks the view model to send.
     */
    override fun enroll(enrollmentHelperList: List<EnrollRecordData>) {
        viewModel.state.enrollmentData = enrollmentHelperList

        val enrollmentType = viewModel.enrollmentData.type

        // Types other than Quick, Social and Default log no click event but still submit.
        if (enrollmentType == TelmedexEnrollContract.TelmedexEnrollmentType.Quick) {
            analytics.logButtonClickEvent(TelmedexAnalyticsItemId.EnrollmentScreen::class.simpleName.plus(".quickEnrollButton"))
        } else if (enrollmentType == TelmedexEnrollContract.TelmedexEnrollmentType.Social) {
            analytics.logButtonClickEvent(TelmedexAnalyticsItemId.EnrollmentScreen::class.simpleName.plus(".socialEnrollButton"))
        } else if (enrollmentType == TelmedexEnrollContract.TelmedexEnrollmentType.Default) {
            analytics.logButtonClickEvent(TelmedexAnalyticsItemId.EnrollmentScreen::class.simpleName.plus(".standardEnrollButton"))
        }

        // This call passes true, unlike the no-argument onSendClicked that the OTP dialog triggers
        // further down.
        viewModel.onSendClicked(true)
    }

    /**
     * Runs for every state emission. It may request an OTP, close the OTP dialog or push
     * downloaded attributes to the view, and it always updates the progress indicator.
     */
    override fun onViewStateChanged(state: TelmedexEnrollContract.TelmedexEnrollViewState) {
        // All three conditions are checked on each emission; requestOtp is called again on every
        // later emission that meets them for as long as firstOtpGenerated stays false.
        if (state.downloadedCaptchaScores && state.captchaScores.isNotEmpty() && !state.firstOtpGenerated) {
            viewModel.requestOtp()
        }

        // Once the state holds a non-blank confirmation token, the OTP entry dialog is closed.
        if (!state.otpConfirmationToken.isNullOrBlank()) {
            insertNewCodeDialog?.closeDialog()
        }

        // Clearing the flags makes allRequiredDownloaded false on later emissions until they are
        // set again, so setEnrollAttributes runs once per completed download instead of on every
        // emission; clearing haveAttributes alone already makes the check fail.
        if (allRequiredDownloaded(state)) {
            with(viewModel.state) {
                this.haveAttributes = false
                this.downloadedMinimalAge = false
                this.downloadedTitles = false
                this.downloadedGenders = false
                this.downloadedCountries = false
                this.downloadedPhonePrefixes = false
                this.downloadedEmailPattern = false
                this.downloadedPhonePattern = false
                this.downloadedPasswordPolicies = false
                this.renderProgress = false
            }
            view.setEnrollAttributes(state)
        }
        state.attributeError
        // Runs on every emission, whether or not attributes were pushed above.
        view.renderProgress(state.renderProgress)
    }

    /**
     * True only when haveAttributes and every listed download flag, currencies included, are set.
     */
    private fun allRequiredDownloaded(viewState: TelmedexEnrollContract.TelmedexEnrollViewState) =
        viewState.run { haveAttributes && downloadedTitles && downloadedGenders && downloadedCountries && downloadedCurrencies && downloadedPhonePrefixes && downloadedEmailPattern && downloadedPhonePattern && downloadedMinimalAge && downloadedPasswordPolicies }

    /**
     * Handles view-model results for OTP verification, enrollment alone and enrollment plus login;
     * all other results go to the base presenter.
     */
    override fun handleSuccessEvent(successResult: SuccessResult) {
        when (successResult) {
            is TelmedexOneTimePasswordContract.TelmedexOtpSuccessVerificationWithoutOtp -> {
                // nothing to show when no OTP was involved
            }
            is TelmedexOneTimePasswordContract.TelmedexOtpSuccessVerificationWithOtp -> {
                // The previous success dialog is dismissed before a new one is created, so the
                // field tracks the one on screen.
                insertCodeDialog?.closeDialog()
                sucessfullyVerifiedDialog?.dismiss()
                sucessfullyVerifiedDialog = TelmedexOtpSuccessfullyVerifiedDialog.getInstance(this, TelmedexOneTimePasswordContract.TelmedexOneTimePasswordType.ENROLLMENT_FULL)
                sucessfullyVerifiedDialog?.let { navigator.showCLMDialog(it) }
            }
            is TelmedexEnrollContract.TelmedexEnrollmentAndLoginSuccess -> {
                // With biometric support, the credentials are serialized into the biometric login
                // route. toString turns a null username or password into the text "null".
                if (state.supportBiometric) {
                    val loginData = TelmedexLoginContract.TelmedexLoginData.serializeLoginData(
                        TelmedexLoginContract.TelmedexLoginData(
                            username = state.username.toString(),
                            password = state.password.toString()
                        )
                    )
                    router.nextScreen(TelmedexEnrollContract.EnrollRoutes.LOGIN_BIOMETRIC_ROUTE(loginData))
                } else {
                    // Without biometric support, only the username is saved to shared preferences
                    // before going to home.
                    TelmedexSharedPreferenceUtil.saveEmailToSharedPreferences(view.getContext(), state.username)
                    router.nextScreen(TelmedexEnrollContract.EnrollRoutes.TelmedexEnrollmentToHomeRoute)
                }
                // Dismissed after navigation in either branch.
                sucessfullyVerifiedDialog?.dismiss()
            }
            is TelmedexEnrollContract.TelmedexEnrollmentSuccessResult -> {
                // Enrollment alone does not navigate. The screen changes only in the
                // TelmedexEnrollmentAndLoginSuccess branch above.
                login()
            }
            else -> {
                super.handleSuccessEvent(successResult)
            }
        }
    }

    private fun login() {
        viewModel.login()
    }

    /**
     * OTP error results are forwarded to the entry dialog. For other errors, the cause picks a
     * dialog, and any unmatched cause goes to the base presenter.
     */
    override fun handleErrorEvent(errorResult: ErrorResult) {
        when (errorResult) {
            is TelmedexOneTimePasswordContract.TelmedexOtpErrorResult -> insertNewCodeDialog?.onError(errorResult.cause)
            else -> {
                when (errorResult.cause) {
                    is TelmedexOneTimePasswordContract.TelmedexOtpTooManyValidationsException -> {
                        // Each limit or wrong-code case closes the entry dialog first, so only the
                        // outcome dialog remains.
                        insertNewCodeDialog?.closeDialog()
                        navigator.showCLMDialog(TelmedexOtpTooManyVerificationDialog.getInstance(this))
                    }
                    is TelmedexOneTimePasswordContract.TelmedexOtpWrongValidationCodeException -> {
                        insertNewCodeDialog?.closeDialog()
                        // The wrong-code dialog receives the current attempt count from state.
                        wrongCodeDialog = TelmedexOtpWrongCodeDialog.getInstance(this, state.otpAttempt)
                        wrongCodeDialog?.let { navigator.showCLMDialog(it) }
                    }
                    is TelmedexOneTimePasswordContract.TelmedexOtpValidateAttemptsExceededException -> {
                        insertNewCodeDialog?.closeDialog()
                        exceededDialog = TelmedexOtpExceededAttemptsDialog.getInstance(this)
                        exceededDialog?.let { navigator.showCLMDialog(it) }
                    }
                    is TelmedexOneTimePasswordContract.TelmedexOtpGenerateAttemptsExceededException -> {
                        // The sent-again notice is hidden before the message is raised again as a
                        // new error.
                        insertNewCodeDialog?.hideSentAgainDialog()
                        // Re-enters this handler with a new ErrorResult built from the message.
                        // That result is not an TelmedexOtpErrorResult, so it goes through the
                        // cause checks below again.
                        handleErrorEvent(ErrorResult(view.getContext().getString(R.string.labels_oneTimePassword_label_generation_exceeded_description)))
                    }
                    else -> super.handleErrorEvent(errorResult)
                }
            }
        }
    }

    /**
     * Shows a fresh OTP entry dialog and dismisses any previous one first, so insertNewCodeDialog
     * points at the one on screen. Only onGenerateNewCodeClicked passes true, which makes the
     * dialog show its sent-again notice.
     */
    private fun showNewInsertOtpTokenDialog(sendAgain: Boolean = false) {
        insertNewCodeDialog?.dismiss()
        insertNewCodeDialog = TelmedexNewEnrollOtpDialog.getInstance(this)
        insertNewCodeDialog?.let {
            it.showSentAgainDialog = sendAgain
            // toString turns a null prefix or phone number into the text "null".
            it.prefix = state.prefix.toString()
            it.phoneNumber = state.phoneNumber.toString()
            navigator.showCLMDialog(it)
        }
    }

    /**
     * Every read of state goes to the view model's state object, so presenter and view model work
     * on the same data.
     */
    override val state: TelmedexEnrollContract.TelmedexEnrollViewState
        get() = viewModel.state

    /**
     * Selects the country that belongs to state.prefix in the country spinner. first needs an
     * entry in phonePrefixesSimple whose code equals state.prefix.
     */
    override fun setCountrySpinner() {
        var country = ""
        val prefixList = state.phonePrefixesSimple

        prefixList.first { it.code == state.prefix }.let {
            country = it.countryCode
        }

        // -1 marks that no country has matched yet.
        var index = -1
        // If several countries share the code, the index of the last matching one is kept.
        state.countries.forEach {
            if (it.code == country) {
                index = state.countries.indexOf(it)
            }
        }

        (view.getViewById("enroll_step4_telmedex_country") as? CLMSpinner)?.let {
            // Moves from list index to spinner position, one higher. If no country matched, the
            // selection is left as it was.
            if (index < 0) return@let
            index++
            try {
                it.setSelection(index)
            } catch (e: NoSuchElementException) {
                ClmLogger.log(e.message ?: e.localizedMessage)
                FirebaseCrashlytics.getInstance().recordException(e)

            }
        }
    }

    /**
     * Only the last scan result is used, and its code is written into the card-number field. An
     * empty list makes last() throw NoSuchElementException.
     */
    override fun onScan(result: ArrayList<ScanResult>) {
        val code = result.last().code
        view.setValueForEditText("enroll_step1_telmedex_card_number", code)
    }

    /**
     * Scanner errors are only reported to Crashlytics; the user sees nothing.
     */
    override fun onError(errorMessage: String) {
        FirebaseCrashlytics.getInstance().recordException(Throwable(errorMessage))
    }

    /**
     * Send from the OTP dialog logs the click, then calls the view model's no-argument send.
     */
    override fun onSendClicked() {
        view.showBlankScreen(false)
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.EnrollmentScreen::class.simpleName.plus(".${TelmedexAnalyticsItemId.OtpConfirmVerificationDialog::class.simpleName}.sendButton"))
        viewModel.onSendClicked()
    }

    override fun onVerifyClicked() {
    }

    /**
     * Continue reopens a fresh OTP entry dialog without the sent-again notice.
     */
    override fun onContinueClicked() {
        view.showBlankScreen(false)
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.EnrollmentScreen::class.simpleName.plus(".${TelmedexAnalyticsItemId.OtpConfirmVerificationDialog::class.simpleName}.continueButton"))
        showNewInsertOtpTokenDialog()
    }

    override fun onSmsCodeChanged(smsCode: String) {
        viewModel.onSmsCodeChanged(smsCode)
    }

    /**
     * The token may be null and is passed unchanged to validateOtp.
     */
    override fun onNewVerifyClicked(token: String?) {
        view.showBlankScreen(false)
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.EnrollmentScreen::class.simpleName.plus(".${TelmedexAnalyticsItemId.OtpInsertCodeDialog::class.simpleName}.verifyButton"))
        viewModel.validateOtp(token)
    }

    /**
     * Only logs and delegates; the dialog itself is not touched here.
     */
    override fun onSendAgainClicked() {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.EnrollmentScreen::class.simpleName.plus(".${TelmedexAnalyticsItemId.OtpInsertCodeDialog::class.simpleName}.sendAgainButton"))
        viewModel.onSendAgainClicked()
    }

    /**
     * Try again after a wrong code blanks the screen and reopens the entry dialog.
     */
    override fun onTryAgainClicked() {
        view.showBlankScreen(true)
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.EnrollmentScreen::class.simpleName.plus(".${TelmedexAnalyticsItemId.OtpWrongCodeDialog::class.simpleName}.tryAgainButton"))
        showNewInsertOtpTokenDialog()
    }

    /**
     * Order: show progress on the wrong-code dialog, request the new code, then open the entry
     * dialog with its sent-again notice.
     */
    override fun onGenerateNewCodeClicked() {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.EnrollmentScreen::class.simpleName.plus(".${TelmedexAnalyticsItemId.OtpWrongCodeDialog::class.simpleName}.generateNewCodeButton"))
        wrongCodeDialog?.showProgress()
        viewModel.onGenerateNewCodeClicked()
        showNewInsertOtpTokenDialog(true)
    }

    /**
     * Done and OK only log analytics here.
     */
    override fun onDoneClicked() {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.EnrollmentScreen::class.simpleName.plus(".${TelmedexAnalyticsItemId.OtpSuccessfullyVerifiedDialog::class.simpleName}.doneButton"))
    }

    override fun onOkClicked() {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.EnrollmentScreen::class.simpleName.plus(".${TelmedexAnalyticsItemId.OtpTooManyVerificationDialog::class.simpleName}.okButton"))
    }

    /**
     * Closing the OTP flow blanks the screen and routes to login; onDialogBackPressed takes the
     * same path.
     */
    override fun onCloseDialogClicked() {
        view.showBlankScreen(true)
        router.nextScreen(TelmedexEnrollContract.EnrollRoutes.LOGIN_ROUTE)
    }

    /**
     * Accepting the terms records it in the view model and turns on the terms switch so that the
     * form shows the acceptance.
     */
    override fun onAcceptClicked() {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.EnrollmentScreen::class.simpleName.plus(".${TelmedexAnalyticsItemId.TermsAndConditionsDialog::class.simpleName}.acceptButton"))
        viewModel.onAcceptTacClicked()
        view.setValueForSwitch("enroll_step6_telmedex_tac", true)
    }

    override fun onDialogBackPressed() = onCloseDialogClicked()

    override fun goToLoginScreen() {
        router.nextScreen(TelmedexEnrollContract.EnrollRoutes.LOGIN_ROUTE)
    }

    /**
     * Pairs with onStart to close the visible period in analytics.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.EnrollmentScreen::class.simpleName)
    }

    /**
     * Only insertCodeDialog is cleared here; the other dialog references keep their values.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        insertCodeDialog = null
    }
}
