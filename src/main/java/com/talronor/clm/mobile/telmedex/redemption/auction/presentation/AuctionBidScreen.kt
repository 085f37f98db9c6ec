/*
 * A bid entry view that forwards price edits and clear and done clicks to the presenter, and
 * redraws itself from each AuctionBidViewState. The presenter and the image renderer are lateinit
 * fields set in inject and used by the listeners set in init and by render, so inject has to have
 * run before any click or render. Typed text goes to the presenter and comes back through render,
 * which writes to the field only when the state differs.
 */
package com.talronor.clm.mobile.telmedex.redemption.auction.presentation

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

/**
 * Enter the points to bid on an auction.
 */
class AuctionBidScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AuctionContract.AuctionBidView, BaseView {

    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_auction_bid)
    }

    override lateinit var presenter: AuctionContract.AuctionBidPresenter
    private lateinit var imageRenderer: ImageRenderer

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // Both lookups use the hosting fragment, so the renderer and presenter are bound to that
        // fragment's scope.
        imageRenderer = injector(context).with<Fragment>(fragment).instance()
        presenter = injector(context).with(Pair<AuctionContract.AuctionBidView, Fragment>(this, fragment)).instance()
    }

    override fun init() {
        super<AuctionContract.AuctionBidView>.init()
        findViewById<CLMToolbar>(R.id.auctionBidToolbar).setState(ToolbarContract.State.BACK)
        // A null Editable is sent as "", so the view model never gets a null price.
        findViewById<EditText>(R.id.auctionBidPrice).doAfterTextChanged { presenter.onPriceChanged(it?.toString() ?: "") }
        findViewById<CLMButton>(R.id.auctionBidClear).setOnClickListener { presenter.onClearClicked() }
        findViewById<CLMButton>(R.id.auctionBidDone).setOnClickListener { presenter.onDoneClicked() }
    }

    override fun render(data: AuctionContract.AuctionBidViewState) {
        findViewById<CLMLabel>(R.id.auctionBidTitle).text = data.title
        findViewById<CLMLabel>(R.id.auctionBidActualPrice).text = data.actualPriceText
        // Without the inequality check, setText would fire doAfterTextChanged, which sends the
        // same price back, causing a new state and another render, and each call would also reset
        // the cursor while the user types.
        findViewById<EditText>(R.id.auctionBidPrice).apply {
            if (text.toString() != data.bidPrice) setText(data.bidPrice)
        }
        // A null image id skips rendering and leaves whatever the image view already shows.
        data.imageId?.let { imageRenderer.render(findViewById<ImageView>(R.id.auctionBidImage), it) }
        // Uses the same blank test as the presenter, so a disabled button and the presenter's
        // early return agree.
        findViewById<CLMButton>(R.id.auctionBidDone).isEnabled = data.bidPrice.isNotBlank()
    }
}
