/*
 * Checks two kinds of tax identifier strings. One kind is digits with an optional leading letter
 * and a final control letter, checked against a letter table. The other is nine digits whose last
 * digit is a mod-11 check digit. Both return false on a wrong check; the nine-digit check throws
 * on any non-digit character.
 */
package com.talronor.clm.mobile.telmedex.util

import java.util.Locale

object TelmedexProfileUtils {

    /**
     * Order matters: the letter at position number % 23 is the one the last character must match.
     */
    private const val controlLettersString = "TRWAGMYFPDXBNJZSQVHLCKEU"

    fun isNifEsp(nif: String): Boolean {

        val nif1 = nif.length
        val isEsp: Boolean
        val number: Int
        val strControl: String
        val controlWord: String
        var aux: Int
        val isLetter: Boolean

        var nif2 = ""

        // The last character is taken as the control letter, and its case is ignored.
        nif2 += nif[nif1 - 1]
        strControl = nif2.toUpperCase(Locale.getDefault())
        aux = 0

        nif2 = ""

        nif2 += nif[aux]
        // A leading letter is skipped before reading the number
        isLetter = nif2.toUpperCase(Locale.getDefault())[0] in 'A'..'Z'
        // A leading letter is only skipped, not checked; whatever lies between it and the control
        // letter must parse as an Int, or the method returns false.
        if (isLetter) {
            try {
                nif.substring(1, (nif1 - 1)).toInt()
            } catch (e: Exception) {
                return false
            }
            number = nif.substring(1, (nif1 - 1)).toInt()
        } else {
            try {
                nif.substring(0, (nif1 - 1)).toInt()
            } catch (e: Exception) {
                return false
            }
            number = nif.substring(0, (nif1 - 1)).toInt()
        }

        // Only numbers from 999 to 99999999 inclusive pass. For example, 12345678 % 23 = 14
        // selects Z, so "12345678Z" is accepted.
        isEsp = isRankNumber((number.toString()), 999, 99999999)
        if (!isEsp)
            return false
        else {
            aux = number % 23

            controlWord = "" + controlLettersString[aux]
            if (strControl.toCharArray()[0] != controlWord.toCharArray()[0])
                return false
        }
        return isEsp
    }

    private fun isRankNumber(strNumber: String, lowerLimit: Int, upperLimit: Int): Boolean {
        var isRank = true

        if (strNumber.toDouble().isNaN() || lowerLimit.toDouble().isNaN() || upperLimit.toDouble().isNaN()) {
            isRank = false
        } else {
            isRank = strNumber.toInt() in lowerLimit..upperLimit
        }
        return isRank
    }

    fun isNifPt(nif: String): Boolean {
        // Example: 123456789 gives 1*9+2*8+3*7+4*6+5*5+6*4+7*3+8*2 = 156, and 156 % 11 = 2, so the
        // check digit is 11 - 2 = 9, which matches. Remainders 0 and 1 both require a last digit
        // of 0.
        return if (nif.length == 9) {
            // toInt throws NumberFormatException for a non-digit character, and it is not caught
            // here.
            val i0: Int = nif.substring(0, 1).toInt()
            val i1: Int = nif.substring(1, 2).toInt()
            val i2: Int = nif.substring(2, 3).toInt()
            val i3: Int = nif.substring(3, 4).toInt()
            val i4: Int = nif.substring(4, 5).toInt()
            val i5: Int = nif.substring(5, 6).toInt()
            val i6: Int = nif.substring(6, 7).toInt()
            val i7: Int = nif.substring(7, 8).toInt()
            val i8: Int = nif.substring(8, 9).toInt()
            var chkResult: Int =
                (i7 * 2 + i6 * 3 + i5 * 4 + i4 * 5 + i3 * 6 + i2 * 7 + i1 * 8 + i0 * 9) % 11
            if (chkResult == 0 || chkResult == 1) {
                i8 == 0
            } else {
                chkResult = 11 - chkResult
                i8 == chkResult
            }
        } else {
            false
        }
    }
}
