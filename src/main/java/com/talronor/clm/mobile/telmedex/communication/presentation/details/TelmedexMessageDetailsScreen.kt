/*
 * Shows one message's details as a custom LinearLayout. inject must run first: it obtains the
 * presenter from the injector, passing this view and the hosting fragment. init then wires the
 * toolbar's delete icon to the presenter and hides the bottom menu. render puts the subject in the
 * title label and loads the HTML body into a WebView, adding a right-to-left direction in RTL
 * contexts. ENTRY is the navigation point for the screen_message_details layout.
 */
package com.talronor.clm.mobile.telmedex.communication.presentation.details

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract
import com.talronor.clm.mobile.telmedex.util.isRtl
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

class TelmedexMessageDetailsScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), TelmedexMessageBoardContract.TelmedexMessageDetailsView {

    /**
     * Set only by inject. Reading it before inject throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TelmedexMessageBoardContract.TelmedexMessageDetailsPresenter

    /**
     * Resolved by its named binding when the view is constructed.
     */
    private val dateFormatter: ClmDateFormatter = injector(context).instance("TELMEDEX_DATE_FORMATTER")

    override fun init() {
        initToolbar()
        hideBottomMenu()
    }

    private fun initToolbar() {
        with(findViewById<CLMToolbar>(R.id.messageDetailsToolbar)) {
            // The lambda reads presenter at click time, not when the toolbar is set up.
            onSecondRightIconClick = { presenter.onDeleteClicked() }
            setSecondRightCustomIcon(ContextCompat.getDrawable(context, R.drawable.ic_remove))
            // iconRightSecond is nullable; when it is null, the style step is skipped.
            iconRightSecond?.setStyle(R.string.styles_color_secondary)
        }
    }

    private fun hideBottomMenu() {
        injector(context).instance<MenuContract.View>().hide()
    }

    override fun inject(fragment: BaseFragment) {
        // The view and fragment pair is the argument the injector uses to build this screen's
        // presenter.
        presenter = injector(context).with(
            Pair<TelmedexMessageBoardContract.TelmedexMessageDetailsView, Fragment>(this, fragment)).instance()
    }

    override fun render(state: TelmedexMessageBoardContract.TelmedexMessageDetailsViewState) {
        val msgDetails = state.messageDetails
        with(msgDetails) {
            findViewById<CLMLabel>(R.id.messageDetailsTitle).text = subject
            // A blank body leaves the WebView untouched, so any earlier content stays visible.
            if(messageBody.isNotBlank()) {
                // Mark the document as right-to-left for RTL locales
                val html = if (context.isRtl()) {
                    // Only the first "<html" is changed, so "<html><body>" becomes "<html
                    // dir="rtl"><body>". A body without that tag passes through unchanged.
                    messageBody.replaceFirst("<html", "<html dir=\"rtl\"")
                } else messageBody
                // The base URL and the history URL are both null, and the text is loaded as HTML
                // in UTF-8.
                findViewById<WebView>(R.id.messageDetailsBody)
                        .loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
            }
        }
    }

    companion object {
        /**
         * Navigation point that names the layout for this screen.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_message_details)
    }
}
