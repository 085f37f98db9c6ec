/*
 * Shows the results of a Telmedex message search as a custom CoordinatorLayout view that a
 * presenter drives. inject assigns the lateinit presenter that every click and swipe handler
 * calls, so it has to run before any user interaction. init sets up the toolbar, the search bar
 * and the list once. Each render call pushes a complete view state: progress visibility, the
 * toolbar title from the query, the filter count, and a list renderable that reads its messages
 * from that same state. Row taps and swipe buttons pass message ids back to the presenter.
 */
package com.talronor.clm.mobile.telmedex.communication.presentation.search.result

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract
import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract.TelmedexMessageSearchResultPresenter
import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract.TelmedexMessageSearchResultView
import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract.TelmedexMessageSearchResultViewState
import com.talronor.clm.mobile.telmedex.communication.data.model.TelmedexMessageDataContract
import com.talronor.clm.mobile.telmedex.util.SpacingItemDecoration
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.Architecture.Navigator.NavigationPoint
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.talronor.clm.mobileapp.core.util.ClmTextUtils
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import kotlinx.android.synthetic.main.list_item_message.view.*
import kotlinx.android.synthetic.main.screen_message_search_result_telmedex.view.*
import kotlin.Pair

class TelmedexMessageSearchResultScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr), TelmedexMessageSearchResultView {

    companion object {
        /**
         * Navigation target identified by this screen's layout resource.
         */
        val ENTRY = NavigationPoint(R.layout.screen_message_search_result_telmedex)
    }

    /**
     * Resolved once, at construction, from the context's injector under a named binding, so the
     * injector must already be reachable when the view is inflated.
     */
    private val dateFormatter = context.injector().instance<ClmDateFormatter>("TELMEDEX_DATE_FORMATTER")

    private var imageRenderer: ImageRenderer? = null
    /**
     * Reading this before inject assigns it throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TelmedexMessageSearchResultPresenter

    override fun inject(fragment: BaseFragment) {
        // The presenter binding is keyed by this pair, so the presenter is built with both this
        // view and the hosting fragment.
        val param: Pair<TelmedexMessageSearchResultView, Fragment> = Pair(this, fragment)
        presenter = context.injector().with(param).instance()
        imageRenderer = context.injector().with<Fragment>(fragment).instance()
    }

    override fun init() {
        // The base initialisation runs before the screen's own views are configured.
        super.init()
        initToolbar()
        initFilterSearch()
        initList()
    }

    private fun initToolbar() {
        messagesSearchResultToolbar.setState(ToolbarContract.State.BACK)
        messagesSearchResultToolbar.hideBackgroundImage()
    }

    private fun initFilterSearch() {
        // The filter control is removed from layout, so only the search button stays active; the
        // debounced listener stops rapid repeated taps from starting several searches.
        messagesSearchResultFilterSearch.filter.visibility = View.GONE
        messagesSearchResultFilterSearch.searchButton.setOnDebouncedClickListener { presenter.onSearchPressed() }
    }

    private fun initList() {
        messagesSearchResultResultList.setLayout(R.layout.list_item_message)
        // Converts 10 dp to pixels with the screen density; for example, a density of 2.0 gives 20
        // px of vertical spacing between rows.
        messagesSearchResultResultList.addItemDecorator(SpacingItemDecoration(SpacingItemDecoration.SpacingType.VERTICAL, 10 * resources.displayMetrics.density))
    }

    override fun render(state: TelmedexMessageSearchResultViewState) {
        state.showProgress.let {
            // GONE rather than INVISIBLE, so the hidden progress bar takes no layout space.
            if (it) messagesSearchResultProgressBar.visibility = View.VISIBLE else messagesSearchResultProgressBar.visibility = View.GONE
        }
        renderTitle(state.query)
        renderFilterAmount(state.filterAmount)
        renderList(state)
    }

    private fun renderTitle(query: String) {
        // The query is substituted into the formatted string resource to build the toolbar title.
        messagesSearchResultToolbar.setTitle(context.getString(R.string.labels_brands_search_label_result, query))
    }

    private fun renderFilterAmount(filterAmount: Int) {
        messagesSearchResultFilterSearch.setAmount(filterAmount)
    }

    private fun renderList(state: TelmedexMessageSearchResultViewState) {
        messagesSearchResultResultList.render(object : Architecture.CLMListView.Renderable {
            // Taken from the state captured when this renderable was created, so a later render
            // must supply a new renderable before the list changes.
            override val size = state.messagesList.size

            // Positions index straight into the same state that produced size.
            override fun onItemClick(item: View, position: Int) = presenter.goToDetails(state.messagesList[position].id)

            override fun onSwipeLayoutButtonClick(item: View, itemPos: Int, childPos: Int) {
                val message = state.messagesList[itemPos]
                // Swipe button 0 marks the message as read and button 1 deletes it; any other
                // child position is ignored.
                when (childPos) {
                    0 -> presenter.onMarkAsReadClicked(message.id)
                    1 -> presenter.onDeleteClicked(message.id)
                }
            }

            override fun bindView(view: View, position: Int) {
                val message = state.messagesList[position]

                // Empty send dates are not passed to the formatter, so the date text is cleared.
                if (message.sendDate.isNotEmpty()) {
                    val sendDate = dateFormatter.parseAndFormatDateTime(message.sendDate)
                    view.messageItemDate.text = sendDate
                } else {
                    view.messageItemDate.text = ""
                }
                view.messageItemName.text = message.subject
                view.messageItemDescription.text = ClmTextUtils.fromHtml(message.messageBody)
                // The message type is stored in the tag so setCategoryImageIcon can read it; this
                // assignment must happen before the call at the end of bindView.
                view.messageItemTypeIcon.tag = message.messageType
                // Acknowledged messages hide the unread icon but keep its space, because INVISIBLE
                // is used, and they drop the mark-as-read swipe button entirely.
                if (message.status == TelmedexMessageDataContract.STATUS_ACKNOWLEDGED) {
                    view.messageItemReadIcon.visibility = View.INVISIBLE
                    view.messageItemMarkAsReadLayout.visibility = View.GONE
                } else {
                    view.messageItemReadIcon.visibility = View.VISIBLE
                    view.messageItemMarkAsReadLayout.visibility = View.VISIBLE
                }

                setCategoryImageIcon(view.messageItemTypeIcon)
            }
        })
    }

    // Picks the icon from the message type stored in the view's tag
    internal fun setCategoryImageIcon(icon: ImageView) {
        // A tag that matches none of the four types leaves the ImageView's current image
        // unchanged.
        when (icon.tag) {
            TelmedexMessageBoardContract.MESSAGE_TYPE_1 -> icon.setImageResource(com.talronor.clm.mobileapp.communication.R.drawable.img_clm)
            TelmedexMessageBoardContract.MESSAGE_TYPE_2 -> icon.setImageResource(com.talronor.clm.mobileapp.communication.R.drawable.img_offers)
            TelmedexMessageBoardContract.MESSAGE_TYPE_3 -> icon.setImageResource(com.talronor.clm.mobileapp.communication.R.drawable.img_rewards)
            TelmedexMessageBoardContract.MESSAGE_TYPE_4 -> icon.setImageResource(com.talronor.clm.mobileapp.communication.R.drawable.img_transactions)
        }
    }
}
