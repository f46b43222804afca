/*
 * Holds one empty nested class; having no fields, only its type distinguishes it.
 */
package com.syrinor.blacksys.lib.event;

public class PhoneWifiEvent {
    public static class ConnectivityChanged {
    }
}
