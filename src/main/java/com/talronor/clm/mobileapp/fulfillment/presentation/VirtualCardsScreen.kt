/*
 * Shows virtual cards as pages in a ViewPager tied to a tab layout, with the holder's name on
 * them. render turns each view state into a list of unique card numbers and a name. It creates the
 * pager adapter on the first call and updates that adapter on later calls. inject resolves the
 * presenter from Kodein, and presenter is lateinit, so inject must run before the close button is
 * tapped.
 */
package com.talronor.clm.mobileapp.fulfillment.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.fulfillment.FulfillmentContract
import com.talronor.clm.mobileapp.fulfillment.R
import com.talronor.clm.mobileapp.fulfillment.adapter.VirtualCardsPagerAdapter
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import kotlinx.android.synthetic.main.screen_virtual_cards.view.*

class VirtualCardsScreen @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) :
        ConstraintLayout(context, attrs, defStyleAttr), FulfillmentContract.VirtualCardsView {

    override lateinit var presenter: FulfillmentContract.VirtualCardsPresenter
    private var baseFragment: BaseFragment? = null
    // Card numbers are rebuilt from each new state.
    private var cardNumbers: List<String> = emptyList()
    private var firstLastName: String = ""

    override fun render(state: FulfillmentContract.VirtualCardsViewState) {

        // An empty name in the state keeps the name from an earlier render, so a state without a
        // name does not blank the cards.
        if (state.firstLastName != "") {
            firstLastName = state.firstLastName
        }

        if(this.cardNumbers.isNotEmpty()){
            // dropLast with the full size empties the list, so numbers from the previous state are
            // not carried into this one.
            this.cardNumbers = this.cardNumbers.toMutableList().dropLast(this.cardNumbers.size)
        }

        // The numbers of the current state are collected, and distinct() below removes
        // repeats. For example, state [B, C, C] gives [B, C].
        for(virtualCard in state.identifier) {
            this.cardNumbers += virtualCard.identifierNo
        }

        // keep each card number only once
        this.cardNumbers = cardNumbers.distinct()

        // After the first render the adapter is reused: its card numbers are replaced only when
        // their count changes, while the name is set on every render.
        if(virtualCardsViewPager.adapter != null) {

            val cardAdapter = this.virtualCardsViewPager.adapter!!
            if(cardAdapter.count != cardNumbers.size)
            {
                (virtualCardsViewPager.adapter as VirtualCardsPagerAdapter).cardNumbers = this.cardNumbers.toTypedArray()
            }
            (virtualCardsViewPager.adapter as VirtualCardsPagerAdapter).firstLastName = this.firstLastName

        } else {
            // The first render creates the adapter and links the tabs; passing true lets the tab
            // layout refresh its tabs when the adapter's data changes.
            virtualCardsViewPager.adapter = VirtualCardsPagerAdapter(this.context, this.cardNumbers.toTypedArray(), this.firstLastName)
            virtualCardsTabLayout.setupWithViewPager(virtualCardsViewPager, true)
        }

        // Asks the pager to rebuild its pages from the numbers and name set above.
        virtualCardsViewPager.adapter?.notifyDataSetChanged()

        // Set on every render, each call replacing the listener set before.
        virtualCardsCloseButton.setOnClickListener{  presenter.backToMenu() }

    }

    override fun init() = super<FulfillmentContract.VirtualCardsView>.init()

    override fun showSnackbar(resId: Int, view: View) = super<FulfillmentContract.VirtualCardsView>.showSnackbar(resId, view)

    override fun showSnackbar(message: String, view: View) = super<FulfillmentContract.VirtualCardsView>.showSnackbar(message, view)

    override fun showToast(message: String) = super<FulfillmentContract.VirtualCardsView>.showToast(message)

    override fun viewName(): String?  = super<FulfillmentContract.VirtualCardsView>.viewName()

    override fun inject(fragment: BaseFragment) {
        super<FulfillmentContract.VirtualCardsView>.inject(fragment)
        // Kodein resolves the presenter with this view and the fragment as its argument, which
        // binds it to this screen instance.
        presenter = (injector(context) as KodeinAwareBase)
                .with(Pair<FulfillmentContract.VirtualCardsView, BaseFragment>(this, fragment))
                .instance()
        this.baseFragment = fragment
    }

    companion object {
        /**
         * Navigation point that opens this screen by its layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_virtual_cards)
    }
}
