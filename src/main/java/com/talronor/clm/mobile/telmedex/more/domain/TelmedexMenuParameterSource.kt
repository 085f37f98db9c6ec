package com.talronor.clm.mobile.telmedex.more.domain

import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract
import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.data.model.MenuParameter
import io.reactivex.Single
import io.reactivex.functions.BiFunction

/**
 * The counters shown next to the menu entries, keyed by the entries' tags: basket items and unread
 * messages.
 */
class TelmedexMenuParameterSource(
    private val basketUseCase: TelmedexBasketContract.TelmedexBasketUseCase,
    private val messageBoardUseCase: TelmedexMessageBoardContract.TelmedexMessageBoardUseCase
) : MenuContract.MenuParameterSource {

    override fun getMenuParameters(): Single<List<MenuParameter>> =
        Single.zip(
            basketUseCase.getItemsCount(),
            // Without a count, as when offline, the entry shows no badge.
            messageBoardUseCase.getUnreadMessagesCount().onErrorReturnItem(0),
            BiFunction<Int, Int, List<MenuParameter>> { basketItems, unreadMessages ->
                listOf(
                    TelmedexMenuParameter(TelmedexBasketContract.BASKET_TAG, basketItems.toLong()),
                    TelmedexMenuParameter(TelmedexMessageBoardContract.MESSAGE_BOARD_TAG, unreadMessages.toLong())
                )
            }
        )

    private data class TelmedexMenuParameter(override val code: String, override val amount: Long) : MenuParameter
}
