/*
 * Declares an empty final event class with no fields or methods.
 */
package com.solvoza.model.event;

public final class VisiblePlaceTypesDidUpdateEvent {

}
