/*
 * A compound view of five tintable star images inflated from a layout. Tapping star N tints stars
 * 1 to N with the filled color, tints the rest with the empty color and reports N to the
 * registered listener. Images and colors come from styled attributes in the constructor, with a
 * default star drawable and colors as fallback. The fill helpers chain downward and the empty
 * helpers chain upward, so one helper call covers a whole range of stars. setRating(Long) only
 * fills stars from code and does not notify the listener.
 */
package com.talronor.clm.mobile.telmedex.util.views

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.util.extension.setColor
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView

class TelmedexRatingBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    object Constant {
        const val RATING_VALUE_ONE: Int = 1
        const val RATING_VALUE_TWO: Int = 2
        const val RATING_VALUE_THREE: Int = 3
        const val RATING_VALUE_FOUR: Int = 4
        const val RATING_VALUE_FIVE: Int = 5
    }

    /**
     * Only one listener is held; setting another replaces it, and taps made before any listener is
     * set are not reported.
     */
    private var listener: OnRatingBarChangeListener? = null
    private var filledColorResource = R.color.primary_color
    private var emptyColorResource = R.color.background_color

    private val star1: CLMTintableImageView
    private val star2: CLMTintableImageView
    private val star3: CLMTintableImageView
    private val star4: CLMTintableImageView
    private val star5: CLMTintableImageView

    /**
     * The star fields must be assigned before getAttr runs, because it tints the stars and
     * attaches their click listeners.
     */
    init {
        inflate(context, R.layout.view_ratingbar_q8, this)
        // CHANGING animates layout changes inside this container.
        layoutTransition = LayoutTransition().apply {
            enableTransitionType(LayoutTransition.CHANGING)
        }
        star1 = findViewById(R.id.view_ratingbar_q8_star1)
        star2 = findViewById(R.id.view_ratingbar_q8_star2)
        star3 = findViewById(R.id.view_ratingbar_q8_star3)
        star4 = findViewById(R.id.view_ratingbar_q8_star4)
        star5 = findViewById(R.id.view_ratingbar_q8_star5)
        getAttr(attrs, defStyle)
    }

    private fun getAttr(attrs: AttributeSet?, defStyle: Int) {
        val attr = context.obtainStyledAttributes(attrs, R.styleable.TelmedexRatingBarView, defStyle, 0)
        // 0 means the attribute was not set.
        val imageResource = attr.getResourceId(R.styleable.TelmedexRatingBarView_ratingBar_image, 0)
        filledColorResource = attr.getResourceId(R.styleable.TelmedexRatingBarView_ratingBar_filledColor, filledColorResource)
        // When no empty color is given, the field keeps its background_color default, but
        // initStars still receives the raw 0.
        val emptyColor = attr.getResourceId(R.styleable.TelmedexRatingBarView_ratingBar_emptyColor, 0)
        if (emptyColor != 0) emptyColorResource = emptyColor
        // The custom image and empty color are used only when both attributes are set; if either
        // is missing, every star gets ic_star_rate and background_color.
        initStars(imageResource, emptyColor)
        initListeners()
        // The TypedArray is recycled only after all its values have been read.
        attr.recycle()
    }

    private fun initStars(@DrawableRes imageResource: Int, @ColorRes emptyColorResource: Int) {
        when {
            imageResource != 0 && emptyColorResource != 0 -> {
                star1.apply { setImageResource(imageResource); setColor(emptyColorResource) }
                star2.apply { setImageResource(imageResource); setColor(emptyColorResource) }
                star3.apply { setImageResource(imageResource); setColor(emptyColorResource) }
                star4.apply { setImageResource(imageResource); setColor(emptyColorResource) }
                star5.apply { setImageResource(imageResource); setColor(emptyColorResource) }
            }
            else -> {
                val image = R.drawable.ic_star_rate
                val empty = R.color.background_color
                star1.apply { setImageResource(image); setColor(empty) }
                star2.apply { setImageResource(image); setColor(empty) }
                star3.apply { setImageResource(image); setColor(empty) }
                star4.apply { setImageResource(image); setColor(empty) }
                star5.apply { setImageResource(image); setColor(empty) }
            }
        }
    }

    private fun initListeners() {
        // Example: tapping star 3 fills stars 1–3 through fillThreeStars, emptyFourStar then
        // clears stars 4 and 5, and the listener receives 3.
        star1.setOnClickListener {
            fillOneStar()
            emptyTwoStar()
            listener?.onRatingChanged(1)
        }
        star2.setOnClickListener {
            fillTwoStars()
            emptyThreeStar()
            listener?.onRatingChanged(2)
        }
        star3.setOnClickListener {
            fillThreeStars()
            emptyFourStar()
            listener?.onRatingChanged(3)
        }
        star4.setOnClickListener {
            fillFourStars()
            emptyFifeStar()
            listener?.onRatingChanged(4)
        }
        // Star 5 has no stars above it, so nothing is emptied.
        star5.setOnClickListener {
            fillFiveStars()
            listener?.onRatingChanged(5)
        }
    }

    /**
     * Each fill helper tints its own star and then calls the helper below it, so fillFiveStars
     * tints all five stars.
     */
    private fun fillFiveStars() {
        star5.setColor(filledColorResource)
        fillFourStars()
    }

    private fun fillFourStars() {
        star4.setColor(filledColorResource)
        fillThreeStars()
    }

    private fun fillThreeStars() {
        star3.setColor(filledColorResource)
        fillTwoStars()
    }

    private fun fillTwoStars() {
        star2.setColor(filledColorResource)
        fillOneStar()
    }

    private fun fillOneStar() {
        star1.setColor(filledColorResource)
    }

    /**
     * Each empty helper first calls the helper above it, so emptyTwoStar clears stars 2 through 5.
     */
    private fun emptyFifeStar() {
        star5.setColor(emptyColorResource)
    }

    private fun emptyFourStar() {
        emptyFifeStar()
        star4.setColor(emptyColorResource)
    }

    private fun emptyThreeStar() {
        emptyFourStar()
        star3.setColor(emptyColorResource)
    }

    private fun emptyTwoStar() {
        emptyThreeStar()
        star2.setColor(emptyColorResource)
    }

    /**
     * Values above 5 show five stars, and 0 or negative values change nothing. This method only
     * fills, so stars above the value keep their current tint.
     */
    private fun setRating(value: Int) {
        when {
            value > 4 -> fillFiveStars()
            value > 3 -> fillFourStars()
            value > 2 -> fillThreeStars()
            value > 1 -> fillTwoStars()
            value == 1 -> fillOneStar()
            // do nothing
        }
    }

    /**
     * The value is narrowed with toInt before the rating is applied, and the listener is not
     * called.
     */
    fun setRating(value: Long) {
        setRating(value.toInt())
    }

    fun setOnRatingBarChangeListener(listener: OnRatingBarChangeListener) {
        this.listener = listener
    }

    interface OnRatingBarChangeListener {
        fun onRatingChanged(rating: Int)
    }
}
