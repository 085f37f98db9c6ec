/*
 * Filter categories, each constant naming a kind of content such as ORDERS or COUPONS.
 */
package com.talronor.clm.mobileapp.core.presentation

enum class FilterType{
    LOCATIONS, REWARDS, DEFAULT, TRANSACTIONS, ORDERS, AUCTIONS, OFFERS, NEWS, COUPONS, ALL_BRANDS, FOLLOWED_BRANDS, MESSAGES
}
