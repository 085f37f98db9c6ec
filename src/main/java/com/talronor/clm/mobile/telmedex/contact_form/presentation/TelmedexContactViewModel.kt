/*
 * View model for a contact screen. On creation it refreshes the stored language list, settles on a
 * country and a language, writes both into state and loads the call-us entries for that language.
 * The language is matched against the loaded language list, and the first entry is the fallback.
 * FAQ sync picks a code from the LANGUAGES dictionary and requests the matching FAQ set, which
 * getFaq then pushes into state. A country change is staged in tempCountryCode and committed only
 * by onChangeCountryCodeDoneClicked. Every subscription is added to disposables.
 */
package com.talronor.clm.mobile.telmedex.contact_form.presentation

import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.contact_form.TelmedexContactFormContract
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.rxkotlin.addTo

class TelmedexContactViewModel(override val app: Application) :
    TelmedexViewModel<TelmedexContactFormContract.TelmedexContactViewState>(app),
    TelmedexContactFormContract.TelmedexContactViewModel {

    private val contactUseCase: TelmedexContactFormContract.TelmedexContactUseCase = app.injector().instance()
    private val userUseCase: UserContract.UserUseCase = app.injector().instance()
    private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase = app.injector().instance()
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = app.injector().instance()

    override fun getDefaultViewState(): TelmedexContactFormContract.TelmedexContactViewState =
        TelmedexContactFormContract.TelmedexContactViewState()

    /**
     * Both steps run on construction, so the screen gets a country, a language and a call-us list
     * without the caller invoking refreshParameters first.
     */
    init {
        updateLanguages()
        setCustomerOrDefaultParameters()
    }

    private fun setCustomerOrDefaultParameters() {
        val countryFromState = state.countryCode
        // A country already in state wins over the member or device lookup, so refreshParameters
        // keeps a country confirmed through onChangeCountryCodeDoneClicked.
        val countryCode = if (countryFromState.isBlank()) {
            memberUseCase.getCustomerCountryOrDeviceCountryOrDefault()
        } else {
            countryFromState
        }

        // May be null, and then setUserSettings falls back to the first language of the loaded
        // list.
        val languageIsoCode = memberUseCase.getLocalLanguageOrCustomerLanguageOrDeviceLanguageOrNull()

        // tempCountryCode is reset to the committed country, so a staged but unconfirmed pick is
        // dropped on refresh.
        setState {
            copy(tempCountryCode = countryCode, countryCode = countryCode)
        }

        setUserSettings(languageIsoCode, countryCode)
    }

    private fun updateLanguages() {
        val request = contactUseCase.updateLanguages()
            .subscribeWith(ViewModelCompletableObserver(this))
        request.addTo(disposables)
    }

    private fun setUserSettings(languageIsoCodeLocal: String?, countryCodeLocal: String?) {
        val languageIsoCodeDevice = languageIsoCodeLocal
        // Without a known country, fall back to the network country of the device
        val countryCodeDevice = countryCodeLocal
            ?: (app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkCountryIso

        // Each emission of the list reruns the choice. For example, with list [en, fr] and a local
        // code matching fr's code, updateAll gets fr's isoCode. An unmatched code or a null one
        // gives en's isoCode. An empty list keeps the current state.languageIsoCode.
        val request =
            contactUseCase.getLanguages()
                .subscribeWith(ViewModelObserver(this, onNext = {
                    if (it.isNotEmpty()) {
                        val defaultLanguageIsoCode = it[0].isoCode
                        // The local value is compared against each language's code, but updateAll
                        // receives that language's isoCode.
                        languageIsoCodeDevice?.let { languageCode ->
                            it.firstOrNull { language -> language.code == languageCode }?.let { language ->
                                updateAll(language.isoCode, countryCodeDevice)
                            } ?: run {
                                updateAll(defaultLanguageIsoCode, countryCodeDevice)
                            }
                        } ?: run {
                            updateAll(defaultLanguageIsoCode, countryCodeDevice)
                        }
                    } else {
                        updateAll(state.languageIsoCode, countryCodeDevice)
                    }
                }))
        request.addTo(disposables)
    }

    /**
     * State is set before the call-us update and read are started. Because this runs once per
     * languages emission, each run adds two more subscriptions to disposables.
     */
    private fun updateAll(languageIsoCode: String, countryCode: String) {
        setState {
            copy(countryCode = countryCode, languageIsoCode = languageIsoCode)
        }
        updateCallUs(languageIsoCode)
        getCallUs()
    }

    private fun updateCallUs(languageIsoCode: String) {
        val request = contactUseCase.updateCallUs(languageIsoCode)
            .subscribeWith(ViewModelCompletableObserver(this))
        request.addTo(disposables)
    }

    private fun getCallUs() {
        val request =
            contactUseCase.getCallUs()
                .subscribeWith(ViewModelObserver(this, onNext = {
                    setState {
                        // Each emission replaces the whole call-us list in state.
                        copy(callUsList = it)
                    }
                }))
        request.addTo(disposables)
    }

    override fun updateFaq() {
        val request = synchronizationUseCase.getDictionary("LANGUAGES")
            .flatMapCompletable {
                // Prefer the member's language if the dictionary has it, otherwise the first entry
                var languageToUpdate = memberUseCase.getLocalLanguageOrCustomerLanguageOrDeviceLanguageOrNull()
                // Example: with dictionary codes [en, de], a member language of de gives
                // "ccmsfaq-de", while fr or null gives "ccmsfaq-en". An empty dictionary leaves
                // the member's value unchanged.
                if(it.isNotEmpty()) languageToUpdate = it.firstOrNull { dictionary -> dictionary.code == languageToUpdate }?.code ?: it[0].code
                contactUseCase.updateFaq("ccmsfaq-" + languageToUpdate)
            }
            .subscribeWith(
                ViewModelCompletableObserver(
                    this,
                    TAG = "getDictionary(LANGUAGES) and " + "updateFaq(ccmsfaq-lang)",
                    showError = CommonConfig.SHOW_ERROR)
            )
        request.addTo(disposables)
    }

    override fun getFaq() {
        val request = contactUseCase.getFaq()
            .subscribeWith(ViewModelObserver(this, TAG = "getFaq", showError = CommonConfig.SHOW_ERROR, onNext = {
                setState { copy(faqs = it, faqSelectedText = "") }
            }))
        request.addTo(disposables)
    }

    override fun isLogged(): Boolean {
        return userUseCase.isLogged()
    }

    override fun setPhoneNumber(phoneNumber: String?) {
        setState {
            copy(phoneNumber = phoneNumber)
        }
    }

    override fun getPhoneNumber(): String? {
        return state.phoneNumber
    }

    /**
     * Only the staged value changes, and countryCode stays as it was until the done action
     * confirms it.
     */
    override fun changeCountryCode(countryCode: String) {
        setState {
            copy(tempCountryCode = countryCode)
        }

    }

    override fun onChangeCountryCodeDoneClicked() {
        // A blank staged value is ignored, so the committed country is kept.
        if (state.tempCountryCode.isNotBlank()) {
            setState {
                copy(countryCode = state.tempCountryCode)
            }
        }
    }

    override fun setIsCallUsExtended(isCallUsExtended: Boolean) {
        setState {
            copy(isCallUsExtended = isCallUsExtended)
        }
    }

    override fun setFaqSelectedText(text: String) {
        setState {
            copy(faqSelectedText = text)
        }
    }

    /**
     * This reruns the construction-time resolution. A non-blank committed country is kept, while
     * the language and the call-us list are resolved again.
     */
    override fun refreshParameters() {
        setCustomerOrDefaultParameters()
    }
}
