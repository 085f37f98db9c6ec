/*
 * Bottom navigation bar whose items come from a ClmMenu the presenter supplies, picking the guest
 * or logged-in list by asking the user use case at rebuild time. Item ids are list indices, so a
 * selection maps straight back to the position whose onItemClicked runs. supplyMenu must come
 * before refreshMenu or show, since clmMenu is lateinit. Icon and text tints come from two styled
 * attributes resolved into a checked/unchecked color state list.
 */
package com.talronor.clm.mobile.telmedex.util.menu

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Menu
import android.view.MenuItem
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.With
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.crashlytics.FirebaseCrashlytics

class TelmedexBottomMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BottomNavigationView(context, attrs, defStyle), MenuContract.View,
    BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Login state as of the last rebuild; selection handling reuses it so it indexes the same list
     * that built the items.
     */
    private var isLogged = false

    /**
     * Declared before the init block, so it is ready when init builds the color state list.
     */
    private val resourcesResolver =
        context.injector().kodein.Instance(object : TypeReference<CLMResourcesResolver>() {})

    private val userUseCase =
        context.injector().kodein.Instance(object : TypeReference<UserContract.UserUseCase>() {})

    private lateinit var clmMenu: MenuContract.ClmMenu

    lateinit var presenter: MenuContract.Presenter

    init {
        try {
            // The presenter is injected with this view bound as its MenuContract.View.
            val injectedPresenter = context.injector()
                .With(object : TypeReference<MenuContract.View>() {}, this)
                .Instance(object : TypeReference<MenuContract.Presenter>() {})
            presenter = injectedPresenter
        } catch (e: Exception) {
        }

        val mTypedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.TelmedexBottomMenu,
            0, 0
        )
        // Falls back to R.string.styles_color_secondary and R.string.styles_color_tab_unselected
        // when the attributes are unset; these ids are passed to resolveColor.
        val mSelectedState =
            mTypedArray.getResourceId(
                R.styleable.TelmedexBottomMenu_clmColorStyleSelected,
                R.string.styles_color_secondary
            )
        val mUnselectedState =
            mTypedArray.getResourceId(
                R.styleable.TelmedexBottomMenu_clmColorStyleUnselected,
                R.string.styles_color_tab_unselected
            )
        val stateList = createColorStateList(mSelectedState, mUnselectedState)
        itemIconTintList = stateList
        itemTextColor = stateList
    }

    override fun setActive(id: Int) {
        // The listener is removed around the programmatic selection so changing the highlighted
        // item does not run that item's onItemClicked.
        setOnNavigationItemSelectedListener(null)
        selectedItemId = id
        setOnNavigationItemSelectedListener(this)
    }

    override fun supplyMenu(clmMenu: MenuContract.ClmMenu) {
        this.clmMenu = clmMenu
    }

    private fun updateMenu() {
        isLogged = userUseCase.isLogged()
        // Items are rebuilt from scratch: a guest list of three positions gives items with ids 0,
        // 1 and 2.
        menu.clear()
        val menuItems = if(!isLogged) clmMenu.menuPositionsGuest else clmMenu.menuPositions
        menuItems.forEachIndexed { index, position ->
            menu.add(Menu.NONE, index, Menu.NONE, context.resources.getString(position.text))
                .also {
                    it.setIcon(position.image)
                }
        }
        // With no items, the listener is not attached here.
        if (menuItems.isEmpty()) return
        setOnNavigationItemSelectedListener(this)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val menuItems = if(!isLogged) clmMenu.menuPositionsGuest else clmMenu.menuPositions
        // The bounds check ignores ids outside the current list. Returning true lets the bar show
        // the tapped item as selected.
        if (item.itemId < menuItems.size) {
            menuItems[item.itemId].onItemClicked.invoke()
        }
        return true
    }

    override fun show() {
        // An empty bar is rebuilt before showing, and the event is reported to Crashlytics as a
        // non-fatal exception.
        if (!menu.hasVisibleItems()) {
            refreshMenu()
            FirebaseCrashlytics.getInstance()
                .recordException(RuntimeException("BLANK MENU"))
        }
        visibility = VISIBLE
    }

    override fun hide() {
        visibility = GONE
    }

    override fun refreshMenu() {
        updateMenu()
    }

    private fun createColorStateList(selected: Int, unselected: Int): ColorStateList {
        // Order matters: the first matching state set wins, so checked items get the selected
        // color and all others the unselected one.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)

        )
        val colors = intArrayOf(
            resourcesResolver.resolveColor(selected),
            resourcesResolver.resolveColor(unselected)
        )
        return ColorStateList(states, colors)
    }
}
