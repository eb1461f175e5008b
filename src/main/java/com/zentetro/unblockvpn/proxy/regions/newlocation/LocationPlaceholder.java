/*
 * Declares an empty class with no fields or methods.
 */
package com.zentetro.unblockvpn.proxy.regions.newlocation;

public class LocationPlaceholder {
}
