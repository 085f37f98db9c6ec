/*
 * A view that shows the bid being confirmed (title, price and image) and passes the confirm and
 * exit clicks to the presenter. The presenter and image renderer are lateinit fields set in
 * inject, so inject has to have run before render or any click. After a successful bid, render
 * hides the confirm button.
 */
package com.talronor.clm.mobile.telmedex.redemption.auction.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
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
 * Shows the bid before it is sent.
 */
class AuctionConfirmationScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AuctionContract.AuctionConfirmationView, BaseView {

    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_auction_confirmation)
    }

    override lateinit var presenter: AuctionContract.AuctionConfirmationPresenter
    private lateinit var imageRenderer: ImageRenderer

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // Both lookups use the hosting fragment, so the renderer and presenter are bound to that
        // fragment's scope.
        imageRenderer = injector(context).with<Fragment>(fragment).instance()
        presenter = injector(context).with(Pair<AuctionContract.AuctionConfirmationView, Fragment>(this, fragment)).instance()
    }

    override fun init() {
        super<AuctionContract.AuctionConfirmationView>.init()
        findViewById<CLMToolbar>(R.id.auctionConfirmationToolbar).setState(ToolbarContract.State.BACK)
        findViewById<CLMButton>(R.id.auctionConfirmationConfirm).setOnClickListener { presenter.onConfirmClicked() }
        findViewById<CLMButton>(R.id.auctionConfirmationExit).setOnClickListener { presenter.onExitClicked() }
    }

    override fun render(data: AuctionContract.AuctionConfirmationViewState) {
        findViewById<CLMLabel>(R.id.auctionConfirmationTitle).text = data.title
        // The price is formatted into a string resource rather than shown raw, so its placement
        // comes from the resource.
        findViewById<CLMLabel>(R.id.auctionConfirmationPrice).text =
            context.getString(R.string.labels_cma_auction_confirmation_price, data.price)
        // A null image id skips rendering and leaves the image view as it was.
        data.imageId?.let { imageRenderer.render(findViewById<ImageView>(R.id.auctionConfirmationImage), it) }
        // Only true hides the button; null (no attempt yet) and false (refused) keep it visible,
        // so a refused bid can be confirmed again.
        findViewById<CLMButton>(R.id.auctionConfirmationConfirm).visibility = if (data.bidSuccess == true) View.GONE else View.VISIBLE
    }
}
