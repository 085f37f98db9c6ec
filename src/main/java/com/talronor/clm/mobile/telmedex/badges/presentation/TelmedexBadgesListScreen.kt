/*
 * Draws one badge tab as a two-column grid. inject must run before render: it sets the presenter
 * and image renderer and reads the tab position from the fragment's arguments. Each render picks
 * the list for that tab from the shared view state and toggles the progress bar and the empty
 * view. It then binds each grid cell with the badge name, image and a lock for unachieved badges.
 * Tapping a cell sends the badge code to the presenter.
 */
package com.talronor.clm.mobile.telmedex.badges.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.badges.TelmedexBadgesContract
import com.talronor.clm.mobile.telmedex.util.SpacingItemDecoration
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

class TelmedexBadgesListScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), TelmedexBadgesContract.TelmedexBadgesListView {
    /**
     * Set from the fragment arguments in inject and used in render to choose which badge list this
     * tab shows.
     */
    private var fragmentPosition: Int = 0

    override lateinit var presenter: TelmedexBadgesContract.TelmedexBadgesListPresenter

    private lateinit var imageRenderer: ImageRenderer

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The presenter is resolved with this view and its fragment as the argument pair, so it is
        // bound to this screen instance.
        presenter = context.injector
            .with(Pair<TelmedexBadgesContract.TelmedexBadgesListView, Fragment>(this, fragment))
            .instance()

        imageRenderer = context.injector.with<Fragment>(fragment).instance()
        // The argument must be present and an Int: a missing argument or bundle makes the cast
        // throw.
        fragmentPosition = fragment.arguments?.get(BaseFragment.ARG_ADAPTER) as Int
    }

    override fun init() {
        // The interface's default init is named explicitly, so the call goes to
        // TelmedexBadgesListView rather than to ConstraintLayout.
        super<TelmedexBadgesContract.TelmedexBadgesListView>.init()
        findViewById<CLMListView>(R.id.view_badges_grid).setLayout(layoutId = R.layout.view_badges_grid_item)
        findViewById<CLMListView>(R.id.view_badges_grid).toggleListMode()
        findViewById<CLMListView>(R.id.view_badges_grid).setGridColumns(2)
        // The 24 is in dp and is scaled by display density, so on a density of 2.0 the spacing is
        // 48 pixels.
        findViewById<CLMListView>(R.id.view_badges_grid).addItemDecorator(
            SpacingItemDecoration(
                SpacingItemDecoration.SpacingType.BADGES,
                24F * resources.displayMetrics.density
            )
        )

    }

    override fun render(state: TelmedexBadgesContract.TelmedexBadgesViewState) {

        // Tab position: 0 = all badges, 1 = achieved, any other = available
        val badgesToRender = when(fragmentPosition){
            0 -> {
                state.badgesAll
            }
            1 -> {
                state.badgesAchieved
            }
            else -> {
                state.badgesAvailable
            }
        }



        // The progress bar follows state.showProgress on every render, independently of whether
        // the list is empty.
        if (state.showProgress) {
            findViewById<ProgressBar>(R.id.badges_progress_bar).visibility = View.VISIBLE
        } else {
            findViewById<ProgressBar>(R.id.badges_progress_bar).visibility = View.GONE
        }

        // An empty list for this tab shows the empty view. The grid is still rendered below with
        // size 0.
        if (badgesToRender.isEmpty()) {
            findViewById<LinearLayout>(R.id.screen_badges_empty_view).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.screen_badges_empty_view).visibility = View.GONE
        }

        // The Renderable captures badgesToRender from this render call, so bindView and
        // onItemClick index that same list until the next render replaces it.
        findViewById<CLMListView>(R.id.view_badges_grid).render(object : Architecture.CLMListView.Renderable {
            override val size: Int = badgesToRender.size

            override fun bindView(view: View, position: Int) {
                view.findViewById<CLMLabel>(R.id.badge_name).text = badgesToRender[position].name
                // The image is looked up by the badge's imageId converted to a string.
                imageRenderer.render( view.findViewById<CLMTintableImageView>(R.id.badge_image), badgesToRender[position].imageId.toString(), 0)
                // Unachieved badges get the lock icon and the variant label style. Both branches
                // set visibility and style, so recycled cells never keep the previous badge's
                // look.
                if (!badgesToRender[position].achieved) {
                    view.findViewById<CLMTintableImageView>(R.id.badge_image_q8_lock).visibility =
                        View.VISIBLE
                    view.findViewById<CLMLabel>(R.id.badge_name).setStyle(R.string.styles_label_header3_onSurface_variant)
                } else {
                    view.findViewById<CLMTintableImageView>(R.id.badge_image_q8_lock).visibility =
                        View.GONE
                    view.findViewById<CLMLabel>(R.id.badge_name).setStyle(R.string.styles_label_header3_onSurface_primary)
                }
            }

            override fun onItemClick(item: View, position: Int) {
                // Clicks go through the presenter, which opens the details route for this code.
                presenter.toDetails(badgesToRender[position].code)
            }
        })
    }
}
