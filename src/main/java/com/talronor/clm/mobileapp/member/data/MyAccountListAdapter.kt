/*
 * Renders the account screen as one RecyclerView list, where each MyAccountDetailsRecordData
 * becomes a row whose layout is chosen from its record type. getItemViewType turns the record
 * type, and for detail rows whether a value is present, into one of the ITEM_TYPE codes.
 * onCreateViewHolder inflates the layout and holder for that code, and onBindViewHolder works out
 * the same code again to cast the holder and fill it from the record at that position. Tappable
 * rows pass their position, tag and label to the optional Listener. The adapter reads the public
 * list on every call, so a caller that replaces it must also notify the adapter before the rows
 * refresh.
 */
package com.talronor.clm.mobileapp.member.data

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talronor.clm.mobileapp.member.R

/**
 * The context is used only to resolve the card icon tint colour; layouts are inflated from the
 * parent's context instead.
 */
class MyAccountListAdapter(
    private val context: Context,
    var list: List<MyAccountDetailsRecordData>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder; the
     * value 0, returned for unmapped record types, matches none of them and so falls to the empty
     * layout.
     */
    companion object {
        const val ITEM_TYPE_DETAIL_FILLED = 1
        const val ITEM_TYPE_HEADER = 2
        const val ITEM_TYPE_LOGOUT = 3
        const val ITEM_TYPE_LABEL = 4
        const val ITEM_TYPE_LABEL_ADD = 5
        const val ITEM_TYPE_EMPTY = 6
        const val ITEM_TYPE_SWITCH = 7
        const val ITEM_TYPE_CARD = 8
        const val ITEM_TYPE_CARD_MASKED = 9
    }

    /**
     * Receives row taps; while it is null, taps on bound rows do nothing.
     */
    var listener: Listener? = null


    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Each code must produce a holder whose class matches the cast made for that code in
     * onBindViewHolder, or binding throws ClassCastException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            ITEM_TYPE_DETAIL_FILLED -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.my_account_list_item_detail_filled, parent, false)
                return ViewHolderDetailFilled(view)
            }
            ITEM_TYPE_HEADER -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.my_account_list_item_header, parent, false)
                return ViewHolderHeader(view)
            }
            ITEM_TYPE_LOGOUT -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.my_account_list_item_logout, parent, false)
                return ViewHolderLogout(view)
            }

            ITEM_TYPE_LABEL -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.my_account_list_item_label, parent, false)
                return ViewHolderLabel(view)
            }

            ITEM_TYPE_LABEL_ADD -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.my_account_list_item_label_add, parent, false)
                return ViewHolderLabelAdd(view)
            }

            ITEM_TYPE_SWITCH -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.my_account_list_item_switch, parent, false)
                return ViewHolderSwitch(view)
            }

            // Both card codes share one layout and holder; only binding tells them apart.
            ITEM_TYPE_CARD, ITEM_TYPE_CARD_MASKED -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.my_account_list_item_card, parent, false)
                return ViewHolderCard(view)
            }

            else -> {
                // Reached by ITEM_TYPE_EMPTY and by 0; these rows are not bound and show the
                // layout as inflated.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.my_account_list_item_empty, parent, false)
                return ViewHolderEmpty(view)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when(list[position].recordType) {
            // A detail record without a value is shown as an add row instead, e.g. a null or ""
            // value gives ITEM_TYPE_LABEL_ADD, while any non-empty value gives
            // ITEM_TYPE_DETAIL_FILLED.
            MyAccountRecordType.DETAIL_FILLED -> list[position].value.let { value ->
                if (value.isNullOrEmpty()) {
                    ITEM_TYPE_LABEL_ADD
                } else {
                    ITEM_TYPE_DETAIL_FILLED
                }
            }
            MyAccountRecordType.LOGOUT -> ITEM_TYPE_LOGOUT
            MyAccountRecordType.HEADER -> ITEM_TYPE_HEADER
            MyAccountRecordType.LABEL -> ITEM_TYPE_LABEL
            MyAccountRecordType.LABEL_ADD -> ITEM_TYPE_LABEL_ADD
            MyAccountRecordType.EMPTY -> ITEM_TYPE_EMPTY
            MyAccountRecordType.SWITCH -> ITEM_TYPE_SWITCH
            MyAccountRecordType.CARD -> ITEM_TYPE_CARD
            MyAccountRecordType.CREDIT_CARD -> ITEM_TYPE_CARD_MASKED
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The code is computed again rather than read from the holder, so the cast below relies on
        // the record at this position not having changed type since the holder was created.
        val viewType = getItemViewType(position)
        val data = list[position]
        when(viewType) {
            ITEM_TYPE_HEADER -> {
                val holderHeader = holder as ViewHolderHeader
                holderHeader.myAccountRecordHeader.setText(data.label)
            }

            ITEM_TYPE_DETAIL_FILLED -> {
                data.value.let { value ->
                    if (value.isNullOrEmpty()){
                        val holderLabelAdd = holder as ViewHolderLabelAdd
                        holderLabelAdd.myAccountRecordLabel.setText(data.labelAdd)
                    } else {
                        val holderDetailFilled = holder as ViewHolderDetailFilled
                        // The lambda captures the position and record from bind time; the record's
                        // label is passed as the dynamic attribute code.
                        holder.itemView.setOnClickListener {
                            listener?.onItemClicked(
                                position = position,
                                tag = data.tag,
                                dynamicAttributeCode = data.label
                            )
                        }
                        holderDetailFilled.myAccountRecordLabel.setText(data.label)
                        holderDetailFilled.myAccountRecordValue.setText(data.value)
                    }
                }
            }

            ITEM_TYPE_LOGOUT -> {
                val holderLogout = holder as ViewHolderLogout
                holderLogout.myAccountRecordLabel.setText(data.label)
                // Logout, label and add rows report taps the same way as filled detail rows, with
                // the label as attribute code.
                holder.itemView.setOnClickListener {
                    listener?.onItemClicked(
                        position = position,
                        tag = data.tag,
                        dynamicAttributeCode = data.label
                    )
                }
            }

            ITEM_TYPE_LABEL -> {
                val holderLabel = holder as ViewHolderLabel
                holderLabel.myAccountRecordLabel.setText(data.label)
                holder.itemView.setOnClickListener {
                    listener?.onItemClicked(
                        position = position,
                        tag = data.tag,
                        dynamicAttributeCode = data.label
                    )
                }
            }

            ITEM_TYPE_LABEL_ADD -> {
                val holderLabelAdd = holder as ViewHolderLabelAdd
                // Add rows display labelAdd but still report label when tapped.
                holderLabelAdd.myAccountRecordLabel.setText(data.labelAdd)
                holder.itemView.setOnClickListener {
                    listener?.onItemClicked(
                        position = position,
                        tag = data.tag,
                        dynamicAttributeCode = data.label
                    )
                }
            }

            ITEM_TYPE_SWITCH -> {
                val holderSwitch = holder as ViewHolderSwitch
                holderSwitch.myAccountRecordLabel.setText(data.label)
            }

            ITEM_TYPE_CARD -> {
                val holderCard = holder as ViewHolderCard
                // Card number shown in groups of four, each prefixed with " - "
                holderCard.myAccountRecordLabel.setText(
                    (data.value ?: "").chunked(4).fold("") {
                        // Example: value "12345678" folds to " - 1234 - 5678"; a null value
                        // becomes "" and gives an empty label, and the last group may be shorter
                        // than four.
                        acc, chunk -> acc + " - $chunk"
                    }
                )
                // imageRes must be non-null for card records, or the !! throws
                // NullPointerException.
                holderCard.myAccountRecordImage.setImageResource(data.imageRes!!)
                // Tints the icon with the black_12 colour resource; the masked card branch sets no
                // filter.
                holderCard.myAccountRecordImage.setColorFilter(ContextCompat.getColor(context, R.color.black_12))
            }

            ITEM_TYPE_CARD_MASKED -> {
                val holderCard = holder as ViewHolderCard
                // Only the last four characters are shown
                holderCard.myAccountRecordLabel.setText("... " + data.value?.takeLast(4) )
                // Example: value "12345678" shows as "... 5678"; a value shorter than four
                // characters is shown whole. The same non-null imageRes rule applies here.
                holderCard.myAccountRecordImage.setImageResource(data.imageRes!!)
            }
        }
    }

    /**
     * Each holder looks up its views once at creation; the !! makes creation fail immediately if
     * the layout lacks the id.
     */
    private inner class ViewHolderDetailFilled(itemView: View): RecyclerView.ViewHolder(itemView) {
        val myAccountRecordLabel = itemView.findViewById<TextView>(R.id.myAccountRecordLabel)!!
        val myAccountRecordValue = itemView.findViewById<TextView>(R.id.myAccountRecordValue)!!
    }

    private inner class ViewHolderHeader(itemView: View): RecyclerView.ViewHolder(itemView) {
        /**
         * The header layout reuses the myAccountRecordLabel id for its title view.
         */
        val myAccountRecordHeader = itemView.findViewById<TextView>(R.id.myAccountRecordLabel)!!
    }

    private inner class ViewHolderLabel(itemView: View): RecyclerView.ViewHolder(itemView) {
        val myAccountRecordLabel = itemView.findViewById<TextView>(R.id.myAccountRecordLabel)!!
    }
    private inner class ViewHolderLogout(itemView: View): RecyclerView.ViewHolder(itemView) {
    val myAccountRecordLabel = itemView.findViewById<TextView>(R.id.myAccountRecordLabel)!!
    }
    private inner class ViewHolderLabelAdd(itemView: View): RecyclerView.ViewHolder(itemView) {
        val myAccountRecordLabel = itemView.findViewById<TextView>(R.id.myAccountRecordLabel)!!
    }
    /**
     * Holds no view references because empty rows are never bound.
     */
    private inner class ViewHolderEmpty(itemView: View): RecyclerView.ViewHolder(itemView)
    private inner class ViewHolderSwitch(itemView: View): RecyclerView.ViewHolder(itemView) {
        val myAccountRecordLabel = itemView.findViewById<TextView>(R.id.myAccountRecordLabel)!!
        val myAccountRecordSwitch = itemView.findViewById<Switch>(R.id.myAccountRecordSwitch)!!
    }
    private inner class ViewHolderCard(itemView: View): RecyclerView.ViewHolder(itemView) {
        val myAccountRecordLabel = itemView.findViewById<TextView>(R.id.myAccountRecordLabel)!!
        val myAccountRecordImage = itemView.findViewById<ImageView>(R.id.myAccountRecordImage)!!
    }
    interface Listener {
        /**
         * Called with the position captured at bind time, the record's tag, and its label as
         * dynamicAttributeCode; either of the last two may be null.
         */
        fun onItemClicked(position: Int, tag: MyAccoundDetailsRecordTag?, dynamicAttributeCode: String?)
    }
}
