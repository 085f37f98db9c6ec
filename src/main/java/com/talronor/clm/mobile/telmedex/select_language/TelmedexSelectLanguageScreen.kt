/*
 * Implements the language-selection view as a ConstraintLayout. Injection builds the presenter
 * from the fragment and keeps that fragment for language switches. Init sets up the toolbar and
 * highlights the button matching the device locale. Click streams come straight from the two
 * buttons, and highlighting swaps the secondary and white button styles.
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
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observable

import java.util.Locale

class TelmedexSelectLanguageScreen @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    TelmedexSelectLanguageContract.TelmedexSelectLanguageView {

    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_select_language_omv)
    }

    /**
     * Set only in inject; changeLanguage reads it, so calling that earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var baseFragment: BaseFragment

    override lateinit var presenter: TelmedexSelectLanguageContract.TelmedexSelectLanguagePresenter

    override fun changeLanguage(lang: String) {
        baseFragment.changeLanguageWithoutRefresh(lang)
    }

    override fun buttonNederlandsPressed(): Observable<Any> {
        // Each call creates a new click Observable on the button; the presenter subscribes once
        // per button in its init.
        return RxView.clicks(findViewById<CLMButton>(R.id.view_select_language_q8_button_nederlands))
    }

    override fun buttonFrancaisPressed(): Observable<Any> {
        return RxView.clicks(findViewById<CLMButton>(R.id.view_select_language_q8_button_francais))
    }

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The presenter binding takes the view and its fragment as a curried argument
        presenter = (context.injector() as KodeinAwareBase)
            .with(Pair<TelmedexSelectLanguageContract.TelmedexSelectLanguageView, Fragment>(this, fragment))
            .instance()
        // Assigned after the presenter is built; presenter construction only highlights buttons,
        // and changeLanguage runs only from clicks.
        baseFragment = fragment
    }

    override fun init() {
        super<TelmedexSelectLanguageContract.TelmedexSelectLanguageView>.init()
        // The toolbar is looked up as a plain View and cast, so a layout without a CLMToolbar at
        // this id fails here.
        val toolbar = findViewById<View>(R.id.screen_select_language_q8_toolbar) as CLMToolbar
        toolbar.hideBackButton()
        toolbar.setImageTitle(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_logo_talronor
            )
        )
        // Locale.getDefault().language gives a lowercase code such as "nl" or "fr"; any other,
        // e.g. "en", leaves both buttons in their layout styles.
        changeLanguageButtonsColor(Locale.getDefault().language)
    }

    override fun render(state: TelmedexSelectLanguageContract.TelmedexSelectLanguageViewState) {
        state.languageCode
    }

    /**
     * The chosen button gets the secondary style and the other the white style; null or any code
     * other than "nl" and "fr" changes nothing.
     */
    override fun changeLanguageButtonsColor(lang: String?) {
        if (lang == "nl") {
            findViewById<CLMButton>(R.id.view_select_language_q8_button_nederlands).setStyle(R.string.styles_button_custom_secondary)
            findViewById<CLMButton>(R.id.view_select_language_q8_button_francais).setStyle(R.string.styles_button_custom_white)
        } else if (lang == "fr") {
            findViewById<CLMButton>(R.id.view_select_language_q8_button_nederlands).setStyle(R.string.styles_button_custom_white)
            findViewById<CLMButton>(R.id.view_select_language_q8_button_francais).setStyle(R.string.styles_button_custom_secondary)
        }
    }


}
