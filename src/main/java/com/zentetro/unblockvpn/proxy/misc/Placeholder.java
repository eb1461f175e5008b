/*
 * Empty class with no members or behavior.
 */
package com.zentetro.unblockvpn.proxy.misc;

public class Placeholder {
}
