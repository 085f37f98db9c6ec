package com.talronor.clm.mobileapp.telmedex

import com.talronor.clm.mobile.telmedex.TelmedexBaseActivity

/**
 * This is the target activity for notification taps and actions. All of its behaviour comes from
 * TelmedexBaseActivity.
 */
class TelmedexAppActivity : TelmedexBaseActivity()
