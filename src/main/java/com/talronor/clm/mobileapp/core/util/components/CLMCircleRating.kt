/*
 * Shows eleven buttons, rate0 to rate10, as a single-choice rating and publishes the chosen
 * button's text as a stream. A click goes through onRateClicked to setOnRateClicked. That method
 * swaps the checked and unchecked drawables and text colours between the old and new buttons, then
 * pushes the new label into a BehaviorSubject. Subscribers to rateChanged get the latest value at
 * once, which is an empty string before any click.
 */
package com.talronor.clm.mobileapp.core.util.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.util.withDrawable

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import kotlinx.android.synthetic.main.view_rating_circle_group.view.*

class CLMCircleRating @JvmOverloads constructor(context: Context, atts: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, atts, defStyle) {

    private var rateCurrentlyClicked: CLMButton? = null

    private val currentRate: BehaviorSubject<String> = BehaviorSubject.createDefault("")

    // Declared above init so the lambda is already assigned when init hands it to each button;
    // moved below init, it would still be null at that point.
    var onRateClicked: ((View) -> Unit)? = {
        setOnRateClicked(it)
    }

    init {
        inflate(context, R.layout.view_rating_circle_group, this)
        rate0.setOnClickListener(onRateClicked)
        rate1.setOnClickListener(onRateClicked)
        rate2.setOnClickListener(onRateClicked)
        rate3.setOnClickListener(onRateClicked)
        rate4.setOnClickListener(onRateClicked)
        rate5.setOnClickListener(onRateClicked)
        rate6.setOnClickListener(onRateClicked)
        rate7.setOnClickListener(onRateClicked)
        rate8.setOnClickListener(onRateClicked)
        rate9.setOnClickListener(onRateClicked)
        rate10.setOnClickListener(onRateClicked)
    }

    private val rate
        get() = rateCurrentlyClicked?.text.toString()

    fun setOnRateClicked(v: View) {
        val rate = v as CLMButton
        // Clicking the selected button again does nothing, so no duplicate value is emitted; a
        // view that is not a CLMButton throws at the cast above.
        if (rateCurrentlyClicked == rate) return
        if (rateCurrentlyClicked == null) {
            rate.background = context withDrawable R.drawable.circle_survey_rate_checked_item
            rate.setTextColor(context.getColor(R.color.white))
            rateCurrentlyClicked = rate
            currentRate.onNext(this.rate)
        } else {
            rateCurrentlyClicked?.background = context withDrawable R.drawable.circle_survey_rate_unchecked_item
            rateCurrentlyClicked?.setTextColor(context.getColor(R.color.black))

            rate.background = context withDrawable R.drawable.circle_survey_rate_checked_item
            rate.setTextColor(context.getColor(R.color.white))
            rateCurrentlyClicked = rate
            currentRate.onNext(this.rate)
        }
    }

    fun rateChanged(): Observable<String> = currentRate.distinctUntilChanged()
}
