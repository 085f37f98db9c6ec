/*
 * Shows one auction in a collapsing detail screen and forwards bid and exit taps to a presenter.
 * inject supplies the image renderer and presenter, init wires the toolbar, header and description
 * toggle and fetches the time formatter, and render then fills the views from the view state.
 * render relies on what both of them set, so it has to run after inject and init. render picks the
 * bid button state and time text from the auction dates, then calls renderBiddersView, which
 * subclasses may override to show bidder counts, while setCollapsed links app bar scrolling to the
 * header fade and toolbar visibility.
 */
package com.talronor.clm.mobile.telmedex.redemption.auction.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract
import com.talronor.clm.mobile.telmedex.util.TelmedexDateUtils
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.time.TimeLeftFormatter
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.CLMImageHeader
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.ClmTextUtils
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.material.appbar.AppBarLayout
import me.zhanghai.android.materialratingbar.MaterialRatingBar

/**
 * Every widget is looked up by id on each use, so the layout's view hierarchy must already be
 * inflated when init or render run.
 */
open class AuctionDetailsScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr), AuctionContract.AuctionDetailsView, BaseView {

    companion object {
        /**
         * Navigation target for this screen, keyed by the auction layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.view_auction)
    }

    //initialized in inject method
    private lateinit var imageRenderer: ImageRenderer

    /**
     * Assigned in inject; the click handlers set in init and render call it, so taps before inject
     * would reach an unset property.
     */
    override lateinit var presenter: AuctionContract.AuctionPresenter
    /**
     * Assigned at the end of init and read in render when the auction is active today.
     */
    lateinit var timeLeftFormatter: TimeLeftFormatter

    /**
     * A null auction leaves every view as it was.
     */
    override fun render(state: AuctionContract.AuctionDetailsViewState) {
        state.auction?.let { auction ->
            findViewById<CLMToolbar>(R.id.toolbar).setTitle(auction.name ?: "")
            // Only the reward's first image is used; with no images a null id is passed to the
            // renderer.
            findViewById<CLMImageHeader>(R.id.imageHeader).mainImage?.let { imageRenderer.render(it, auction.reward?.images?.getOrNull(0)?.imageId) }
            findViewById<CLMLabel>(R.id.title).text = auction.name
            // The panel is hidden only for a null description; an empty string still shows the
            // panel.
            if(auction.description==null){
                findViewById<ConstraintLayout>(R.id.descriptionPanel).visibility=View.GONE
            }else{
                findViewById<CLMLabel>(R.id.description).text = auction.description
                findViewById<ConstraintLayout>(R.id.descriptionPanel).visibility=View.VISIBLE
            }
            // The highest bid gets the points sign as a suffix; the opening price below uses the
            // same suffix inside the starting-price template.
            findViewById<CLMLabel>(R.id.price).text = ClmTextUtils.getNumberFormattedString(auction.currentMaxBid, suffix = context.getString(R.string.labels_core_common_pointsSign))
            findViewById<CLMLabel>(R.id.startingPrice).text = context.getString(R.string.labels_cma_auction_startingPrice, ClmTextUtils.getNumberFormattedString(auction.openingPrice, suffix = context.getString(R.string.labels_core_common_pointsSign)))
            val startDate = TelmedexDateUtils.parseDateYearMonthDay(auction.startDate)
            val endDate = TelmedexDateUtils.parseDateYearMonthDay(auction.endDate)

            val rankingValue = auction.reward?.rankingValue
            // A null ranking leaves the rating bar as it was, since this block only ever shows it.
            rankingValue?.let {
                findViewById<MaterialRatingBar>(R.id.rewardDetailsRatingBar).rating = it
                findViewById<MaterialRatingBar>(R.id.rewardDetailsRatingBar).visibility=View.VISIBLE
            }


            // The three date checks below are independent and run in order, so when more than one
            // holds, the later one wins: an ended auction replaces any remaining-time text with
            // the finished text and disables the button even if the first check enabled it.
            var timeString = ""
            var isFinished = false
            if (TelmedexDateUtils.isActiveToday(startDate, endDate)) {
                // With no end date an active auction gets no remaining-time text but still gets an
                // enabled button.
                if (endDate != null) {
                    timeString += context.getString(R.string.card_view_ends, timeLeftFormatter.getTimeLeft(context, endDate))
                }
                findViewById<CLMButton>(R.id.bid).isEnabled=true
                findViewById<CLMButton>(R.id.bid).alpha=1f
            }
            if (TelmedexDateUtils.isInFuture(startDate)) {
                findViewById<CLMLabel>(R.id.bids).text = context.getString(R.string.labels_cma_auction_time_notstarted)
                // Disabled buttons are also dimmed to half opacity so the state is visible.
                findViewById<CLMButton>(R.id.bid).isEnabled=false
                findViewById<CLMButton>(R.id.bid).alpha=0.5f
            }
            if (TelmedexDateUtils.isInPast(endDate)) {
                timeString = context.getString(R.string.labels_cma_auction_time_finished)
                findViewById<CLMButton>(R.id.bid).isEnabled=false
                findViewById<CLMButton>(R.id.bid).alpha=0.5f
                isFinished=true
            }
            // Both counts are null here, so renderBiddersView takes its no-minimum path: bid count
            // panel shown, bids text label hidden, minimum panel and divider hidden, and the bids
            // label keeps its text.
            renderBiddersView(isFinished,null,null)
            findViewById<CLMLabel>(R.id.time).text = timeString
            // The listener is replaced on every render, so a tap always bids on the latest auction
            // code.
            findViewById<CLMButton>(R.id.bid).setOnClickListener {  presenter.onBidClicked(auction.code) }
        }
    }

    /**
     * Header fading is hooked up only when the header has a main image; the close icon and hidden
     * partner image are set either way.
     */
    private fun initDetailsHeader() {
        findViewById<CLMImageHeader>(R.id.imageHeader).mainImage?.let {
            setCollapsed(findViewById<AppBarLayout>(R.id.appbar), findViewById<CLMImageHeader>(R.id.imageHeader).mainImage!!, findViewById<CLMToolbar>(R.id.toolbar))
        }

        findViewById<CLMImageHeader>(R.id.imageHeader).rightActionImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.close_button_blue))
        findViewById<CLMImageHeader>(R.id.imageHeader).partnerImage?.visibility = View.GONE
    }

    /**
     * With a minimum and a finished auction, the outcome text compares the count to the minimum: 3
     * bidders against a minimum of 5 shows the not-reached message, while 5 or more shows the
     * winner message.
     */
    open fun renderBiddersView(isFinished :Boolean,numberOfBidders :Int?,minimumNumberOfBidders :Int?) {
        if (minimumNumberOfBidders!=null) {
            findViewById<ConstraintLayout>(R.id.bidsPanelBidsMinNumber).visibility=View.VISIBLE
            findViewById<View>(R.id.divider).visibility=View.VISIBLE
            findViewById<CLMLabel>(R.id.minBids).text = minimumNumberOfBidders.toString()
            if (isFinished){
                // A finished auction with an unknown count leaves the bids text label unchanged.
                if (numberOfBidders!=null){
                if(numberOfBidders>=minimumNumberOfBidders){
                    findViewById<CLMLabel>(R.id.bidsTextLabel).text=context.getString(R.string.labels_cma_auction_details_seomeoneWin)
                }else{
                    findViewById<CLMLabel>(R.id.bidsTextLabel).text=context.getString(R.string.labels_cma_auction_details_minimumBiddersNotReach)

                    }
                }
            }
            else{
                // Null is not equal to zero, so an unknown count shows the count panel just as a
                // positive count does.
                if (numberOfBidders==0){
                    findViewById<ConstraintLayout>(R.id.bidsPanelBidsNumber).visibility=View.GONE
                    findViewById<View>(R.id.divider).visibility=View.GONE
                    findViewById<CLMLabel>(R.id.bidsTextLabel).text=context.getString(R.string.labels_cma_auction_details_notbidders)
                }else{
                    findViewById<ConstraintLayout>(R.id.bidsPanelBidsNumber).visibility=View.VISIBLE
                    findViewById<View>(R.id.divider).visibility=View.VISIBLE
                }
            }

    }else{
        if (numberOfBidders==0){
            findViewById<ConstraintLayout>(R.id.bidsPanelBidsNumber).visibility=View.GONE
            findViewById<View>(R.id.divider).visibility=View.GONE
            findViewById<CLMLabel>(R.id.bidsTextLabel).text=context.getString(R.string.labels_cma_auction_details_notbidders)
        }else{
            findViewById<ConstraintLayout>(R.id.bidsPanelBidsNumber).visibility=View.VISIBLE
            findViewById<View>(R.id.divider).visibility=View.VISIBLE
            findViewById<CLMLabel>(R.id.bidsTextLabel).visibility=View.GONE
        }
        // Without a minimum the divider always ends hidden, whichever branch ran above, because
        // these lines run last.
        findViewById<ConstraintLayout>(R.id.bidsPanelBidsMinNumber).visibility=View.GONE
        findViewById<View>(R.id.divider).visibility=View.GONE
    }

    // A non-null count overwrites the bids label, including the text set in render for an auction
    // that has not started.
    numberOfBidders?.let { findViewById<CLMLabel>(R.id.bids).text = it.toString() }

    }

    /**
     * The presenter is resolved for this view and fragment pair, so it talks back to this screen
     * instance.
     */
    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        imageRenderer = injector(context).with<Fragment>(fragment).instance()
        presenter = injector(context).with(Pair<AuctionContract.AuctionDetailsView, Fragment>(this, fragment)).instance()
    }

    /**
     * The toolbar's second right icon and the header's right action image both get the close
     * drawable and both call onExitClicked, so either one exits.
     */
    override fun init() {
        findViewById<CLMToolbar>(R.id.toolbar).setState(ToolbarContract.State.BACK)
        findViewById<CLMToolbar>(R.id.toolbar).setSecondRightCustomIcon(ContextCompat.getDrawable(context, R.drawable.close_button_blue))
        findViewById<CLMImageHeader>(R.id.imageHeader).rightActionImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.close_button_blue))
        findViewById<CLMImageHeader>(R.id.imageHeader).partnerImage?.visibility=View.GONE

        findViewById<CLMToolbar>(R.id.toolbar).iconRightSecond?.setOnClickListener {
           presenter.onExitClicked()
        }

        initDetailsHeader()
        findViewById<CLMImageHeader>(R.id.imageHeader).rightActionImage.setOnClickListener {
            presenter.onExitClicked()
        }
        setCollapsed(findViewById<AppBarLayout>(R.id.appbar), findViewById<CLMImageHeader>(R.id.imageHeader).mainImage!!, findViewById< CLMToolbar>(R.id.toolbar))
        // Tapping the panel shows or hides only the description text; render controls the panel
        // itself.
        findViewById<ConstraintLayout>(R.id.descriptionPanel).setOnClickListener {
            if (findViewById<CLMLabel>(R.id.description).visibility==View.GONE){
                findViewById<CLMLabel>(R.id.description).visibility=View.VISIBLE
            }else{
                findViewById<CLMLabel>(R.id.description).visibility=View.GONE
            }
        }
        // Fetched last in init; render reads it for active auctions, so render must not run before
        // init.
        timeLeftFormatter = injector(context).instance()
    }
    private fun setCollapsed(appBarLayout: AppBarLayout, viewForAlphaChange: View, viewForVisibilityChange: View) {
        // Alpha is (offset + range) / range: with a range of 300, offset 0 gives 1 (fully
        // expanded), -150 gives 0.5 and -300 gives 0, and only at that fully collapsed point is
        // the toolbar shown.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { view, verticalOffset ->
            val totalScrollRange = view.totalScrollRange.toFloat()
            val currentOffset = verticalOffset + totalScrollRange
            viewForAlphaChange.alpha = currentOffset/ totalScrollRange
            if (currentOffset == 0F)
                viewForVisibilityChange.visibility=View.VISIBLE
            else
                viewForVisibilityChange.visibility=View.GONE
        })
    }




}
