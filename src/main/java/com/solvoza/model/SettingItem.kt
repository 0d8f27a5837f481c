/*
 * Holds a title resource id and a flag marking section entries.
 */
package com.solvoza.model

data class SettingItem(val titleRes: Int, val isSection: Boolean)
