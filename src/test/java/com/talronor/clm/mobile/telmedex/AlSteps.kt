package com.talronor.clm.mobile.telmedex

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.github.salomonbrys.kodein.instance
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.recyclerview.widget.RecyclerView
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.telmedex.StartApp
import org.robolectric.Shadows.shadowOf
import java.io.Serializable

/** Steps of the features a-l tests on top of AppDriver: texts on screen, taps on them, the More menu, routes. */
object AlSteps {
    fun texts(): List<String> = StartApp.visibleTexts(AppDriver.activity())

    fun string(id: Int): String = AppDriver.activity().getString(id)

    fun waitForText(text: String) = AppDriver.waitFor("text '$text'") { texts().any { it.contains(text) } }

    /** The shown text view that reads [text], else the first that holds it. */
    private fun findText(text: String): View? {
        fun walk(view: View, matches: (String) -> Boolean): View? {
            if (!view.isShown) return null
            if (view is TextView && matches(view.text.toString())) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i), matches)?.let { return it }
            return null
        }
        val root = AppDriver.activity().window.decorView
        return walk(root) { it == text } ?: walk(root) { it.contains(text) }
    }

    /** Taps the shown text as the user does: the nearest view holding it that takes clicks. */
    fun tapText(text: String) {
        waitForText(text)
        tap(findText(text)!!)
    }

    /**
     * The More menu's row labelled [label] tapped, from the bottom menu's More tab. The More screen binds its rows'
     * taps once the menu's counters have loaded, and lays out only the rows in view: the list scrolls until the
     * row shows bound.
     */
    fun openMore(label: Int) {
        if (AppDriver.screen() != MORE_MENU_SCREEN) AppDriver.view<BottomNavigationView>(R.id.telmedex_menu).selectedItemId = 4
        AppDriver.waitForScreen(MORE_MENU_SCREEN)
        val list = AppDriver.view<CLMListView>(R.id.menuMoreComponentsList).getRecyclerView()
        var row: View? = null
        AppDriver.waitFor("the More row '${string(label)}' bound") {
            row = (0 until (list.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { position ->
                list.scrollToPosition(position)
                shadowOf(Looper.getMainLooper()).idle()
                rowOf(string(label))?.takeIf { it.hasOnClickListeners() }
            }
            row != null
        }
        tap(row!!)
    }

    /** The list row (a list's direct child) that shows [text], if one shows it. */
    fun rowOf(text: String): View? =
        findText(text)?.let { label -> generateSequence(label) { it.parent as? View }.firstOrNull { it.parent is RecyclerView } }

    /** The row at [position] of the list [listId] on screen, once the list shows it. */
    fun row(listId: Int, position: Int): View {
        var row: View? = null
        AppDriver.waitFor("row $position of ${AppDriver.activity().resources.getResourceEntryName(listId)}") {
            row = AppDriver.activity().findViewById<CLMListView>(listId)?.getRecyclerView()?.layoutManager?.findViewByPosition(position)
            row != null
        }
        return row!!
    }

    /** Taps [view] as the user does: the view, or the nearest one around it that takes clicks. */
    fun tap(view: View) {
        var target = view
        while (!target.hasOnClickListeners() && target.parent is View) target = target.parent as View
        target.performClick()
        StartApp.idleUntil(500) { false }
    }

    /** A route given to the app's router, as a screen's presenter or the app's link handling gives it. */
    fun route(args: Serializable) {
        AppDriver.kodein.instance<Architecture.Router>().nextScreen(args)
        StartApp.idleUntil(500) { false }
    }
}
