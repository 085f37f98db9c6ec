/*
 * Builds one pager page per card identifier. Each page inflates a card layout and picks background
 * artwork from the tier priority and the card state. It fills in the holder name, a status label
 * and a QR code of the card number. The inflated view also serves as the page key, so
 * instantiateItem adds it to the container and destroyItem removes that same view.
 */
package com.talronor.clm.mobile.telmedex.fulfillment.presentation.pager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexTierDataContract
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.fulfillment.data.model.Identifier
import com.talronor.clm.mobileapp.fulfillment.util.VirtualCardsQrGenerator
import kotlinx.android.synthetic.main.view_card_virtual_item.view.*

class TelmedexCardPagerAdapter(val context: Context, val name: String, val tier: TelmedexTierDataContract.TelmedexTier?, val items: List<Identifier>): PagerAdapter() {
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // The view returned by instantiateItem is the key object, so a plain equality check is
        // enough.
        return view == obj
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)
        // Positions index straight into items, so the list must not change without
        // notifyDataSetChanged.
        val identifer = items[position]
        val itemView = inflater.inflate(R.layout.view_card_virtual_item, container, false)

        // An "A" card is inactive until activated; any other status counts as closed
        val cardInactive = identifer.status == "A" && identifer.cardNeedsActivation
        val cardActive = identifer.status == "A" && !identifer.cardNeedsActivation

        when {
            // Priority 0 gets vip artwork plus gold name and number text. Priority 1 gets star
            // artwork. Any other priority, or a null tier, falls through to hello.
            tier?.priority == 0 -> {
                itemView.viewCardVirtualItemBackground.setImageResource(
                        when {
                            cardInactive -> R.drawable.il_card_vip_inactive
                            cardActive -> R.drawable.il_card_vip_active
                            else -> R.drawable.il_card_vip_closed
                        }
                )
                itemView.viewCardVirtualItemName.setTextColor(ContextCompat.getColor(itemView.context, R.color.card_vip_gold))
                itemView.viewCardVirtualItemCardNumber.setTextColor(ContextCompat.getColor(itemView.context, R.color.card_vip_gold))
            }
            tier?.priority == 1 -> itemView.viewCardVirtualItemBackground.setImageResource(
                    when {
                        cardInactive -> R.drawable.il_card_star_inactive
                        cardActive -> R.drawable.il_card_star_active
                        else -> R.drawable.il_card_star_closed
                    }
            )
            else -> itemView.viewCardVirtualItemBackground.setImageResource(
                    when {
                        cardInactive -> R.drawable.il_card_hello_inactive
                        cardActive -> R.drawable.il_card_hello_active
                        else -> R.drawable.il_card_hello_closed
                    }
            )
        }

        // Only closed cards override the status colour; active and inactive cards keep the
        // layout's default colour.
        if(!cardInactive && !cardActive){
            itemView.viewCardVirtualItemCardStatus.setTextColor(ContextCompat.getColor(itemView.context, R.color.on_surface_color))
        }

        itemView.viewCardVirtualItemName.text = name
        itemView.viewCardVirtualItemCardStatus.text = when{
            cardInactive -> itemView.context.getString(R.string.labels_cma_virtualcards_label_inactive)
            cardActive -> itemView.context.getString(R.string.labels_cma_virtualcards_label_active)
            else -> itemView.context.getString(R.string.labels_cma_virtualcards_label_closed)
        }

        val data = identifer.identifierNo
        VirtualCardsQrGenerator.setQrFromCode(itemView.viewCardVirtualItemBarcode, data)
        // Dims the QR for inactive and closed cards. For example, status "A" still awaiting
        // activation shows the code at 30% opacity.
        if(!cardActive) itemView.viewCardVirtualItemBarcode.alpha = 0.3f
        itemView.viewCardVirtualItemCardNumber.text = data
        // Gives each page a lookup key of the form "view" plus its position, e.g. "view2" for
        // position 2.
        itemView.tag = "view$position"

        // PagerAdapter expects instantiateItem itself to attach the page before returning its key.
        container.addView(itemView)

        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }
}
