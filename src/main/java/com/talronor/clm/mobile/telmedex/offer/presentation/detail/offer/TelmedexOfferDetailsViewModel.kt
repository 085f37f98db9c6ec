/*
 * Drives the detail screen for one offer, identified by `offerId`. On construction it starts
 * refreshes of the customer and the offer, then subscribes to the stored offer, to three
 * synchronization parameters and to the customer. Each emission is folded into a new copy of the
 * immutable view state. User actions (accepting, editing a customer attribute, logging a share,
 * asking for the large image) start further Rx chains. Their disposables join the shared
 * `disposables` set, and one-shot outcomes are posted as events rather than kept in state.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation.detail.offer

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract
import com.talronor.clm.mobileapp.core.data.model.Parameter
import com.talronor.clm.mobileapp.core.data.model.realm.Attribute
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelSingleObserver
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.media.MediaContract
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.addTo
import java.io.File
import java.io.FileOutputStream

class TelmedexOfferDetailsViewModel(
    override val app: Application,
    override val offerId: String
) : TelmedexViewModel<TelmedexOffersContract.TelmedexOfferDetailsViewState>(app),
        TelmedexOffersContract.TelmedexOfferDetailsViewModel {

    private val firebase: TelmedexFirebase = app.injector().instance()
    private val offerUseCase: TelmedexOffersContract.TelmedexOfferAndNewsUseCase = app.injector().instance()
    private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase = app.injector().instance()
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = app.injector().instance()

    private var imageDisposable: Disposable? = null
    private val imageRenderer: ImageRenderer = app.injector().with(app.baseContext).instance()

    private var acceptDisposable: Disposable? = null

    /**
     * Set once the first non-null offer arrives. The offer stream can emit more than once, so this
     * keeps the success event to a single post while later emissions only refresh `state.offer`.
     */
    private var isNotdownloaded: Boolean = true
    /**
     * Refreshes are started before the reading subscriptions. The state then fills in field by
     * field as each stream emits, so observers may first see a partly filled state.
     */
    init {
        updateCustomer(true)
        updateOffer()
        getOffer()
        getParameters()
        getCustomer()
    }

    /**
     * Errors are not shown and completion has no handler. Any updated offer can only reach the
     * screen through another stream, such as the one in getOffer.
     */
    private fun updateOffer() {
        offerUseCase.updateOffer(offerId)
                .subscribeWith(ViewModelCompletableObserver(this, showError = false) {
                })
                .addTo(disposables)
    }

    private fun getOffer() {
        // Progress is cleared on error here. A null offer does not clear it, because the else
        // branch only posts the invalid-code event, and it does so on every null emission.
        offerUseCase.getOffer(offerId)
                .doOnError { state = state.copy(showProgress = false) }
                .subscribeWith(ViewModelObserver(this, onNext = {
                    val offer = it.value
                    if (offer != null) {
                        state = state.copy(offer = offer, showProgress = false)
                        if (isNotdownloaded) {
                            isNotdownloaded = false
                            postEvent(TelmedexOffersContract.TelmedexGetOfferSuccessResult())
                        }
                    }else{
                        postEvent(TelmedexOffersContract.TelmedexInvalidOfferCodeResult())
                    }

                }))
                .addTo(disposables)
    }

    private fun getParameters() {
        // combineLatest emits only once all three parameters have emitted, then again on each
        // change. State changes only when all three values are present, and the third is parsed
        // with toInt, so "5" becomes a frequency of 5.
        Observable.combineLatest(
                synchronizationUseCase.getParameter("MA_GOOGLE_STORE_URL"),
                synchronizationUseCase.getParameter("MA_APPLE_STORE_URL"),
                synchronizationUseCase.getParameter("MA_RATING_POPUP_FREQUENCY"),
                Function3<ClmOptional<Parameter>, ClmOptional<Parameter>, ClmOptional<Parameter>,
                        Triple<ClmOptional<Parameter>, ClmOptional<Parameter>, ClmOptional<Parameter>>>
                { t1, t2, t3 -> Triple(t1, t2, t3) })
                .subscribeWith(ViewModelObserver(this, showError = false, onNext = { triple ->
                    val first = triple.first.value
                    if (first != null) {
                        val second = triple.second.value
                        if (second != null) {
                            val third = triple.third.value
                            if (third != null) {
                                state = state.copy(
                                        googleStoreUrl = first.value,
                                        appleStoreUrl = second.value,
                                        ratingPopupFrequency = third.value.toInt()
                                )
                            }
                        }
                    }
                }))
                .addTo(disposables)
    }

    override fun getDefaultViewState(): TelmedexOffersContract.TelmedexOfferDetailsViewState =
            TelmedexOffersContract.TelmedexOfferDetailsViewState()

    /**
     * Any earlier accept request is disposed first, so only the latest one can post a result.
     * Progress is switched on at subscription and off on completion or error. The success event is
     * posted only on completion.
     */
    override fun acceptOffer() {
        acceptDisposable?.dispose()
        acceptDisposable = offerUseCase.acceptOffer(offerId)
                .doOnSubscribe { state = state.copy(showProgress = true) }
                .doOnError { state = state.copy(showProgress = false) }
                .doOnComplete { state = state.copy(showProgress = false) }
                .subscribeWith(ViewModelCompletableObserver(this) {
                    postEvent(TelmedexOffersContract.AcceptOfferSuccessResult())
                })

        // Also added to the shared set, so a request still running ends along with the view model.
        acceptDisposable?.let(disposables::add)
    }


    override fun logShareNews() {
        // This method must only be called once an offer is in state. Otherwise `!!` throws a
        // NullPointerException before anything is logged.
        val offer: TelmedexOfferDataContract.TelmedexOffer = state.offer!!

        val params = mapOf(
                CLMFirebase.Parameters.SCREEN_NAME to screenName,
                CLMFirebase.Parameters.NEWS_ID to offerId,
                CLMFirebase.Parameters.BRAND_NAME to offer.partnerName

        )
        firebase.log(CLMFirebase.StandardEvents.NEWS_SHARED, params)
    }

    override fun logFirebaseRatingPopupEvents(eventName: CLMFirebase.StandardEvents) {
        // Logs whatever event the caller passes, always tagged with the offer-activation journey.
        firebase.log(eventName, CLMFirebase.Parameters.JOURNEY,
                CLMFirebase.Journey.OFFER_ACTIVATE.value)
    }
    override fun getImageUri() {
        // Returns without changing state when there is no offer yet or the offer has no large
        // image id.
        val offer = state.offer ?: return
        val id = offer.largeImageId ?: return

        // Disposes any earlier image load so a slower, older result cannot overwrite a newer URI.
        imageDisposable?.dispose()
        // Saves the loaded bitmap into the external cache and exposes its location as the image URI
        imageDisposable = imageRenderer.loadBitmapSingle(id)
                .subscribeWith(ViewModelSingleObserver(this) { bitmap ->
                var uri: String? = null
                with (app) {
                    val dir = externalCacheDir

                    // With a null cache dir, File.createTempFile falls back to the system
                    // temporary directory. An existing or newly created dir is used as is. If
                    // mkdir fails, `uri` stays null.
                    if (dir == null || (dir.exists() || dir.mkdir())) {
                        // The id-based prefix plus a generated suffix gives each call a distinct
                        // file, such as one named after id "42_" with the PNG extension.
                        val file = File.createTempFile("${id}_",
                                MediaContract.MediaProvider.ClmFileExtension.PNG.extension, dir)
                        val path = file.absolutePath

                        try {
                            FileOutputStream(file).run {
                                // PNG is lossless, so the quality value of 100 is ignored by the
                                // compressor.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, this)
                                close()
                            }

                            uri = path
                        } catch (e: Exception) {
                            // Removes the partly written file and leaves the `with` block with
                            // `uri` still null.
                            file.delete()
                            return@with
                        }

                        // Falls back to a file URI of the same file when the path is blank.
                        if (uri.isNullOrBlank()) {
                            uri = Uri.fromFile(file).toString()
                        }
                    }
                }

                // An empty string is stored whenever no file location was obtained.
                state = state.copy(imageUri = uri ?: "")
            })

        imageDisposable?.let(disposables::add)
    }

    /**
     * Errors are not shown. `forceUpdate` is passed through unchanged, and init calls this with
     * true.
     */
    fun updateCustomer(forceUpdate:Boolean){
        memberUseCase.updateCustomer(forceUpdate)
                .subscribeWith(ViewModelCompletableObserver(this, showError = false)).addTo(disposables)
    }


    private fun getCustomer(){
        memberUseCase.getCustomer().subscribeWith(ViewModelObserver(this, onNext = {
            if(it.value != null){
                // Copies the code and value of each customer attribute into a fresh list. A null
                // customer leaves the attributes in state untouched.
                val attrList = ArrayList<com.talronor.clm.mobileapp.core.data.model.Attribute>()
                it.value!!.attributes.forEach {
                    attrList.add(Attribute(code = it.code,
                            value = it.value))
                }
                state = state.copy(attributes = attrList)
            }

        })).addTo(disposables)
    }

    override fun editAttribute(attribute: com.talronor.clm.mobileapp.core.data.model.Attribute) {

        // A separate mutable copy, so the state's list is not changed before the save succeeds.
        var attributes: MutableList<com.talronor.clm.mobileapp.core.data.model.Attribute> = state.copy().attributes.toMutableList()
        // Drops every entry with the same code, then appends the new one. For example, [A=x, B=y]
        // edited with B=z becomes [A=x, B=z], while a new code C is added at the end.
        attributes.removeAll{
            attribute.code == it.code
        }
        attributes.add(attribute)

        // The whole list is saved. State takes the edited list only on completion, so a failed
        // save leaves the old attributes without showing an error.
        memberUseCase.editAttributes(attributes)
                .subscribeWith(ViewModelCompletableObserver(this, showError = false, onComplete = {

                    state = state.copy(attributes = attributes)

                }))
                .addTo(disposables)
    }
}
