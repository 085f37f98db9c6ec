/*
 * Binds one CLMCardItem to an inflated card layout, showing or hiding each section depending on
 * which item fields are present. The image renderer, style resolver, date formatter and time-left
 * formatter come from the context's injector while the view is being built, so render can be
 * called as soon as the view exists. The wishlist control is a Lottie animation: render sets its
 * progress to 0 or 1 to match the item, and startAnimation plays it forward or in reverse from
 * that state. render sets most visibilities explicitly, so the same view can be rendered again
 * with another item.
 */
package com.talronor.clm.mobileapp.core.presentation

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.data.model.CLMCardItem
import com.talronor.clm.mobileapp.core.domain.time.TimeLeftFormatter
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import kotlinx.android.synthetic.main.view_clm_card_item.view.*

class CLMCardItemView : FrameLayout {

    // The context is bound into the injector lookup with `with`, so the image renderer is built
    // for this view's context.
    private val imageRenderer: ImageRenderer = context.injector().with { context }.instance()
    private val styleResolver: CLMResourcesResolver = context.injector().instance()
    private val dateFormatter: ClmDateFormatter = context.injector().instance()
    private val timeLeftFormatter: TimeLeftFormatter = context.injector().instance()

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        // Passing `this` as the root attaches the layout's children to this FrameLayout, which is
        // what lets the synthetic properties such as itemImage resolve.
        FrameLayout.inflate(context, R.layout.view_clm_card_item, this)
    }

    // Both shorter constructors delegate to the three-argument one, so the layout is inflated
    // exactly once whichever constructor is used.
    constructor(context: Context) : this(context, null)
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    fun render(item: CLMCardItem) {
        imageRenderer.render(
                this.itemImage,
                item.itemImageId,
                R.drawable.placeholder
        )

        if (item.isSpecialForYou) {
            specialLayout.visibility = View.VISIBLE
        } else {
            specialLayout.visibility = View.GONE
        }

        // An active item that has neither an end date nor a status name matches no branch, so the
        // offer block keeps whatever visibility an earlier render gave it.
        if (!item.isActive) {
            activeOfferLayout.visibility = View.GONE
        } else if (item.activeEndDate != null || item.statusName != null) {
            activeOfferLayout.visibility = View.VISIBLE
            if (item.activeEndDate != null) {
                offerEndTime.visibility = View.VISIBLE
                offerEndTime.setText(dateFormatter.parseAndFormatDate(item.activeEndDate))
            } else {
                offerEndTime.visibility = View.GONE
            }
            // A null status name leaves the label's previous text in place rather than clearing
            // it.
            if (item.statusName != null) {
                cardItemStatusName.setText(item.statusName)
            }
            if (item.statusIconRes != 0) {
                cardItemStatusIcon.visibility = View.VISIBLE
                cardItemStatusIcon.setImageResource(item.statusIconRes)
            } else {
                cardItemStatusIcon.visibility = View.GONE
            }
        }
        if (!item.isAuction) {
            auctionLayout.visibility = View.GONE
        } else {
            auctionLayout.visibility = View.VISIBLE
            auctionType.setText(item.auctionType)
            // A null isSmallVersion counts as not small. If the date does not parse, the time-left
            // text is left unchanged.
            if (item.auctionTimeLeft != null && item.isSmallVersion != true) {
                val date = dateFormatter.parseDate(item.auctionTimeLeft.toString())
                if (date != null) {
                    auctionTimeLeft.setText(
                            context.getString(R.string.ends,
                                    timeLeftFormatter.getTimeLeft(
                                            context,
                                            date)))
                }
            }
        }

        if (item.partnerId != null) {
            imageRenderer.renderCircular(partnerImage, item.partnerId)
            partnerImage.visibility = View.VISIBLE
        } else partnerImage.visibility = View.GONE

        if (item.isInWishlist == null) {
            addToWishlist.visibility = View.GONE
        } else if (!this.addToWishlist.isAnimating) {
            addToWishlist.visibility = View.VISIBLE
            if (!item.isInWishlist!!) {
                addToWishlist.progress = 0f
            } else addToWishlist.progress = 1f
        }

        itemTitle.setText(item.itemName)

        if (item.rating != null) {
            itemRating.visibility = View.VISIBLE
            itemRating.rating = item.rating!!
        } else {
            itemRating.visibility = View.GONE
        }

        if (item.price != null) {
            this.itemPoints.setText(item.price, TextView.BufferType.SPANNABLE)
            itemPoints.visibility = View.VISIBLE
        }
        else itemPoints.visibility = View.GONE

        // This runs after the rating and points handling, so the small layout hides both even when
        // the item has values for them.
        if (item.isSmallVersion != null && item.isSmallVersion == true) {
            itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    styleResolver.resolveFont(R.string.styles_font_header_2).fontSize)
            itemRating.visibility = View.GONE
            itemTitle.maxLines = 1
            itemPoints.visibility = View.GONE
        }

        if (item.cardType.isNullOrEmpty()) {
            cardType.visibility = View.GONE
        } else {
            cardType.visibility = View.VISIBLE
            cardType.setText(item.cardType)
        }
    }

    // The cast throws if the view is not a LottieAnimationView. At progress 1 the speed becomes
    // -1, so the animation plays back to 0; otherwise it plays forward from 0 to 1, once, with
    // looping off.
    fun startAnimation(view: View) {
        val animation = view as LottieAnimationView
        animation.speed = 1f
        if (animation.progress == 1f) {
            animation.speed = -1f
        }
        animation.loop(false)
        animation.playAnimation()
    }
}
