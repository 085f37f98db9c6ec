/*
 * Shows one tab's list of lotteries in a LinearLayout that acts as the list view for a presenter.
 * The hosting fragment must call inject before init or render: inject binds the image renderer and
 * presenter to that fragment and reads which tab this screen shows. init sets up the row layout
 * and spacing. render takes the active or archived list from each new view state and gives it to
 * the list view, which fills rows through renderLotteryItem and sends clicks to the presenter.
 */
package com.talronor.clm.mobile.telmedex.redemption.lottery.presentation.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract.TelmedexLotteriesListPresenter
import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract.TelmedexLotteriesListView
import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract.TelmedexLotteriesListViewState
import com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.TelmedexLottery
import com.talronor.clm.mobile.telmedex.util.TelmedexDateUtils
import com.talronor.clm.mobile.telmedex.util.SpacingItemDecoration
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import kotlinx.android.synthetic.main.screen_lotteries_list.view.*
import kotlinx.android.synthetic.main.view_lottery_item.view.*

class TelmedexLotteriesListScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), TelmedexLotteriesListView {

    companion object {
        /**
         * Navigation point for this screen, tied to its layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_lotteries_list)
    }

    override lateinit var presenter: TelmedexLotteriesListPresenter
    private lateinit var imageRenderer: ImageRenderer

    // Looked up by tag when the view is constructed, before inject runs; it turns each lottery's
    // end date into display text.
    private val dateFormatter: ClmDateFormatter = injector(context).instance("TELMEDEX_DATE_FORMATTER_5")

    // Holds the list chosen by the latest render; being lateinit, reading it before the first
    // render throws.
    private lateinit var lotteries: List<TelmedexLottery>
    // 0 shows the active lotteries, any other tab the archived ones
    private var positionTab: Int = 0

    override fun inject(fragment: BaseFragment) {
        // The renderer and the presenter are both resolved with the hosting fragment as context,
        // so they belong to that fragment.
        imageRenderer = injector(context).with(fragment as Fragment).instance()
        presenter = injector(context)
            .with<Pair<TelmedexLotteriesListView, Fragment>>(this to fragment)
            .instance()

        // The fragment's arguments must hold an Int under ARG_ADAPTER; if the value is missing or
        // not an Int, the cast throws.
        positionTab = fragment.arguments?.get(BaseFragment.ARG_ADAPTER) as Int
    }

    override fun init() {
        super.init()
        initList()
    }

    private fun initList() {
        lotteriesList.setLayout(R.layout.view_lottery_item)
        // 8 is scaled by screen density to get pixels, so a density of 2.0 gives 16 px between
        // rows.
        lotteriesList.addItemDecorator(
            SpacingItemDecoration(
                SpacingItemDecoration.SpacingType.VERTICAL,
                8 * lotteriesList.resources.displayMetrics.density
            )
        )
    }

    // Each new state replaces the shown list; with 3 active and 2 archived lotteries, tab 0 shows
    // 3 rows and tab 1 shows 2.
    override fun render(state: TelmedexLotteriesListViewState) {
        if (positionTab==0) {
            lotteries = state.lotteriesActive
        } else {
            lotteries = state.lotteriesArchive
        }
        renderLotteriesList(lotteries)
    }

    private fun renderLotteriesList(lotteries: List<TelmedexLottery>){
        // The Renderable uses the list passed in, so its size, rows and clicks all match the list
        // from this render.
        lotteriesList.render(object : Architecture.CLMListView.Renderable {
            override var size: Int = lotteries.size

            override fun bindView(view: View, position: Int) {
                val lottery = lotteries[position]
                renderLotteryItem(view, lottery)
            }

            override fun onItemClick(item: View, position: Int) {
                // Only the lottery's code is passed on, and the presenter uses it to open the
                // details.
                presenter.toDetails(lotteries[position].code)
            }
        })
    }

    internal fun renderLotteryItem(view: View, lottery: TelmedexLottery){
        imageRenderer.render(view.lotteryItemImage, lottery.smallImageId)
        // Lottery rows never show the partner image block.
        view.lotteryItemPartnerImageRoot.visibility = View.GONE
        view.lotteryItemTitle.text = lottery.name
        // The end date is parsed and reformatted, then put into the "valid until" label text.
        view.lotteryItemExpirationDate.text = view.context
            .getString(R.string.labels_redemption_lotteries_label_validUntil, dateFormatter.parseAndFormatDate(lottery.endDate))
    }

    private fun createDateText(date: String) : String {
        val dateFormatter = TelmedexDateUtils.dateFormatterString(date)
        return context.getString(R.string.labels_offersNews_label_validUntil, dateFormatter)
    }
}
