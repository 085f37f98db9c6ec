/*
 * A custom ConstraintLayout view that is the screen side of the member-get-member contract. It
 * shows either the invitation content or an error view with a retry button, driven by the view
 * state passed to render. inject resolves the presenter from the Kodein container using this view
 * and its fragment. init sets up the back-arrow toolbar. Button taps are exposed as Rx click
 * streams, except retry, which calls the presenter directly.
 */
package com.talronor.clm.mobile.telmedex.member_get_member

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

class TelmedexMemberGetMemberScreen @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : TelmedexMemberGetMemberContract.TelmedexMemberGetMemberScreen, ConstraintLayout(context, attrs, defStyleAttr){
    /**
     * Assigned only in inject; the retry listener set in render calls it, so inject must run
     * before a retry tap is handled.
     */
    override lateinit var presenter: TelmedexMemberGetMemberContract.TelmedexMemberGetMemberPresenter

    /**
     * Each call looks up the button and wraps it in a new RxView click stream, so the caller
     * should subscribe once per stream it needs.
     */
    override fun buttonSendInvitationPressed(): Observable<Any> =
            RxView.clicks(findViewById(R.id.screen_member_get_member_button))

    override fun buttonCopyPressed(): Observable<Any> =
            RxView.clicks(findViewById(R.id.screen_member_get_copy_button))

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The injector is cast to KodeinAwareBase and given the (screen, fragment) pair as the
        // argument, so the binding that builds the presenter receives both this view and its
        // hosting fragment.
        presenter = (context.injector() as KodeinAwareBase)
                .with(Pair<TelmedexMemberGetMemberContract.TelmedexMemberGetMemberScreen, Fragment>(this, fragment))
                .instance()
    }

    override fun init() {
        // Runs the contract interface's own init before the toolbar is configured.
        super<TelmedexMemberGetMemberContract.TelmedexMemberGetMemberScreen>.init()
        initToolbar()
    }

    private fun initToolbar(){
        findViewById<CLMToolbar>(R.id.screen_member_get_member_toolbar).apply {
            setState(ToolbarContract.State.BACK)
            // The qualified reference takes the context of this screen, because inside apply the
            // receiver is the toolbar.
            setTitle(this@TelmedexMemberGetMemberScreen.context.getString(R.string.member_get_member_toolbar))
        }
    }

    /**
     * Progress visibility is set first from showProgress, whatever the content. A null or empty
     * invitationCode selects the error view; otherwise the invitation view is filled. For example,
     * code null with showProgress true gives a visible spinner over the error view with retry.
     */
    override fun render(state: TelmedexMemberGetMemberContract.TelmedexMemberGetMemberViewState) {
        showProgress(state)
        if(state.invitationCode.isNullOrEmpty()){
            showNoDataView(state)
            // setOnClickListener replaces any earlier listener, so repeated renders with no code
            // leave a single retry handler.
            findViewById<CLMButton>(R.id.screen_member_get_member_no_data_view_retry).setOnClickListener {
                presenter.retryGetData()
            }
        }
        else{
            showProgress(state)
            shoMemberGetMemberView()
            findViewById<CLMLabel>(R.id.screen_member_get_member_invite_code_label).text = state.invitationCode
            // A null or empty title from the parameters falls back to the bundled string resource.
            if(state.invitationTitle.isNullOrEmpty()){
                findViewById<CLMLabel>(R.id.screen_member_get_member_title_label).text = context.getString(R.string.member_get_member_title_label)
            }
            else{
                findViewById<CLMLabel>(R.id.screen_member_get_member_title_label).text = state.invitationTitle
            }
            // Same fallback rule as the title: a null or empty subtitle uses the bundled
            // description string.
            if(state.invitationSubtitle.isNullOrEmpty()){
                findViewById<CLMLabel>(R.id.screen_member_get_member_description_label).text = context.getString(R.string.member_get_member_description_label)
            }
            else{
                findViewById<CLMLabel>(R.id.screen_member_get_member_description_label).text = state.invitationSubtitle
            }
        }
    }

    /**
     * Hides the invitation view, the description view and the send button, and shows retry and the
     * no-data container. It then fills that container's shared empty-view image, title and
     * description, each found by searching inside the container.
     */
    private fun showNoDataView(state: TelmedexMemberGetMemberContract.TelmedexMemberGetMemberViewState){
        showProgress(state)
        findViewById<ConstraintLayout>(R.id.screen_member_get_member_description_view).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.screen_member_get_member_invitation_view).visibility = View.GONE
        findViewById<CLMButton>(R.id.screen_member_get_member_button).visibility = View.GONE
        findViewById<CLMButton>(R.id.screen_member_get_member_no_data_view_retry).visibility = View.VISIBLE

        findViewById<LinearLayout>(R.id.screen_member_get_member_no_data_view).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.screen_member_get_member_no_data_view)
                .findViewById<CLMTintableImageView>(R.id.screen_empty_view_image)
                .setImageResource(R.drawable.il_error_500)
        findViewById<LinearLayout>(R.id.screen_member_get_member_no_data_view)
                .findViewById<CLMLabel>(R.id.screen_empty_view_title)
                .text = context.getString(R.string.member_get_member_no_data_title)
        findViewById<LinearLayout>(R.id.screen_member_get_member_no_data_view)
                .findViewById<CLMLabel>(R.id.screen_empty_view_description)
                .text = context.getString(R.string.member_get_member_no_data_description)
    }

    /**
     * Sets exactly the opposite visibility of showNoDataView for the same five views, so one of
     * the two content modes is visible after each render.
     */
    private fun shoMemberGetMemberView(){
        findViewById<ConstraintLayout>(R.id.screen_member_get_member_invitation_view).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.screen_member_get_member_description_view).visibility = View.VISIBLE
        findViewById<CLMButton>(R.id.screen_member_get_member_button).visibility = View.VISIBLE
        findViewById<CLMButton>(R.id.screen_member_get_member_no_data_view_retry).visibility = View.GONE
        findViewById<LinearLayout>(R.id.screen_member_get_member_no_data_view).visibility = View.GONE
    }

    /**
     * The progress bar is either VISIBLE or GONE, never INVISIBLE, so it takes no layout space
     * while hidden.
     */
    private fun showProgress(state: TelmedexMemberGetMemberContract.TelmedexMemberGetMemberViewState){
        if(state.showProgress){
            findViewById<ProgressBar>(R.id.screen_member_get_member_progress_bar).visibility = View.VISIBLE
        } else{
            findViewById<ProgressBar>(R.id.screen_member_get_member_progress_bar).visibility = View.GONE
        }
    }

    companion object {
        /**
         * Navigation point tied to this screen's layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_member_get_member)
    }

}
