/*
 * Shows the details of one lottery and hands the presenter the user's clicks as throttled
 * Observables. The presenter and image renderer are lateinit and are set only in inject, so inject
 * must run before init, render or any click stream reaches the presenter. render takes a view
 * state and fills in the toolbar title, end date, name, header image and HTML description, then
 * decides whether the enter-code button is visible and enabled. setCollapsedToolbar adds a scroll
 * listener that fades the header image and shows the toolbar only when the app bar is fully
 * collapsed.
 */
package com.talronor.clm.mobile.telmedex.redemption.lottery.presentation.details

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract
import com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.TelmedexLottery
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMImageHeader
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.talronor.clm.mobileapp.core.util.setTimeToMidnight
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setTextIfNotSame
import com.talronor.clm.mobileapp.core.util.withDrawable
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.material.appbar.AppBarLayout
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import java.util.Date

class TelmedexLotteryDetailsScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CoordinatorLayout(context, attrs, defStyleAttr), TelmedexLotteryContract.TelmedexLotteryDetailsView {

    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_lottery_details)
    }

    /**
     * Resolved once, at construction, from a named Kodein binding, so it is ready before inject
     * runs.
     */
    private val dateFormatter: ClmDateFormatter = context.injector().kodein.instance("TELMEDEX_DATE_FORMATTER_5")
    override lateinit var presenter: TelmedexLotteryContract.TelmedexLotteryDetailsPresenter
    private lateinit var imageRenderer: ImageRenderer

    /**
     * The presenter is built from a pair of this view and the hosting fragment; the image renderer
     * is scoped to the same fragment.
     */
    override fun inject(fragment: BaseFragment) {
        imageRenderer = context.injector().with<Fragment>(fragment).instance()
        presenter = context.injector()
            .with<Pair<TelmedexLotteryContract.TelmedexLotteryDetailsView, Fragment>>(Pair(this, fragment))
            .instance()
    }

    override fun init() {
        super.init()
        initHeader()
    }

    private fun initHeader() {
        initToolbar()
        initDetails()
    }

    private fun initToolbar() {
        with(findViewById<CLMToolbar>(R.id.toolbar)) {
            setLeftCustomIcon(context.withDrawable(R.drawable.ic_pin))
            setState(ToolbarContract.State.BACK)
        }
    }

    private fun initDetails() {
        findViewById<CLMImageHeader>(R.id.lotteryDetailsHeader).apply {
            rightActionImage.setImageDrawable(context.withDrawable(R.drawable.ic_close))
            hideAddToWishList()
        }
    }

    override fun enterCodeButtonClicks(): Observable<Any> =
        RxView.clicks(findViewById<CLMButton>(R.id.lotteryDetailsEnterCodeButton)).throttle()

    /**
     * Both close icons, the one on the header and the toolbar's second right icon, feed one
     * stream, and throttle is applied to the merged stream rather than to each source separately.
     */
    override fun rightActionImageClicks(): Observable<Any> =
        Observable.merge(
            RxView.clicks(findViewById<CLMImageHeader>(R.id.lotteryDetailsHeader)
                .rightActionImage),
            RxView.clicks(findViewById<CLMToolbar>(R.id.toolbar)
                .iconRightSecond!!))
            .throttle()

    override fun render(state: TelmedexLotteryContract.TelmedexLotteryDetailsViewState) {
        // A null lottery makes render do nothing, so the views keep whatever they showed before.
        state.lottery?.apply {
            with(findViewById<CLMToolbar>(R.id.toolbar)) {
                setTitle(name)
            }
            setDate(this)
            setTextIfNotSame(findViewById<CLMLabel>(R.id.lotteryDetailsName), name)

            findViewById<CLMImageHeader>(R.id.lotteryDetailsHeader).mainImage?.let {
                imageRenderer.render(it, largeImageId)
            }
            findViewById<CLMImageHeader>(R.id.lotteryDetailsHeader).partnerImage?.visibility = View.GONE

            // A blank description skips the load, so the WebView keeps its earlier content.
            if (description.isNotBlank()) {
                findViewById<WebView>(R.id.lotteryDetailsDescription)
                    .loadDataWithBaseURL(null, description, "text/html", "UTF-8", null)
            }
            // The button shows only for a logged-in user, and it is enabled only if the lottery is
            // active and its end date is not before today.
            renderButtonVisibility(
                state.isLogged,
                status == TelmedexLottery.STATUS_ACTIVE && isNotExpired(this.endDateLongWithoutTime)
            )
        }
    }

    /**
     * Today's midnight is compared with an end date that already has no time part, so a lottery
     * ending today still counts as not expired.
     */
    private fun isNotExpired(endDateLongWithoutTime: Long) =
        endDateLongWithoutTime >= Date().setTimeToMidnight()

    private fun renderButtonVisibility(isLogged: Boolean, showButton: Boolean) {
        findViewById<CLMButton>(R.id.lotteryDetailsEnterCodeButton).apply {
            // takeIf returns null when the user is not logged in, and the elvis then gives GONE.
            visibility = View.VISIBLE.takeIf { isLogged } ?: View.GONE
            // A disabled button stays visible for a logged-in user but is drawn at half opacity.
            if (showButton) {
                isEnabled = true
                alpha = 1.0f
            } else {
                isEnabled = false
                alpha = 0.5f
            }
        }
    }

    private fun setDate(coupon: TelmedexLottery) {
        // The prefix depends only on status, while the button also checks the end date.
        val prefix = if (coupon.status == TelmedexLottery.STATUS_ACTIVE)
            context.getString(R.string.labels_redemption_lotteries_valid) else
            context.getString(R.string.labels_redemption_lotteries_ended)

        findViewById<CLMLabel>(R.id.lotteryDetailsDate).text =
            "$prefix ${dateFormatter.parseAndFormatDate(coupon.endDateLong)}"
    }

    override fun setCollapsedToolbar() {
        // Fades the header image while collapsing and shows the toolbar only when fully collapsed
        findViewById<AppBarLayout>(R.id.lotteryDetailsAppBar).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val fullDistanceY = appBarLayout.totalScrollRange.toFloat()
            // verticalOffset is 0 when expanded and grows negative while collapsing. With a range
            // of 300, an offset of 0 gives alpha 1, -150 gives 0.5 and -300 gives 0.
            val currentProportion: Float = (fullDistanceY + verticalOffset) / fullDistanceY
            findViewById<CLMImageHeader?>(R.id.lotteryDetailsHeader)?.mainImage?.alpha = currentProportion
            // The toolbar appears only at exact full collapse, for example 300 + (-300) = 0, and
            // hides again at any other offset.
            if (fullDistanceY + verticalOffset == 0.0f) {
                findViewById<CLMToolbar>(R.id.toolbar).visibility = View.VISIBLE
            } else {
                findViewById<CLMToolbar>(R.id.toolbar).visibility = View.GONE
            }
        })
    }
}
