/*
 * Declares a memberless interface that the wallet repository takes as its remote source.
 */
package com.talronor.clm.mobile.telmedex.wallet.data

interface TelmedexRestWalletRepository
