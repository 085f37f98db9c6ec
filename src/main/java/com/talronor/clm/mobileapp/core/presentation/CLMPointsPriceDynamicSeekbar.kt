/*
 * Shows a points-versus-money trade-off as a seek bar with two value labels, and each label can be
 * swapped for an edit field. Nothing responds to input until setPricePlan sets the seek bar range
 * and installs listeners on the seek bar and both editors. Dragging, or pressing Done in an
 * editor, derives the other value from a straight line on which the minimum points cost maxMoney
 * and maxPoints cost money. The pair is stored in rewardDetailsPoints and rewardDetailsMoney,
 * shown in the labels, and sent to listener when the change ends.
 */
package com.talronor.clm.mobileapp.core.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.SeekBar
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.util.components.CLMEditText
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import kotlinx.android.synthetic.main.view_clm_dynamic_points_price_seekbar.view.*
import kotlin.math.ceil

class CLMPointsPriceDynamicSeekbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs) {

    init {
        init(attrs, defStyle, defStyleRes)
    }


    /**
     * Inflates with this view as the attached parent, so the layout's children become its
     * children; the synthetic view references used everywhere else resolve only after this step.
     */
    private fun init(attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(R.layout.view_clm_dynamic_points_price_seekbar, this, true)
        initViews()
    }

    /**
     * A tap on a label hides it and shows its editor, and bringToFront draws the editor above its
     * siblings. The money label is paired with the price editor.
     */
    private fun initViews() {
        clmSliderPointsValue.setOnClickListener {
            clmSliderPointsValueEdit.bringToFront()
            if (clmSliderPointsValueEdit.visibility == View.VISIBLE) {
                clmSliderPointsValueEdit.visibility = View.GONE
                clmSliderPointsValue.visibility = View.VISIBLE
            } else {
                clmSliderPointsValueEdit.visibility = View.VISIBLE
                clmSliderPointsValue.visibility = View.GONE
            }
        }
        clmSliderMoney.setOnClickListener {
            clmSliderPriceValueEdit.bringToFront()
            if (clmSliderPriceValueEdit.visibility == View.VISIBLE) {
                clmSliderPriceValueEdit.visibility = View.GONE
                clmSliderMoney.visibility = View.VISIBLE
            } else {
                clmSliderPriceValueEdit.visibility = View.VISIBLE
                clmSliderMoney.visibility = View.GONE
            }
        }
    }

    /**
     * Looked up from the window's root on every access, so it yields the first view with this id
     * anywhere in the hierarchy.
     */
    val rewardDetailsSeekBar: SeekBar
        get() {
            return (this.rootView.findViewById<SeekBar>(R.id.rewardDetailsSeekBar))
        }


    /**
     * Fired once per finished change: when a drag on the seek bar ends, or when Done is pressed in
     * either editor.
     */
    interface Listener {
        fun onStopRangeChange(points: Long, money: Double)
    }

    /**
     * They stay 0 until the seek bar moves or an editor confirms, because setPricePlan's initial
     * display writes only the labels.
     */
    var rewardDetailsPoints: Long = 0
    var rewardDetailsMoney: Double = 0.0

    var listener: Listener? = null

