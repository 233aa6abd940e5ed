/*
 * Checks that Utils.getImgURL returns the resource id as decimal text and prints an
 * android.resource address with an IMAGES: prefix. System.out is swapped for a buffer around the
 * call and restored in finally, so a failed assertion cannot leave output redirected for later
 * tests.
 */
package com.lanlatix.cakevpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void imgUrlPrintsResourceUriAndReturnsId() {
        int id = R.drawable.star_icon;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            assertEquals(Integer.toString(id), Utils.getImgURL(id));
        } finally {
            System.setOut(out);
        }
        // The printed text is checked after output is restored, so a failure message here still
        // reaches the console.
        assertTrue(printed.toString().contains("IMAGES:android.resource://com.lanlatix.cakevpn/" + id));
    }
}
