/*
 * Supplies the rows of a plan list for a ListView-style widget. Each row shows the plan's name and
 * description, its price formatted as Indonesian rupiah, and a star icon picked by plan id.
 * Tapping a row's card opens WebActivity with a redirect URL for that plan's id, passed under the
 * "URL" extra. The plan list can be swapped through addNewValues, but the caller must trigger the
 * refresh.
 */
package com.lanlatix.cakevpn.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.lanlatix.cakevpn.R;
import com.lanlatix.cakevpn.api.ApiCons;
import com.lanlatix.cakevpn.model.Plan;
import com.lanlatix.cakevpn.view.WebActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class SubscriptionListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Plan> productList;
    /**
     * "in" is Java's legacy language code for Indonesian. Both statics are shared by every
     * instance of this adapter.
     */
    public static Locale localeID = new Locale("in", "ID");
    public static NumberFormat formatRupiah = NumberFormat.getCurrencyInstance(localeID);
    int total_price_per_kg=0;
    String quantity="";
    String user_id="";
    String username="";
    String detail_address="";
    String phone_number="";
    String password="";
    String latitude="";
    String longitude="";
    String delivery_price="";
    String deivery_price="";
    String code="";
    private String check_box_clean_up_value="";
    private String check_box_if_rising_price_value="";
    String td_id="";
    String p_id="";
    String price="";
    String gram_status="";
    String weight="";
    String price_item="";
    String title="";
    String description="";
    String price_status="";
    String clean_status="";
    String product_image="";
    int index_selected=0;

    public SubscriptionListAdapter(Context context, ArrayList<Plan> productList) {
        this.context = context;
        this.productList = productList;
    }

    /**
     * Only the reference is swapped. The list redraws after notifyDataSetChanged is called, which
     * this method does not do.
     */
    public void addNewValues(ArrayList<Plan> productList){
        this.productList=productList;
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public Object getItem(int position) {
        // This returns null for every position, so callers cannot fetch a Plan through the
        // adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched once and reused for later rows.
        if (inflater == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        if (convertView == null) {
            // With a null root, the layout's root layout parameters are not applied against the
            // parent. A recycled row skips inflation and is rebound below.
            convertView = inflater.inflate(R.layout.plan_list_item, null);
        }

        // The views are looked up again on every call because no holder is cached.
        final CardView cardView = convertView.findViewById(R.id.package1);
        ImageView icon = convertView.findViewById(R.id.package_icon);
        TextView name = convertView.findViewById(R.id.package_name_textview);
        TextView price = convertView.findViewById(R.id.package_price_textview);
        TextView unit = convertView.findViewById(R.id.package_unit_textview);
        TextView description = convertView.findViewById(R.id.package_description_textview);
        Button select = convertView.findViewById(R.id.btn_select_plan);

        name.setText(productList.get(position).getName());

        // The price string must parse as a number; a non-numeric value throws
        // NumberFormatException and stops the row from binding.
        price.setText(formatRupiah.format(Double.parseDouble(productList.get(position).getPriceString())));
        description.setText(productList.get(position).getDescription());
        // Ids 1 to 4 map to bronze, silver, gold and diamond. Any other id leaves the icon as it
        // was, so a recycled row keeps the previous plan's star.
        if(productList.get(position).getId()==1){
            icon.setImageResource(R.drawable.star_bronze);
        }else if(productList.get(position).getId()==2){
            icon.setImageResource(R.drawable.star_silver);
        }else if(productList.get(position).getId()==3){
            icon.setImageResource(R.drawable.star_gold);
        }else if(productList.get(position).getId()==4){
            icon.setImageResource(R.drawable.star_diamond);
        }

        cardView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(context, WebActivity.class);
                Bundle bundle = new Bundle();
                // The URL depends only on the plan id, read from the list at tap time.
                bundle.putString("URL", ApiCons.REDIRECT_SUBSCRIPTION_URL(productList.get(position).getId()));
                intent.putExtras(bundle);
                context.startActivity(intent);
                System.out.println("onClick : "+productList.get(position).getId());
            }
        });

        return convertView;
    }
}
