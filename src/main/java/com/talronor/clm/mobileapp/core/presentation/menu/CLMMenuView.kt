/*
 * Renders a supplied MenuContract.ClmMenu as bottom navigation items and sends each tap to that
 * position's onItemClicked callback. A menu must be supplied before any rebuild or selection,
 * because both read the stored menu. The presenter comes from the injector, with this view bound
 * to it.
 */
package com.talronor.clm.mobileapp.core.presentation.menu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.material.bottomnavigation.BottomNavigationView

class CLMMenuView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), MenuContract.View {

    /**
     * Set only in supplyMenu, so calling setActive or refreshMenu before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var clmMenu: MenuContract.ClmMenu

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.view_menu, this, true)
    }

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so the layout is
     * already inflated when the presenter is resolved.
     */
    val presenter: MenuContract.Presenter = context.injector().with(this as MenuContract.View).instance()

    override fun setActive(itemId: Int) {
        // Select the item without triggering its click action, then restore the real listener
        findViewById<BottomNavigationView>(R.id.bottomNavigationView).setOnNavigationItemSelectedListener { true }
        findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = itemId
        findViewById<BottomNavigationView>(R.id.bottomNavigationView).setOnNavigationItemSelectedListener { item ->
            clmMenu.menuPositions[item.itemId].onItemClicked.invoke()
            true
        }
    }

    override fun supplyMenu(clmMenu: MenuContract.ClmMenu) {
        this.clmMenu = clmMenu
        updateMenu()
    }

    private fun updateMenu() {
        findViewById<BottomNavigationView>(R.id.bottomNavigationView).menu.clear()

        // Each position's list index becomes its item id, so three positions give ids 0, 1 and 2,
        // and the listeners use those ids to index back into menuPositions.
        for (i in clmMenu.menuPositions.indices) {
            findViewById<BottomNavigationView>(R.id.bottomNavigationView).menu.add(0, i, 0, context.resources.getString(clmMenu.menuPositions[i].text)).apply {
                setIcon(clmMenu.menuPositions[i].image)
            }
        }

        if (clmMenu.menuPositions.isEmpty()) return

        // Returning true makes BottomNavigationView show the tapped item as selected.
        findViewById<BottomNavigationView>(R.id.bottomNavigationView).setOnNavigationItemSelectedListener { item ->
            if (item.itemId < clmMenu.menuPositions.size) clmMenu.menuPositions[item.itemId].onItemClicked.invoke()
            true
        }
    }

    override fun show() {
        visibility = View.VISIBLE
    }

    override fun hide() {
        visibility = View.GONE
    }

    override fun refreshMenu() {
        updateMenu()
    }
}
