/*
 * Drives the offer details screen. A click stream from the view, subscribed in init, chooses
 * between accepting and sharing. Each view-model state is rendered, and a state can also finish a
 * share that was waiting for an image URI. The shareRequested flag is shared by the click handler,
 * onViewStateChanged and share, so one request starts one share. A successful accept hides the
 * button and may open the app rating dialog, and this presenter, as AppRatingListener, turns that
 * dialog's callbacks into Firebase events and user attribute edits.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation.detail.offer

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.app_rating.AppRatingDialog
import com.talronor.clm.mobile.telmedex.app_rating.AppRatingHelper
import com.talronor.clm.mobile.telmedex.app_rating.AppRatingListener
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import io.reactivex.rxkotlin.addTo

/**
 * An interactive offer is activated by the bottom button; any other offer (news) is shared, once
 * its image has been saved by the view model.
 */
class TelmedexOfferDetailsPresenter(
    val router: Architecture.Router,
    val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
    val view: TelmedexOffersContract.TelmedexOfferDetailsView,
    viewModel: TelmedexOffersContract.TelmedexOfferDetailsViewModel,
    private val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler,
    val uiEventResolver: Architecture.UiEventResolver
) : BasePresenter<TelmedexOffersContract.TelmedexOfferDetailsViewState, TelmedexOffersContract.TelmedexOfferDetailsViewModel>(viewModel, uiEventHandler),
    TelmedexOffersContract.TelmedexOfferDetailsPresenter, AppRatingListener {

    /**
     * Set when news is shared and cleared at the start of share(). It makes a later state that
     * still carries a non-empty imageUri render without opening the share sheet again.
     */
    private var shareRequested = false

    init {
        view.onAcceptOrShareClick().subscribe {
            // A click that arrives before any offer is in the state is ignored.
            val offer = viewModel.state.offer ?: return@subscribe
            if (offer.interactive) {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.OfferDetailsScreen::class.simpleName}.activateButton",
                    viewModel.offerId, ClmAnalytics.ClmAnalyticsContentType.OFFER)
                viewModel.acceptOffer()
            } else {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.OfferDetailsScreen::class.simpleName}.shareButton",
                    viewModel.offerId, ClmAnalytics.ClmAnalyticsContentType.NEWS)
                viewModel.logShareNews()
                shareRequested = true
                // With no large image the text is shared at once. Otherwise the view model is
                // asked for the image URI, and the share starts in onViewStateChanged when a state
                // with a non-empty imageUri arrives while the flag is still set.
                if (offer.largeImageId == null) share() else viewModel.getImageUri()
            }
        }.addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.OfferDetailsScreen::class.simpleName,
            viewModel.offerId, ClmAnalytics.ClmAnalyticsContentType.OFFER)
    }

    override fun onViewStateChanged(state: TelmedexOffersContract.TelmedexOfferDetailsViewState) {
        view.render(state)
        // The view is rendered before the chooser opens, and share() clears the flag first, so
        // this line fires once per request.
        if (shareRequested && state.imageUri.isNotEmpty()) share()
    }

    private fun share() {
        shareRequested = false
        val state = viewModel.state
        val intent = Intent(Intent.ACTION_SEND).apply {
            // Null parts are dropped before joining. For example, name "Spring deal" with an empty
            // store URL gives just "Spring deal", and with both present they are joined by one
            // newline. An offer without a name and an empty URL gives an empty text.
            putExtra(Intent.EXTRA_TEXT, listOfNotNull(state.offer?.name, state.googleStoreUrl.ifEmpty { null }).joinToString("\n"))
            // An image URI turns the share into a PNG stream plus text; without one only plain
            // text is sent.
            if (state.imageUri.isNotEmpty()) {
                putExtra(Intent.EXTRA_STREAM, Uri.parse(state.imageUri))
                type = "image/png"
            } else type = "text/plain"
        }
        view.getContext().startActivity(Intent.createChooser(intent, view.getContext().getString(R.string.labels_offersNews_details_button_share)))
    }

    override fun handleSuccessEvent(successResult: SuccessResult) {
        // Only the accept result is handled here; every other success result keeps the base
        // presenter's handling.
        when (successResult) {
            is TelmedexOffersContract.AcceptOfferSuccessResult -> {
                view.hideAcceptButton()
                showAppRatingDialog()
            }
            else -> super.handleSuccessEvent(successResult)
        }
    }

    private fun showAppRatingDialog() {
        // The dialog opens only when the helper approves the stored attributes and popup
        // frequency. After opening it, the display time is written back as an attribute.
        if (AppRatingHelper.shouldShowAppRatingDialog(viewModel.state.attributes, viewModel.state.ratingPopupFrequency)) {
            viewModel.logFirebaseRatingPopupEvents(CLMFirebase.StandardEvents.RATINGS_POPUP_REQUEST)
            navigator.showCLMDialog(AppRatingDialog.getInstance(this))
            viewModel.editAttribute(AppRatingHelper.setLastTimeDisplayedDateAttribute())
        }
    }

    override fun onClosePressed() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.OfferDetailsScreen::class.simpleName}.closeButton",
            viewModel.offerId, ClmAnalytics.ClmAnalyticsContentType.OFFER)
        router.previousScreen()
    }

    override fun onConditionsApplyPressed(appliedConditions: String) {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.OfferDetailsScreen::class.simpleName}.conditionsApplyButton",
            viewModel.offerId, ClmAnalytics.ClmAnalyticsContentType.OFFER)
        router.nextScreen(TelmedexOffersContract.TelmedexOffersRoutes.TelmedexOfferDetailsToConditionsApplyRoute(appliedConditions))
    }

    override fun onPartnerClicked(partnerCode: String) {
        router.nextScreen(TelmedexOffersContract.TelmedexOffersRoutes.TelmedexOffersPartnerRoute(partnerCode))
    }

    /**
     * Confirm and cancel differ only in the happiness value and event name. Both mark the soft
     * rating as sent, whereas a plain dismissal records it as not sent.
     */
    override fun onFirstDialogConfirmButtonClicked() {
        viewModel.logFirebaseRatingPopupEvents(CLMFirebase.StandardEvents.RATINGS_POPUP_OK)
        viewModel.editAttribute(AppRatingHelper.setHappinessProfileAttribute(true))
        viewModel.editAttribute(AppRatingHelper.setSoftInAppRatingSentAttribute(true))
    }

    override fun onFirstDialogCancelButtonClicked() {
        viewModel.logFirebaseRatingPopupEvents(CLMFirebase.StandardEvents.RATINGS_POPUP_KO)
        viewModel.editAttribute(AppRatingHelper.setHappinessProfileAttribute(false))
        viewModel.editAttribute(AppRatingHelper.setSoftInAppRatingSentAttribute(true))
    }

    override fun onFirstDialogDismissed() {
        viewModel.editAttribute(AppRatingHelper.setSoftInAppRatingSentAttribute(false))
    }

    override fun onSecondDialogDisplayed() {
        viewModel.logFirebaseRatingPopupEvents(CLMFirebase.StandardEvents.RATINGS_POPUP_APPSTORE)
    }

    override fun onRateInStoreClicked() {
        viewModel.logFirebaseRatingPopupEvents(CLMFirebase.StandardEvents.RATINGS_POPUP_APPSTORE_REDIRECT)
        // Further rating suggestions are disabled before the store is opened.
        viewModel.editAttribute(AppRatingHelper.setRatingSuggestionDisabledAttribute())
        AppRatingHelper.rateAppOnStore(view.getContext())
    }

    override fun onCancelRatingClicked() {
        viewModel.logFirebaseRatingPopupEvents(CLMFirebase.StandardEvents.RATINGS_POPUP_APPSTORE_CANCEL)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Pairs with the show event logged in onStart, using the same item id and offer.
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.OfferDetailsScreen::class.simpleName,
            viewModel.offerId, ClmAnalytics.ClmAnalyticsContentType.OFFER)
    }
}
