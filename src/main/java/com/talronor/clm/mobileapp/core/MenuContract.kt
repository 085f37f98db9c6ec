/*
 * Groups the menu's types. ClmMenu carries the member and guest menu entries to a View through
 * supplyMenu, and the more-menu screen renders a MenuMoreViewState built from OldMenuParameter
 * rows. MenuUseCase and MenuRepository expose that same OldMenuParameter stream, while
 * MenuParameterSource returns the newer MenuParameter list as a Single.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.data.model.MenuParameter
import com.talronor.clm.mobileapp.core.data.model.OldMenuParameter
import com.talronor.clm.mobileapp.core.presentation.BaseView
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface MenuContract {

    /**
     * These are the row types a MenuPosition may carry in viewType. VIEW_TYPE_NORMAL is used when
     * none is given.
     */
    companion object {
        const val VIEW_TYPE_NORMAL = 0
        const val VIEW_TYPE_SMALL = 1
        const val VIEW_TYPE_ACCENT = 2
        const val VIEW_TYPE_ACCENT_SMALL = 3
    }

    /**
     * One menu entry: its label, what a click does, its icon, the tag that matches a menu
     * parameter badge, and its row type in the more menu.
     */
    class MenuPosition(
        val text: Int,
        val onItemClicked: () -> Unit,
        val image: Int = 0,
        val tag: String = "",
        val viewType: Int = VIEW_TYPE_NORMAL
    )

    /**
     * The bottom and more menus for a signed-in member, then the same two for a guest.
     */
    class ClmMenu(
        val menuPositions: Array<MenuPosition>,
        private val moreMenuPositions: Array<MenuPosition>,
        val menuPositionsGuest: Array<MenuPosition>,
        private val moreMenuPositionsGuest: Array<MenuPosition>
    ) {
        /**
         * Returns the array passed to the constructor itself, not a copy, so a caller's changes
         * show in this menu.
         */
        fun getMoreMenuPositions(): Array<MenuPosition> = moreMenuPositions

        fun getMoreMenuPositionsGuest(): Array<MenuPosition> = moreMenuPositionsGuest
    }

    interface View {
        fun setActive(itemId: Int)
        fun supplyMenu(clmMenu: ClmMenu)
        fun show()
        fun hide()
        fun refreshMenu()
    }

    interface Presenter

    interface MenuMorePresenter : Architecture.Presenter

    interface MenuMoreView : Architecture.Screen<MenuMorePresenter>, BaseView {
        fun render(state: MenuMoreViewState)
    }

    /**
     * Defaults to an empty list, so a state built with no arguments renders no parameter badges.
     */
    data class MenuMoreViewState(val menuParameters: List<OldMenuParameter> = listOf())

    interface MoreMenuViewModel : Architecture.ViewModel<MenuMoreViewState>

    /**
     * The Completable from saveMenuParameter signals only completion or an error, never a value.
     */
    interface MenuUseCase : Architecture.UseCase {
        fun getMenuParameter(): Observable<List<OldMenuParameter>>
        fun saveMenuParameter(menuParameter: OldMenuParameter): Completable
    }

    interface MenuRepository : Architecture.LocalRepository {
        fun getMenuParameter(): Observable<List<OldMenuParameter>>
    }

    interface MenuParameterSource {
        fun getMenuParameters(): Single<List<MenuParameter>>
    }
}
