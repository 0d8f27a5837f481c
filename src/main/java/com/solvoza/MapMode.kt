package com.solvoza

/**
 * Arrow type of the navigation screen; stored by name in PreferenceStore.
 */
enum class MapMode {
    NORMAL,
    FISH
}
