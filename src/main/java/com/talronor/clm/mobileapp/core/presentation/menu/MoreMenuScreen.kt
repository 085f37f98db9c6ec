/*
 * Shows the more menu as a list inside a coordinator layout and fades the collapsing toolbar as
 * the app bar scrolls. inject gets the presenter and the included header and social screens
 * through Kodein. init takes the bottom menu from the router, registers the four row layouts and
 * fills the version label. render binds each row from the menu's position list and the state's
 * menu parameters. Because menu is lateinit, init must run before render.
 */
package com.talronor.clm.mobileapp.core.presentation.menu

import androidx.fragment.app.Fragment
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.presentation.BaseActivity
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.ScreenRotationListener
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

/**
 * Default implementation of [MenuContract.MenuMoreView] showing the positions of the more menu.
 */
class MoreMenuScreen @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : CoordinatorLayout(context, attrs, defStyle), MenuContract.MenuMoreView, AppBarLayout.OnOffsetChangedListener {

    /**
     * Tags that tell inject which container an included screen is placed in.
     */
    enum class Views {
        HEADER, SOCIAL
    }

    companion object {
        /**
         * Navigation point that refers to this screen's layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_menu_more)
    }

    /**
     * Set in init from the router's bottom menu and read by every callback of the renderable built
     * in render.
     */
    lateinit var menu: MenuContract.ClmMenu

    override lateinit var presenter: MenuContract.MenuMorePresenter

    override fun render(state: MenuContract.MenuMoreViewState) {
        findViewById<CLMListView>(R.id.list).render(object : Architecture.CLMListView.Renderable {
            // The size is read once, when the renderable is built, while the callbacks below read
            // the position list again on each call.
            override var size: Int = menu.getMoreMenuPositions().size

            public override fun bindView(view: View, position: Int) {
                val item = menu.getMoreMenuPositions()[position]
                val type = getViewTypeForPos(position)
                when (type) {
                    // Normal rows hide the amount first and show it only when a parameter whose
                    // code equals the item's tag has a positive amount. For example, an amount of
                    // 3 shows "3", while 0 or no match leaves it hidden. If several parameters
                    // match, the last one decides.
                    MenuContract.VIEW_TYPE_NORMAL -> {
                        view.findViewById<CLMLabel>(R.id.moreMenuItemText).text = context.resources.getString(item.text)
                        view.findViewById<CLMLabel>(R.id.moreMenuItemAmountText).visibility = View.GONE
                        for (moreMenuParameter in state.menuParameters) {
                            if (moreMenuParameter.code == item.tag) {
                                if (moreMenuParameter.amount <= 0) {
                                    view.findViewById<CLMLabel>(R.id.moreMenuItemAmountText).visibility = View.GONE
                                } else {
                                    view.findViewById<CLMLabel>(R.id.moreMenuItemAmountText).visibility = View.VISIBLE
                                    view.findViewById<CLMLabel>(R.id.moreMenuItemAmountText).text = moreMenuParameter.amount.toString()
                                }
                            }
                        }
                    }
                    // Small rows only get their text; accent view types match no branch and keep
                    // their layout as inflated.
                    MenuContract.VIEW_TYPE_SMALL -> {
                        view.findViewById<CLMLabel>(R.id.moreMenuItemText).text = context.resources.getString(item.text)
                    }
                }
            }

            // The entry's own viewType picks one of the row layouts registered in init.
            public override fun getViewTypeForPos(position: Int): Int {
                return menu.getMoreMenuPositions()[position].viewType
            }

            public override fun onItemClick(item: View, position: Int) {
                // A click runs the callback stored on that position's entry.
                menu.getMoreMenuPositions()[position].onItemClicked.invoke()
            }
        })
    }

    public override fun init() {
        super.init()
        // The router is looked up by casting the context's injector to KodeinAwareBase.
        menu = (context.injector() as KodeinAwareBase).instance<Architecture.Router>().getBottomMenu()

        // Maps each view-type constant to its row layout, so every viewType that getViewTypeForPos
        // returns needs an entry here.
        findViewById<CLMListView>(R.id.list).setViewTypes(listOf(
                Architecture.CLMListView.ViewType(MenuContract.VIEW_TYPE_NORMAL, R.layout.item_more_menu),
                Architecture.CLMListView.ViewType(MenuContract.VIEW_TYPE_SMALL, R.layout.item_more_menu_small),
                Architecture.CLMListView.ViewType(MenuContract.VIEW_TYPE_ACCENT, R.layout.item_more_menu_accent),
                Architecture.CLMListView.ViewType(MenuContract.VIEW_TYPE_ACCENT_SMALL, R.layout.item_more_menu_accent_small)))

        // The cast throws if this view sits in a context that is not a BaseActivity.
        val rotationListener = ScreenRotationListener(context as BaseActivity)
        rotationListener.enable()

        // The label shows the version string resource, a space, then the installed package's
        // versionName.
        findViewById<CLMLabel>(R.id.versionApp).text = context.getString(R.string.labels_core_version) + " " + context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }

    /**
     * Injects the presenter and places the included header and social screens in their containers.
     */
    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        val kodein: KodeinAwareBase = context.injector()
        // The presenter is resolved with the pair of this view and its hosting fragment as the
        // argument.
        presenter = kodein.with(Pair<MenuContract.MenuMoreView, Fragment>(this, fragment)).instance()
        (context.injector() as KodeinAwareBase).instance<List<IncludeView?>>().forEach {
            // Null entries are skipped. HEADER replaces headerMember and SOCIAL replaces
            // bottomSocial, each with a new BaseFragment built from the screen's layout id. A null
            // screen makes the !! throw.
            if (it != null) {
                if (it.views == MoreMenuScreen.Views.HEADER)
                    fragment.childFragmentManager.beginTransaction().replace(R.id.headerMember, BaseFragment.newInstance(it.screen!!.navigationPoint.layoutId)).commit()
                else
                    if (it.views == MoreMenuScreen.Views.SOCIAL)
                        fragment.childFragmentManager.beginTransaction().replace(R.id.bottomSocial, BaseFragment.newInstance(it.screen!!.navigationPoint.layoutId)).commit()
            }
        }

        // Lets onOffsetChanged follow the scrolling of the app bar.
        findViewById<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener(this)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // The theme's action bar height is read on every offset change, and the typed array is
        // recycled straight after.
        val styledAttrs = context.theme.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
        val actionBarHeight = styledAttrs.getDimension(0, 0f).toInt()
        styledAttrs.recycle()
        val half = actionBarHeight / 2
        // The threshold sits half an action bar above full collapse. For example, with a scroll
        // range of 300 and an action bar of 112, the threshold is -300 + 56 = -244. An offset of
        // -200 fades the toolbar in, and -250 fades it out.
        val thresholdHeight = -appBarLayout!!.totalScrollRange + half

        if (verticalOffset > thresholdHeight)
            findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar).animate().alpha(1f)
        else if (verticalOffset <= thresholdHeight)
            findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar).animate().alpha(0f)
    }

}
