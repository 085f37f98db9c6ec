package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.domain.BaseRouter
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.instance

/**
 * ClmAnalytics is resolved from the injector on each click, not when the menu is built.
 */
class TelmedexRouter(
    private val injector: Kodein,
    private val navigator: Architecture.Navigator<TelmedexScreen>
) : BaseRouter() {

    // Signed-in top and side menus, then guest top and side menus. Each item logs its click,
    // navigates to its screen and closes the menu.
    override fun getBottomMenu(): MenuContract.ClmMenu = MenuContract.ClmMenu(
        arrayOf(
            MenuContract.MenuPosition(R.string.menu_home, {
                // The event name is the nested class's simple name plus a suffix, so this logs
                // "BottomMenu.homeButton". Renaming TelmedexAnalyticsItemId.BottomMenu changes
                // every bottom-menu event name.
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.BottomMenu::class.simpleName + ".homeButton")
                // Logging, navigating and closing the menu run in that order. If the ClmAnalytics
                // lookup throws, the screen does not change and the menu stays open.
                navigator.navigate(HOME_SCREEN); toggleMenu(); }, R.drawable.ic_menu_home),
            MenuContract.MenuPosition(R.string.menu_rewards, {
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.BottomMenu::class.simpleName + ".rewardsButton")
                navigator.navigate(REWARD_SCREEN); toggleMenu(); }, R.drawable.ic_menu_rewards),
            MenuContract.MenuPosition(R.string.menu_offers_news, {
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.BottomMenu::class.simpleName + ".offersAndNewsButton")
                navigator.navigate(OFFER_SCREEN); toggleMenu(); }, R.drawable.ic_menu_offers),
            MenuContract.MenuPosition(R.string.menu_locations, {
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.BottomMenu::class.simpleName + ".locationsButton")
                navigator.navigate(LOCATION_SCREEN); toggleMenu(); }, R.drawable.ic_menu_locations),
            MenuContract.MenuPosition(R.string.menu_more, {
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.BottomMenu::class.simpleName + ".moreButton")
                navigator.navigate(MORE_MENU_SCREEN); toggleMenu(); }, R.drawable.ic_menu_more)
        ),
        arrayOf(
            MenuContract.MenuPosition(R.string.menu_account, {
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.MoreScreen::class.simpleName + ".myAccountButton")
                navigator.navigate(CUSTOMER_DETAILS_SCREEN); toggleMenu(); }),
            MenuContract.MenuPosition(R.string.menu_message_board, {
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.MoreScreen::class.simpleName + ".messageBoardButton")
                // The tag is passed by name because the icon argument is skipped; side-menu
                // entries carry no drawable.
                navigator.navigate(MESSAGE_BOARD_SCREEN); toggleMenu(); }, tag = TelmedexMessageBoardContract.MESSAGE_BOARD_TAG),
            MenuContract.MenuPosition(R.string.menu_basket, {
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.MoreScreen::class.simpleName + ".basketButton")
                // This tag is a literal rather than a contract constant, so any lookup by tag must
                // match this exact string.
                navigator.navigate(BASKET_CHECKOUT_SCREEN); toggleMenu(); }, tag = "BasketTag"),
            MenuContract.MenuPosition(R.string.menu_transactions, {
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.MoreScreen::class.simpleName + ".transactionsButton")
                navigator.navigate(TRANSACTIONS_SCREEN); toggleMenu(); }),
            MenuContract.MenuPosition(R.string.menu_brands, {
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.MoreScreen::class.simpleName + ".brandsButton")
                navigator.navigate(BRANDS_SCREEN); toggleMenu(); }),
            MenuContract.MenuPosition(R.string.menu_lotteries, {
                // The event suffix is "prizeDrawButton", not derived from the lotteries label or
                // screen. The guest entry uses the same suffix.
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.MoreScreen::class.simpleName + ".prizeDrawButton")
                navigator.navigate(LOTTERIES_SCREEN); toggleMenu(); }),
            MenuContract.MenuPosition(R.string.menu_surveys, {
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.MoreScreen::class.simpleName + ".surveysButton")
                navigator.navigate(SURVEYS_SCREEN); toggleMenu(); }),
            MenuContract.MenuPosition(R.string.labels_household_menu, {
                // Logged as "MoreScreen.familyAndFriendsButton" and opens the family list, while
                // the label comes from the household string.
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.MoreScreen::class.simpleName + ".familyAndFriendsButton")
                navigator.navigate(FAMILY_LIST_SCREEN); toggleMenu(); }),
            MenuContract.MenuPosition(R.string.labels_faq_menu, {
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.MoreScreen::class.simpleName + ".faqButton")
                navigator.navigate(CONTACT_FAQ_SCREEN); toggleMenu(); }),
            MenuContract.MenuPosition(R.string.menu_contact_us, {
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.MoreScreen::class.simpleName + ".contactButton")
                navigator.navigate(CONTACT_SCREEN); toggleMenu(); })
        ),
        arrayOf(
            MenuContract.MenuPosition(R.string.menu_home, {
                // Guest events insert ".Guest", giving "BottomMenu.Guest.homeButton", so guest
                // clicks stay separate from signed-in clicks on the same screens.
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.BottomMenu::class.simpleName + ".Guest.homeButton")
                // The guest bottom menu keeps the same five screens and icons as the signed-in
                // one; only the event names differ.
                navigator.navigate(HOME_SCREEN); toggleMenu(); }, R.drawable.ic_menu_home),
            MenuContract.MenuPosition(R.string.menu_rewards, {
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.BottomMenu::class.simpleName + ".Guest.rewardsButton")
                navigator.navigate(REWARD_SCREEN); toggleMenu(); }, R.drawable.ic_menu_rewards),
            MenuContract.MenuPosition(R.string.menu_offers_news, {
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.BottomMenu::class.simpleName + ".Guest.offersAndNewsButton")
                navigator.navigate(OFFER_SCREEN); toggleMenu(); }, R.drawable.ic_menu_offers),
            MenuContract.MenuPosition(R.string.menu_locations, {
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.BottomMenu::class.simpleName + ".Guest.locationsButton")
                navigator.navigate(LOCATION_SCREEN); toggleMenu(); }, R.drawable.ic_menu_locations),
            MenuContract.MenuPosition(R.string.menu_more, {
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.BottomMenu::class.simpleName + ".Guest.moreButton")
                navigator.navigate(MORE_MENU_SCREEN); toggleMenu(); }, R.drawable.ic_menu_more)
        ),
        arrayOf(
            MenuContract.MenuPosition(R.string.menu_brands, {
                // The guest side menu has only brands, lotteries, FAQ and contact. Account,
                // messages, basket, transactions, surveys and household are signed-in only.
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.MoreScreen::class.simpleName + ".Guest.brandsButton")
                navigator.navigate(BRANDS_SCREEN); toggleMenu(); }),
            MenuContract.MenuPosition(R.string.menu_lotteries, {
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.MoreScreen::class.simpleName + ".Guest.prizeDrawButton")
                navigator.navigate(LOTTERIES_SCREEN); toggleMenu(); }),
            MenuContract.MenuPosition(R.string.labels_faq_menu, {
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.MoreScreen::class.simpleName + ".Guest.faqButton")
                navigator.navigate(CONTACT_FAQ_SCREEN); toggleMenu(); }),
            MenuContract.MenuPosition(R.string.menu_contact_us, {
                injector.instance<ClmAnalytics>().logButtonClickEvent(TelmedexAnalyticsItemId.MoreScreen::class.simpleName + ".Guest.contactButton")
                navigator.navigate(CONTACT_SCREEN); toggleMenu(); })
        )
    )
}
