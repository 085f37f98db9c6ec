/*
 * Shows Telmedex news offers as a list, or a guest panel with register and login buttons when the
 * list is hidden. The host fragment must call inject before init or render, because inject fills
 * the presenter and image renderer that the other methods read. init sets up the list's row layout
 * and spacing once. Each render call then switches visibility between the list and the guest panel
 * from the view state and rebinds the rows. Row clicks and the guest buttons forward to the
 * presenter.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation.list.news

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract
import com.talronor.clm.mobile.telmedex.util.SpacingItemDecoration
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

class TelmedexNewsListScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexOffersContract.TelmedexNewsListView {

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The presenter is resolved with a pair of this view and the fragment as its argument,
        // while the image renderer is resolved with the fragment alone.
        presenter = injector(context).with(
            Pair<TelmedexOffersContract.TelmedexNewsListView, Fragment>(this, fragment)
        ).instance()
        imageRenderer = injector(context).with(fragment as Fragment).instance()
    }

    override lateinit var presenter: TelmedexOffersContract.TelmedexNewsListPresenter

    private lateinit var imageRenderer: ImageRenderer

    override fun init() {
        // Runs the contract interface's default init before the list is configured.
        super<TelmedexOffersContract.TelmedexNewsListView>.init()
        findViewById<CLMListView>(R.id.newsList).apply {
            setLayout(R.layout.news_list_item_telmedex)
            // Row spacing is 16 dp converted to pixels, so a display density of 2.0 gives 32 px
            // between rows.
            addItemDecorator(
                SpacingItemDecoration(
                    SpacingItemDecoration.SpacingType.VERTICAL,
                    16f * resources.displayMetrics.density
                )
            )
        }
    }

    // Guests see the news list only when there is news to show; otherwise the guest view is shown.
    override fun render(state: TelmedexOffersContract.TelmedexOfferViewState) {
        // A logged-in user always sees the list, even when the news list is empty.
        when (state.isLogged) {
            true -> {
                handleGuestView(false)
                handleList(true, state)
            }
            false -> {
                if (state.news.isEmpty()) {
                    handleList(false, state)
                    handleGuestView(true)
                } else {
                    handleGuestView(false)
                    handleList(true, state)
                }
            }
            else -> {
                // Any other value of isLogged hides the list and shows the guest view, whatever
                // the news contains.
                handleList(false, state)
                handleGuestView(true)
            }
        }
    }

    private fun handleGuestView(visible: Boolean) {
        findViewById<CLMTintableImageView>(R.id.newsListGuestImage).visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<CLMLabel>(R.id.newsListGuestLabel).visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<CLMButton>(R.id.newsListRegisterButton).apply {
            visibility = if (visible) View.VISIBLE else View.GONE
            // The listener is attached only when the button is shown, and each visible render
            // replaces the previous listener.
            if (visible) {
                setOnDebouncedClickListener { presenter.onRegisterClicked() }
            }
        }
        findViewById<CLMButton>(R.id.newsListLoginButton).apply {
            visibility = if (visible) View.VISIBLE else View.GONE
            if (visible) {
                setOnDebouncedClickListener { presenter.onLoginClicked() }
            }
        }
    }

    private fun handleList(visible: Boolean, state: TelmedexOffersContract.TelmedexOfferViewState) {
        findViewById<CLMListView>(R.id.newsList).apply {
            visibility = if (visible) View.VISIBLE else View.GONE
            // This returns from handleList itself, through the inline apply, so a hidden list is
            // not rebound.
            if (!visible) return
            // The news list is captured once per render, so size, bindView and onItemClick all
            // index the same snapshot, with positions from 0 to size minus 1.
            val list = state.news
            render(object : Architecture.CLMListView.Renderable {
                override fun bindView(view: View, position: Int) {
                    renderNewsItem(view, list[position])
                }

                override val size: Int = list.size

                override fun onItemClick(item: View, position: Int) {
                    // A row click sends that offer's code to the presenter to open its details.
                    presenter.toDetails(list[position].code)
                }
            })
        }
    }

    /**
     * Binds one row: the large and partner images load through imageRenderer and the title comes
     * from the offer name. inject must have run first, or the lateinit renderer throws.
     */
    fun renderNewsItem(view: View, offer: TelmedexOfferDataContract.TelmedexOffer) {
        imageRenderer.render(view.findViewById<CLMTintableImageView>(R.id.newsItemImage), offer.largeImageId)
        imageRenderer.render(view.findViewById<CLMTintableImageView>(R.id.newsItemPartnerImage), offer.partnerImageId)
        view.findViewById<CLMLabel>(R.id.newsItemTitle).text = offer.name
    }
}
