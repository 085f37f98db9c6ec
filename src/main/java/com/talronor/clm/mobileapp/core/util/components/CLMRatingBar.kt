/*
 * Shows a five-star rating made of Lottie views inflated from a layout, where each star's tag
 * holds its position from 1 to 5 and every lookup goes through that tag. Setting rating snaps the
 * stars to full or empty with no animation. A star click disables all stars, clears them and plays
 * stars 1 up to the clicked one in a staggered sequence, then re-enables clicks when the last one
 * ends. The clicked position is kept in tempRating, which the rating getter returns.
 */
package com.talronor.clm.mobileapp.core.util.components

import android.animation.Animator
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.talronor.clm.mobileapp.core.R
import kotlin.math.roundToInt

class CLMRatingBar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Upper bound of the star tags; the loops run over 1..STAR_COUNT to match the five views wired
     * in init.
     */
    val STAR_COUNT = 5
    var tempRating = 0F

    var rating: Float
        get() = getRankingValue()
        set(value) {
            setRatingStar(value)
        }

    /**
     * Defaults to the internal click handling. A replacement only takes effect if
     * setOnStarActiveClicked is called afterwards, and null leaves the stars with no click
     * listener.
     */
    var onClickRatingStar: ((View) -> Unit)? = {
        ratingStarClicked(it)
    }

    init {
        LinearLayout.inflate(context, R.layout.view_clm_ratingbar, this)
        (findViewById(R.id.rating1) as LottieAnimationView).setMinAndMaxProgress(0f, 1f)
        (findViewById(R.id.rating2) as LottieAnimationView).setMinAndMaxProgress(0f, 1f)
        (findViewById(R.id.rating3) as LottieAnimationView).setMinAndMaxProgress(0f, 1f)
        (findViewById(R.id.rating4) as LottieAnimationView).setMinAndMaxProgress(0f, 1f)
        (findViewById(R.id.rating5) as LottieAnimationView).setMinAndMaxProgress(0f, 1f)


        // Tags identify each star's position, used for lookups and rating value
        (findViewById(R.id.rating1) as LottieAnimationView).tag = 1
        (findViewById(R.id.rating2) as LottieAnimationView).tag = 2
        (findViewById(R.id.rating3) as LottieAnimationView).tag = 3
        (findViewById(R.id.rating4) as LottieAnimationView).tag = 4
        (findViewById(R.id.rating5) as LottieAnimationView).tag = 5


    }

    private fun getRankingValue(): Float {
        return tempRating
    }

    private fun setRatingStar(ratingFloat: Float) {

        // Rounds to the nearest star, so 2.6 gives 3 and stars 1 to 3 end full while 4 and 5 end
        // empty. Position ratingInteger + 1 is set full by the first loop and then emptied by the
        // second.
        val ratingInteger = ratingFloat.roundToInt()

        for (x in 1..ratingInteger + 1) {
            setFullStar(x)
        }
        for (x in ratingInteger + 1..STAR_COUNT) {
            setEmptyStar(x)
        }
    }

    private fun setFullStar(tag: Int) {
        // Progress 1f is the end of the 0..1 range set in init. A tag with no star, such as 6,
        // finds null and is skipped.
        findViewWithTag<LottieAnimationView>(tag)?.progress = 1f
    }

    private fun setEmptyStar(tag: Int) {
        findViewWithTag<LottieAnimationView>(tag)?.progress = 0f
    }

    private fun clearStars() {
        for (x in 1..STAR_COUNT) {
            setEmptyStar(x)
        }
    }

    private fun animateRating(tag: Int) {
        clearStars()
        tempRating = tag.toFloat()

        // Stars play one after another; clicks are re-enabled once the last one finishes
        for (x in 1..tag) {
            val starView = findViewWithTag<LottieAnimationView>(x)
            if (x == tag) starView.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // The listener removes itself so that later clicks don't stack listeners on
                    // the same star.
                    starView.removeAnimatorListener(this)
                    setClickableStars(true)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })

            // Each star starts 66 ms after the one before it, so star 3 starts at 198 ms.
            Handler().postDelayed({ starView.playAnimation() }, (66 * x).toLong())
        }
    }

    fun ratingStarClicked(view: View) {
        setClickableStars(false)
        // The cast relies on the Int tags assigned in init.
        animateRating(view.tag as Int)
    }

    private fun setClickableStars(isEnabledClicked: Boolean) {
        (findViewById(R.id.rating1) as LottieAnimationView).isClickable = isEnabledClicked
        (findViewById(R.id.rating2) as LottieAnimationView).isClickable = isEnabledClicked
        (findViewById(R.id.rating3) as LottieAnimationView).isClickable = isEnabledClicked
        (findViewById(R.id.rating4) as LottieAnimationView).isClickable = isEnabledClicked
        (findViewById(R.id.rating5) as LottieAnimationView).isClickable = isEnabledClicked
    }

    fun setOnStarActiveClicked() {
        (findViewById(R.id.rating1) as LottieAnimationView).setOnClickListener(onClickRatingStar?.let { function -> View.OnClickListener { view -> function(view) } })
        (findViewById(R.id.rating2) as LottieAnimationView).setOnClickListener(onClickRatingStar?.let { function -> View.OnClickListener { view -> function(view) } })
        (findViewById(R.id.rating3) as LottieAnimationView).setOnClickListener(onClickRatingStar?.let { function -> View.OnClickListener { view -> function(view) } })
        (findViewById(R.id.rating4) as LottieAnimationView).setOnClickListener(onClickRatingStar?.let { function -> View.OnClickListener { view -> function(view) } })
        (findViewById(R.id.rating5) as LottieAnimationView).setOnClickListener(onClickRatingStar?.let { function -> View.OnClickListener { view -> function(view) } })
    }
}
