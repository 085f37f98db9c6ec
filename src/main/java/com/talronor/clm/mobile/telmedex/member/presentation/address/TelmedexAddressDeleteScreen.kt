/*
 * Android view for the address delete screen. inject gets the presenter and a colour resolver from
 * the dependency injector, deleteClicks hands the presenter a throttled click stream, and render
 * shows the confirmation question with the address in the primary colour. inject has to run before
 * render, because render reads the lateinit colour resolver.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.address

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.member.R
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

class TelmedexAddressDeleteScreen @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr),
    TelmedexMemberContract.TelmedexAddressDeleteView {

    private lateinit var resourcesResolver: CLMResourcesResolver

    override lateinit var presenter: TelmedexMemberContract.TelmedexAddressDeletePresenter

    override fun inject(fragment: BaseFragment) {
        super<TelmedexMemberContract.TelmedexAddressDeleteView>.inject(fragment)
        // The injector receives this view and its fragment together as the argument it uses to
        // build the presenter.
        presenter = injector(context).with(Pair<TelmedexMemberContract.TelmedexAddressDeleteView, Fragment>(this, fragment)).instance()
        resourcesResolver = injector(context).instance()
    }

    override fun deleteClicks(): Observable<Any> {
        // Clicks pass through the throttle extension before they reach the presenter.
        return RxView.clicks(findViewById<CLMButton>(com.talronor.clm.mobile.telmedex.R.id.addressDeleteButton)).throttle()
    }

    override fun render(state: TelmedexMemberContract.TelmedexAddressDeleteViewState) {

        // When the state has no address, render leaves the label as it was.
        state.address?.let {
            val addressString = context.getString(R.string.labels_member_address_delete_addressFormat, it.name, it.street, it.city, it.postalCode)
            val message = context.getString(R.string.labels_member_address_delete_question, addressString)
            val styledMessage = SpannableString(message)

            // The address is located in the final question so the three spans can split the text
            // around it. For a 40-character question with a 20-character address at index 10, the
            // spans cover 0 to 10, 10 to 30 and 30 to 40.
            val addressIndex = message.indexOf(addressString)

            styledMessage.setSpan(
                ForegroundColorSpan(
                    resourcesResolver.resolveColor(R.string.styles_color_onSurface)
                ), 0, addressIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            styledMessage.setSpan(
                ForegroundColorSpan(
                    resourcesResolver.resolveColor(R.string.styles_color_primary)
                ), addressIndex, addressIndex + addressString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            styledMessage.setSpan(
                ForegroundColorSpan(
                    resourcesResolver.resolveColor(R.string.styles_color_onSurface)
                ), addressIndex + addressString.length, message.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            findViewById<CLMLabel>(com.talronor.clm.mobile.telmedex.R.id.addressDeleteQuestion).run {
                setText(styledMessage, TextView.BufferType.SPANNABLE)
            }
        }
    }

    companion object {
        /**
         * Navigation point built from the address delete layout.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(
            R.layout.screen_address_delete
        )
    }

}
