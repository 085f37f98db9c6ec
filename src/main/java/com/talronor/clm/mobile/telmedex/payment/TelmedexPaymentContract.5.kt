package com.talronor.clm.mobile.telmedex.payment

import com.talronor.clm.mobile.telmedex.coupon.data.model.TelmedexCouponDataContract
import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract
import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel

interface TelmedexPaymentContract {

    /**
     * Every field has a default, so a state built with no arguments has no location, products,
     * coupons, vouchers or payment method, all strings empty, every number zero and every flag
     * false. As a data class, two states with equal fields compare equal, and a changed state can
     * be made with copy().
     */
    data class TelmedexPaymentDetailsViewState(
        override val stateNetwork: String = "",
        override val stateSync: String = "",
        val showProgress: Boolean = false,
        val hideButton: Boolean = false,

        val location: TelmedexLocationDataContract.TelmedexLocation? = null,
        val pumpNoChecked: Int = 0,

        val products: List<TelmedexLocationDataContract.Response.TelmedexLocationProducts> = emptyList(),
        val productsAvailable: List<TelmedexLocationDataContract.Response.TelmedexLocationProduct> = emptyList(),
        val productChecked: Pair<String, String> = Pair("", ""),

        val couponList: List<TelmedexCouponDataContract.TelmedexCoupon> = emptyList(),
        val checkCoupon: Pair<Int, String> = Pair(0, ""),

        val voucherList: List<TelmedexCouponDataContract.TelmedexCoupon> = emptyList(),
        val checkedVoucherList: List<Pair<Int, String>> = ArrayList(),

        val paymentMethod: TelmedexPaymentDataContract.TelmedexPaymentEnrolledCard? = null,

        val vehicleId: String = "",
        val odometer: String = "",

        val transfer: TelmedexCommonTransactionStatusTransfer? = null,
        val status: String = "",
        val vehicleIdPosition: Int = 0,
        val odometerPosition: Int = 0,
        val render: Boolean = false,
        val showErrors: Boolean = false,
        val showProductProgress: Boolean = false,

        val savedLocalMobileTransactionId: Boolean = false

    ) : BaseViewModel.ApplicationViewState

}
