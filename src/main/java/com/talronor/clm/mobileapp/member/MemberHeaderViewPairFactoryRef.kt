/*
 * Kodein type token for a Pair of MemberHeaderView and Fragment, generics kept.
 */
package com.talronor.clm.mobileapp.member

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class MemberHeaderViewPairFactoryRef:
    TypeReference<Pair<MemberContract.MemberHeaderView, Fragment>>()
