/*
 * Binds the navigation menu rows and turns a tap into an action chosen by row position. Row 0
 * opens SubscriptionActivity, row 1 opens LocationActivity, and row 2 shows a toast. After that,
 * every tap is reported to the hosting context through NavItemClickListener. The meaning of each
 * row therefore depends on the order of the menu list passed in.
 */
package com.lanlatix.cakevpn.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanlatix.cakevpn.R;
import com.lanlatix.cakevpn.interfaces.NavItemClickListener;
import com.lanlatix.cakevpn.model.Menu;
import com.lanlatix.cakevpn.view.LocationActivity;
import com.lanlatix.cakevpn.view.SubscriptionActivity;

import java.util.ArrayList;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MyViewHolder> {

    private ArrayList<Menu> menuLists;
    private Context mContext;
    private NavItemClickListener listener;

    public MenuAdapter(ArrayList<Menu> menuLists, Context mContext) {
        this.menuLists = menuLists;
        this.mContext = mContext;
        // The context must implement NavItemClickListener; otherwise this cast throws
        // ClassCastException when the adapter is built.
        listener = (NavItemClickListener) mContext;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.server_list_view, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.serverCountry.setText(menuLists.get(position).getTitle());
        // Glide loads the icon asynchronously into the reused image view.
        Glide.with(mContext).load(menuLists.get(position).getIcon()).into(holder.serverIcon);

        holder.serverItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positions above 2 start nothing here and only reach the listener.
                if (position == 0) {
                    Intent in = new Intent(mContext, SubscriptionActivity.class);
                    mContext.startActivity(in);
                } else if (position == 1) {
                    Intent in = new Intent(mContext, LocationActivity.class);
                    mContext.startActivity(in);
                } else if (position == 2) {
                    Toast.makeText(mContext, "Setting", Toast.LENGTH_SHORT).show();
                }
                // This runs after startActivity, so the listener sees every tap, including ones
                // that already launched a screen.
                listener.clickedItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout serverItemLayout;
        ImageView serverIcon;
        TextView serverCountry;

        public MyViewHolder(View itemView) {
            super(itemView);
            serverItemLayout = itemView.findViewById(R.id.serverItemLayout);
            serverIcon = itemView.findViewById(R.id.iconImg);
            serverCountry = itemView.findViewById(R.id.countryTv);
        }
    }
}
