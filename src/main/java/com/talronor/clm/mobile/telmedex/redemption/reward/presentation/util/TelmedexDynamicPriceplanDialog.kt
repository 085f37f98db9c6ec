/*
 * Lets the user pick a price between a minimum and a maximum and shows the matching number of
 * points, which runs the other way: more points means a lower price. getInstance stores the four
 * bounds as arguments and keeps the callback in a field. getLayout reads the bounds back and ties
 * a seek bar and two text fields to one linear mapping. Every input updates currentPoints and
 * currentPrice, and submit checks both against the argument ranges before passing them on.
 */
package com.talronor.clm.mobile.telmedex.redemption.reward.presentation.util

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Range
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.SeekBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import kotlin.math.roundToLong

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.presentation.dialog.CLMDialog

class TelmedexDynamicPriceplanDialog : CLMDialog() {

    companion object {
        /**
         * Each key is the companion object's canonical class name with the suffix appended and no
         * separator.
         */
        val BUNDLE_PRICE_PLAN_PRICE = javaClass.canonicalName + "PRICE"
        val BUNDLE_PRICE_PLAN_PRICE_MAX = javaClass.canonicalName + "PRICE_MAX"
        val BUNDLE_PRICE_PLAN_POINTS = javaClass.canonicalName + "POINTS"
        val BUNDLE_PRICE_PLAN_POINTS_MAX = javaClass.canonicalName + "POINTS_MAX"

        fun getInstance(price: Long, priceMax: Long, points: Long, pointsMax: Long, listener: (Long, Long) -> Unit): TelmedexDynamicPriceplanDialog {
            val dialog = TelmedexDynamicPriceplanDialog()
            // The listener is kept only in this field and not in the bundle.
            dialog.listener = listener

            val bundle = Bundle()
            bundle.putLong(BUNDLE_PRICE_PLAN_PRICE, price)
            bundle.putLong(BUNDLE_PRICE_PLAN_PRICE_MAX, priceMax)
            bundle.putLong(BUNDLE_PRICE_PLAN_POINTS, points)
            bundle.putLong(BUNDLE_PRICE_PLAN_POINTS_MAX, pointsMax)

            dialog.arguments = bundle

            return dialog
        }
    }

