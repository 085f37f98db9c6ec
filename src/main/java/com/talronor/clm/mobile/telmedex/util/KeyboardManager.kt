/*
 * Reports soft keyboard visibility as a stream by watching layout passes of the activity's content
 * view. Each subscription adds its own global layout listener, which is removed when that
 * subscription is disposed. Repeated equal statuses are collapsed into one.
 */
package com.talronor.clm.mobile.telmedex.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import io.reactivex.Observable

class KeyboardManager(private val activity: Activity) {

    fun status(): Observable<KeyboardStatus> {
        return Observable
            .create<KeyboardStatus> { emitter ->
                val rootView = activity.findViewById<View>(android.R.id.content)
                val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                    val r = Rect()
                    rootView.getWindowVisibleDisplayFrame(r)
                    val screenHeight = rootView.height
                    val keypadHeight = screenHeight - r.bottom
                    // The keyboard counts as open when more than 15% of the root height lies below
                    // the visible frame. A 2000 px root with visible bottom 1200 gives 800, which
                    // is above 300, so OPEN.
                    if (keypadHeight > screenHeight * 0.15) {
                        emitter.onNext(KeyboardStatus.OPEN)
                    } else {
                        emitter.onNext(KeyboardStatus.CLOSED)
                    }
                }

                rootView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
                emitter.setCancellable { rootView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener) }
            }
            .distinctUntilChanged()
    }
}
