/*
 * Ordered grades that LocationTracker gives each location fix, from best to worst.
 */
package com.solvoza.adapter;

public enum AccuracyLevel {
    NORMAL,
    WARNING,
    ERROR
}
