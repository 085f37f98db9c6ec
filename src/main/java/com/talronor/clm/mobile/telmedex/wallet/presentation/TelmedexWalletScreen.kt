/*
 * Shows the user's wallet as a custom layout whose presenter comes from the context's Kodein
 * injector, with this view and the hosting fragment passed as the factory argument. init sets up
 * the toolbar, the bottom menu and the two row types of the outer list. render then chooses
 * between the empty view and the list, and feeds a fixed two-row list: row 0 is the customer card
 * with a barcode, and row 1 holds a nested two-column grid of the other cards. Taps on the
 * add-card button, the empty-view button and the grid items all go back to the presenter. Because
 * presenter is lateinit and isLogged is set only in inject, inject has to run before any click
 * handler fires.
 */
package com.talronor.clm.mobile.telmedex.wallet.presentation

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.util.SpacingItemDecoration
import com.talronor.clm.mobile.telmedex.util.generateBarcode
import com.talronor.clm.mobile.telmedex.wallet.TelmedexWalletContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

class TelmedexWalletScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), TelmedexWalletContract.TelmedexWalletView {
    companion object {
        /**
         * Navigation point that wraps this screen's layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(
            R.layout.screen_wallet_main_omv
        )
    }

    /**
     * Set only when inject runs, and read by render and its helpers, so a later login or logout is
     * not seen until inject runs again.
     */
    private var isLogged: Boolean = false
    override lateinit var presenter: TelmedexWalletContract.TelmedexWalletPresenter
    /**
     * Resolved while the view is constructed, so the context must already provide an injector at
     * inflation time.
     */
    private val userUseCase: UserContract.UserUseCase = context.injector().instance()

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The Pair given to with is the factory argument, which hands the presenter both this view
        // and the fragment.
        presenter =
            context.injector()
                .with(Pair<TelmedexWalletContract.TelmedexWalletView, Fragment>(this, fragment))
                .instance<TelmedexWalletContract.TelmedexWalletPresenter>()
        isLogged = userUseCase.isLogged()
    }

    override fun init() {
        super<TelmedexWalletContract.TelmedexWalletView>.init()

        findViewById<CLMToolbar>(R.id.toolbar).setTitle(resources.getString(R.string.screen_wallet_title))
        findViewById<CLMToolbar>(R.id.toolbar).hideBackButton()

        context.injector().instance<MenuContract.View>().show()
        // Queries the use case directly rather than reading the cached isLogged, and passes 3 to
        // setActive when logged in and 2 otherwise.
        if (context.injector().instance<UserContract.UserUseCase>().isLogged()) {
            context.injector().instance<MenuContract.View>().setActive(3)
        } else {
            context.injector().instance<MenuContract.View>().setActive(2)
        }

        findViewById<ConstraintLayout>(R.id.addCardButtonLayout).setOnClickListener {
            presenter.onAddCardClicked()
        }

        // Registers the two row layouts; getViewTypeForPos in render maps position 0 and position
        // 1 onto these types.
        findViewById<CLMListView>(R.id.wallet_list_view).setViewTypes(
            listOf(
                Architecture.CLMListView.ViewType(
                    TelmedexWalletContract.VIEW_TYPE_CUSTOMER_CARD,
                    R.layout.item_wallet_customer_card
                ),
                Architecture.CLMListView.ViewType(
                    TelmedexWalletContract.VIEW_TYPE_MORE_CARDS,
                    R.layout.item_wallet_more_cards
                )
            )
        )
    }

