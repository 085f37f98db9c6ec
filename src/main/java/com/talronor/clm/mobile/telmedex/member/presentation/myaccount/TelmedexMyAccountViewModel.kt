/*
 * Builds the rows of the account screen and handles its actions: profile photo upload and removal,
 * email confirmation, logout and the header image position. Customer details, four dictionaries
 * (genders, titles, countries, currencies) and attribute definitions each load on their own
 * subscription. Each result is copied into the immutable `state`, and then `generateDetails`
 * rebuilds the whole row list from whatever `state` holds at that moment. Every subscription is
 * added to `disposables`. Results can arrive in any order, so the list may be rebuilt several
 * times, and only the last rebuild reflects every source.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.myaccount

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexEditCustomerAvatarSuccessResult
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexErrorSentEmailConfirmationExceededResult
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexErrorSentEmailConfirmationResult
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMyAccountData
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMyAccountView.Companion.VIEW_TYPE_ACCENT_BUTTON
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMyAccountView.Companion.VIEW_TYPE_ADDRESS
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMyAccountView.Companion.VIEW_TYPE_CARD
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMyAccountView.Companion.VIEW_TYPE_DATA
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMyAccountView.Companion.VIEW_TYPE_DEFAULT_BUTTON
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMyAccountView.Companion.VIEW_TYPE_EMAIL
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMyAccountView.Companion.VIEW_TYPE_EMAIL_CONFIRMED
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMyAccountView.Companion.VIEW_TYPE_EMPTY
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMyAccountView.Companion.VIEW_TYPE_LABEL
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMyAccountView.Companion.VIEW_TYPE_MOBILE
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMyAccountView.Companion.VIEW_TYPE_PRIMARY_BUTTON
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMyAccountViewState
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexRemoveCustomerAvatarSuccessResult
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexSuccessLogoutResult
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexSuccessSentEmailConfirmationResult
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobileapp.core.data.model.Attribute
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.presentation.TelmedexContextWrapper
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelSingleObserver
import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.media.MediaContract
import com.talronor.clm.mobileapp.member.data.model.CustomerDetails
import com.talronor.clm.mobileapp.member.presentation.HeaderMyAccountImageBehavior
import com.github.salomonbrys.kodein.instance
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.rxkotlin.addTo
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The view model for the account screen. The customer is not loaded on construction;
 * `updateAndGetCustomer` must be called from outside. Until then, each rebuild sees a null
 * `customerDetails` and shows the profile fields as buttons.
 */