    /**
     * Expects maxPoints greater than points; if they are equal, pointsRange is 0 and dynamicRatio
     * is not finite. Seek bar progress is an offset from points, so progress 0 means the fewest
     * points and the highest price.
     */
    @SuppressLint("SetTextI18n")
    fun setPricePlan(
        points: Long,
        maxPoints: Long,
        money: Double,
        maxMoney: Double,
        pointsSign: String? = null,
        moneySign: String? = null,
        pointsDynamicPricePlanUserSetting: Long? = null,
        moneyDynamicPricePlanUserSetting: Double? = null
    ) {
        val pointsRange = maxPoints - points
        // money change per single point
        val dynamicRatio = (maxMoney - money) / pointsRange

        // Fills the labels only on the first call, while the money label is still empty, and only
        // when moneySign is given. Without user settings it shows the minimum points with
        // maxMoney, the pair the formula gives at progress 0. max is set before progress because
        // progress is limited to max.
        if(clmSliderMoney.text.isEmpty() && moneySign != null){
            val price = moneyDynamicPricePlanUserSetting ?:  maxMoney
            val pointsValue = pointsDynamicPricePlanUserSetting ?:  points
            rewardDetailsSeekBar.max = pointsRange.toInt()
            rewardDetailsSeekBar.progress = (pointsValue - points).toInt()
            clmSliderMoney.text = "$price${if (moneySign.isEmpty()) "" else " $moneySign"}"
            clmSliderPointsValue.text = "$pointsValue${if(pointsSign.isNullOrEmpty()) "" else " $pointsSign"}"
        }

        rewardDetailsSeekBar.max = pointsRange.toInt()


        // Replaces any earlier listener, so the closure uses the latest plan. On the first call it
        // is installed after the initial progress is set, which leaves the labels as written
        // above. It also runs when an editor changes the progress.
        rewardDetailsSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                rewardDetailsPoints = points + progress
                clmSliderPointsValue.text = "$rewardDetailsPoints${if (pointsSign == null) "" else " $pointsSign"}"
                // Example plan: points 100, maxPoints 200, money 5.0, maxMoney 17.5, so
                // dynamicRatio is 0.125. Progress 1 gives 101 points and 5.0 + 99 × 0.125 =
                // 17.375, which the ×100, ceil, ÷100 step rounds up to 17.38.
                rewardDetailsMoney = ceil((money + (maxPoints - rewardDetailsPoints) * dynamicRatio) * 100.0)/100.0
               clmSliderMoney.text = "$rewardDetailsMoney${if (moneySign == null) "" else " $moneySign"}"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            // Only the end of a drag notifies, so the labels follow every step while listener
            // hears once per gesture.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                listener?.onStopRangeChange(rewardDetailsPoints, rewardDetailsMoney)
            }

        })

        // Other IME actions return false, so the default handling runs. With the example plan,
        // typing 250 is clamped to 200 with a toast and priced at 5.0; setting progress afterwards
        // makes the seek bar callback recompute the same pair.
        clmSliderPointsValueEdit.editInputText.setOnEditorActionListener { v, actionId, event ->
            var handled = false
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Empty or non-numeric text is ignored and the editor stays open.
                val value = ensurePointsRange(points, maxPoints, clmSliderPointsValueEdit.editInputText.text.toString().toLongOrNull() ?: return@setOnEditorActionListener true)
                rewardDetailsPoints = value
                rewardDetailsMoney = ceil((money + (maxPoints - rewardDetailsPoints) * dynamicRatio) * 100.0)/100.0


                clmSliderMoney.text = "$rewardDetailsMoney${if (moneySign == null) "" else " $moneySign"}"
                clmSliderPointsValue.text = "$rewardDetailsPoints${if (pointsSign == null) "" else " $pointsSign"}"

                rewardDetailsSeekBar.progress = (rewardDetailsPoints - points).toInt()

                clmSliderPointsValueEdit.visibility = View.GONE
                clmSliderPointsValue.visibility = View.VISIBLE
                hideKeyboard()
                listener?.onStopRangeChange(rewardDetailsPoints, rewardDetailsMoney)
                handled = true
            }
            handled
        }

        clmSliderPriceValueEdit.editInputText.setOnEditorActionListener { v, actionId, event ->
            var handled = false
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val value = ensureMoneyRange(money, maxMoney, clmSliderPriceValueEdit.editInputText.text.toString().toDoubleOrNull() ?: return@setOnEditorActionListener true)

                rewardDetailsMoney = value
                // Inverts the price formula, and ceil on the negative quotient rounds the points
                // up. With the example plan, 10.06 gives ceil(-40.48) + 200 = 160 points. If the
                // progress below changes, its callback replaces the typed money with the price of
                // 160 points, 10.0, before listener is told.
                rewardDetailsPoints = (ceil((money - rewardDetailsMoney) / dynamicRatio) + maxPoints).toLong()

                clmSliderMoney.text = "$rewardDetailsMoney${if (moneySign == null) "" else " $moneySign"}"
                clmSliderPointsValue.text = "$rewardDetailsPoints${if (pointsSign == null) "" else " $pointsSign"}"

                rewardDetailsSeekBar.progress = (rewardDetailsPoints - points).toInt()

                clmSliderPriceValueEdit.visibility = View.GONE
                clmSliderMoney.visibility = View.VISIBLE
                hideKeyboard()
                listener?.onStopRangeChange(rewardDetailsPoints, rewardDetailsMoney)
                handled = true
            }
            handled
        }
    }

    /**
     * Clamps to the plan's money bounds and shows a toast when the input is out of range. A NaN
     * input fails every comparison and returns maxPrice without a toast.
     */
    private fun ensureMoneyRange(minPrice: Double, maxPrice: Double, value: Double): Double {
        return when {
            value in minPrice..maxPrice -> value
            value < minPrice -> {
                Toast.makeText(context, "Money value must be between $minPrice and $maxPrice", Toast.LENGTH_SHORT).show()
                minPrice
            }
            value > maxPrice -> {
                Toast.makeText(context, "Money value must be between $minPrice and $maxPrice", Toast.LENGTH_SHORT).show()
                maxPrice
            }
            else -> maxPrice
        }

    }


    /**
     * A value that is neither in range nor below it must be above it, so the last branch returns
     * maxPoints.
     */
    private fun ensurePointsRange(minPoints: Long, maxPoints: Long, value: Long): Long {
        return when {
            value in minPoints..maxPoints -> value
            value < minPoints -> {
                Toast.makeText(context, "Points value must be between $minPoints and $maxPoints", Toast.LENGTH_SHORT).show()
                minPoints
            }
            else -> {
                Toast.makeText(context, "Points value must be between $minPoints and $maxPoints", Toast.LENGTH_SHORT).show()
                maxPoints
            }
        }
    }


    /**
     * Uses the root view's window token, so it serves both editors.
     */
    private fun hideKeyboard() {
        val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(this.rootView.windowToken, 0);
    }

}
