package com.talronor.clm.mobileapp.login.data

import com.squareup.moshi.Json

data class Program(
    @Json(name = "id")
    val id: Long,
    @Json(name = "name")
    val name: String
)