class TelmedexMyAccountViewModel(app: Application) :
   TelmedexViewModel<TelmedexMyAccountViewState>(app), TelmedexMemberContract.TelmedexMyAccountViewModel {

   override val app: Application = app
   private val firebase = app.injector().instance<TelmedexFirebase>()
   private val synchronizationUseCase = app.injector().instance<SynchronizationContract.SynchronizationUseCase>()
   private val memberUseCase = app.injector().instance<TelmedexMemberContract.TelmedexMemberUseCase>()
   private val userUseCase = app.injector().instance<UserContract.UserUseCase>()
   private val dateFormatter = app.injector().instance<ClmDateFormatter>()
   /**
    * Read once at construction and passed to `TelmedexContextWrapper.wrap` for every label. A
    * language change made later only shows up in a new instance.
    */
   private val language: String = app.getSharedPreferences("${app.packageName}_preferences", Context.MODE_PRIVATE)
      .getString("app_language", "")!!

   /**
    * Kept so that a repeated `sendEmailConfirmation` removes its earlier subscription from
    * `disposables` before starting a new one.
    */
   private var emailConfirmationDisposable: Disposable? = null
   /**
    * Serves the same purpose as `emailConfirmationDisposable`, but for `logout`.
    */
   private var logoutDisposable: Disposable? = null

   /**
    * Progress is shown until the first `generateDetails` call, which sets `showProgress` to false.
    * That call comes from whichever request finishes first, even if the others are still pending.
    */
   init {
      state = state.copy(
         showProgress = true,
      )
      getDictionaries()
      getParameters()
      getAttributes()
   }

   /**
    * Builds the full row list in a fixed order: profile section, loyalty card, security, contact
    * information, currency, addresses, a spacer and logout. Each row's `tag` tells the screen
    * which field it stands for. Lookups turn stored codes into display values through the matching
    * dictionary. Most fields become a `VIEW_TYPE_DATA` row when a value is found and a
    * `VIEW_TYPE_PRIMARY_BUTTON` row when it is not.
    */
   private fun generateDetails() {
      val customerDetails = state.customerDetails
      val attributes = state.attributes
      val genderList = state.genderList
      val titlesList = state.titlesList
      val countryList = state.countries
      val currenciesList = state.currencies

      val list = arrayListOf<TelmedexMyAccountData>()

      // Section labels are resolved through a context wrapped with the stored language, not the
      // system locale.
      list.add(TelmedexMyAccountData(VIEW_TYPE_LABEL, TelmedexContextWrapper.wrap(app.applicationContext, language).getString(R.string.labels_account_profileInformation)))

      list.add(TelmedexMyAccountData(VIEW_TYPE_DEFAULT_BUTTON, tag = "TAG_PROFILE_PHOTO"))

      // A title code that has no match in `titlesList` adds no row at all, neither data nor
      // button. For example, when the customer has a title but the titles dictionary has not
      // arrived yet, the title row is missing until the next rebuild.
      if (customerDetails?.title.isNullOrBlank().not()) {
         titlesList.firstOrNull { it.code == customerDetails?.title }?.value?.let { title ->
            list.add(
               TelmedexMyAccountData(VIEW_TYPE_DATA, value = title, tag = "TAG_TITLE")
            )
         }
      } else {
         list.add(TelmedexMyAccountData(VIEW_TYPE_PRIMARY_BUTTON, tag = "TAG_TITLE"))
      }

      // Only when both names are blank is the empty row used. If just one is present, the other is
      // passed to the format as an empty string.
      if (customerDetails?.firstName.isNullOrBlank() && customerDetails?.lastName.isNullOrBlank()) {
         list.add(TelmedexMyAccountData(VIEW_TYPE_PRIMARY_BUTTON, tag = "TAG_NAME"))
      } else {
         val nameAndSurnameLabel = TelmedexContextWrapper.wrap(app.applicationContext, language).getString(
            R.string.labels_account_label_nameAndSurname,
            customerDetails?.firstName ?: "",
            customerDetails?.lastName ?: ""
         )
         list.add(
            TelmedexMyAccountData(VIEW_TYPE_DATA, value = nameAndSurnameLabel, tag = "TAG_NAME")
         )
      }

      val genderData = TelmedexMyAccountData(VIEW_TYPE_PRIMARY_BUTTON, tag = "TAG_GENDER")

      // The gender row appears only once the genders dictionary is non-empty. Unlike the title, a
      // missing or unmatched code falls back to the button row through `?: list.add(genderData)`.
      if (genderList.isNotEmpty()) {
         if (customerDetails?.gender.isNullOrBlank().not()) {
            genderList.firstOrNull { it.code == customerDetails?.gender }?.value?.let { gender ->
               list.add(
                  TelmedexMyAccountData(VIEW_TYPE_DATA, value = gender, tag = "TAG_GENDER")
               )
            } ?: list.add(genderData)
         } else {
            list.add(genderData)
         }
      }

      if (customerDetails?.birthDate.isNullOrBlank()) {
         list.add(
            TelmedexMyAccountData(VIEW_TYPE_PRIMARY_BUTTON, tag = "TAG_BIRTHDAY")
         )
      } else {
         // The stored birth date string goes through `parseAndFormatDate` before display. The `?:
         // ""` only satisfies the type, because this branch runs only for a non-blank date.
         list.add(
            TelmedexMyAccountData(VIEW_TYPE_DATA, value = dateFormatter.parseAndFormatDate(customerDetails?.birthDate
               ?: ""), tag = "TAG_BIRTHDAY")
         )
      }

      val defaultNationalityData = TelmedexMyAccountData(VIEW_TYPE_PRIMARY_BUTTON, tag = "TAG_NATIONALITY")
      // Nationality codes are looked up in the countries dictionary. It follows the gender
      // pattern: no row while the list is empty, and the button row for a missing or unknown code.
      if (countryList.isNotEmpty()) {
         if (customerDetails?.nationality.isNullOrBlank().not()) {
            countryList.firstOrNull { it.code == customerDetails?.nationality }?.value?.let { country ->
               list.add(
                  TelmedexMyAccountData(VIEW_TYPE_DATA, value = country, tag = "TAG_NATIONALITY")
               )
            } ?: list.add(defaultNationalityData)
         } else {
            list.add(defaultNationalityData)
         }
      }

      if (customerDetails?.employeeId.isNullOrBlank()) {
         list.add(
            TelmedexMyAccountData(VIEW_TYPE_PRIMARY_BUTTON, tag = "TAG_EMPLOYEE_ID")
         )
      } else {
         list.add(
            TelmedexMyAccountData(VIEW_TYPE_DATA, value = customerDetails?.employeeId ?: "", tag = "TAG_EMPLOYEE_ID")
         )
      }

      // Attribute definitions are sorted by code first, so the rows come out in code order: codes
      // "B" and "A" give rows A then B. Only definitions with domain "C" and `visible` exactly
      // true are kept, so a null `visible` drops the definition. The four listed codes are always
      // excluded.
      if (attributes?.isNotEmpty() == true) {
         val filteredListForCustomerDomain = attributes
            .sortedBy { it.code }
            .filter { it.domain == "C" && it.visible == true }
            .filterNot {
               when (it.code) {
                  "appRatingPopupDisplDate",
                  "ratingSuggestionDisabled",
                  "SOFT_INAPP_RATING_SENT",
                  "HAPPINESS_PROFILE" -> true
                  else -> false
               }
            }

         // The customer's value is matched to each definition by code. A match gives a data row
         // labelled with the definition's name. No match gives a button whose label is the
         // formatted "add" string. Either way, the tag is the attribute code itself, not a `TAG_`
         // constant.
         filteredListForCustomerDomain.forEach { attribute ->
            customerDetails?.attributes?.firstOrNull { it.code == attribute.code }?.let { cdAttribute ->
               list.add(
                  TelmedexMyAccountData(
                     VIEW_TYPE_DATA,
                     label = attribute.name,
                     value = cdAttribute.value,
                     tag = cdAttribute.code
                  )
               )
            } ?: run {
               val addDynamicAttributeLabel = TelmedexContextWrapper.wrap(app.applicationContext, language).getString(
                  R.string.labels_account_addDynamicAttributes,
                  attribute.name
               )

               list.add(
                  TelmedexMyAccountData(
                     VIEW_TYPE_PRIMARY_BUTTON,
                     label = addDynamicAttributeLabel,
                     tag = attribute.code
                  )
               )
            }
         }
      }

      // The loyalty card label is always added. The card row below it appears only when
      // `mainIdentifier` is non-null, so a customer who is not yet loaded shows the label alone.
      val loyaltyCardLabel = TelmedexContextWrapper.wrap(app.applicationContext, language).getString(R.string.labels_account_yourLoyaltyCard)
      list.add(TelmedexMyAccountData(VIEW_TYPE_LABEL, loyaltyCardLabel))

      customerDetails?.mainIdentifier?.let { mainIdentifier ->
         list.add(TelmedexMyAccountData(VIEW_TYPE_CARD, value = mainIdentifier))
      }

      val securityLabel = TelmedexContextWrapper.wrap(app.applicationContext, language).getString(R.string.labels_account_security)
      list.add(TelmedexMyAccountData(VIEW_TYPE_LABEL, securityLabel))

      list.add(TelmedexMyAccountData(VIEW_TYPE_DEFAULT_BUTTON, tag = "TAG_CHANGE_PASSWORD"))

      val contactInformationsLabel = TelmedexContextWrapper.wrap(app.applicationContext, language).getString(
         R.string.labels_member_account_contactInformations
      )
      list.add(TelmedexMyAccountData(VIEW_TYPE_LABEL, contactInformationsLabel))

      // Mobile, email and country rows are only produced when the customer has an address. A null
      // customer or address skips the whole block, leaving the contact label with nothing under
      // it.
      customerDetails?.address?.let { address ->
         if (address.mobile.isBlank()) {
            list.add(
               TelmedexMyAccountData(VIEW_TYPE_PRIMARY_BUTTON, tag = "TAG_MOBILE_PHONE")
            )
         } else {
            // The prefix and number are joined with no separator. For example, prefix "+1" and
            // number "5550100" give "+15550100".
            val mobile = address.mobilePrefix + address.mobile
            list.add(
               TelmedexMyAccountData(VIEW_TYPE_MOBILE, value = mobile, tag = "TAG_MOBILE_PHONE")
            )
         }
         // Only an explicit true selects the confirmed row. A false or null `emailConfirmed` shows
         // the unconfirmed email row, which uses its own tag "TAG_EMAIL".
         if (customerDetails?.emailConfirmed == true) {
            list.add(
               TelmedexMyAccountData(VIEW_TYPE_EMAIL_CONFIRMED, value = address.email, tag = "TAG_EMAIL_CONFIRMED")
            )
         } else {
            list.add(TelmedexMyAccountData(VIEW_TYPE_EMAIL, value = address.email, tag = "TAG_EMAIL"))
         }

         val defaultCountryData = TelmedexMyAccountData(VIEW_TYPE_PRIMARY_BUTTON, tag = "TAG_COUNTRY")
         if (countryList.isNotEmpty()) {
            // The address country uses the same countries dictionary and fallback rules as
            // nationality.
            if (customerDetails?.address?.country.isNullOrBlank().not()) {
               countryList.firstOrNull { it.code == customerDetails?.address?.country }?.value?.let { country ->
                  list.add(
                     TelmedexMyAccountData(VIEW_TYPE_DATA, value = country, tag = "TAG_COUNTRY")
                  )
               } ?: list.add(defaultCountryData)
            } else {
               list.add(defaultCountryData)
            }
         }
      }

      val defaultCurrencyData = TelmedexMyAccountData(VIEW_TYPE_PRIMARY_BUTTON, tag = "TAG_CURRENCY")
      // Currency sits outside the address block, so it appears whenever the currencies dictionary
      // is non-empty, even without an address.
      if (currenciesList.isNotEmpty()) {
         if (customerDetails?.currency.isNullOrBlank().not()) {
            currenciesList.firstOrNull { it.code == customerDetails?.currency }?.value?.let { currency ->
               list.add(
                  TelmedexMyAccountData(VIEW_TYPE_DATA, value = currency, tag = "TAG_CURRENCY")
               )
            } ?: list.add(defaultCurrencyData)
         } else {
            list.add(defaultCurrencyData)
         }
      }

      // The addresses, spacer and logout rows close every list, whatever data is present.
      list.add(TelmedexMyAccountData(VIEW_TYPE_ADDRESS, tag = "TAG_ADDRESSES"))

      list.add(TelmedexMyAccountData(VIEW_TYPE_EMPTY))

      list.add(TelmedexMyAccountData(VIEW_TYPE_ACCENT_BUTTON, tag = "TAG_LOGOUT"))

      // `toList()` hands the state a read-only copy, so later changes to the local `ArrayList`
      // cannot reach it.
      state = state.copy(
         data = list.toList(),
         showProgress = false
      )
   }

   /**
    * Starts four independent dictionary requests. Each result is deduplicated by `code`, keeping
    * the first entry for each code, before the rows are rebuilt. Errors go to `ViewModelObserver`
    * with `CommonConfig.SHOW_ERROR`. A failed dictionary stays empty in `state`, which hides its
    * gender, nationality, country or currency rows.
    */
   private fun getDictionaries() {
      synchronizationUseCase.getDictionary("GENDERS")
         .subscribeWith(ViewModelObserver(
            this,
            "getDictionary(Dictionary.GENDERS)",
            CommonConfig.SHOW_ERROR
         ) { dictionaries: List<Dictionary> ->
            state = state.copy(
               genderList = dictionaries.distinctBy { it.code }
            )
            generateDetails()
         })
         .addTo(disposables)

      synchronizationUseCase.getDictionary("TITLES")
         .subscribeWith(ViewModelObserver(
            this,
            "getDictionary(Dictionary.TITLES)",
            CommonConfig.SHOW_ERROR
         ) { dictionaries: List<Dictionary> ->
            state = state.copy(
               titlesList = dictionaries.distinctBy { it.code }
            )
            generateDetails()
         })
         .addTo(disposables)

      synchronizationUseCase.getDictionary("COUNTRIES")
         .subscribeWith(ViewModelObserver(
            this,
            "getDictionary(Dictionary.COUNTRIES)",
            CommonConfig.SHOW_ERROR
         ) { dictionaries: List<Dictionary> ->
            state = state.copy(
               countries = dictionaries.distinctBy { it.code }
            )
            generateDetails()
         })
         .addTo(disposables)

      synchronizationUseCase.getDictionary("EXT_CURRENCIES")
         .subscribeWith(ViewModelObserver(
            this,
            "getDictionary(TelmedexDictionary.CURRENCIES)",
            CommonConfig.SHOW_ERROR
         ) { dictionaries: List<Dictionary> ->
            state = state.copy(
               currencies = dictionaries.distinctBy { it.code }
            )
            generateDetails()
         })
         .addTo(disposables)
   }

   private fun getParameters() {

   }

   /**
    * Attribute definitions are deduplicated by `code`, as the dictionaries are, so two definitions
    * sharing a code produce one row, taken from the first one.
    */
   private fun getAttributes() {
      synchronizationUseCase.getAttributes()
         .subscribeWith(
            ViewModelObserver(
               this,
               "getAttributes",
               CommonConfig.SHOW_ERROR
            ) { attributes: List<Attribute> ->
               state = state.copy(attributes = attributes.distinctBy { it.code })
               generateDetails()
            }
         )
         .addTo(disposables)
   }

   override fun getDefaultViewState() = TelmedexMyAccountViewState()

   /**
    * `onErrorComplete` turns a failed `updateCustomer(true)` into completion. `getCustomerSingle`
    * therefore still runs, and the screen gets whatever customer that returns. Only an error from
    * `getCustomerSingle` reaches the observer's error handling.
    */
   override fun updateAndGetCustomer() {
      memberUseCase.updateCustomer(true)
         .onErrorComplete()
         .andThen(memberUseCase.getCustomerSingle())
         .subscribeWith(ViewModelSingleObserver(
            this,
            "updateAndGetCustomer",
            CommonConfig.SHOW_ERROR
         ) { customer: CustomerDetails ->
            state = state.copy(
               customerDetails = customer as TelmedexMemberDataContract.TelmedexCustomerDetails
            )
            generateDetails()
         })
         .addTo(disposables)

   }

   /**
    * The camera capture is saved as a JPG named "telmedex_avatar" in the pictures directory.
    */
   override fun getCameraCaptureFileConfig(): MediaContract.MediaProvider.ClmFileConfig {
      return MediaContract.MediaProvider.ClmFileConfig(
         "telmedex_avatar",
         MediaContract.MediaProvider.ClmFileExtension.JPG,
         Environment.DIRECTORY_PICTURES
      )
   }

   /**
    * The multipart body is built on the calling thread before anything is subscribed, so decoding
    * and file writing happen right away. Success only posts an event. `state` and the row list are
    * not refreshed here.
    */
   override fun editCustomerAvatar(imageUri: Uri) {
      val filePart = updateCustomerPhoto(imageUri)
      memberUseCase.updateCustomerPhoto(filePart)
         .subscribeWith(ViewModelCompletableObserver(this) {
            postEvent(TelmedexEditCustomerAvatarSuccessResult())
         })
         .addTo(disposables)
   }

   /**
    * Decodes the image at `uri` into a `Bitmap` and re-encodes it as JPEG at quality 100 into
    * memory. It then writes the bytes to "avatar.jpg" in the cache directory, which every upload
    * reuses.
    */
   private fun updateCustomerPhoto(uri: Uri): MultipartBody.Part {
      val bitmap = MediaStore.Images.Media.getBitmap(app.contentResolver, uri)
      val f = File(app.cacheDir, "avatar.jpg")
      // `createNewFile` returns false when the file already exists. That is harmless, because
      // `FileOutputStream` truncates the file before writing.
      f.createNewFile()
      val bos = ByteArrayOutputStream()
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
      val bitmapdata: ByteArray = bos.toByteArray()
      // `use` closes the stream even when writing throws.
      FileOutputStream(f).use { fos ->
         fos.write(bitmapdata)
         fos.flush()
      }

      val requestFile = RequestBody.create(
         "image/jpeg".toMediaTypeOrNull(),
         f
      )
      // The form field is "file", and the file name sent is always "avatar.jpg", with media type
      // image/jpeg.
      return MultipartBody.Part.createFormData(name = "file", f.name, requestFile)
   }

   /**
    * Success posts an event and nothing else. Errors are handled by
    * `ViewModelCompletableObserver`.
    */
   override fun removeCustomerAvatar() {
      memberUseCase.deleteCustomerPhoto()
         .subscribeWith(
            ViewModelCompletableObserver(this) {
               postEvent(TelmedexRemoveCustomerAvatarSuccessResult())
            }
         )
         .addTo(disposables)
   }

   /**
    * A plain `DisposableCompletableObserver` is used here, so errors become specific events: too
    * many attempts gives the "exceeded" result, and any other error gives the general failure
    * result. Progress is turned on when the call is subscribed and off on both outcomes.
    */
   override fun sendEmailConfirmation() {
      emailConfirmationDisposable?.let { disposables.remove(it) }
      emailConfirmationDisposable = memberUseCase.sendEmailConfirmation()
         .doOnSubscribe {
            state = state.copy(showProgress = true)
         }
         .subscribeWith(object : DisposableCompletableObserver() {
            override fun onComplete() {
               state = state.copy(showProgress = false)
               postEvent(TelmedexSuccessSentEmailConfirmationResult())
            }

            override fun onError(e: Throwable) {
               state = state.copy(showProgress = false)
               when(e) {
                  is ApiError.EmailAttemptsExceeded -> postEvent(TelmedexErrorSentEmailConfirmationExceededResult())
                  else -> postEvent(TelmedexErrorSentEmailConfirmationResult())
               }
            }
         })
      // Adding the observer to `disposables` ties it to the other subscriptions held there. The
      // `!!` holds because the field was assigned on the line above.
      disposables.add(emailConfirmationDisposable!!)
   }

   /**
    * Progress is shown while logging out and hidden on both outcomes. A successful logout is
    * logged with the "logout button" option before the success event.
    */
   override fun logout() {
      logoutDisposable?.let { disposables.remove(it) }
      logoutDisposable = userUseCase.logout()
         .doOnSubscribe {
            state = state.copy(showProgress = true)
         }
         .subscribeWith(object : DisposableCompletableObserver() {
            override fun onComplete() {
               state = state.copy(showProgress = false)
               firebase.log(
                  CLMFirebase.StandardEvents.LOGOUT_COMPLETED,
                  CLMFirebase.Parameters.LOGOUT_OPTION,
                  CLMFirebase.LogoutOption.LOGOUT_BUTTON.value
               )
               postEvent(TelmedexSuccessLogoutResult())
            }

            override fun onError(e: Throwable) {
               state = state.copy(showProgress = false)
               // An `ApiError` whose `error` is "UNAUTHORIZED" counts as a completed logout. It is
               // logged with the token-expired option and posts the same success event. Any other
               // error, whether an `ApiError` or not, posts `ErrorResult`.
               if (e is ApiError) {
                  if (e.error == "UNAUTHORIZED") {
                     firebase.log(
                        CLMFirebase.StandardEvents.LOGOUT_COMPLETED,
                        CLMFirebase.Parameters.LOGOUT_OPTION,
                        CLMFirebase.LogoutOption.TOKEN_EXPIRED.value
                     )
                     postEvent(TelmedexSuccessLogoutResult())
                  } else {
                     postEvent(ErrorResult(e))
                  }
               } else {
                  postEvent(ErrorResult(e))
               }
            }
         })
      disposables.add(logoutDisposable!!)
   }

   /**
    * Copies the header image's start and end coordinates from `behavior`, together with the
    * expanded flag, into `state`, where they persist across view state updates.
    */
   override fun savePositionImage(expanded: Boolean, behavior: HeaderMyAccountImageBehavior) {
      state = state.copy(
         startX = behavior.getStartX(),
         startY = behavior.getStartY(),
         endX = behavior.getEndX(),
         endY = behavior.getEndY(),
         expanded = expanded
      )
   }
}
