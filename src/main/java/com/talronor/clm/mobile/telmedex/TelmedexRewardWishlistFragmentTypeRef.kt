/*
 * Captures the Fragment type as a Kodein key for wishlist bindings.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class TelmedexRewardWishlistFragmentTypeRef : TypeReference<Fragment>()
