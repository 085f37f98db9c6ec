/*
 * Shows the details of a single offer: a collapsing header with images and an accepted status
 * label, a four-row list (validity date, title, description, conditions button), and a bottom
 * button that reads activate or share. The presenter pushes state through render, and user actions
 * go back to it through the throttled onAcceptOrShareClick stream and through click listeners that
 * call presenter methods directly. inject must run before render, because the presenter and image
 * renderer are lateinit fields resolved from the injector using the hosting fragment. init sets up
 * the toolbar, app bar and list view types.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation.detail.offer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract
import com.talronor.clm.mobile.telmedex.util.extension.hide
import com.talronor.clm.mobile.telmedex.util.extension.show
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.Architecture.CLMListView.Renderable
import com.talronor.clm.mobileapp.core.Architecture.CLMListView.ViewType
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.material.appbar.AppBarLayout
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import kotlinx.android.synthetic.main.screen_offer_details_telmedex.view.*

class TelmedexOfferDetailsScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CoordinatorLayout(context, attrs, defStyle),
    TelmedexOffersContract.TelmedexOfferDetailsView,
    AppBarLayout.OnOffsetChangedListener{

    companion object {
        /**
         * Navigation point tied to this screen's layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(
            R.layout.screen_offer_details_telmedex
        )

        /**
         * Each constant is both a fixed list position and the view type id registered in initList,
         * so position 2 always uses the description layout.
         */
        private const val POSITION_DATE = 0
        private const val POSITION_TITLE = 1
        private const val POSITION_DESCRIPTION = 2
        private const val POSITION_BUTTON = 3
    }

    private lateinit var imageRenderer: ImageRenderer
    override lateinit var presenter: TelmedexOffersContract.TelmedexOfferDetailsPresenter

    // Resolved by tag when the view is constructed, unlike the lateinit fields below, which wait
    // for inject.
    private val dateFormatter : ClmDateFormatter = context.injector().instance("TELMEDEX_DATE_FORMATTER_5")

    // Sets both lateinit fields; calling render before this throws
    // UninitializedPropertyAccessException when the image renderer or presenter is first used.
    override fun inject(fragment: BaseFragment) {
        presenter = context.injector()
            .with<Pair<TelmedexOffersContract.TelmedexOfferDetailsView, Fragment>>(this to fragment)
            .instance()
        imageRenderer = context.injector().with<Fragment>(fragment).instance()
        // The menu view is hidden for as long as this screen is shown.
        context.injector().instance<MenuContract.View>().hide()
    }

    override fun init() {
        // Runs the contract interface's default init before this screen's own setup.
        super<TelmedexOffersContract.TelmedexOfferDetailsView>.init()
        initToolbar()
        initAppBar()
        initList()
    }

    private fun initToolbar() {
        offerDetailsToolbar.setState(ToolbarContract.State.BACK)
    }

    private fun initAppBar() {
        offerDetailsAppBar.addOnOffsetChangedListener(this)
    }

    // Fades the header image while collapsing; the toolbar shows only when the app bar is fully collapsed.
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // offset is how far the bar is from fully collapsed. With totalScrollRange 200: expanded
        // (0) gives offset 200, alpha 1 and toolbar gone; at -100 alpha is 0.5; at -200 offset is
        // 0, the image is transparent and the toolbar is visible.
        val offset = verticalOffset + appBarLayout.totalScrollRange
        val percentage = offset.toFloat() / appBarLayout.totalScrollRange.toFloat()
        offerDetailsHeaderImage.alpha = percentage
        offerDetailsToolbar.visibility = if(offset == 0) View.VISIBLE else View.GONE
    }

    private fun initList() {
        offerDetailsList.setViewTypes(
            listOf(
                ViewType(POSITION_DATE, R.layout.item_offer_details_valid_date),
                ViewType(POSITION_TITLE, R.layout.item_offer_details_title),
                ViewType(POSITION_DESCRIPTION, R.layout.item_offer_details_description),
                ViewType(POSITION_BUTTON, R.layout.item_offer_details_button)
            )
        )
    }

    // Emits on throttled taps of the bottom button, whose label renderBottomButton sets to
    // activate or share.
    override fun onAcceptOrShareClick(): Observable<Any> =
        RxView.clicks(offerDetailsAcceptButton).throttle()

    // Progress is rendered on every call. When offer is null, the header, list and bottom button
    // keep whatever was rendered last.
    override fun render(state: TelmedexOffersContract.TelmedexOfferDetailsViewState) {
        renderProgress(state.showProgress)
        state.offer?.let {
            renderHeader(it.largeImageId, it.partnerImageId, it.accepted, it.partner)
            renderList(it)
            renderBottomButton(it.accepted, it.interactive)
        }
    }

    private fun renderProgress(show: Boolean) {
        offerDetailsProgressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun renderHeader(largeImageId: String?, partnerImageId: String?, accepted: Boolean, partnerCode: String) {
        imageRenderer.render(offerDetailsHeaderImage, largeImageId)
        // Listeners are set again on every render and replace the earlier ones. The partner click
        // sends this render's partnerCode.
        offerDetailsHeaderCloseButton.setOnDebouncedClickListener { presenter.onClosePressed() }
        imageRenderer.render(offerDetailsHeaderPartnerImage, partnerImageId)
        offerDetailsHeaderPartnerImage.setOnDebouncedClickListener { presenter.onPartnerClicked(partnerCode) }
        offerDetailsHeaderStatus.apply {
            // The status label is visible only for accepted offers, and its text is always the
            // same active string.
            visibility = if (accepted) View.VISIBLE else View.GONE
            text = context.getString(R.string.labels_offersNews_details_label_active)
        }
    }

    private fun renderList(offer: TelmedexOfferDataContract.TelmedexOffer) {
        // A new Renderable is built on each render and captures this offer. The row count is
        // always 4, one per position constant.
        offerDetailsList.render(object : Renderable {
            override val size = 4

            override fun getViewTypeForPos(position: Int) =
                when (position) {
                    POSITION_DATE -> POSITION_DATE
                    POSITION_TITLE -> POSITION_TITLE
                    POSITION_DESCRIPTION -> POSITION_DESCRIPTION
                    POSITION_BUTTON -> POSITION_BUTTON
                    else -> throw IllegalArgumentException("Posisiton: $position in size: $size")
                }

            override fun bindView(view: View, position: Int) {
                when (getViewTypeForPos(position)) {
                    POSITION_DATE -> renderValidDate(view, offer.endDateLong, offer.interactive, offer.hasEndDate)
                    POSITION_TITLE -> renderTitle(view, offer.name)
                    POSITION_DESCRIPTION -> renderDescription(view, offer.description)
                    POSITION_BUTTON -> renderButton(view, offer.interactive, offer.appliedConditions)
                    else -> throw IllegalArgumentException("Posisiton: $position in size: $size")
                }
            }
        })
    }

    // The row is shown only when the offer is both interactive and has an end date. For example,
    // interactive with hasEndDate false hides it, and endDate is never formatted.
    private fun renderValidDate(view: View, endDate: Long, interactive: Boolean, hasEndDate: Boolean) {
        if(interactive && hasEndDate) {
            view.show()
            val formattedEndDate = dateFormatter.parseAndFormatDate(endDate)
            view.findViewById<CLMLabel>(R.id.itemOfferDetailsValidDate)
                .text = view.context.getString(R.string.labels_offersNews_details_validUntil, formattedEndDate)
        }else{
            view.hide()
        }
    }

    private fun renderTitle(view: View, title: String) {
        view.findViewById<CLMLabel>(R.id.itemOfferDetailsTitle)
            .text = title
    }

    private fun renderDescription(view: View, description: String?) {
        view.findViewById<CLMLabel>(R.id.itemOfferDetailsDescription)
            .text = description
    }

    private fun renderButton(view: View, interactive: Boolean, appliedConditions: String?) {
        // The row also hides when the conditions text is null or empty. Inside the branch the
        // smart cast makes appliedConditions non-null, so the presenter gets a real string.
        if(interactive && !appliedConditions.isNullOrEmpty()) {
            view.show()
            view.findViewById<CLMLabel>(R.id.itemOfferDetailsButton)
                .setOnDebouncedClickListener { presenter.onConditionsApplyPressed(appliedConditions) }
        }else{
            view.hide()
        }
    }

    private fun renderBottomButton(accepted: Boolean, interactive: Boolean) {
        offerDetailsAcceptButton.apply {
            // Accepted offers have no bottom button. Otherwise an interactive offer shows the
            // activate label and a non-interactive one shows the share label.
            if (accepted) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = if (interactive) context.getString(R.string.labels_offersNews_details_button_activate)
                       else context.getString(R.string.labels_offersNews_details_button_share)
            }
        }
    }

    // This hides the button outside render. A later render with accepted false makes it visible
    // again.
    override fun hideAcceptButton() {
        offerDetailsAcceptButton.visibility = View.GONE
    }
}
