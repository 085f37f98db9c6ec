/*
 * Renders the location filter screen as a ConstraintLayout and forwards its user input to the
 * presenter. inject resolves the presenter, image renderer and activity through the Kodein
 * injector and hides the menu view. init then sets up the toolbar. The toolbar's reset text calls
 * clearAllFilter, and both the toolbar back icon and the hardware back key call onBackPressed. The
 * brands and show buttons are exposed as throttled click Observables for the presenter to
 * subscribe to. render writes the progress flag and both button labels from each view state.
 */
package com.talronor.clm.mobile.telmedex.location.presentation.filter

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.util.extension.renderProgress
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbarBig
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.talronor.clm.mobileapp.core.util.ClmTextUtils
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

class TelmedexLocationFilterScreen @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexLocationContract.TelmedexLocationFilterView {

    private var baseFragment: BaseFragment? = null
    private var imageRenderer: ImageRenderer? = null
    private var activity: AppCompatActivity? = null
    /**
     * This is assigned only in inject, so any click or key event that reaches presenter before
     * inject throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TelmedexLocationContract.TelmedexLocationFilterPresenter

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        imageRenderer = context.injector().with<Fragment>(fragment).instance<ImageRenderer>()
        // The presenter binding is looked up with a pair of this view and the fragment, which
        // gives the presenter both its view and fragment scope.
        presenter = context.injector().with<Pair<TelmedexLocationContract.TelmedexLocationFilterView, Fragment>>(Pair(this, fragment)).instance()
        baseFragment = fragment
        activity = context.injector().instance<ActivityWrapper>().activity
        // The menu view is hidden each time this screen is injected.
        context.injector().instance<MenuContract.View>().hide()
    }

    override fun init() {
        // The explicit interface qualifier selects the contract's default init instead of a
        // superclass one.
        super<TelmedexLocationContract.TelmedexLocationFilterView>.init()
        initToolbar()
    }

    private fun initToolbar() {
        findViewById<CLMToolbarBig>(R.id.filters_toolbar).run {
            setState(ToolbarContract.State.BACK)
            setTitle(R.string.labels_locations_filter_toolbar)
            onRightCustomTextViewClick = {
                presenter.clearAllFilter()
            }
            onLeftIconClick = {
                presenter.onBackPressed()
            }
            setLeftCustomIcon(ContextCompat.getDrawable(context, R.drawable.ic_back))
            setRightCustomTextView(R.string.labels_locations_filter_label_reset)
        }

    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        val handled: Boolean
        // Only ACTION_DOWN of the back key is consumed, so one press gives one onBackPressed call.
        // The matching ACTION_UP and every other key fall through to the normal dispatch.
        if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            presenter.onBackPressed()
            handled = true
        } else {
            handled = super.dispatchKeyEvent(event)
        }

        return handled
    }

    /**
     * Each call builds a new click stream from the button. The presenter subscribes once, in its
     * init.
     */
    override fun onSelectBrandsClick(): Observable<Any> = RxView.clicks(findViewById<CLMButton>(R.id.filter_brands_button)).throttle()

    override fun onShowButtonClick(): Observable<Any> = RxView.clicks(findViewById<CLMButton>(R.id.filer_show_button)).throttle()
    override fun render(state: TelmedexLocationContract.TelmedexLocationFilterViewState) {
        findViewById<ProgressBar>(R.id.filters_progress_bar).renderProgress(state.showProgress)
        // With no selected brand, the generic select label is shown. Otherwise the brand's name is
        // formatted into the selected-brand label, with an empty string if the name is null.
        findViewById<CLMButton>(R.id.filter_brands_button).text = if (state.selectedBrand != null) context.getString(R.string.labels_locations_filter_button_selected_brand, state.selectedBrand?.name
                ?: "") else context.getString(R.string.labels_locations_filter_button_select_brand)
        // A count of zero or more is formatted into the label, so 0 shows a count of 0. A negative
        // value such as -1 shows the plain show label.
        findViewById<CLMButton>(R.id.filer_show_button).text = if (state.locationsAmount >= 0) context.getString(R.string.labels_locations_filter_button_show_count, ClmTextUtils.getNumberFormattedString(state.locationsAmount)) else context.getString(R.string.labels_locations_filter_button_show)
    }

    companion object {
        /**
         * The navigation point that inflates screen_location_filters, which is the layout holding
         * this view.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_location_filters)
    }
}
