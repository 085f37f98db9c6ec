package com.talronor.clm.mobileapp.communication.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import com.talronor.clm.mobileapp.communication.CommunicationContract
import com.talronor.clm.mobileapp.communication.CommunicationContract.Companion.MESSAGE_READ_NO
import com.talronor.clm.mobileapp.communication.CommunicationContract.Companion.MESSAGE_READ_YES
import com.talronor.clm.mobileapp.communication.CommunicationContract.Companion.MESSAGE_TYPE_1
import com.talronor.clm.mobileapp.communication.CommunicationContract.Companion.MESSAGE_TYPE_2
import com.talronor.clm.mobileapp.communication.CommunicationContract.Companion.MESSAGE_TYPE_3
import com.talronor.clm.mobileapp.communication.CommunicationContract.Companion.MESSAGE_TYPE_4
import com.talronor.clm.mobileapp.communication.CommunicationContract.MessageBoardView
import com.talronor.clm.mobileapp.communication.CommunicationContract.MessageBoardViewState
import com.talronor.clm.mobileapp.communication.R
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.material.appbar.AppBarLayout
import kotlinx.android.synthetic.main.list_item_message.view.*
import kotlinx.android.synthetic.main.screen_message_board.view.*

class MessageBoardScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), MessageBoardView {
    // Set in inject; a list click or swipe before that throws
    // UninitializedPropertyAccessException.
    override lateinit var presenter: CommunicationContract.MessageBoardPresenter
    // Keeps the last rendered title so the offset listener can copy it into the toolbar; stays
    // empty until the first render.
    private var title = ""
    override fun init() {
        super<MessageBoardView>.init()
        toolbar.setFirstRightCustomIcon(ContextCompat.getDrawable(context, R.drawable.musica_searcher_1))
        toolbar.findViewById<CLMTintableImageView>(R.id.custom_icon_right).setOnClickListener {
            showToast("TO DO search view")
        }

        messageBoardList.setLayout(R.layout.list_item_message)
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider_horizontal)!!)
        messageBoardList.addItemDecoration(dividerItemDecoration)

        initTitle()
    }

    // Moves the title into the toolbar once the large title has scrolled out of view.
    private fun initTitle() {
        // verticalOffset is 0 when expanded and grows negative while collapsing; with a 60px
        // title, an offset of -59 gives 1 and hands the title to the toolbar.
        val changeTitle = AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (messageBoardTitle.height + verticalOffset <= 1) {
                messageBoardTitle.animate().alpha(0f)
                toolbar.findViewById<CLMLabel>(R.id.toolbar_title).animate().alpha(1f)
                toolbar.setTitle(title)
            } else {
                toolbar.findViewById<CLMLabel>(R.id.toolbar_title).animate().alpha(0f)
                // Cleared so the toolbar and large titles never show the same text at once.
                toolbar.setTitle("")
                messageBoardTitle.animate().alpha(1f)
            }

        }
        appbar.addOnOffsetChangedListener(changeTitle)
    }

    override fun inject(fragment: BaseFragment) {
        // The factory gives the injector this view and its hosting fragment together as one pair.
        presenter = context.injector().with<Pair<MessageBoardView, Fragment>>(this to fragment).instance()
    }

    override fun render(state: MessageBoardViewState) {
        // Only items whose isRead equals MESSAGE_READ_NO are counted, e.g. three unread messages
        // give "title (3)".
        title = "${context.getString(R.string.labels_messageBoard_title)} (${state.board.count {
            it.isRead == MESSAGE_READ_NO
        }})"
        messageBoardTitle.text = title
        messageBoardList.render(object : Architecture.CLMListView.Renderable {
            // Positions passed to the callbacks below index into this same state.board snapshot.
            override var size = state.board.size

            override fun bindView(view: View, position: Int) {
                val item = state.board[position]
                with(view) {
                    messageItemName.text = item.name
                    messageItemDescription.text = item.description
                    messageItemDate.text = item.date
                    // The tag carries the message type so setCategoryImageIcon can pick the
                    // drawable.
                    messageItemTypeIcon.tag = item.messageType
                    // Read items hide both the unread marker and the mark-as-read action.
                    if (item.isRead == MESSAGE_READ_YES) {
                        messageItemReadIcon.visibility = View.INVISIBLE
                        messageItemMarkAsReadLayout.visibility = View.INVISIBLE
                    }
                    val img = messageItemTypeIcon
                    setCategoryImageIcon(img)

                }

            }

            override fun onItemClick(item: View, position: Int) {
                onListItemClicked(state.board[position].id)
            }

            override fun onSwipeLayoutButtonClick(item: View, itemPos: Int, childPos: Int) {
                val message = state.board[itemPos]
                // Child 0 marks as read and child 1 deletes; any other index does nothing.
                when (childPos) {
                    0 -> presenter.onMarkAsReadClicked(message)
                    1 -> presenter.onDeleteClicked(message)
                }
                messageBoardList.refreshList()

            }

            private fun setCategoryImageIcon(icon: ImageView) {
                // == uses equals, so the tag matches by value; a null tag or an unknown type sets
                // no image.
                val tag: Any? = icon.tag
                if (tag == MESSAGE_TYPE_1)
                    icon.setImageResource(R.drawable.img_clm)
                else if (tag == MESSAGE_TYPE_2)
                    icon.setImageResource(R.drawable.img_offers)
                else if (tag == MESSAGE_TYPE_3)
                    icon.setImageResource(R.drawable.img_rewards)
                else if (tag == MESSAGE_TYPE_4)
                    icon.setImageResource(R.drawable.img_transactions)
            }
        })
    }

    override fun onListItemClicked(clickedItemId: Long) {
        presenter.goToDetails(clickedItemId)
    }


    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_message_board)
    }
}
