/*
 * Custom ConstraintLayout that acts as the badge details view. inject must run before render,
 * because it assigns the presenter and the image renderer from the injector, both keyed on the
 * hosting fragment. init then sets up a back-style toolbar. render fills the badge fields from
 * each view state and shows a tracker bar, with a percentage or steps label, when the badge has a
 * non-zero maximum. Otherwise it falls back to the status layout's spinner or no-data message.
 */
package com.talronor.clm.mobile.telmedex.badges.presentation.details

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.badges.TelmedexBadgesContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import kotlinx.android.synthetic.main.screen_badge_details.view.*

class TelmedexBadgesDetailsScreen @JvmOverloads constructor(
		context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexBadgesContract.TelmedexBadgesDetailsView {

    companion object {
        /**
         * Navigation point built from this screen's layout resource, used when navigating to it.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_badge_details)
    }
    private lateinit var imageRenderer: ImageRenderer
    // Tracker display type codes compared in render. PC selects the percentage label and ST the
    // current-of-max steps label. Any other code leaves the label text as it was.
    private val percentageType = "PC"
    private val stepsType = "ST"

    override lateinit var presenter: TelmedexBadgesContract.TelmedexBadgesDetailsPresenter

    // The presenter factory receives this view paired with the fragment, so the presenter it
    // returns is built for this exact screen instance.
    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        presenter = context.injector()
                .with<Pair<TelmedexBadgesContract.TelmedexBadgesDetailsView, Fragment>>(this to fragment)
                .instance()
        imageRenderer = context.injector().with<Fragment>(fragment).instance()
    }

    override fun init() {
        // Calls the view interface's default init explicitly, choosing it over any other
        // supertype's init.
        super<TelmedexBadgesContract.TelmedexBadgesDetailsView>.init()
        toolbar.setTitle(R.string.screen_badge_details_toolbar)
        toolbar.setState(ToolbarContract.State.BACK)
    }

    // The status layout shows the spinner while loading; with no badge and no loading it shows the
    // no-data message instead.
    override fun render(state: TelmedexBadgesContract.TelmedexBadgesViewState) {
        // This runs first for every state. The badge branch below never changes it, so with a
        // badge present the status layout shows only while loading.
        if(state.showProgress) statusLayout.visibility = View.VISIBLE else statusLayout.visibility = View.GONE

        state.badge?.let { badge ->
            progress.visibility = View.VISIBLE
            noDataAvailable.visibility = View.GONE
            imageRenderer.render(badgeImage, (badge.imageId).toString(), 0)
            badgeName.text = badge.name
            badgeCode.text = badge.code
            badgeStatus.text =
                    context.getString(R.string.screen_badge_details_status, getBadgeStatus(badge.achieved))
            badgeCategory.text =
                    context.getString(R.string.screen_badge_details_category,
                            badge.category?.name)
            badgeDescription.text = badge.description
            badgeDisclaimer.text = badge.disclaimer

            with(badge.tracker) {
                // A zero maximum hides the tracker, which also keeps the percentage calculation
                // below from dividing by zero.
                if(this != null && maxValue != 0L){
                    badgeTrackerLayout.visibility = View.VISIBLE
                    with(badgeLoader){
                            // ProgressBar max and progress are Ints, so the Long tracker values
                            // are narrowed with toInt.
                            max = maxValue!!.toInt()
                            progress = currValue!!.toInt()

                        // equals on a null code gives null, and comparing with true treats that as
                        // no match.
                        if(displayTypeCode?.equals(percentageType) == true) {
                            badgePercentage.text =
                                    getBadgePercentage(maxValue!!, currValue!!)
                        }
                        else if(displayTypeCode?.equals(stepsType) == true){
                            badgePercentage.text =
                                    getBadgeSteps(maxValue!!, currValue!!)
                        }
                    }
                }else{
                    badgeTrackerLayout.visibility = View.GONE
                }
            }
        } ?: run {
            // Overrides the visibility set at the top of render, so without a badge the status
            // area stays shown even when not loading.
            statusLayout.visibility = View.VISIBLE
            progress.visibility = if (state.showProgress) View.VISIBLE else View.GONE
            noDataAvailable.visibility = if (state.showProgress) View.GONE else View.VISIBLE
        }
    }

    private fun getBadgeStatus(achieved: Boolean): String {
        return if(achieved) context.getString(R.string.screen_badge_details_status_achieved)
        else context.getString(R.string.screen_badge_details_status_available)
    }

    private fun getBadgePercentage(maxValue: Long, currentValue: Long): String {
        // For example, current 3 and max 8 gives 37.5, which %.0f rounds half-up to "38" before
        // the percentage suffix is appended. A current value above max yields more than 100.
        val percentage = String.format("%.0f", (currentValue.toDouble() / maxValue) * 100)
        return percentage + context.getString(R.string.screen_badge_details_percentage)
    }

    private fun getBadgeSteps(maxValue: Long, currentValue: Long): String {
        // Current comes first, then max, both as plain strings, for example 1200 and 5000 into the
        // steps template.
        return context.getString(R.string.screen_badge_details_steps,currentValue.toString(),
                maxValue.toString())
    }

}
