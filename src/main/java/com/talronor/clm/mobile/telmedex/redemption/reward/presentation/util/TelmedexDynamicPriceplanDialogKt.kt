package com.talronor.clm.mobile.telmedex.redemption.reward.presentation.util
