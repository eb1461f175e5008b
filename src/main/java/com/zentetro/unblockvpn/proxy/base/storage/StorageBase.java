/*
 * Declares no fields or methods.
 */
package com.zentetro.unblockvpn.proxy.base.storage;

public class StorageBase {


}
