/*
 * A LinearLayout that acts as the agreement screen. The fragment must call inject first, which
 * asks Kodein for a presenter built from this screen and the fragment. init hides the toolbar's
 * background image. initText then fills the toolbar title, the agreement text and the agree label
 * from string resource ids. ENTRY names the screen_agreement layout for navigation.
 */
package com.talronor.clm.mobileapp.core.presentation.settings.agreement

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbarBig
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

class AgreementScreen @JvmOverloads constructor(
        context: Context,
        attr: AttributeSet? = null,
        defStyle: Int = 0
): LinearLayout(context, attr, defStyle), AgreementContract.Screen, Architecture.CLMCallback {

    /**
     * Set only by inject; reading it before inject has run throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: AgreementContract.Presenter

    override fun init() {
        super.init()
        findViewById<CLMToolbarBig>(R.id.toolbar).hideBackgroundImage()
        val btnRemove = findViewById<CLMButton>(R.id.custom_btn_right)
    }

    override fun inject(fragment: BaseFragment) {
        val kodeinInjector = injector(context)
        val injectorArgs = Pair<AgreementContract.Screen, BaseFragment?>(this, fragment)
        // The presenter binding must accept a pair of this screen and a nullable fragment as its
        // argument, or Kodein cannot resolve it.
        val injectorInstance: AgreementContract.Presenter = kodeinInjector.with(injectorArgs).instance()
        presenter = injectorInstance
    }

    override fun initText(@StringRes titleText: Int, @StringRes textToAgree: Int, @StringRes label: Int) {
        findViewById<CLMToolbarBig>(R.id.toolbar).setTitle(titleText)
        findViewById<CLMLabel>(R.id.agreementText).setText(textToAgree)
        findViewById<CLMLabel>(R.id.agreeLabel).setText(label)
    }

    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_agreement)
    }
}
