/*
 * Custom layout that asks the user to confirm deleting an address. It exposes delete-button clicks
 * to the presenter and, on each render, formats the address into the question text and colours it
 * with three spans: the surrounding text in the on-surface colour and the address in the primary
 * colour. inject must run before render, since it sets the presenter and the colour resolver that
 * render relies on.
 */
package com.talronor.clm.mobileapp.member.address.presentation

import androidx.fragment.app.Fragment
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.talronor.clm.mobileapp.member.AddressContract
import com.talronor.clm.mobileapp.member.R
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observable

class AddressDeleteScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), AddressContract.AddressDeleteView {

    /**
     * Navigation point that opens this screen from its layout resource.
     */
    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(
            R.layout.screen_address_delete
        )
    }

    override lateinit var presenter: AddressContract.AddressDeletePresenter
    private lateinit var resourcesResolver: CLMResourcesResolver

    /**
     * The button is looked up at call time, so this is meant to be called once the layout is
     * inflated.
     */
    override fun deleteClicks(): Observable<Any> =
        RxView.clicks(findViewById<CLMButton>(R.id.addressDeleteButton))

    override fun render(state: AddressContract.AddressDeleteViewState) {
        // Nothing is drawn while the address is still null, as in the view model's default state
        // before the load succeeds.
        state.address?.let { address ->
            val addressString =
                context.getString(
                    R.string.labels_member_address_delete_addressFormat,
                    address.name,
                    address.street,
                    address.city,
                    address.postalCode
                )
            val text =
                context.getString(
                    R.string.labels_member_address_delete_question,
                    addressString
                )
            val spannable = SpannableString(text)
            // start is the offset of the formatted address inside the question, and the spans
            // split the text at start and start + addressString.length. For a 40-character
            // question with a 20-character address at offset 12, the ranges are 0–12 and 32–40 in
            // the on-surface colour and 12–32 in the primary colour.
            val start = text.indexOf(addressString)

            val onSurfaceColor =
                ForegroundColorSpan(resourcesResolver.resolveColor(R.string.styles_color_onSurface))
            // SPAN_INCLUSIVE_EXCLUSIVE means text inserted at a span's start takes its colour,
            // while text inserted at its end does not.
            spannable.setSpan(
                onSurfaceColor,
                0,
                start,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

            val primaryColor =
                ForegroundColorSpan(resourcesResolver.resolveColor(R.string.styles_color_primary))
            spannable.setSpan(
                primaryColor,
                start,
                start + addressString.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

            val onSurfaceColorAfter =
                ForegroundColorSpan(resourcesResolver.resolveColor(R.string.styles_color_onSurface))
            spannable.setSpan(
                onSurfaceColorAfter,
                start + addressString.length,
                text.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

            // BufferType.SPANNABLE keeps the colour spans when the text is set.
            findViewById<CLMLabel>(R.id.addressDeleteQuestion).setText(
                spannable,
                TextView.BufferType.SPANNABLE
            )
        }
    }

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The view and its host fragment are passed as a pair to the Kodein binding that builds
        // the presenter.
        presenter = (injector(context) as KodeinAwareBase).with(Pair<AddressContract.AddressDeleteView, Fragment>(this, fragment)).instance()
        resourcesResolver =
            (injector(context) as KodeinAwareBase).instance<CLMResourcesResolver>()
    }
}
