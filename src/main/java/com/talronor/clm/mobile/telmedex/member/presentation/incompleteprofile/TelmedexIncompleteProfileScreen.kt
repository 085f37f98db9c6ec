/*
 * A ConstraintLayout that acts as the incomplete-profile view. inject must run first: it gets the
 * presenter from the Kodein injector, bound to this view and its fragment, hides the menu view,
 * and registers a one-shot layout listener that dismisses the soft keyboard. The three click
 * methods turn the screen's buttons into throttled observables, which the presenter subscribes to
 * in its init. Back key presses are consumed here and passed to the presenter. presenter is
 * lateinit, so a key event that arrives before inject would fail.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.incompleteprofile

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observable

class TelmedexIncompleteProfileScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexMemberContract.TelmedexIncompleteProfileView {

    /**
     * Held so that hideKeyboard can unregister the exact listener instance that inject added.
     */
    var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun viewName(): String? {
        return super<TelmedexMemberContract.TelmedexIncompleteProfileView>.viewName()
    }

    override fun inject(fragment: BaseFragment) {
        super<TelmedexMemberContract.TelmedexIncompleteProfileView>.inject(fragment)
        // The Pair of this view and its fragment is the argument passed to the injector's
        // presenter binding, so the presenter is built for this specific screen.
        presenter = injector(this.context)
            .with(Pair<TelmedexMemberContract.TelmedexIncompleteProfileView, Fragment>(this, fragment))
            .instance()
        injector(context).instance<MenuContract.View>().hide()
        // Fires on the next layout pass after injection and hides the keyboard; hideKeyboard then
        // removes it.
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { hideKeyboard() }
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun init() {
        super<TelmedexMemberContract.TelmedexIncompleteProfileView>.init()
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Only ACTION_DOWN of the back key is consumed. The matching ACTION_UP falls through to
        // super, so one press calls onBackPressed once, not twice.
        return if ((event?.keyCode == KeyEvent.KEYCODE_BACK) && event.action == KeyEvent.ACTION_DOWN) {
            presenter.onBackPressed()
            true
        } else super.dispatchKeyEvent(event)
    }

    /**
     * Each call looks the button up by id and builds a new click stream, so the inflated layout
     * must contain that id.
     */
    override fun closePressed(): Observable<Any> =
        RxView.clicks(findViewById<CLMTintableImageView>(R.id.incompleteProfileCloseButton)).throttle()

    override fun completeProfilePressed(): Observable<Any> =
        RxView.clicks(findViewById<CLMButton>(R.id.incompleteProfileCompleteProfileButton)).throttle()

    override fun doNotCompletePressed(): Observable<Any> =
        RxView.clicks(findViewById<CLMButton>(R.id.incompleteProfileDoNotCompleteButton)).throttle()

    override lateinit var presenter: TelmedexMemberContract.TelmedexIncompleteProfilePresenter

    /**
     * Uses the view's window token, so the keyboard is hidden for whatever window this screen is
     * attached to.
     */
    private fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
        // Unregisters after the first run, so the keyboard is hidden once, not on every later
        // layout pass.
        globalLayoutListener?.also {
            viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
    }

    companion object {
        /**
         * Navigation entry for this screen, built from its layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_incomplete_profile_telmedex)
    }
}
