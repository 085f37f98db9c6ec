/*
 * Android LinearLayout for the delete-account screen. inject resolves its presenter from the
 * Kodein injector, bound to this view and the hosting fragment. init styles the toolbar and wires
 * its first right icon to presenter.close, and initScreen fills the toolbar title and message
 * label from resource ids. The click handler reads presenter only when tapped, so inject must have
 * run first or the lateinit access throws.
 */
package com.talronor.clm.mobileapp.core.presentation.settings.delete

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbarBig
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

class DeleteAccountScreen @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), DeleteAccountContract.Screen, Architecture.CLMCallback {
    companion object {
        /**
         * Navigation target keyed by the screen_delete_account layout.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_delete_account)
    }

    override lateinit var presenter: DeleteAccountContract.Presenter

    override fun init() {
        // Parent setup runs before the toolbar is looked up and customised.
        super.init()
        findViewById<CLMToolbarBig>(R.id.toolbar).hideBackgroundImage()
        findViewById<CLMToolbarBig>(R.id.toolbar).setState(ToolbarContract.State.DEFAULT)
        findViewById<CLMToolbarBig>(R.id.toolbar).onFirstRightIconClick = { presenter.close() }
        findViewById<CLMToolbarBig>(R.id.toolbar).setFirstRightCustomIcon(resources.getDrawable(R.drawable.close_button_3))
    }

    /**
     * The injector is cast to KodeinAwareBase, so any other injector type throws
     * ClassCastException; the resolved presenter is kept in the lateinit field.
     */
    override fun inject(fragment: BaseFragment) {
        (context.injector() as KodeinAwareBase).with(this to fragment).instance<DeleteAccountContract.Presenter>().also {
            presenter = it
        }
    }

    override fun initScreen(titleResId: Int, messageResId: Int) {
        findViewById<CLMToolbarBig>(R.id.toolbar).setTitle(titleResId)
        findViewById<CLMLabel>(R.id.textMessage).setText(messageResId)
    }

}
