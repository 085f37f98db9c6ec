/*
 * Adapts a list of rewards to a home-screen list view and adds one trailing "see all" cell.
 * TelmedexHomeScreen renders each cell by view type, and clicks go to the presenter's reward
 * navigation.
 */
package com.talronor.clm.mobile.telmedex.home.presentation

import android.view.View

import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract
import com.talronor.clm.mobileapp.core.Architecture

class RewardsListRenderable(private val rewardsList: List<TelmedexRewardDataContract.TelmedexReward>,
                             private val homeScreen: TelmedexHomeScreen) : Architecture.CLMListView.Renderable {

    companion object {
        private const val VIEW_TYPE_SEE_ALL_BUTTON = 13
        private const val VIEW_TYPE_REWARD_ITEM = 15
    }

    /**
     * These overrides only forward to the Renderable interface defaults.
     */
    override fun getItemId(pos: Int) = super.getItemId(pos)
    override fun onCreateView(view: View, pos: Int) = super.onCreateView(view, pos)
    override fun onSwipeLayoutButtonClick(view: View, itemPos: Int, buttonPos: Int) {
        super.onSwipeLayoutButtonClick(view, itemPos, buttonPos)
    }

    // One extra position for the trailing "see all" button
    override val size = rewardsList.size + 1

    /**
     * Only the last position is the button: with one reward the size is 2, position 0 is the
     * reward, and position 1 is the button.
     */
    override fun getViewTypeForPos(pos: Int): Int {
        return when (pos) {
            size - 1 -> VIEW_TYPE_SEE_ALL_BUTTON
            else -> VIEW_TYPE_REWARD_ITEM
        }
    }

    override fun bindView(view: View, pos: Int) {
        when (getViewTypeForPos(pos)) {
            VIEW_TYPE_REWARD_ITEM -> {
                homeScreen.renderRewardItem(view, rewardsList[pos])
            }
            else -> {
                // Unlike the other lists, this button receives no label from here.
                homeScreen.renderRewardsSeeAllButtonItem(view)
            }
        }
    }

    /**
     * A reward opens its details by code, and the trailing cell opens the full rewards list.
     */
    override fun onItemClick(item: View, pos: Int) {
        when(getViewTypeForPos(pos)){
            VIEW_TYPE_REWARD_ITEM -> {
                homeScreen.presenter.toRewardDetails(rewardsList[pos].code)
            }
           else ->  {
               homeScreen.presenter.toSeeAllRewards()
           }
        }
    }
}