    /**
     * The list is kept whenever a logged-in user has a customer card; in every other case it shows
     * only when cards is non-empty. For example, a guest whose state has a customer card but an
     * empty cards list gets the empty view.
     */
    override fun render(state: TelmedexWalletContract.TelmedexWalletViewState) {
        if (isLogged) {
            if (state.customerCard != null) {
                hideNoDataView()
            } else {
                if (state.cards.isEmpty()) {
                    showNoDataView()
                } else {
                    hideNoDataView()
                }
            }
        } else {
            if (state.cards.isEmpty()) {
                showNoDataView()
            } else {
                hideNoDataView()
            }
        }
        findViewById<CLMListView>(R.id.wallet_list_view).render(object : Architecture.CLMListView.Renderable {

            // The outer list always has two rows. A row with nothing to show is collapsed to zero
            // height by hideView rather than removed, so position 0 stays the customer card and
            // position 1 the grid.
            override val size = 2

            override fun getViewTypeForPos(pos: Int): Int = if (pos == 0) TelmedexWalletContract.VIEW_TYPE_CUSTOMER_CARD
            else TelmedexWalletContract.VIEW_TYPE_MORE_CARDS

            override fun bindView(view: View, pos: Int) {
                if (pos == 0) {
                    renderCustomerCard(
                        view,
                        state
                    )
                } else {
                    renderMoreCards(
                        view,
                        state
                    )
                }
            }

            // Only the more-cards row needs one-time setup at creation: grid item layout, two
            // columns, then toggleListMode. The customer card row is configured entirely in bind.
            override fun onCreateView(view: View, viewType: Int) {
                when (viewType) {
                    TelmedexWalletContract.VIEW_TYPE_MORE_CARDS -> {
                        view.findViewById<CLMListView>(R.id.item_wallet_more_list_view)
                            .setLayout(layoutId = R.layout.view_wallet_grid_item)
                        view.findViewById<CLMListView>(R.id.item_wallet_more_list_view).setGridColumns(2)
                        view.findViewById<CLMListView>(R.id.item_wallet_more_list_view).toggleListMode()
                    }
                }
            }
        })
    }

    private fun renderCustomerCard(
        view: View,
        state: TelmedexWalletContract.TelmedexWalletViewState
    ) {
        // The card appears only for a logged-in user with a customerCard; for a guest the row is
        // collapsed even if a card is present.
        if (isLogged) {
            if (state.customerCard != null) {
                showView(view)
                // The trimmed identifierNo feeds both the label and the CODE_128 barcode, so the
                // printed number and the encoded value match.
                view.findViewById<CLMLabel>(R.id.item_wallet_customer_card_number).text =
                    state.customerCard.identifierNo.trim().toString()
                val barcode = view.findViewById<CLMTintableImageView>(R.id.item_wallet_customer_barcode)
                barcode.generateBarcode(state.customerCard.identifierNo.trim().toString(), "CODE_128")
            } else {
                hideView(view)
            }
        } else {
            hideView(view)
        }
    }

