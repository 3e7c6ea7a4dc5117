/*
 * Immutable pair of a device name and id, compared by value.
 */
package com.belvetec.ang.ui

data class DeviceItem(
    val name: String,
    val id: String
)
