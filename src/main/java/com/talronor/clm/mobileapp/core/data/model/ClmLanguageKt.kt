package com.talronor.clm.mobileapp.core.data.model
