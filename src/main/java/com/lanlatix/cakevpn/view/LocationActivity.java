/*
 * Lists VPN servers fetched from the API. onCreate reads the bearer token from the default
 * preferences, creates a Volley queue and calls loadData, which queues the GET through getData and
 * at once binds an adapter over the shared data list. When the JSON response arrives on the main
 * thread, each entry becomes a Server with a flag drawable chosen from its location name and is
 * appended to data, and the list is then bound again with a fresh adapter. The queue is stopped in
 * onDestroy.
 */
package com.lanlatix.cakevpn.view;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lanlatix.cakevpn.R;
import com.lanlatix.cakevpn.adapter.LocationAdapter;
import com.lanlatix.cakevpn.model.Server;
import com.lanlatix.cakevpn.utils.ApiUrl;
import com.lanlatix.cakevpn.utils.Code;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationActivity extends AppCompatActivity {

    RecyclerView locationList;
    LocationAdapter myAdapter;
    /**
     * Backing list for every adapter this screen creates; each parsed server is appended to it,
     * and nothing here clears it.
     */
    ArrayList<Server> data = new ArrayList<>();
    /**
     * Read once in onCreate; it is an empty string when no token is stored, and the request then
     * still sends the header as "Bearer ".
     */
    String token = "";
    private RequestQueue mQueue;
    Button btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        locationList = findViewById(R.id.locationList);
        token = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString(Code.token, "");
        // Must exist before loadData runs, because getData adds its request to this queue.
        mQueue = Volley.newRequestQueue(LocationActivity.this);
        loadData();

        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Stops the queue's dispatcher threads with the screen.
     */
    @Override
    protected void onDestroy() {
        mQueue.stop();
        super.onDestroy();
    }

    /**
     * getData only queues the request and returns, so the adapter bound here shows data as it
     * stands at this moment, which is usually empty on the first load; the response handler binds
     * again with the filled list.
     */
    public void loadData(){
        getData();
        myAdapter = new LocationAdapter(getApplicationContext(), data);
        locationList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        locationList.setAdapter(myAdapter);
    }

    private void getData() {
        System.out.println("Load Location Here");
        String serverURL = ApiUrl.API_SERVER_ALL;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, serverURL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            // A response with a message field opens AdvertisementActivity. Parsing
                            // continues after that, and a response without a data field then ends
                            // in the JSONException handler.
                            if(response.has("message")){
                                //arahkan ke Advertisement Activity
                                Intent mIntent = new Intent(getApplicationContext(), AdvertisementActivity.class);
                                startActivity(mIntent);
                            }

                            // getString returns the array's JSON text, or the string itself, and
                            // the result is parsed as a JSONArray in either case.
                            JSONArray jsonArray = new JSONArray(response.getString("data"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // Every field is read with getString, so one missing key throws
                                // JSONException, which stops the loop and skips the rebind below;
                                // servers added before that point stay in data.
                                String id = jsonObject.getString("id");
                                String hostname = jsonObject.getString("hostname");
                                String ip = jsonObject.getString("ip");
                                String locationName = jsonObject.getString("location_name");
                                String locationCode = jsonObject.getString("location_code");
                                String certificate = jsonObject.getString("certificate");
                                String username = jsonObject.getString("username");
                                String password = jsonObject.getString("password");
                                String premium = jsonObject.getString("premium");

                                // Exact, case-sensitive match on the location name; any other
                                // name, such as "Germany" or "usa", keeps flag 0.
                                int flag = 0;
                                if (locationName.equals("INDONESIA")){
                                    flag = R.drawable.indonesia;
                                } else if (locationName.equals("SINGAPORE")){
                                    flag = R.drawable.singapore;
                                } else if (locationName.equals("NETHERLAND")) {
                                    flag = R.drawable.netherlands;
                                } else if (locationName.equals("CANADA")) {
                                    flag = R.drawable.canada;
                                } else if (locationName.equals("USA")) {
                                    flag = R.drawable.united_states;
                                }
                                data.add(new Server(id, hostname, ip,
                                        locationName,
                                        locationCode,
                                        certificate,
                                        username,
                                        password,
                                        premium,
                                        flag));
                            }
                            //untuk refresh data dengan data yang baru
                            myAdapter = new LocationAdapter(getApplicationContext(), data);
                            // A new adapter over the same list replaces the old one, so the view
                            // redraws with the appended servers.
                            locationList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                            locationList.setAdapter(myAdapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // A network or HTTP error leaves the list as it is and says so.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Cannot load servers", Toast.LENGTH_SHORT).show();
            }
        }
        ) {
            /**
             * untuk header request
             */
            @Override
            public Map getHeaders() throws AuthFailureError {
                // Sent with this request; for example, token abc gives the header Authorization:
                // Bearer abc.
                HashMap headers = new HashMap();
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", "Bearer " + token);
                return headers;
            }
        };
        mQueue.add(request);
    }
}
