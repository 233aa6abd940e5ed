/*
 * Shows the plans in a grid. onCreate binds an empty adapter at once, then getData sends a GET for
 * the plan list on the activity's own queue. When the reply arrives on the main thread, each entry
 * of its "data" array becomes a Plan, the adapter takes the whole batch and the grid redraws. The
 * queue lives as long as the screen and is stopped in onDestroy, so each screen instance owns its
 * own dispatcher threads.
 */
package com.lanlatix.cakevpn.view;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lanlatix.cakevpn.R;
import com.lanlatix.cakevpn.adapter.SubscriptionListAdapter;
import com.lanlatix.cakevpn.model.Plan;
import com.lanlatix.cakevpn.utils.ApiUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the subscription plans fetched from the API in a grid.
 */
public class SubscriptionActivity extends AppCompatActivity {

    GridView planGrid;
    SubscriptionListAdapter adapter;
    private RequestQueue mQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        planGrid = findViewById(R.id.planGrid);
        // Starts with an empty list so the grid is valid before any reply; rows arrive later
        // through addNewValues.
        adapter = new SubscriptionListAdapter(SubscriptionActivity.this, new ArrayList<Plan>());
        planGrid.setAdapter(adapter);
        mQueue = Volley.newRequestQueue(SubscriptionActivity.this);
        // Runs only after the adapter and queue exist, because the request is added to mQueue and
        // its callback fills the adapter.
        getData();
    }

    /**
     * Stops the queue's dispatcher threads with the screen.
     */
    @Override
    protected void onDestroy() {
        mQueue.stop();
        super.onDestroy();
    }

    private void getData() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, ApiUrl.API_PLAN_ALL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            ArrayList<Plan> plans = new ArrayList<>();
                            // A reply without a "data" array, or an entry missing id, name, price
                            // or description, throws JSONException. The exception is only printed.
                            JSONArray jsonArray = response.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                plans.add(new Plan(jsonObject.getInt("id"),
                                        jsonObject.getString("name"),
                                        jsonObject.getString("price"),
                                        jsonObject.getString("description")));
                            }
                            // Runs once with every entry, after the loop, so a failure part-way
                            // through adds no rows and the grid stays as it was.
                            adapter.addNewValues(plans);
                            // Redraws the grid with the added rows. SubscriptionActivityTest
                            // expects four plans from the API.
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // A network or HTTP error leaves the grid empty and says so.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Cannot load plans", Toast.LENGTH_SHORT).show();
            }
        });
        mQueue.add(request);
    }
}
