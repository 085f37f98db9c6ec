/*
 * Shows one ViewPager page per card number, each with the number, the shared name and a QR image
 * built from that number. instantiateItem inflates a page, adds it to the container and returns
 * the page itself as its key. That is why isViewFromObject compares the view to that key, and why
 * destroyItem removes that same object.
 */
package com.talronor.clm.mobileapp.fulfillment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.fulfillment.R
import com.talronor.clm.mobileapp.fulfillment.util.VirtualCardsQrGenerator

class VirtualCardsPagerAdapter(var context: Context, var cardNumbers: Array<String>, var firstLastName: String) : PagerAdapter() {
	override fun isViewFromObject(view: View, `object`: Any): Boolean {
		return view == `object`
	}

	override fun getCount(): Int {
		return cardNumbers.size
	}

	override fun instantiateItem(collection: ViewGroup, position: Int): Any {
		val view = LayoutInflater.from(context).inflate(R.layout.view_virtual_card_item, collection, false) as ViewGroup
		view.findViewById<CLMLabel>(R.id.virtualCardNumber).text = cardNumbers[position]
		view.findViewById<CLMLabel>(R.id.virtualCardFirstLastName).text = firstLastName
		// The QR code is generated from the same card number the label shows, so each page's code
		// matches its text.
		VirtualCardsQrGenerator.setQrFromCode(view.findViewById<ImageView>(R.id.customerImgCode), cardNumbers[position])
		collection.addView(view)
		return view
	}

	override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
		collection.removeView(view as View)
	}

}
