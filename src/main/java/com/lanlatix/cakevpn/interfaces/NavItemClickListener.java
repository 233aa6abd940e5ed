/*
 * A single-method callback that receives an int position; each implementer decides what that
 * position does.
 */
package com.lanlatix.cakevpn.interfaces;

public interface NavItemClickListener {
    void clickedItem(int position);
}
