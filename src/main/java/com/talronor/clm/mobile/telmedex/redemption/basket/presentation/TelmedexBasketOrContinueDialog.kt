/*
 * A dialog tells the user how many items are in the basket and offers two choices: keep shopping
 * or open the basket. newInstance stores the count in the fragment arguments, and onCreateView
 * reads it back from there. A dialog built with the bare constructor has no arguments, so
 * arguments!! throws. Each button first dismisses the dialog and then logs a click event. The
 * basket button also routes to checkout.
 */
package com.talronor.clm.mobile.telmedex.redemption.basket.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.github.salomonbrys.kodein.instance

class TelmedexBasketOrContinueDialog : DialogFragment() {
    companion object {
        /**
         * Resolves to "TelmedexBasketOrContinueDialog_NUM_OF_ITEMS".
         */
        val NUM_OF_ITEMS_KEY = TelmedexBasketOrContinueDialog::class.java.simpleName + "_NUM_OF_ITEMS"
        /**
         * The count sits in the arguments Bundle rather than a field, so the framework restores it
         * when it recreates the fragment. For example, newInstance(3) later displays 3.
         */
        fun newInstance(numOfItemsInBasket: Int): TelmedexBasketOrContinueDialog {
            val args = Bundle()
            args.putInt(NUM_OF_ITEMS_KEY, numOfItemsInBasket)

            val fragment = TelmedexBasketOrContinueDialog()
            fragment.arguments = args
            return fragment
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The no-title feature has to be requested before the window gets content, so this runs
        // before inflating the layout.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        val rootView = inflater.inflate(R.layout.dialog_basket_or_continue_bp, container)

        val itemsInBasketText: TextView = rootView.findViewById(R.id.items_in_basket)
        // R.string.items_in_basket is a format pattern, and the stored count fills its
        // placeholder.
        itemsInBasketText.text = String.format(getString(R.string.items_in_basket), arguments!!.getInt(NUM_OF_ITEMS_KEY))

        val continueShopping:  Button = rootView.findViewById(R.id.continue_shopping)
        continueShopping.setOnDebouncedClickListener {
            dismiss()
            // After dismiss, context can be null if the fragment is already detached. In that case
            // the handler skips logging.
            context?.apply {
                // The event name joins the analytics class's simple name with a suffix, giving
                // "RewardsDetailsScreen.continueShoppingButton".
                injector.instance<ClmAnalytics>().apply { logButtonClickEvent(TelmedexAnalyticsItemId.RewardsDetailsScreen::class.simpleName + ".continueShoppingButton") }
            }
        }

        val goToBasket: Button = rootView.findViewById(R.id.go_to_basket)
        goToBasket.setOnDebouncedClickListener {
            dismiss()
            context?.apply {
                injector.instance<ClmAnalytics>().apply { logButtonClickEvent(TelmedexAnalyticsItemId.RewardsDetailsScreen::class.simpleName + ".basketButton") }
                // The router is resolved on each tap and sent the basket-checkout route after the
                // click has been logged.
                injector.instance<Architecture.Router>().nextScreen(TelmedexRewardContract.TelmedexRewardRoutes.TelmedexRewardToBasketCheckoutRoute)
            }
        }

        return rootView
    }
}
