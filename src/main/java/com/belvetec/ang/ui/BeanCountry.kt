/*
 * Holds one country entry with a mutable selected flag, icon value and name.
 */
package com.belvetec.ang.ui

data class BeanCountry(var isSelect: Boolean = false,
                       var icon: Int,
                       var name: String)
