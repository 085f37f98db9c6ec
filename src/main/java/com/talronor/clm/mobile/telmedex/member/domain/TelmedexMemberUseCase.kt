/*
 * Exposes member profile operations by delegating to the member repository and wrapping each
 * Completable in scheduler, error and, for edits, application sync transformers. updateCustomer is
 * additionally gated by a synchronization check on an interval. saveAttribute builds its own
 * thread hops with explicit schedulers rather than the shared transformers. The remaining helpers
 * resolve a country code and a language by preferring stored customer data, then the app
 * preference or device locale, then a fixed default.
 */
package com.talronor.clm.mobile.telmedex.member.domain

import android.content.res.Resources

import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.Attribute
import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.domain.UseCase
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.talronor.clm.mobileapp.member.data.model.ChangePassword
import com.talronor.clm.mobileapp.member.data.model.CustomerDetails

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import okhttp3.MultipartBody

/**
 * Two different synchronization use cases are injected: synchronizationUseCase only gates
 * updateCustomer, and parameterUseCase is only read for the "LANGUAGE" local preference.
 * threadExecutor backs the worker step in saveAttribute.
 */
class TelmedexMemberUseCase(
    private val errorHandler: Architecture.ErrorHandler,
    private val repository: TelmedexMemberContract.TelmedexMemberRepository,
    private val schedulerApplier: Architecture.SchedulerApplier,
    private val applicationState: ApplicationContract.ApplicationState,
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase,
    private val synchronizationInterval: TelmedexSynchronizationInterval.TelmedexMemberDetailsSynchronizationInterval,
    private val threadExecutor: ThreadExecutor,
    private val parameterUseCase: com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract.SynchronizationUseCase
) : UseCase(schedulerApplier, applicationState), TelmedexMemberContract.TelmedexMemberUseCase {

    /**
     * The error handler is composed before the scheduler transformers here. Several other methods
     * apply the same pieces in a different order.
     */
    override fun updateCustomerPhoto(avatar: MultipartBody.Part): Completable {
        return repository.updateCustomerPhoto(avatar)
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())
    }

    override fun deleteCustomerPhoto(): Completable {
        return repository.deleteCustomerPhoto()
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())
    }

    /**
     * In this chain the error handler sits between the foreground switch and the background start.
     */
    override fun changePassword(changePassword: ChangePassword) =
        repository.changePassword(changePassword)
            .compose(schedulerApplier.changeToForeground())
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(schedulerApplier.startOnBackgroundCompletable())

    override fun deleteCustomerDetails(): Completable =
        repository.deleteCustomerDetails()
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())

    /**
     * The editCustomer overloads and editAttributes end with
     * applicationState.handleOnSyncCompletable. The photo, password and email methods do not apply
     * it.
     */
    override fun editCustomer(customerDetails: CustomerDetails?): Completable =
        repository.editCustomer(customerDetails)
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(applicationState.handleOnSyncCompletable())

    override fun editCustomer(data: TelmedexMemberDataContract.Request.TelmedexEditCustomer): Completable {
        return repository.editCustomer(data)
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(applicationState.handleOnSyncCompletable())
    }

    /**
     * Both flags are forwarded to the repository unchanged. This layer does not act on them.
     */
    override fun editCustomer(
        customerDetails: CustomerDetails?,
        isUpdateAvatar: Boolean,
        removeMobileConnection: Boolean
    ): Completable =
        repository.editCustomer(
            customerDetails,
            isUpdateAvatar,
            removeMobileConnection
        )
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(applicationState.handleOnSyncCompletable())

    override fun editAttributes(data: List<Attribute>): Completable =
        repository.editAttributes(data)
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(applicationState.handleOnSyncCompletable())

    /**
     * Both getters return the repository stream untransformed, so threading and error handling are
     * left to the subscriber.
     */
    override fun getCustomerSingle(): Single<CustomerDetails> =
        repository.getCustomerDetailsSingle()

    override fun getCustomer(): Observable<ClmOptional<CustomerDetails>> =
        repository.getCustomerDetails()

    /**
     * The repository update is passed through synchronizationUseCase.checkIfNeeded. It is keyed on
     * TelmedexCustomerDetails and uses the member-details interval, and forceUpdate goes with it
     * unchanged.
     */
    override fun updateCustomer(forceUpdate: Boolean): Completable =
        repository.updateCustomerDetails().compose(
            synchronizationUseCase.checkIfNeeded(
                TelmedexMemberDataContract.TelmedexCustomerDetails::class.java,
                forceUpdate,
                synchronizationInterval.interval
            )
        ).compose(schedulerApplier.changeToForeground())
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(applicationState.handleOnSyncCompletable())

    /**
     * A null employeeId is passed straight through to the repository.
     */
    override fun editEmployeeId(employeeId: String?): Completable =
        repository.editEmployeeId(employeeId)
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())

    /**
     * The lookup runs on the main thread because of subscribeOn. The update and save run on
     * threadExecutor, and completion is delivered back on the main thread. No errorHandler
     * transformer is applied.
     */
    override fun saveAttribute(profileAttributeCode: String, profileAttributeValue: String): Completable =
        Single.fromCallable {
            // In RxJava 2, a null returned from fromCallable fails the Single with a
            // NullPointerException. If no attribute matches the code, the resulting Completable
            // errors.
            repository.getCopyByCode(Attribute::class.java, profileAttributeCode)
        }.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.from(threadExecutor))
            .map {
                // The copy is mutated and then saved. The value returned by save is discarded by
                // toCompletable.
                it.value = profileAttributeValue
                repository.save(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .toCompletable()

    override fun saveAttribute(profileAttribute: Attribute?, value: String): Completable {
        return Completable.never()
    }

    /**
     * Only the error transformer is applied, so this Single runs on the subscriber's thread.
     */
    override fun getCustomerDetails(): Single<ClmOptional<TelmedexMemberDataContract.TelmedexCustomerDetails>> =
        repository.getCustomerSingle()
            .compose(errorHandler.handleSingleError())

    override fun sendEmailConfirmation(): Completable =
        repository.sendEmailConfirmation().compose(errorHandler.handleErrorOnCompletable())
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())

    override fun confirmEmail(token: String): Completable =
        repository.confirmEmail(token).compose(errorHandler.handleErrorOnCompletable())
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())


    /**
     * For example, with a blank customer country and a device country of "DE", isO3Country gives
     * "DEU". If a country entry has a3Code "DEU", its code is returned; otherwise "DE" is
     * returned.
     */
    override fun getCustomerCountryOrDeviceCountryOrDefault(): String {
        val customer = repository.getCustomer()
        val customerCountry = customer?.address?.country
        val countries = repository.getCountries()

        if (customerCountry.isNullOrBlank()) {
            // The device country's three-letter form is compared with each country's a3Code. On a
            // match, that entry's code is returned instead of the device value.
            val deviceCountryCode = getDeviceCountryCode()
            // runCatching turns the MissingResourceException thrown by isO3Country, for a country
            // with no three-letter form, into null, which then matches no entry.
            val deviceA3Code = deviceCountryCode?.let { runCatching { Locale("", it).isO3Country }.getOrNull() }
            // The emptiness check sits inside the predicate, so entries whose a3Code is empty are
            // never matched by an empty device value.
            countries.find { !deviceA3Code.isNullOrEmpty() && it.a3Code == deviceA3Code }?.code?.let { return it }

            // The device country is null or empty when the system locale list has no first entry or
            // that locale has no country, so "GB" is used in those cases.
            return deviceCountryCode?.takeIf { it.isNotEmpty() } ?: "GB"
        }

        // A non-blank customer country is returned as stored, without checking it against the
        // countries list.
        return customerCountry
    }

    /**
     * Priority: the app "LANGUAGE" preference (skipped when isContact is true), then the
     * customer's language, then the device language. For example, with the preference "fr" the
     * result is "fr", but with isContact true a customer language of "de" wins. Every path returns
     * a non-null value, since the last fallback is the device language.
     */
    override fun getLocalLanguageOrCustomerLanguageOrDeviceLanguageOrNull(isContact: Boolean): String? {
        val customer = repository.getCustomer()
        val customerLanguage = customer?.language
        val countries = repository.getCountries()
        val appLocale = parameterUseCase.getLocalPreference("LANGUAGE")

        // A blank preference is treated the same as a missing one.
        if (!appLocale.isNullOrBlank() && !isContact) return appLocale
        if (!customerLanguage.isNullOrBlank()) return customerLanguage

        // A matching entry's language equals the device language, or falls back to it when null,
        // so this branch yields the same text as the final return.
        countries.find { it.language == getDeviceLanguageCode() }
            ?.let { return it.language ?: getDeviceLanguageCode() }

        return getDeviceLanguageCode()
    }

    /**
     * This reads the JVM default locale. getDeviceCountryCode reads the system configuration
     * instead, so the two can reflect different locales.
     */
    override fun getDeviceLanguage(): String = Locale.getDefault().language

    /**
     * Resources.getSystem() gives the system-wide configuration, so only the first locale in the
     * device list is consulted.
     */
    private fun getDeviceCountryCode(): String? {
        val locales: LocaleListCompat = ConfigurationCompat.getLocales(Resources.getSystem().configuration)

        return locales[0]?.country
    }

    private fun getDeviceCountryName() = Locale.getDefault().displayCountry

    private fun getDeviceLanguageCode(): String = getDeviceLanguage()

}
