/*
 * Shows the server list with one checked row, and stores the tapped server as the user's
 * selection. Each bind reads the saved country and subscription status from the default
 * SharedPreferences to decide which row is checked. When the subscription is active, a tap writes
 * the chosen server's name, flag, certificate, username and password back to those preferences.
 * filter() rebuilds the shown list in place from a full copy taken in the constructor. Because of
 * this, the list passed in by the caller is itself cleared and refilled.
 */
package com.lanlatix.cakevpn.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.cakevpn.R;
import com.lanlatix.cakevpn.model.Server;
import com.lanlatix.cakevpn.utils.Code;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.MyViewHolder> {

    private Context mContext;
    private List<Server> mData;
    /**
     * This list grows once per created holder, not once per row, because RecyclerView reuses
     * holders.
     */
    private ArrayList<CheckBox> checkBoxArray=new ArrayList<>();
    /**
     * This is a full copy taken at construction, and filter() restores from it. Servers added to
     * the caller's list later are not in it, so any filter call drops them.
     */
    ArrayList<Server> arrayList;
    String country_selected="";
    /**
     * This field is overwritten on every bind and read by every click listener. A tap therefore
     * sees the status from the most recent bind.
     */
    String subscription_status="";


    public LocationAdapter(Context mContext, List<Server> mData) {
        this.mContext = mContext;
        this.mData = mData;
        this.arrayList = new ArrayList<>();
        this.arrayList.addAll(mData);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(mContext).inflate(R.layout.form_list_location, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        // Each holder's checkbox is recorded once, so a tap can uncheck every row.
        checkBoxArray.add(holder.checkBox);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        try {
            holder.imageView.setBackgroundResource(mData.get(position).getFlag());
            holder.titleTV.setText(mData.get(position).getLocation_name());
            // A recycled holder keeps its old check, so it is cleared first.
            holder.checkBox.setChecked(false);
            SharedPreferences prefs =
                    PreferenceManager.getDefaultSharedPreferences(mContext);
            String countrySelected=prefs.getString(Code.country_selected,"");
            // If the key is missing, the default "NOT ACTIVE" makes every row follow the inactive
            // branch.
            subscription_status=prefs.getString(Code.subscription_status,"NOT ACTIVE");

            // When active, the row matching the saved country is checked. If no country is saved,
            // the first row is checked.
            if(subscription_status.equals("ACTIVE")){
                // The match is exact and case-sensitive. With a non-empty saved country, every
                // other row stays unchecked from the reset above.
                if(mData.get(position).getLocation_name().equals(countrySelected)){
                    holder.checkBox.setChecked(true);
                }else if(countrySelected.equals("")){
                    holder.checkBox.setChecked(position == 0);
                }
            }else {
                holder.checkBox.setChecked(position == 0);
                holder.checkBox.setEnabled(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new listener replaces the old one on each bind, so the captured position always
        // matches this bind.
        holder.cvList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("User : "+position);
                // Clicks have no effect unless the subscription is active. Every recorded
                // checkbox is unchecked before the tapped row is checked.
                if(subscription_status.equals("ACTIVE")){
                    for (CheckBox box : checkBoxArray) {
                        box.setChecked(false);
                    }
                    holder.checkBox.setChecked(true);
                    // Each key is committed separately. The flag is stored as the decimal string
                    // of its int, so readers must parse it back.
                    savePreferences(Code.country_selected, mData.get(position).getLocation_name());
                    savePreferences(Code.flag_selected, Integer.toString(mData.get(position).getFlag()));
                    savePreferences(Code.ovpn_selected, mData.get(position).getCertificate());
                    savePreferences(Code.ovpnUserName_selected, mData.get(position).getUsername());
                    savePreferences(Code.ovpnUserPassword_selected, mData.get(position).getPassword());
                }
            }
        });

    }

    private void savePreferences(String key, String value) {
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor=prefs.edit();
        editor.putString(key, value);
        // commit() writes synchronously on the calling thread, and its success flag is ignored.
        editor.commit();

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Matching is a case-insensitive substring test in the default locale; for example, "ind"
     * keeps "Indonesia". An empty string restores every server, and a null argument throws at
     * toLowerCase.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        mData.clear();
        if (charText.length() == 0) {
            mData.addAll(arrayList);
        } else {
            for (Server data : arrayList) {
                if (data.getLocation_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mData.add(data);
                }
            }
        }
        notifyDataSetChanged();
    }



    public static class MyViewHolder extends RecyclerView.ViewHolder {
        CardView cvList;
        TextView titleTV;
        ImageView imageView;
        CheckBox checkBox;

        public MyViewHolder(View itemView) {
            super(itemView);
            cvList = itemView.findViewById(R.id.inboxCV);
            titleTV = itemView.findViewById(R.id.titleTV);
            imageView = itemView.findViewById(R.id.image);
            checkBox = itemView.findViewById(R.id.checkBox);
            // Only card taps change the selection, because the checkbox itself does not take
            // clicks.
            checkBox.setClickable(false);
        }
    }
}
