/*
 * Checks the plan screen end to end against the API server and the payment page it opens. The grid
 * fills from the network, a plan row shows its name and price, a tap starts WebActivity with that
 * plan's subscription address, and WebActivity loads exactly the address in its extra.
 */
package com.lanlatix.cakevpn.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.lanlatix.cakevpn.R;
import com.lanlatix.cakevpn.api.ApiCons;
import com.lanlatix.cakevpn.utils.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {

    @Test
    public void plansFromTheApiOpenTheirPaymentPage() throws Exception {
        TestSupport.startApi();
        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.planGrid);
        // The grid starts empty and fills once the reply is delivered on the looper; the API
        // returns four plans.
        TestSupport.waitFor(() -> grid.getAdapter().getCount() == 4);
        TestSupport.layout(grid);
        // Child 1 is the second plan; its id, 2, picks the page that is checked below.
        View silver = grid.getChildAt(1);
        assertEquals("Silver", ((TextView) silver.findViewById(R.id.package_name_textview)).getText().toString());
        String price = ((TextView) silver.findViewById(R.id.package_price_textview)).getText().toString();
        // The price is the failure message, so a failure shows the text that was rendered.
        assertTrue(price, price.startsWith("Rp") && price.contains("65.000"));

        silver.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The expected extra comes from the same builder the app uses, so changing BASE_URL moves
        // both sides together.
        assertEquals(ApiCons.REDIRECT_SUBSCRIPTION_URL(2), web.getStringExtra("URL"));
    }

    @Test
    public void webActivityLoadsTheUrlExtra() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("URL", ApiCons.REDIRECT_SUBSCRIPTION_URL(3));
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.webView);
        // Robolectric's WebView records the last address passed to loadUrl instead of fetching it.
        assertEquals(ApiCons.REDIRECT_SUBSCRIPTION_URL(3), shadowOf(web).getLastLoadedUrl());
    }
}
