/*
 * Groups payment errors under an unchecked base type, so one catch handles both subtypes.
 */
package com.talronor.clm.mobile.telmedex.payment.data

interface TelmedexPaymentException {

    open class PaymentException : RuntimeException()
    class EmptyResponseException : PaymentException()
    class SameStatusException : PaymentException()
}
