package com.belvetec.ang.ui

data class HotApp(
    val rank: Int,
    val iconRes: Int,
    val name: String,
    val desc: String
)
