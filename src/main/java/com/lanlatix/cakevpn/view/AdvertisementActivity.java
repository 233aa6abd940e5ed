/*
 * Shows the advertisement screen and starts a free login through LoginModel as soon as the screen
 * is created. It offers two ways forward: a subscription button that opens SubscriptionActivity
 * and an exit button that opens MainActivity.
 */
package com.lanlatix.cakevpn.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlatix.cakevpn.R;
import com.lanlatix.cakevpn.model.LoginModel;

public class AdvertisementActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);

        LoginModel loginmodel  = new LoginModel();
        // Runs on every creation, recreations included, before either button is wired.
        loginmodel.loginForFree(getApplicationContext());

        Button btnSubscription = findViewById(R.id.btnSubcription);
        btnSubscription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(getApplicationContext(), SubscriptionActivity.class);
                startActivity(mIntent);
            }
        });

        Button btnExit = findViewById(R.id.exitButton);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a new MainActivity without finishing this one, so this screen stays on
                // the back stack beneath it.
                Intent mIntent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(mIntent);
            }
        });
    }
}