    /**
     * Collapses the whole row when there are no cards, which leaves only the customer card row
     * visible.
     */
    private fun renderMoreCards(view: View, state: TelmedexWalletContract.TelmedexWalletViewState) {
        if (state.cards.isNotEmpty()) {
            showView(view)

            // The section label and WALLET spacing are used only when the grid sits below a
            // customer card; otherwise the label is gone and WALLET_GUEST spacing applies.
            if (isLogged) {
                if (state.customerCard == null) {
                    view.findViewById<CLMLabel>(R.id.item_wallet_more_card_label).visibility = View.GONE
                    // The spacing is 4 × 2 = 8 dp converted to pixels; at density 2.75 that is 22
                    // px.
                    view.findViewById<CLMListView>(R.id.item_wallet_more_list_view).addItemDecorator(
                        SpacingItemDecoration(
                            SpacingItemDecoration.SpacingType.WALLET_GUEST,
                            4f * 2f * resources.displayMetrics.density
                        )
                    )
                } else {
                    view.findViewById<CLMLabel>(R.id.item_wallet_more_card_label).visibility = View.VISIBLE
                    view.findViewById<CLMListView>(R.id.item_wallet_more_list_view).addItemDecorator(
                        SpacingItemDecoration(
                            SpacingItemDecoration.SpacingType.WALLET,
                            4f * 2f * resources.displayMetrics.density
                        )
                    )
                }
            } else {
                view.findViewById<CLMLabel>(R.id.item_wallet_more_card_label).visibility = View.GONE
                view.findViewById<CLMListView>(R.id.item_wallet_more_list_view).addItemDecorator(
                    SpacingItemDecoration(
                        SpacingItemDecoration.SpacingType.WALLET_GUEST,
                        4f * 2f * resources.displayMetrics.density
                    )
                )
            }

            // The nested grid renders one item per entry in state.cards, using the item layout set
            // in onCreateView.
            view.findViewById<CLMListView>(R.id.item_wallet_more_list_view).render(object : Architecture.CLMListView.Renderable {

                override val size = state.cards.size

                override fun bindView(view: View, pos: Int) {
                    view.findViewById<CLMLabel>(R.id.card_name)
                        .setText(state.cards[pos].name)

                    view.findViewById<CLMLabel>(R.id.card_name).setStyle(R.string.styles_label_body1_medium_onPrimary)

                    // When color2 is null or blank, both gradient stops use color1, which gives a
                    // solid fill. Color.parseColor throws IllegalArgumentException for a string it
                    // cannot parse.
                    val colors =
                        if (state.cards[pos].color2.isNullOrBlank())
                            intArrayOf(
                                Color.parseColor(state.cards[pos].color1),
                                Color.parseColor(state.cards[pos].color1)
                            )
                        else
                            intArrayOf(
                                Color.parseColor(state.cards[pos].color1),
                                Color.parseColor(state.cards[pos].color2)
                            )
                    val gradient = GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        colors
                    )

                    // GradientDrawable takes cornerRadius in pixels, so this value is not scaled
                    // by screen density.
                    gradient.cornerRadius = 25.4f
                    view.findViewById<RelativeLayout>(R.id.cardLayout).background = gradient
                }

                // Sends the id of the tapped card to the presenter, which owns the navigation to
                // details.
                override fun onItemClick(item: View, pos: Int) {
                    presenter.toDetails(state.cards[pos].id)
                }
            })
        } else {
            hideView(view)
        }
    }

    /**
     * Hides the list and the add-card button, then fills the shared empty-view widgets with the
     * wallet's no-cards image, title and description. The retry button is relabelled and wired to
     * onAddCardClicked, so it does the same thing as the add-card button.
     */
    private fun showNoDataView() {
        findViewById<CLMListView>(R.id.wallet_list_view).isVisible = false
        findViewById<ConstraintLayout>(R.id.addCardButtonLayout).isVisible = false
        findViewById<LinearLayout>(R.id.screen_wallet_empty_view).isVisible = true
        findViewById<LinearLayout>(R.id.screen_wallet_empty_view)
            .findViewById<CLMTintableImageView>(R.id.screen_empty_view_image).setImageResource(R.drawable.il_no_cards)
        findViewById<LinearLayout>(R.id.screen_wallet_empty_view)
            .findViewById<CLMLabel>(R.id.screen_empty_view_title).text =
            context.getString(R.string.wallet_no_data_title)
        findViewById<LinearLayout>(R.id.screen_wallet_empty_view)
            .findViewById<CLMLabel>(R.id.screen_empty_view_description).text =
            context.getString(R.string.wallet_no_data_description)

        findViewById<CLMButton>(R.id.screen_wallet_no_data_view_retry).isVisible = true
        findViewById<CLMButton>(R.id.screen_wallet_no_data_view_retry).text =
            context.getString(R.string.wallet_no_data_button)
        findViewById<CLMButton>(R.id.screen_wallet_no_data_view_retry).setOnClickListener {
            presenter.onAddCardClicked()
        }
    }

    /**
     * Reverses showNoDataView's visibility changes only; the empty-view texts are left as they are
     * because they are set again each time that view is shown.
     */
    private fun hideNoDataView() {
        findViewById<CLMListView>(R.id.wallet_list_view).isVisible = true
        findViewById<ConstraintLayout>(R.id.addCardButtonLayout).isVisible = true
        findViewById<LinearLayout>(R.id.screen_wallet_empty_view).isVisible = false
        findViewById<CLMButton>(R.id.screen_wallet_no_data_view_retry).isVisible = false
    }

    /**
     * Collapses the row through its height instead of its visibility, so the row keeps its place
     * in the list. Reassigning layoutParams makes the view request a new layout.
     */
    private fun hideView(view: View) {
        val params = view.layoutParams
        params.height = 0
        view.layoutParams = params
    }

    /**
     * Restores WRAP_CONTENT because the same row view may have been collapsed by an earlier
     * render.
     */
    private fun showView(view: View) {
        val params = view.layoutParams
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        view.layoutParams = params
    }
}
