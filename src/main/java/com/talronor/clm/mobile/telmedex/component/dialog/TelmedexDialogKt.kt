/*
 * Declares the public class TelmedexDialogKt, which has no members beyond its default constructor.
 */
package com.talronor.clm.mobile.telmedex.component.dialog

public class TelmedexDialogKt {
}
