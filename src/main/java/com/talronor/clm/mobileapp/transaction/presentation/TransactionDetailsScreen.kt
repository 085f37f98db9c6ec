/*
 * Custom ConstraintLayout that serves as the transaction details view. inject resolves the
 * presenter from the Kodein injector with this view and its fragment, and init configures the
 * details list and the collapsing title. render then fills the toolbar, the large title and the
 * label/value list from each view state the presenter passes in. The title field is shared between
 * render and the app bar offset listener, which moves the title between the large label and the
 * toolbar as the bar collapses. The companion object holds this layout's navigation entry and a
 * date formatter that TransactionListRenderer also calls.
 */
package com.talronor.clm.mobileapp.transaction.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DividerItemDecoration
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.transaction.R
import com.talronor.clm.mobileapp.transaction.TransactionContract
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.material.appbar.AppBarLayout
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import java.text.SimpleDateFormat
import java.util.TimeZone

class TransactionDetailsScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        ConstraintLayout(context, attrs, defStyleAttr),
        TransactionContract.TransactionDetailsView {

    override lateinit var presenter: TransactionContract.TransactionDetailsPresenter

    /**
     * Each call wraps the order button in a fresh RxView click stream, and the presenter
     * subscribes to it once at construction.
     */
    override fun orderPressed(): Observable<Any> {
        return RxView.clicks(findViewById<CLMButton>(R.id.orderButton))
    }

    lateinit var title: String

    override fun render(state: TransactionContract.TransactionDetailsViewState) {
        // Stored so the offset listener in initTitle can put the title back on the toolbar when
        // the app bar collapses; a null transaction gives an empty title.
        title = state.transaction?.typeName ?: ""
        findViewById<CLMToolbar>(R.id.toolbar).setTitle(state.transaction?.typeName ?: "")
        findViewById<CLMLabel>(R.id.transactionTitle).text = title
        findViewById<CLMListView>(R.id.transactionDetailsList).render(object : Architecture.CLMListView.Renderable {
            override val size: Int = state.transactioDetailsList.size

            override fun bindView(view: View, position: Int) {
                view.findViewById<CLMLabel>(R.id.labelText).text = state.transactioDetailsList[position].first
                // A null value becomes "" here and then "-" just below, so empty and missing
                // values both show a dash.
                view.findViewById<CLMLabel>(R.id.valueText).text = state.transactioDetailsList[position].second ?: ""
                if (view.findViewById<CLMLabel>(R.id.valueText).text == "") {
                    view.findViewById<CLMLabel>(R.id.valueText).text = "-"
                }

            }
        })
    }

    override fun inject(fragment: BaseFragment) {
        // The (view, fragment) pair is the factory argument Kodein uses to build the presenter;
        // inject must run before presenter is read, because it is lateinit.
        presenter = injector(context).with(Pair<TransactionContract.TransactionDetailsView, BaseFragment>(this, fragment)).instance()
    }

    override fun init() {
        // The qualified call runs the view interface's default init before the list and title are
        // set up.
        super<TransactionContract.TransactionDetailsView>.init()

        findViewById<CLMListView>(R.id.transactionDetailsList).setLayout(R.layout.transaction_details_item)

        val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // Throws if the divider drawable cannot be loaded.
        decoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider_horizontal)!!)

        findViewById<CLMListView>(R.id.transactionDetailsList).addItemDecoration(decoration)
        initTitle()
    }

    private fun initTitle() {
        ViewCompat.setElevation(findViewById<AppBarLayout>(R.id.appbar), 0f)
        // Swaps the large title for the toolbar title once the app bar is collapsed
        val listener = AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (findViewById<CLMLabel>(R.id.transactionTitle).height + verticalOffset <= 1) {
                findViewById<CLMLabel>(R.id.transactionTitle).animate().alpha(0.0f)
                findViewById<CLMToolbar>(R.id.toolbar).findViewById<CLMLabel>(R.id.toolbar_title).animate().alpha(1.0f)
                findViewById<CLMToolbar>(R.id.toolbar).setTitle(title)
            } else {
                findViewById<CLMToolbar>(R.id.toolbar).findViewById<CLMLabel>(R.id.toolbar_title).animate().alpha(0.0f)
                findViewById<CLMToolbar>(R.id.toolbar).setTitle("")
                findViewById<CLMLabel>(R.id.transactionTitle).animate().alpha(1.0f)
            }
        }
        findViewById<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener(listener)
        ViewCompat.setElevation(findViewById<AppBarLayout>(R.id.appbar), 0f)
    }

    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_transaction_details)

        fun getDateFormatted(date: String): String =
                try {
                    // The 'Z' is a quoted literal, so no zone is read. The time is parsed as
                    // UTC and shown in the device's default zone. The output pattern is "HH:mm MM/dd/yyyy".
                    val fromServer = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                    fromServer.timeZone = TimeZone.getTimeZone("UTC")
                    val to = SimpleDateFormat("HH:mm MM/dd/yyyy")
                    to.format(fromServer.parse(date))
                } catch (e: Exception) {
                    // On any parse or format error the exception is logged and an empty string is
                    // returned, so callers get "" instead of a thrown exception.
                    ClmLogger.log("$e")
                    ""
                }
    }
}
