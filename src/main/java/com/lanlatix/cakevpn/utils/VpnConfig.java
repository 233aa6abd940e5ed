/*
 * An empty class with no fields or methods.
 */
package com.lanlatix.cakevpn.utils;

public class VpnConfig {
}
