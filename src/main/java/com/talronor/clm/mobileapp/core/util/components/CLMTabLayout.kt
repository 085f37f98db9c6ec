/*
 * Tab layout whose colors come from XML attributes resolved through CLMResourcesResolver, with one
 * of two display modes fixed at inflation. The init block reads the selected, unselected and
 * underline colors and the layout type. It then paints the indicator and registers a listener that
 * recolors tabs. In DEFAULT mode addTab gives each tab a CLMLabel colored by its selection state,
 * and the listener keeps that color in step as selection moves. In DOT_INDICATOR mode addTab gives
 * each tab view a dot background that follows the selected state, and can block touches so the
 * user cannot select tabs.
 */
package com.talronor.clm.mobileapp.core.util.components

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.talronor.clm.mobileapp.core.util.components.styles.CLMLabelStyles
import com.github.salomonbrys.kodein.instance
import com.google.android.material.tabs.TabLayout

open class CLMTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    TabLayout(context, attrs, defStyleAttr) {
    /**
     * Declared above the init block so it is already set when init resolves colors; Kotlin runs
     * initializers and init blocks in declaration order.
     */
    private val clmResourcesResolver: CLMResourcesResolver = context.injector().instance()
    /**
     * Only read from XML when clmColorStyle is present; otherwise the layout stays DEFAULT.
     */
    protected var type: Type = Type.DEFAULT
    /**
     * Stays 0, a fully transparent color, when clmColorStyle is absent, and then also feeds
     * underlineColor.
     */
    protected var selectedColor: Int = 0
    protected var unselectedColor: Int = 0
    protected var underlineColor: Int = 0
    protected val clicksEnabled: Boolean

    init {
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.CLMTabLayout, 0, 0)
        if (typedArray.hasValue(R.styleable.CLMTabLayout_clmColorStyle)) {
            val selectedColorResourceName = typedArray.getResourceId(
                R.styleable.CLMTabLayout_clmColorStyle,
                0
            )
            // fromKey throws if the stored integer matches no Type key.
            type = Type.fromKey(
                typedArray.getInt(
                    R.styleable.CLMTabLayout_clmLayoutType,
                    Type.DEFAULT.key
                )
            )
            selectedColor = clmResourcesResolver.resolveColor(selectedColorResourceName)
        }
        if (typedArray.hasValue(R.styleable.CLMTabLayout_clmColorUnselectedStyle)) {
            unselectedColor = typedArray.getResourceId(
                R.styleable.CLMTabLayout_clmColorUnselectedStyle,
                0
            ).let { clmResourcesResolver.resolveColor(it) }
        } else {
            // Without an explicit unselected style, fall back to the on-surface variant color.
            unselectedColor = clmResourcesResolver.resolveColor(R.string.styles_color_onSurface_variant)
        }

        if (typedArray.hasValue(R.styleable.CLMTabLayout_clmColorUnderlineStyle)) {
            underlineColor = typedArray.getResourceId(
                R.styleable.CLMTabLayout_clmColorUnderlineStyle,
                0
            ).let { clmResourcesResolver.resolveColor(it) }
        } else {
            // The underline matches the selected text color unless it is overridden.
            underlineColor = selectedColor
        }
        // Must come after the color branches because the indicator color is applied from
        // underlineColor here.
        setViewStyling()
        clicksEnabled = typedArray.getBoolean(
            R.styleable.CLMTabLayout_clicksEnabled,
            true
        )
        typedArray.recycle()
    }

    private fun setViewStyling() {
        setSelectedTabIndicatorColor(underlineColor)
        addOnTabSelectedListener(createTabSelectionListener())
    }

    override fun addTab(tab: Tab, position: Int, setSelected: Boolean) {
        super.addTab(tab, position, setSelected)
        if (type == Type.DEFAULT) {
            // The initial color comes from setSelected; the listener only recolors CLMLabel views
            // on later selection changes.
            tab.customView = createTabView(tab.text.toString(), setSelected)
        } else if (type == Type.DOT_INDICATOR) {
            // Tab views sit in the layout's first child at the same index as position, so
            // super.addTab must run first for this child to exist.
            val tabView: View = (getChildAt(0) as ViewGroup).getChildAt(position)
            tabView.background = getTintedStateListDrawable()
            if (!clicksEnabled) {
                // Consume all touches so the tab cannot be selected by the user
                tabView.setOnTouchListener { _, _ -> true }
            }
        }
    }

    /**
     * Builds the DEFAULT-mode label; subclasses may override it, but the listener only recolors
     * views that are CLMLabel.
     */
    open fun createTabView(text: String, selected: Boolean): View {
        val customView = CLMLabel(context)
        customView.setStyle(CLMLabelStyles.HEADER_2_ON_SURFACE_PRIMARY)
        customView.text = text
        customView.gravity = Gravity.CENTER
        if (selected) {
            customView.setTextColor(selectedColor)
        } else {
            customView.setTextColor(unselectedColor)
        }
        return customView
    }

    /**
     * Tabs whose custom view is not a CLMLabel are left unchanged, and reselecting a tab does
     * nothing.
     */
    open fun createTabSelectionListener(): OnTabSelectedListener {
        return object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab?) {
                val customView = tab?.customView
                if (customView is CLMLabel) {
                    customView.setTextColor(selectedColor)
                }
            }

            override fun onTabUnselected(tab: Tab?) {
                val customView = tab?.customView
                if (customView is CLMLabel) {
                    customView.setTextColor(unselectedColor)
                }
            }

            override fun onTabReselected(tab: Tab?) {

            }
        }
    }

    /**
     * Each call builds a new drawable, so tabs do not share drawable state. States match in the
     * order added: a selected tab gets the tinted selected dot even while pressed, and a pressed
     * or idle tab gets the untinted unselected dot.
     */
    private fun getTintedStateListDrawable(): StateListDrawable {
        val selectedDrawable = ContextCompat.getDrawable(
            context,
            R.drawable.background_pager_indicator_selected
        )
        selectedDrawable?.setTintList(ColorStateList.valueOf(selectedColor))
        val unselectedDrawable = ContextCompat.getDrawable(
            context,
            R.drawable.background_pager_indicator_unselected
        )
        val stateListDrawable = StateListDrawable()
        stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
        stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), unselectedDrawable)
        // The empty state set matches anything, so it must stay last as the fallback.
        stateListDrawable.addState(intArrayOf(), unselectedDrawable)
        return stateListDrawable
    }

    enum class Type(internal val key: Int) {
        DEFAULT(1),
        DOT_INDICATOR(2);

        companion object {
            /**
             * Maps the XML integer back to a constant; an unknown key makes first() throw
             * NoSuchElementException.
             */
            fun fromKey(key: Int): Type {
                return values().first { it.key == key }
            }
        }
    }
}
