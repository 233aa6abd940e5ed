/*
 * Hosts the main screen: a toolbar, a left navigation drawer with a three-item menu, and
 * MainFragment in the container view. onCreate calls initializeAll first, because that method
 * finds the drawer and menu views and creates the fragment that the later steps use. onCreate then
 * wires the toolbar buttons, adds the fragment on first creation only, and finally marks the
 * subscription not active when the stored expiry date has passed. clickedItem, the
 * NavItemClickListener callback, only toggles the drawer.
 */
package com.lanlatix.cakevpn.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.cakevpn.BuildConfig;
import com.lanlatix.cakevpn.R;
import com.lanlatix.cakevpn.adapter.MenuAdapter;
import com.lanlatix.cakevpn.interfaces.ChangeServer;
import com.lanlatix.cakevpn.interfaces.NavItemClickListener;
import com.lanlatix.cakevpn.model.Menu;
import com.lanlatix.cakevpn.utils.Code;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MainActivity extends AppCompatActivity implements NavItemClickListener {

    public static final String TAG = "CakeVPN";
    private Fragment fragment;
    /**
     * Committed at most once in onCreate. A FragmentTransaction cannot be committed a second time.
     */
    private FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    private DrawerLayout drawer;
    private RecyclerView menuList;
    private MenuAdapter menuAdapter;
    private ArrayList<Menu> sideBarMenu;
    private ChangeServer changeServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initializeAll();
        ImageButton navbarRoundButton = findViewById(R.id.navbar_right);
        ImageButton hambutton = findViewById(R.id.navbar_left);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);

        navbarRoundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the build's version name from BuildConfig in a short toast.
                Toast.makeText(getApplicationContext(), "Version " + BuildConfig.VERSION_NAME,Toast.LENGTH_SHORT).show();
            }
        });

        hambutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleDrawer();
            }
        });


        // After a recreation the fragment manager has already restored the main fragment.
        if (savedInstanceState == null) {
            transaction.add(R.id.container, fragment);
            transaction.commit();
        }

        if (sideBarMenu != null) {
            menuAdapter = new MenuAdapter(sideBarMenu, this);
            menuList.setAdapter(menuAdapter);
        }

        try {
            checkValidationVoucher();
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the stored expiry under Code.expires_in, and an empty or missing value skips the
     * check. The date parses to midnight at the start of that day in the device's time zone, so
     * the subscription counts as expired from the first moment of the expiry day onward. A value
     * not in yyyy-MM-dd form throws ParseException, which onCreate catches and prints. Nothing
     * here sets the status back to active.
     */
    public void checkValidationVoucher() throws ParseException {
        //ambil value dari expired date
        String strExpiredDate = PreferenceManager.getDefaultSharedPreferences(this).getString(Code.expires_in, "");
        if(!strExpiredDate.equals("")) {
            Date expiredDate = new SimpleDateFormat("yyyy-MM-dd").parse(strExpiredDate);
            Date todayDate = new Date();
            if (todayDate.after(expiredDate)) {
                //ubah status subscription menjadi not active
                savePreferences(Code.subscription_status, "NOT ACTIVE");
            }
        }

    }

    /**
     * untuk menyimpan ke local storage
     */
    private void savePreferences(String key, String value){
        // commit writes to disk on this thread, unlike apply, so the status is stored before
        // onCreate continues.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Must run before the rest of onCreate, which uses drawer, fragment, menuList and sideBarMenu
     * set here. The cast to ChangeServer succeeds only if MainFragment implements that interface;
     * otherwise onCreate throws ClassCastException.
     */
    private void initializeAll() {
        drawer = findViewById(R.id.drawer_layout);
        fragment = new MainFragment();
        menuList = findViewById(R.id.serverListRv);
        menuList.setHasFixedSize(true);
        menuList.setLayoutManager(new LinearLayoutManager(this));
        sideBarMenu = getSideBarMenu();
        changeServer = (ChangeServer) fragment;
    }

    public void toggleDrawer() {
        if(drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            drawer.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Builds the three menu entries in display order, Premium, Location, Setting, each a label
     * with a drawable icon.
     */
    private ArrayList getSideBarMenu() {
        ArrayList menuArrayList = new ArrayList();
        menuArrayList.add(new Menu("Premium", R.drawable.star_icon));
        menuArrayList.add(new Menu("Location", R.drawable.location_icon));
        menuArrayList.add(new Menu("Setting",R.drawable.ic_setting_24));
        return menuArrayList;
    }

    @Override
    public void clickedItem(int position) {
        toggleDrawer();
    }
}
