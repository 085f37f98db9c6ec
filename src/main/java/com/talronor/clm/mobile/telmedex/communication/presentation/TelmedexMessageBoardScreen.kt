package com.talronor.clm.mobile.telmedex.communication.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract
import com.talronor.clm.mobile.telmedex.communication.data.model.TelmedexMessageDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.talronor.clm.mobileapp.core.util.ClmTextUtils
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMRelativeLayout
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.material.appbar.AppBarLayout
import kotlinx.android.synthetic.main.screen_message_board.view.*

class TelmedexMessageBoardScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), TelmedexMessageBoardContract.TelmedexMessageBoardView {

    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(com.talronor.clm.mobileapp.communication.R.layout.screen_message_board)
    }

    private val dateFormatter = injector(context).instance<ClmDateFormatter>("TELMEDEX_DATE_FORMATTER")

    override lateinit var presenter: TelmedexMessageBoardContract.TelmedexMessageBoardPresenter
    private var title: String = context.getString(com.talronor.clm.mobileapp.communication.R.string.labels_messageBoard_title)

    override fun init() {
        super.init()
        initTitle()
        initToolbar()
        initList()
    }

    private fun initTitle() {
        messageBoardTitle.text = title

        // Moves the title into the toolbar once the large title has scrolled out of view
        val listener = AppBarLayout.OnOffsetChangedListener { _, offset ->
            if (messageBoardTitle.height + offset <= 1) {
                messageBoardTitle.animate().alpha(0f)
                messageBoardToolbar.findViewById<CLMLabel>(com.talronor.clm.mobileapp.communication.R.id.toolbar_title).animate().alpha(1f)
                messageBoardToolbar.setTitle(title)
            } else {
                messageBoardToolbar.findViewById<CLMLabel>(com.talronor.clm.mobileapp.communication.R.id.toolbar_title).animate().alpha(0f)
                messageBoardToolbar.setTitle("")
                messageBoardTitle.animate().alpha(1f)
            }
        }
        appbar.addOnOffsetChangedListener(listener)
    }

    private fun initList() {
        messageBoardList.apply {
            setLayout(com.talronor.clm.mobileapp.communication.R.layout.list_item_message)

            val dividerDecoration = DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL)
            ContextCompat.getDrawable(this.context, com.talronor.clm.mobileapp.communication.R.drawable.divider_horizontal)?.apply {
                dividerDecoration.setDrawable(this)
            }
            addItemDecoration(dividerDecoration)
        }
    }

    private fun initToolbar() {
        messageBoardToolbar.apply {
            onSecondRightIconClick = { presenter.onSearchClicked() }
            setSecondRightCustomIcon(ContextCompat.getDrawable(this.context, com.talronor.clm.mobileapp.communication.R.drawable.ic_search))
        }
    }

    override fun inject(fragment: BaseFragment) {
        injector(context).run {
            presenter = with<Pair<TelmedexMessageBoardContract.TelmedexMessageBoardView, Fragment>>(
                this@TelmedexMessageBoardScreen to fragment
            ).instance()
        }
    }

    override fun render(state: TelmedexMessageBoardContract.TelmedexMessageBoardViewState) {
        renderTitle(state)
        renderList(state.messagesList)
    }

    private fun renderTitle(state: TelmedexMessageBoardContract.TelmedexMessageBoardViewState) {
        state.messagesList.count { it.status == TelmedexMessageDataContract.STATUS_SENT }.let {
            val baseTitle = context.getString(com.talronor.clm.mobileapp.communication.R.string.labels_messageBoard_title)
            title = if (it > 0) "$baseTitle ($it)" else baseTitle
        }
        messageBoardTitle.text = title
        messageBoardToolbar.setTitle(title)
    }

    private fun renderList(messagesList: List<TelmedexMessageDataContract.TelmedexMessage>) {
        messageBoardList.render(object : Architecture.CLMListView.Renderable {
            override val size = messagesList.size
            override fun bindView(view: View, position: Int) {
                val message  = messagesList[position]
                renderItem(view, message)
            }

            override fun onItemClick(item: View, position: Int) {
                presenter.goToDetails(messagesList[position].id)
            }

            override fun onSwipeLayoutButtonClick(item: View, itemPos: Int, childPos: Int) {
                val message = messagesList[itemPos]
                when (childPos) {
                    0 -> presenter.onMarkAsReadClicked(message.id)
                    1 -> presenter.onDeleteClicked(message.id)
                }
            }

        })
    }

    internal fun renderItem(view: View, message: TelmedexMessageDataContract.TelmedexMessage) {
        if (message.sendDate.isNotEmpty()) {
            val displayDate = dateFormatter.parseAndFormatDateTime(message.sendDate)
            view.findViewById<CLMLabel>(R.id.messageItemDate).text = displayDate
        } else {
            view.findViewById<CLMLabel>(R.id.messageItemDate).text = ""
        }

        view.findViewById<CLMLabel>(R.id.messageItemName).text = message.subject
        // Preview text drops everything after the last full stop
        view.findViewById<CLMLabel>(R.id.messageItemDescription).text =
                ClmTextUtils.fromHtml(message.messageBody).toString().trim().replaceAfterLast(".", "")
        view.findViewById<CLMTintableImageView>(R.id.messageItemTypeIcon).tag = message.messageType

        if (message.status == TelmedexMessageDataContract.STATUS_ACKNOWLEDGED) {
            view.findViewById<CLMTintableImageView>(R.id.messageItemReadIcon).visibility = View.INVISIBLE
            view.findViewById<CLMRelativeLayout>(R.id.messageItemMarkAsReadLayout).visibility = View.GONE
        } else {
            view.findViewById<CLMTintableImageView>(R.id.messageItemReadIcon).visibility = View.VISIBLE
            view.findViewById<CLMRelativeLayout>(R.id.messageItemMarkAsReadLayout).visibility = View.VISIBLE
        }

        view.findViewById<CLMTintableImageView>(R.id.messageItemTypeIcon).apply {
            setCategoryImageIcon(this)
        }
    }

    private fun setCategoryImageIcon(icon: ImageView) {
        val categoryTag = icon.tag
        when {
            categoryTag == TelmedexMessageBoardContract.MESSAGE_TYPE_1 -> {
                icon.setImageResource(com.talronor.clm.mobileapp.communication.R.drawable.img_clm)
            }
            categoryTag == TelmedexMessageBoardContract.MESSAGE_TYPE_2 -> {
                icon.setImageResource(com.talronor.clm.mobileapp.communication.R.drawable.img_offers)
            }
            categoryTag == TelmedexMessageBoardContract.MESSAGE_TYPE_3 -> {
                icon.setImageResource(com.talronor.clm.mobileapp.communication.R.drawable.img_rewards)
            }
            categoryTag == TelmedexMessageBoardContract.MESSAGE_TYPE_4 -> {
                icon.setImageResource(com.talronor.clm.mobileapp.communication.R.drawable.img_transactions)
            }
        }
    }

}
