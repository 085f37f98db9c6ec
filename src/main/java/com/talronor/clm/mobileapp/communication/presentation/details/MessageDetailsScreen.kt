/*
 * Layout that shows a message's title, date and HTML content. inject obtains the presenter from
 * Kodein using this view and its fragment, and render fills the text views from each state.
 */
package com.talronor.clm.mobileapp.communication.presentation.details

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobileapp.communication.CommunicationContract
import com.talronor.clm.mobileapp.communication.R
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.fromHtml
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import kotlinx.android.synthetic.main.screen_message_details.view.*

class MessageDetailsScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), CommunicationContract.MessageDetailsView {

    // Set only in inject; reading it earlier throws, because it is lateinit.
    override lateinit var presenter: CommunicationContract.MessageDetailsPresenter

    override fun inject(fragment: BaseFragment) {
        // The Pair type must be exactly Pair<MessageDetailsView, Fragment> to match the factory
        // key bound in communicationDependency. Each call runs that factory again.
        presenter = context.injector().with<Pair<CommunicationContract.MessageDetailsView, Fragment>>(this to fragment).instance()
    }

    override fun render(state: CommunicationContract.MessageDetailsViewState) {
        // Before the details load, the state holds null and the views keep their text.
        val details = state.details ?: return
        messageDetailsTitle.text = details.title
        messageDetailsDate.text = details.date
        messageDetailsContent.text = details.content.fromHtml(0)
    }

    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_message_details)
    }
}
