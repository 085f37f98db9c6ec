/*
 * Custom ConstraintLayout that acts as the change-password view. It exposes its inputs as text and
 * click streams, turns view states into a result dialog, and sets up the toolbar. inject must run
 * before render, because it creates the presenter, the dialog and the fragment reference that
 * render relies on. Resolving the presenter is what subscribes it to the streams.
 */
package com.talronor.clm.mobileapp.member.presentation

import androidx.fragment.app.Fragment
import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbarBig
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMEditText
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.member.MemberContract
import com.talronor.clm.mobileapp.member.R
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import kotlin.Pair

class ChangePasswordScreen @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), MemberContract.ChangePasswordView {

    override lateinit var presenter: MemberContract.ChangePasswordPresenter
    private lateinit var dialog: Dialog
    val observableList : ArrayList<Observable<Boolean>> = ArrayList()
    private lateinit var fragment : BaseFragment


    /**
     * Each call looks the button up by id and returns a new click stream, so the layout must
     * already be inflated.
     */
    override fun onChangePasswordPressed(): Observable<Any> = RxView.clicks(findViewById<CLMButton>(R.id.passwordButton))

    /**
     * textChanges emits the field's current text at subscription and then every edit, each
     * converted from CharSequence to String.
     */
    override fun oldPasswordChanged(): Observable<String> = RxTextView.textChanges(findViewById<CLMEditText>(R.id.passwordOld).editInputText).map { it.toString() }

    override fun newPasswordChanged(): Observable<String> = RxTextView.textChanges(findViewById<CLMEditText>(R.id.passwordNew).editInputText).map { it.toString() }

    private fun setDoneButtonActive(isActive: Boolean) {
        findViewById<CLMButton>(R.id.passwordButton).isEnabled = isActive
        if (isActive)
            findViewById<CLMButton>(R.id.passwordButton).setAlpha(1f)
        else
            findViewById<CLMButton>(R.id.passwordButton).setAlpha(0.5f)
    }

    override fun render(state: MemberContract.ChangePasswordViewState) {

            // Only states asking for a dialog have any visible effect; every other state is
            // ignored here.
            if (state.showDialog) {
                dialog.setTitle(state.textDialog)
                // setContentView replaces the dialog's layout, so the description and OK button
                // are looked up afterwards.
                dialog.setContentView(R.layout.change_password_dialog)
                dialog.findViewById<TextView>(R.id.description).text = state.textDialog

                dialog.findViewById<View>(R.id.okBtn).setOnClickListener { dialog.dismiss() }
                // The listener captures this particular state. On success, dismissing it leaves
                // the screen through the activity's back handling. In every case it clears
                // showDialog on that state object.
                dialog.setOnDismissListener {
                    // leave the screen once the password has been changed
                    if (state.isSuccessChangePassword) fragment.activity!!.onBackPressed()
                    state.showDialog = false
                }
                // The guard prevents a second show while the dialog is open, or any show once the
                // hosting activity is gone or finishing.
                if (!dialog.isShowing && fragment.activity != null && !fragment.activity!!.isFinishing) dialog.show()
            }

    }

    override fun inject(fragment: BaseFragment) {
        // The presenter comes from the injector, keyed by this view paired with its fragment.
        presenter = (context.injector as KodeinAwareBase)
            .with(Pair<MemberContract.ChangePasswordView, Fragment>(this, fragment)).instance()
        // The dialog is created only when the fragment currently has a context.
        fragment.context?.let { dialog = Dialog(it) }
        this.fragment = fragment

        findViewById<CLMToolbarBig>(R.id.toolbar).setTitle("Change Password", TextView.BufferType.NORMAL)
        findViewById<CLMToolbarBig>(R.id.toolbar).hideBackgroundImage()
        findViewById<CLMToolbarBig>(R.id.toolbar).hideBackButton()
        findViewById<CLMToolbarBig>(R.id.toolbar).setState(ToolbarContract.State.DEFAULT)
        // The close icon goes back through the app router's previousScreen rather than through the
        // activity.
        findViewById<CLMToolbarBig>(R.id.toolbar).onFirstRightIconClick = {
            context.injector.instance<Architecture.Router>().previousScreen()
        }
        findViewById<CLMToolbarBig>(R.id.toolbar).setFirstRightCustomIcon(context.getDrawable(com.talronor.clm.mobileapp.core.R.drawable.close_button_3))

    }

    companion object {
        /**
         * Navigation entry that opens this screen from the screen_change_password layout.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_change_password)
    }
}
