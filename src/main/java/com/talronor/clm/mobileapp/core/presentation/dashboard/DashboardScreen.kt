/*
 * Android view for the dashboard screen. If the first component is a header, it is inflated into
 * the main layout. The remaining components go into a list, where each position gets its own view
 * type and attaches its component when that view is created. The presenter is resolved through the
 * injector when the fragment injects the view.
 */
package com.talronor.clm.mobileapp.core.presentation.dashboard

import androidx.fragment.app.Fragment
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.DashboardContract
import com.talronor.clm.mobileapp.core.DashboardContract.DashBoardViewState
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

class DashboardScreen @JvmOverloads constructor(context: Context,
                                                attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), DashboardContract.DashboardView {

    override lateinit var presenter: DashboardContract.DashboardPresenter

    /**
     * Marks menu entry 0 as active, then resolves the presenter with the view and fragment paired
     * as its arguments.
     */
    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        context.injector().instance<MenuContract.View>().setActive(0)
        presenter = context.injector().with(Pair<DashboardContract.DashboardView, Fragment>(this, fragment)).instance()
    }

    override fun render(viewState: DashBoardViewState) {
        // A leading header component is rendered above the list instead of inside it
        val hasHeader = viewState.dashboardComponents.getOrNull(0) is DashboardComponentContract.HeaderDashboardComponent
        if(hasHeader) {
            renderHeaderItem(viewState.dashboardComponents[0])
        }

        // For example, components [Header, A, B] give list items [A, B], with A at index 0 and B
        // at index 1.
        val dashboardItems = if(hasHeader) {
            viewState.dashboardComponents.drop(1)
        } else {
            viewState.dashboardComponents
        }

        // The view type equals the item index, so for [A, B] the types are (0, A's layout) and (1,
        // B's layout). This lets onCreateView find its component from the type alone.
        findViewById<CLMListView>(R.id.dashboardList).setViewTypes(dashboardItems.mapIndexed { i, it ->
            Architecture.CLMListView.ViewType(i, it.getLayoutRes())
        })
        findViewById<CLMListView>(R.id.dashboardList).render(object : Architecture.CLMListView.Renderable {
            override fun getViewTypeForPos(position: Int) = position

            override val size = dashboardItems.size

            override fun onCreateView(view: View, viewType: Int) {
                // Content reaches the view through the renderer that attachView connects to the
                // model, not through bindView.
                dashboardItems[viewType].attachView(view)
            }

            override fun getItemId(position: Int) = position.toLong()

            override fun bindView(view: View, position: Int) {

            }
        })
    }

    private fun renderHeaderItem(headerComponent: DashboardComponentContract.DashboardComponentController) {
        val mainLayout = findViewById<ViewGroup>(R.id.dashboardMainLayout)
        (headerComponent.dependencyHandler as? DashboardComponentContract.UsesGlobalView)?.globalView = mainLayout
        // The view is inflated with attachToRoot set to false so that the component can attach to
        // it before addView puts it in the layout.
        LayoutInflater.from(context).inflate(headerComponent.getLayoutRes(), mainLayout, false).apply {
            id = DashboardScreen.HEADER_ID
            headerComponent.attachView(this)
            mainLayout.addView(this)
        }
    }

    companion object {
        /**
         * Navigation entry point that refers to the dashboard screen layout.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_dashboard)
        val HEADER_ID = R.id.dashboard_header_objectId
    }
}
