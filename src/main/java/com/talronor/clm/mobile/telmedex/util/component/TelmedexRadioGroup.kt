/*
 * A LinearLayout that builds a single-choice set of TelmedexRadioButton children and tracks which
 * one is selected. The constructor inflates the container, then reads styled attributes. When a
 * labels string array is set, it creates one button per label, applies the labels and checks the
 * initial index. Each button's checkListener unchecks the previous choice, records the new one in
 * lastSelectedButton and notifies listener. The getters and setCheckedButton read or write that
 * same field, using positions in buttons as indexes.
 */
package com.talronor.clm.mobile.telmedex.util.component

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.talronor.clm.mobile.telmedex.R

class TelmedexRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    /**
     * Buttons in creation order, without dividers; every index taken or returned by this class is
     * a position in this list.
     */
    val buttons: MutableList<TelmedexRadioButton> = mutableListOf()
    private val root: LinearLayout
    var listener: CheckedChangeListener? = null
    /**
     * The one selected button shared by the click callbacks and the getters; null until something
     * is checked.
     */
    private var lastSelectedButton: TelmedexRadioButton? = null

    interface CheckedChangeListener {
        fun onCheckedChanged(radioButton: TelmedexRadioButton?)
    }



    init {
        LinearLayout.inflate(context, R.layout.view_radio_group_omv, this)
        // Animates children's size changes, for example when a button changes its layout.
        layoutTransition = LayoutTransition().apply {
            enableTransitionType(LayoutTransition.CHANGING)
        }
        root = findViewById(R.id.view_radio_group_q8_root)

        // Must run after root is assigned, because initLayout uses root.
        getAttr(attrs, defStyle)
    }

    private fun getAttr(attrs: AttributeSet?, defStyle: Int) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TelmedexRadioGroup, defStyle, 0)
        val checkedButton = typedArray.getInt(R.styleable.TelmedexRadioGroup_qCheckedButton, 0)
        val labels = typedArray.getResourceId(R.styleable.TelmedexRadioGroup_labels, 0)
        val itemBackground = typedArray.getResourceId(R.styleable.TelmedexRadioGroup_itemRes, 0)
        val asList = typedArray.getBoolean(R.styleable.TelmedexRadioGroup_asList, false)
        // The button count is the size of the labels array; with no labels attribute the id is 0,
        // getStringArray throws, and the count falls back to 0, so no buttons are built from XML.
        val numberFromIntArg = try {
            resources.getStringArray(typedArray.getResourceId(R.styleable.TelmedexRadioGroup_labels, 0))?.size
                    ?: 0
        } catch (ex: Exception) {
            0
        }
        // For example, a three-entry labels array gives three buttons and three labels, then
        // checks qCheckedButton, which defaults to index 0.
        if (numberFromIntArg > 0) {
            initLayout(asList)
            initRadioButtons(numberFromIntArg, asList, itemBackground)
            initLabels(labels)
            initCheckedButton(checkedButton)
        }
        typedArray.recycle()
    }

    private fun initLayout(asList: Boolean) {
        if (asList) root.orientation = VERTICAL
    }


    /**
     * Appends to buttons without clearing them, so each call adds more buttons after those already
     * present.
     */
    fun initRadioButtons(numberOfRadioButtons: Int, asList: Boolean, @DrawableRes itemRes: Int = 0, isDivider: Boolean = false, isSurvey: Boolean = false) {
        val root = findViewById<LinearLayout>(R.id.view_radio_group_q8_root)
        initLayout(asList)
        for (i in 1..numberOfRadioButtons) {
            // Ids run from 1001 to 1000 + numberOfRadioButtons, and the survey branch compares
            // them.
            val radioButton = TelmedexRadioButton(context).apply { id = 1000 + i }
            if (isSurvey && i == 1) {
                val divider = LayoutInflater
                        .from(context)
                        .inflate(R.layout.divider_radiogroup_survey_first_item_bp,
                                null)
                root.addView(divider)
            }
            root.addView(radioButton)
            if (isDivider) {
                // Every button but the last gets the regular divider; the last gets a survey or
                // non-survey end divider. With three buttons, buttons 1 and 2 get the regular one.
                val divider = if (i != numberOfRadioButtons) {
                    LayoutInflater
                            .from(context)
                            .inflate(R.layout.divider_radiogroup_q8,
                                    null)
                } else {
                    if (isSurvey && i == numberOfRadioButtons) {
                        LayoutInflater
                                .from(context)
                                .inflate(R.layout.divider_radiogroup_survey_last_item_bp,
                                        null)
                    } else {
                        LayoutInflater
                                .from(context)
                                .inflate(R.layout.divider_radiogroup_last_item_q8,
                                        null)
                    }
                }
                root.addView(divider)
            }
            if (asList) {
                radioButton.setAsListItem()
                if (itemRes != 0) radioButton.background = ContextCompat.getDrawable(context, itemRes)
            }
            buttons.add(radioButton)
            radioButton.checkListener = { radioButton, isChecked ->

                if (isChecked) {
                    // Keeps only one button checked, and re-checking the same button does not
                    // uncheck it.
                    if (lastSelectedButton != radioButton) lastSelectedButton?.setUnchecked()
                    lastSelectedButton = radioButton
                    listener?.onCheckedChanged(lastSelectedButton)

                } else {
                    // In a survey, the last selected button stays checked when clicked again
                    if (isSurvey) {
                        for (j in 0 until buttons.size) {
                            // Re-checks the button if it is the current selection, so a survey
                            // answer cannot be cleared by clicking it again.
                            if (lastSelectedButton?.id == radioButton.id) {
                                radioButton.setChecked()
                            } else {
                                radioButton.setUnchecked()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun initLabels(labels: Int) {
        val labelsAsArray = resources.getStringArray(labels)
        // Labels are applied only when the counts match; otherwise no button gets a label.
        if (labelsAsArray.size == buttons.size) {
            var i = 0
            for (button in buttons) button.setLabel(labelsAsArray[i++])
        }
    }

    fun initLabels(labelsArray: Array<String>) {
        if (labelsArray.size == buttons.size) {
            var i = 0
            val it = buttons.iterator()
            while(it.hasNext()) {
                it.next().setLabel(labelsArray[i++])
            }
        }
    }

    private fun initCheckedButton(checkedButton: Int) {
        // Out-of-range indexes are ignored, and listener is not called.
        if (checkedButton >= 0 && checkedButton < buttons.size) {
            buttons[checkedButton].setChecked()
            lastSelectedButton = buttons[checkedButton]
        }
    }

    /**
     * Walks buttons to find the index of lastSelectedButton; returns null when nothing is
     * selected.
     */
    fun getCheckedButton(): Int? {
        var index = 0
        val it = buttons.iterator()
        while (it.hasNext()) {
            if (it.next() == lastSelectedButton) return index
            index++
        }
        return null
    }

    fun getCheckedButtonLabel(): String? {
        return lastSelectedButton?.getLabel()
    }

    fun setCheckedButton(checkedButton: Int) {
        // Unchecks every button first and then checks the one asked for; this method does not call
        // listener itself.
        if (checkedButton >= 0 && checkedButton < buttons.size) {
            val it = buttons.iterator()
            while (it.hasNext()) {
                it.next().setUnchecked()
            }
            buttons[checkedButton].setChecked()
            lastSelectedButton = buttons[checkedButton]
        }
    }
}
