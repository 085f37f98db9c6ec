/*
 * Maps a barcode format name to the matching ZXing BarcodeFormat for the one-dimensional formats
 * listed here.
 */
package com.talronor.clm.mobile.telmedex.util

import com.google.zxing.BarcodeFormat

object BarcodeUtils {

    fun getBarcodeFormat(barcodeFormatName: String?): BarcodeFormat {
        // Null, unknown names and ZXing formats not listed here, such as QR_CODE, all fall back to
        // CODE_128 rather than throwing.
        return when (barcodeFormatName) {
            "CODABAR" -> BarcodeFormat.CODABAR
            "CODE_39" -> BarcodeFormat.CODE_39
            "CODE_93" -> BarcodeFormat.CODE_93
            "CODE_128" -> BarcodeFormat.CODE_128
            "EAN_8" -> BarcodeFormat.EAN_8
            "EAN_13" -> BarcodeFormat.EAN_13
            "ITF" -> BarcodeFormat.ITF
            "UPC_A" -> BarcodeFormat.UPC_A
            "UPC_E" -> BarcodeFormat.UPC_E
            else -> BarcodeFormat.CODE_128
        }
    }

}
