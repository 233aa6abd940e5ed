package com.lanlatix.cakevpn.interfaces;

/**
 * Marks the main fragment. Declares no members.
 */
public interface ChangeServer {
}
