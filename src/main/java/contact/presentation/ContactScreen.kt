/*
 * Contact screen that takes its presenter from the Kodein injector, keeps the phone number from
 * the latest rendered state and opens the dialer with it when the call button is tapped. inject
 * looks up the button and toolbar by id, so it needs the inflated layout.
 */
package contact.presentation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.widget.Button

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import com.talronor.clm.mobileapp.communication.R
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

import contact.ContactContract

class ContactScreen @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr), ContactContract.ContactView {

    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_contact)
    }

    override lateinit var presenter: ContactContract.ContactPresenter

    /**
     * This value is dialed if the button is tapped before any state is rendered.
     */
    internal var phoneNumber = "0"

    override fun render(state: ContactContract.ContactViewState) {

        phoneNumber = state.phoneNumber
    }

    override fun inject(fragment: BaseFragment) {

        val injectionContext = context.injector() as KodeinAwareBase

        // The view-and-fragment pair is the Kodein context for building the presenter.
        presenter = injectionContext.with(this to fragment).instance()
        findViewById<Button>(R.id.contactCallButton).setOnClickListener {

            // Reads phoneNumber at tap time, so the latest rendered number is used; ACTION_DIAL
            // only fills in the dialer and places no call.
            val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null))
            ContextCompat.startActivity(context, intent, null)
        }
        findViewById<CLMToolbar>(R.id.toolbar).setTitle(R.string.labels_communication_contact_title)
    }

}
