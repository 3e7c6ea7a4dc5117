/*
 * Immutable record whose fields are all strings except the platinum membership flag.
 */
package com.belvetec.ang.ui

data class BeanShopping(
    val isPlatinumMember: Boolean,
    val discount: String,
    val gift: String,
    val time: String,
    val usd: String,
    val equivalent: String
)
