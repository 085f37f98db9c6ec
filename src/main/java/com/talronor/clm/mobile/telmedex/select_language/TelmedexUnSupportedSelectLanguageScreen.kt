/*
 * Implements the language-selection screen as a ConstraintLayout that acts as the view for
 * TelmedexSelectLanguageContract. inject must run first: it resolves the presenter through the
 * injector, passing this view and the fragment, and keeps the fragment for language changes. The
 * presenter consumes the two button-click streams and drives the screen back through
 * changeLanguage, changeLanguageButtonsColor and render. Those methods mark the chosen language by
 * giving its button the secondary style and the other button the white style.
 */
package com.talronor.clm.mobile.telmedex.select_language

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.with
import com.github.salomonbrys.kodein.instance
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

class TelmedexUnSupportedSelectLanguageScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr),
    TelmedexSelectLanguageContract.TelmedexSelectLanguageView {

    /**
     * Set only in inject, so calling changeLanguage before inject throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var baseFragment: BaseFragment
    override lateinit var presenter: TelmedexSelectLanguageContract.TelmedexSelectLanguagePresenter

    companion object {
        /**
         * Navigation point that opens this screen through its layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_unsupported_select_language_omv)
    }

    override fun init() {
        // Runs the contract's default init before the toolbar is set up.
        super<TelmedexSelectLanguageContract.TelmedexSelectLanguageView>.init()
        (findViewById<View>(R.id.screen_unsupported_select_language_q8_toolbar) as CLMToolbar).let {
            it.hideBackButton()
            it.setImageTitle(ContextCompat.getDrawable(context, R.drawable.ic_logo_talronor))
        }
    }

    override fun changeLanguage(lang: String) {
        // Switches the language through the fragment without a refresh, so restyling the buttons
        // is left to the other methods.
        baseFragment.changeLanguageWithoutRefresh(lang)
    }

    override fun changeLanguageButtonsColor(lang: String?) {
        // The nullable equals gives false for null, so a null or any code other than "nl" or "fr"
        // leaves both buttons as they were.
        if (lang.equals ("nl")) {
            findViewById<CLMButton>(R.id.view_unsupported_select_language_q8_button_nederlands).setStyle(R.string.styles_button_custom_secondary)
            findViewById<CLMButton>(R.id.view_unsupported_select_language_q8_button_francais).setStyle(R.string.styles_button_custom_white)
        }
        else if (lang.equals ("fr")) {
            findViewById<CLMButton>(R.id.view_unsupported_select_language_q8_button_nederlands).setStyle(R.string.styles_button_custom_white)
            findViewById<CLMButton>(R.id.view_unsupported_select_language_q8_button_francais).setStyle(R.string.styles_button_custom_secondary)
        }
    }

    override fun buttonNederlandsPressed(): Observable<Any>{
        // A new click stream is made on each call, and it emits once per tap on the Dutch button.
        return RxView.clicks(findViewById<CLMButton>(R.id.view_unsupported_select_language_q8_button_nederlands))
    }

    override fun buttonFrancaisPressed(): Observable<Any>{
        return RxView.clicks(findViewById<CLMButton>(R.id.view_unsupported_select_language_q8_button_francais))
    }

    override fun inject(fragment: BaseFragment) {
        super<TelmedexSelectLanguageContract.TelmedexSelectLanguageView>.inject(fragment)

        // The presenter is built from the pair (this view, fragment), so the presenter can reach
        // both.
        presenter = context.injector.with<Pair<TelmedexSelectLanguageContract.TelmedexSelectLanguageView, Fragment>>(
            this to fragment
        ).instance()

        baseFragment = fragment
    }

    override fun render(state: TelmedexSelectLanguageContract.TelmedexSelectLanguageViewState) {
        with(state){
            if (languageCode.isNotEmpty()){
                // Any other non-empty code, such as "en", falls to the last branch and highlights
                // Dutch; an empty code changes nothing.
                if (languageCode == "nl") {
                    findViewById<CLMButton>(R.id.view_unsupported_select_language_q8_button_nederlands).setStyle(R.string.styles_button_custom_secondary)
                    findViewById<CLMButton>(R.id.view_unsupported_select_language_q8_button_francais).setStyle(R.string.styles_button_custom_white)
                }
                else if (languageCode == "fr") {
                    findViewById<CLMButton>(R.id.view_unsupported_select_language_q8_button_nederlands).setStyle(R.string.styles_button_custom_white)
                    findViewById<CLMButton>(R.id.view_unsupported_select_language_q8_button_francais).setStyle(R.string.styles_button_custom_secondary)
                }
                else {
                    findViewById<CLMButton>(R.id.view_unsupported_select_language_q8_button_nederlands).setStyle(R.string.styles_button_custom_secondary)
                    findViewById<CLMButton>(R.id.view_unsupported_select_language_q8_button_francais).setStyle(R.string.styles_button_custom_white)
                }
            }
        }
    }
}