    /**
     * Gets the price first and the points second, in the order submit passes them.
     */
    var listener : ((Long, Long) -> Unit)? = null
    var seekBar : SeekBar? = null
    /**
     * Shared by the seek bar and both edit listeners; submit validates whatever the last input
     * left here.
     */
    var currentPrice = 0L
    var currentPoints = 0L
    lateinit var dialogView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates (rotation, restored process) has no listener, so the price
        // chosen with Done would be lost: it closes instead.
        if (listener == null) dismiss()
    }

    override fun dialogOkText() = R.string.labels_core_common_done
    override fun dialogNeutralText(): Int {
        return R.string.labels_core_common_reset
    }

    /**
     * Starts with points at their minimum and the price at priceMax, the same pair the reset
     * button restores; missing arguments read as 0.
     */
    @SuppressLint("SetTextI18n")
    override fun getLayout(): View {
        // The !! throws when no activity is attached.
        dialogView = activity?.layoutInflater?.inflate(R.layout.dialog_dynamic_priceplan_bp, null)!!

        val price = arguments?.getLong(BUNDLE_PRICE_PLAN_PRICE) ?: 0L
        val priceMax = arguments?.getLong(BUNDLE_PRICE_PLAN_PRICE_MAX) ?: 0L
        val points = arguments?.getLong(BUNDLE_PRICE_PLAN_POINTS) ?: 0L
        val pointsMax = arguments?.getLong(BUNDLE_PRICE_PLAN_POINTS_MAX) ?: 0L
        currentPoints = points
        currentPrice = priceMax

        val seekBarMax = pointsMax - points
        // Points per money unit: points 100..600 over price 10..20 gives ratio 500 / 10 = 50,
        // and a span of 7 points over 2 money units gives 3.5. Equal price and priceMax gives 0,
        // which keeps the price at priceMax.
        val pointsPerMoneyRatio = if (priceMax != price) seekBarMax.toDouble() / (priceMax - price) else 0.0
        val pointsLowerBound = points
        // These are the points the mapping gives at price 0. In the example above, 100 + 20 * 50 =
        // 1100, so points = 1100 - price * 50 maps priceMax to 100 points and price 10 to 600.
        val pointsUpperBound = pointsLowerBound + priceMax * pointsPerMoneyRatio


        val moneyView = dialogView.findViewById<EditText>(R.id.price_money)
        val pointsView = dialogView.findViewById<EditText>(R.id.price_points)
        seekBar = dialogView.findViewById(R.id.seekBar)

        // Button to commit entering the value of points
        pointsView.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val valueAsLong = v.text.toString().toLongOrNull()
                if (valueAsLong != null && isGoodPointsValue(valueAsLong)) {
                    // When the progress changes, this fires onProgressChanged, which already sets
                    // both fields and both texts; the lines below write the same values again.
                    seekBar?.progress = (valueAsLong - pointsLowerBound).toInt()
                    currentPoints = valueAsLong
                    // The inverse of the money-to-points formula, so it also rounds to the
                    // nearest value.
                    currentPrice = if (pointsPerMoneyRatio > 0) ((pointsUpperBound - currentPoints) / pointsPerMoneyRatio).roundToLong() else priceMax
                    moneyView.setText(currentPrice.toString())
                } else {
                    // Only the text is reset; currentPoints, currentPrice and the seek bar keep
                    // their values.
                    pointsView.setText(pointsLowerBound.toString())
                    Toast.makeText(activity, "Points value must be between $pointsLowerBound and $pointsMax", Toast.LENGTH_SHORT).show()
                }
            }
            // Returning false leaves the action unconsumed, so the keyboard's default Done
            // handling still runs.
            false
        }

        // Button to commit entering the value of money
        moneyView.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val valueAsLong = v.text.toString().toLongOrNull()
                if (valueAsLong != null && isGoodMoneyValue(valueAsLong)) {
                    currentPrice = valueAsLong
                    // In the example mapping, price 15 gives 1100 - 15 * 50 = 350 points, and so
                    // progress 250.
                    currentPoints = (pointsUpperBound - currentPrice * pointsPerMoneyRatio).roundToLong()
                    // When the progress changes, onProgressChanged recomputes currentPrice from
                    // the rounded points and rewrites the money text.
                    seekBar?.progress = (currentPoints - pointsLowerBound).toInt()
                    pointsView.setText(currentPoints.toString())
                } else {
                    moneyView.setText(price.toString())
                    Toast.makeText(activity, "Money value must be between $price and $priceMax", Toast.LENGTH_SHORT).show()
                }
            }
            false
        }

        pointsView.setText(pointsLowerBound.toString())
        moneyView.setText(currentPrice.toString())

        // Progress counts points above the minimum and runs from 0 to pointsMax - points.
        seekBar?.max = seekBarMax.toInt()
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar1: SeekBar, progress: Int, fromUser: Boolean) {
                // Runs for programmatic progress changes as well as user drags, because fromUser
                // is not checked.
                currentPoints = (progress + pointsLowerBound)
                pointsView.setText(currentPoints.toString())
                currentPrice = if (pointsPerMoneyRatio > 0) ((pointsUpperBound - currentPoints) / pointsPerMoneyRatio).roundToLong() else priceMax
                moneyView.setText(currentPrice.toString())
            }

            override fun onStartTrackingTouch(seekBar1: SeekBar) {}
            override fun onStopTrackingTouch(seekBar1: SeekBar) {}
        })

        return dialogView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        alertDialog?.getButton(DialogInterface.BUTTON_NEUTRAL)
                ?.setOnClickListener { seekBar?.progress = 0 }
        // The value returned by super.onCreateDialog is dropped; alertDialog must be an
        // AlertDialog or the cast throws.
        return alertDialog as AlertDialog
    }

    override fun submit() {
        super.submit()
        // On failure the dialog stays open and only a toast appears.
        if (isGoodPointsValue(currentPoints) && isGoodMoneyValue(currentPrice)) {
            listener?.invoke(currentPrice, currentPoints)
            dialog!!.dismiss()
        } else {
            Toast.makeText(activity, "Wrong data.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Both ends are inclusive and come from the arguments; Range throws IllegalArgumentException
     * if the lower bound exceeds the upper.
     */
    fun isGoodPointsValue(value: Long): Boolean {
        return Range(arguments?.getLong(BUNDLE_PRICE_PLAN_POINTS) ?: 0L, arguments?.getLong(BUNDLE_PRICE_PLAN_POINTS_MAX) ?: 0L).contains(value)
    }

    fun isGoodMoneyValue(value: Long): Boolean {
        return Range(arguments?.getLong(BUNDLE_PRICE_PLAN_PRICE) ?: 0L, arguments?.getLong(BUNDLE_PRICE_PLAN_PRICE_MAX) ?: 0L).contains(value)
    }
}
