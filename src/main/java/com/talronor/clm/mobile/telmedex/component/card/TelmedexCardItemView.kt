/*
 * A FrameLayout card that inflates its layout once and then, on each render call, maps a
 * TelmedexCardItem onto its child views. Images go through an injected renderer, dates and auction
 * countdowns through injected formatters, and optional sections are shown or hidden from nullable
 * or boolean item fields. The dependencies are resolved from the context's injector as fields
 * before init runs, so the context must supply those bindings.
 */
package com.talronor.clm.mobile.telmedex.component.card

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.util.SpannableStringUtil
import com.talronor.clm.mobileapp.core.domain.time.TimeLeftFormatter
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.withDrawable
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import kotlinx.android.synthetic.main.view_card_item_bp.view.*

class TelmedexCardItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val imageRenderer: ImageRenderer = context.injector().with { context }.instance()
    private val styleResolver: CLMResourcesResolver = context.injector().instance()
    // The named binding selects a specific formatter. It both formats the offer end date and
    // parses the auction time.
    private val dateFormatter: ClmDateFormatter = context.injector().instance("TELMEDEX_DATE_FORMATTER_5")
    private val timeLeftFormatter: TimeLeftFormatter = context.injector().instance()

    init {
        // Inflation attaches the layout to this view and must happen before render, because the
        // synthetic accessors such as specialLayout look up children created here.
        inflate(context, R.layout.view_card_item_bp, this)
    }

    fun render(item: TelmedexCardItem) {
        imageRenderer.render(findViewById(R.id.itemImage), item.itemImageId)
        if (item.isSpecialForYou) specialLayout.visibility = View.VISIBLE else specialLayout.visibility = View.GONE
        // This section is hidden on every render and is never shown by this view.
        activeOfferLayout.visibility = View.GONE
        if (item.activeEndDate != null){
            offerEndTime.visibility = View.VISIBLE
            offerEndTime.text = SpannableStringUtil.createDateValidUntilText(dateFormatter.parseAndFormatDate(item.activeEndDate), context, styleResolver)
        } else {
            // INVISIBLE keeps the end-time row's space when a price is shown, while GONE collapses
            // it when the item has neither a date nor a price.
            if (item.price != null) {
                offerEndTime.visibility = View.INVISIBLE
            } else {
                offerEndTime.visibility = View.GONE
            }
        }

        if (!item.isAuction) {
            auctionLayout.visibility = View.GONE
        } else {
            auctionLayout.visibility = View.VISIBLE
            auctionType.text = item.auctionType
            // A null isSmallVersion counts as full size, because only an explicit true skips the
            // countdown.
            if (item.auctionTimeLeft != null && item.isSmallVersion != true) {
                // The time-left value is turned into a string and parsed as a date. If parsing
                // yields null, the text is left unchanged.
                dateFormatter.parseDate(item.auctionTimeLeft?.toString())?.let {
                    auctionTimeLeft.text = context.getString(R.string.card_view_ends, timeLeftFormatter.getTimeLeft(context, it))
                }
            }
        }
        item.partnerId?.let { imageRenderer.renderCircular(findViewById(R.id.partnerImage), it) }
        if (item.partnerId != null) partnerImage.visibility = View.VISIBLE else partnerImage.visibility = View.GONE
        // isInWishlist is three-state: null hides the button, true shows the added icon, and false
        // shows the empty one.
        if (item.isInWishlist == null) {
            addToWishlist.visibility = View.GONE
        } else {
            addToWishlist.visibility = View.VISIBLE
            if (item.isInWishlist == true) {
                addToWishlistStar.background = context.withDrawable(R.drawable.ic_wishlist_added)
            } else {
                addToWishlistStar.background = context.withDrawable(R.drawable.ic_wishlist_empty)
            }
        }
        itemTitle.text = item.itemName
        if (item.price != null) {
            itemPoints.setText(item.price, TextView.BufferType.SPANNABLE)
            itemPoints.visibility = View.VISIBLE
        } else {
            itemPoints.visibility = View.GONE
        }
        // This block runs after the price block, so a small card hides itemPoints even when a
        // price is set.
        if (item.isSmallVersion == true) {
            itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, styleResolver.resolveFont(R.string.styles_font_header_2).fontSize)
            itemRating.visibility = View.GONE
            itemTitle.maxLines = 1
            itemPoints.visibility = View.GONE
        }

        if (item.cardType.isNullOrEmpty()) {
            cardType.visibility = View.GONE
        } else {
            cardType.visibility = View.VISIBLE
            cardType.text = item.cardType
        }
        // The match is an exact, case-sensitive string comparison against "ARE".
        if (item.countryCode == COUNTRY_CODE_EMIRATES) {
            rewardStickerItemImage.visibility = View.VISIBLE
            rewardStickerItemImage.setImageResource(R.drawable.dubai_sticker)
            // This applies 8 dp of padding on the left and bottom only.
            setStickerPadding(rewardStickerItemImage, 8)
        } else {
            rewardStickerItemImage.visibility = View.GONE
        }
    }

    private fun setStickerPadding(stickerView: View, padding: Int) {
        val paddingPixels = getPixels(padding)
        stickerView.setPadding(
            paddingPixels,
            0,
            0,
            paddingPixels,
        )
    }

    // Converts dp to pixels, rounded to the nearest pixel
    private fun getPixels(sizeInDp: Int): Int {
        // For example, 8 dp at density 2.75 gives 22.0 + 0.5 = 22.5, which truncates to 22 px.
        return (sizeInDp * resources.displayMetrics.density + 0.5f).toInt()
    }

    companion object {

        private const val COUNTRY_CODE_EMIRATES = "ARE"
    }
}
