/*
 * Shows the logged-in user's virtual cards in a swipeable pager with a dot indicator, a status
 * label and an activation button. When the user is not logged in, it shows a guest panel with
 * close, login and register actions instead. The hosting fragment calls inject first, which
 * resolves the presenter through the Kodein injector using this view and the fragment. It then
 * calls init, which looks up the lateinit child views, so init must run before render. The
 * presenter then pushes view states into render, and every click is sent back to the presenter.
 */
package com.talronor.clm.mobile.telmedex.fulfillment.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.ScrollView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.fulfillment.TelmedexFulfillmentContract
import com.talronor.clm.mobile.telmedex.fulfillment.presentation.pager.TelmedexCardPagerAdapter
import com.talronor.clm.mobile.telmedex.util.extension.renderProgress
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.onPageSelected
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTabLayout
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

class TelmedexCardScreen @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexFulfillmentContract.TelmedexCardView {

    companion object {
        /**
         * Navigation target that identifies this screen by its layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_cards)
    }

    override lateinit var presenter: TelmedexFulfillmentContract.TelmedexCardPresenter

    lateinit var topLabel: CLMLabel
    private lateinit var viewPager: ViewPager
    lateinit var bottomButton: CLMButton


    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The Pair of view and fragment is the binding argument, so the resolved presenter is
        // built for this view and this fragment.
        presenter = injector(context)
                .with(Pair<TelmedexFulfillmentContract.TelmedexCardView, Fragment>(this, fragment))
                .instance()
    }

    override fun init() {
        // The supertype has to be named explicitly because more than one supertype of this class
        // declares init.
        super<TelmedexFulfillmentContract.TelmedexCardView>.init()
        initTopLabel()
        // The pager has to be assigned here, before initDotIndicator, which links the tab layout
        // to it.
        initViewPager()
        initDotIndicator()
        initBottomButton()
    }

    private fun initTopLabel() {
        topLabel = findViewById(R.id.screenCardsTopLabel)
    }

    private fun initViewPager() {
        viewPager = findViewById(R.id.screenCardsViewPager)
    }

    private fun initDotIndicator() {
        val dot: CLMTabLayout = findViewById(R.id.screenCardsTabLayout)
        dot.setupWithViewPager(viewPager)
    }

    private fun initBottomButton() {
        bottomButton = findViewById(R.id.screenCardsActivateButton)
    }

    override fun render(state: TelmedexFulfillmentContract.TelmedexCardViewState) {
        renderProgress(state.isLoading)
        // Logged-in users see the card content; everyone else sees the guest panel, and the other
        // root is hidden in each case.
        if(state.isLogged) {
            val guestViewRoot: ConstraintLayout = findViewById(R.id.screenCardsGuestViewRoot)
            guestViewRoot.visibility = View.GONE
            val rootView: ScrollView = findViewById(R.id.screenCardsRootView)
            rootView.visibility = View.VISIBLE
            val closeButton: CLMTintableImageView = findViewById(R.id.screenCardsCloseButton)
            closeButton.setOnDebouncedClickListener { presenter.onClosePressed() }
            val content = state.virtualCards
            // With an empty card list, the pager, label and button are left as they were.
            if (content.isNotEmpty()) {
                // A new adapter is created on every render that has cards, using the customer name
                // and tier from the state.
                viewPager.adapter = TelmedexCardPagerAdapter(viewPager.context, state.customerName,
                        state.tier, content)
                viewPager.adapter?.notifyDataSetChanged()
                // On each page change, the button and label follow the selected card; the index
                // check skips positions beyond the current list.
                viewPager.onPageSelected {
                    if(content.isNotEmpty() && it < content.size) {
                        val item = content[it]
                        // The button shows only for status "A" cards that still need activation;
                        // INVISIBLE keeps the button's space in the layout.
                        bottomButton.visibility = if (item.status == "A" && item.cardNeedsActivation) View.VISIBLE else View.INVISIBLE
                        val label = getTopLabelText(item.status, item.cardNeedsActivation)
                        topLabel.text = label
                    }
                }
                val tabLayout: CLMTabLayout = findViewById(R.id.screenCardsTabLayout)
                // The dots only appear when there is more than one card: 1 card gives GONE, 3
                // cards give VISIBLE.
                tabLayout.visibility = if (content.size > 1) View.VISIBLE else View.GONE
                val topLabelText: String
                // The button and label are set here for the pager's current page, so the screen is
                // correct before any swipe.
                val cardItem = content[viewPager.currentItem]
                bottomButton.visibility = if (cardItem.status == "A" && cardItem.cardNeedsActivation) View.VISIBLE else View.INVISIBLE
                // The index is read when the click happens, so the identifier sent is the one for
                // whichever card is showing at that moment.
                bottomButton.setOnDebouncedClickListener { presenter.onActivateCard(content[viewPager.currentItem].identifierNo) }
                topLabelText = if (content.isNotEmpty()) getTopLabelText(cardItem.status, cardItem.cardNeedsActivation) else ""
                topLabel.text = topLabelText
            }
        } else {
            val scrollView: ScrollView = findViewById(R.id.screenCardsRootView)
            scrollView.visibility = View.GONE
            val guestViewRoot: ConstraintLayout = findViewById(R.id.screenCardsGuestViewRoot)
            guestViewRoot.visibility = View.VISIBLE
            val guestHeader: View = findViewById(R.id.screenCardsGuestHeader)
            // The close, register and login buttons belong to the included guest header, so they
            // are looked up from that header view.
            val closeButton = guestHeader.findViewById<CLMTintableImageView>(R.id.itemMenuMoreHeaderGuestCloseButton)
            closeButton.visibility = View.VISIBLE
            closeButton.setOnDebouncedClickListener { presenter.onClosePressed() }
            val registerButton = guestHeader.findViewById<CLMButton>(R.id.item_more_menu_header_guest_register)
            registerButton.setOnDebouncedClickListener { presenter.onRegisterPressed() }
            val loginButton = guestHeader.findViewById<CLMButton>(R.id.item_more_menu_header_guest_login)
            loginButton.setOnDebouncedClickListener { presenter.onLoginPressed() }
        }
    }

    private fun renderProgress(showProgress: Boolean) {
        val progressBar: ProgressBar = findViewById(R.id.screenCardsProgress)
        progressBar.renderProgress(showProgress)
    }

    /**
     * "A" without a pending activation gives the active label, and "C", "B" or "F" give the closed
     * label. Anything else gives the inactive label, including null or "A" still needing
     * activation. For example, status "A" with cardNeedsActivation true gives inactive.
     */
    private fun getTopLabelText(status: String?, cardNeedsActivation: Boolean): String {
        return if (status == "A" && !cardNeedsActivation)
            context.getString(R.string.labels_cma_virtualcards_label_topLabel_active)
        else if (status == "C" || status == "B" || status == "F")
            context.getString(R.string.labels_cma_virtualcards_label_topLabel_closed)
        else
            context.getString(R.string.labels_cma_virtualcards_label_topLabel_inactive)
    }

    /**
     * The blank-screen overlay is VISIBLE when show is true and GONE otherwise.
     */
    override fun showBlankScreen(show: Boolean) {
        val blankScreenView: View = findViewById(R.id.screenCardsBlankScreen)
        blankScreenView.visibility = if(show) View.VISIBLE else View.GONE
    }

}
