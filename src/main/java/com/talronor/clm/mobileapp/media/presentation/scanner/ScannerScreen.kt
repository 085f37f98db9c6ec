package com.talronor.clm.mobileapp.media.presentation.scanner

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.media.MediaContract
import com.talronor.clm.mobileapp.media.R
import com.github.salomonbrys.kodein.instance

class ScannerScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr), MediaContract.ScannerView {
    override var presenter: MediaContract.ScannerPresenter = context.injector().instance()

    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_scanner)
    }

    init {
        // A scan starts as soon as this view is constructed, including when it is inflated from
        // XML.
        // A null listener means nothing here receives the scan result.
        presenter.startScannerActivity(null)
    }

}
