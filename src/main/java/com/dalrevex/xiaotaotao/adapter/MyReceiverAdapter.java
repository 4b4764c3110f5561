/*
 * Lists orders a courier can accept. Each row shows shop, recipient sex, address, preferred time,
 * fee, creation time, plus a pickup address and image taken from the order's nested getWoyaojiedan
 * object. The confirm button opens a dialog, and on approval it sends the order id, amount, fee
 * and courier id to the accept-order URL through StoreGoodsDetailService. The reply arrives in
 * Confirmtheorder: success moves the pager to its second page, shows a toast and calls
 * JiedanCallBack so the owner can react, while a network error only shows a toast.
 */
package com.dalrevex.xiaotaotao.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.dalrevex.xiaotaotao.IApplication;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.bean.Order_info;
import com.dalrevex.xiaotaotao.service.DataPaseCallBack;
import com.dalrevex.xiaotaotao.service.StoreGoodsDetailService;
import com.dalrevex.xiaotaotao.tools.ImageLoaderUtil;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MyReceiverAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private List<Order_info> orders;
    /**
     * One AQuery is created per adapter and passed to each accept request.
     */
    private AQuery aq;
    /**
     * Written during getView and then set on the row's sex view.
     */
    private String sexText;
    private JiedanCallBack jiedancall;
    /**
     * Sent as cour_id with every accept request.
     */
    String cour_id;

    /**
     * Moved to index 1 after a successful accept.
     */
    ViewPager viewpager;// 切换接单跳转

    /**
     * Called only from Confirmtheorder.callback(JSONObject), after a successful accept.
     */
    public static interface JiedanCallBack {
        void callbackJiedan();
    }

    public MyReceiverAdapter(Context context, List<Order_info> orders, JiedanCallBack jiedancall, String cour_id, ViewPager viewpager) {
        this.viewpager = viewpager;
        this.context = context;
        this.orders = orders;
        this.cour_id = cour_id;
        this.jiedancall = jiedancall;
        aq = new AQuery(context);
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_myreceive, null);
            holder = new ViewHolder();
            holder.shop_name = (TextView) convertView.findViewById(R.id.myreceive_shop_name);
            holder.sex = (TextView) convertView.findViewById(R.id.myreceive_sex);
            holder.address = (TextView) convertView.findViewById(R.id.myreceive_address);
            holder.add_time = (TextView) convertView.findViewById(R.id.myreceiver_addtime);
            holder.base_time = (TextView) convertView.findViewById(R.id.myreceive_best_time);
            holder.confirm_the_order = (TextView) convertView.findViewById(R.id.myreceivce_confirm_the_order);
            holder.img = (ImageView) convertView.findViewById(R.id.myreceiver_img);
            holder.shipping_fee = (TextView) convertView.findViewById(R.id.myreceive_shipping_fee);
            holder.fahuo_address = (TextView) convertView.findViewById(R.id.myreceive_fahuo_address);
            convertView.setTag(holder);
        } else {
            // 如果view已经存在，则直接取出view对象
            holder = (ViewHolder) convertView.getTag();
        }
        String sex = orders.get(position).getSex();
        if (sex != null) {
            // "0" picks the man string, and any other non-null value picks the women string.
            if (sex.equals("0")) {
                sexText = context.getResources().getString(R.string.string_man);
            } else {
                sexText = context.getResources().getString(R.string.string_women);
            }
        }
        // 确认订单
        holder.confirm_the_order.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.string_is_confirm_order);
                builder.setPositiveButton(R.string.string_confirm,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Confirmtheorder confirmtheorder = new Confirmtheorder();
                                StoreGoodsDetailService detailService = new StoreGoodsDetailService(confirmtheorder);
                                HashMap<String, Object> params = new HashMap<String, Object>();
                                // order_id and order_amount come from the row's order, and
                                // shipping_fee is filled from getTakeout, the same value shown in
                                // the fee view.
                                params.put("order_id", orders.get(position).getOrder_id());
                                params.put("order_amount", orders.get(position).getOrder_amount());
                                params.put("shipping_fee", orders.get(position).getTakeout());
                                params.put("cour_id", cour_id);
                                // The result comes back later through the Confirmtheorder passed
                                // to the service above.
                                detailService.getStoreGoodsDetailData(UrlUtil.GOACCEPTEORDER, aq, params);
                                // Runs right after the request is issued, before any response, and
                                // the order list itself is unchanged here.
                                notifyDataSetChanged();
                            }
                        });
                // A null listener just closes the dialog without sending anything.
                builder.setNegativeButton(R.string.string_cencle, null);
                builder.show();
            }
        });
        String shop = orders.get(position).getShop_name();
        holder.shop_name.setText(shop);
        holder.sex.setText(sexText);
        holder.address.setText(orders.get(position).getToaddress());
        holder.base_time.setText(orders.get(position).getBest_time());
        holder.shipping_fee.setText(orders.get(position).getTakeout());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // add_time holds epoch seconds, multiplied by 1000 to get milliseconds, so "1000" becomes
        // 1000000 ms. It is formatted in the device's default time zone, and a non-numeric value
        // throws NumberFormatException.
        long seconds = Long.valueOf(orders.get(position).getAdd_time());
        String date = sdf.format(new Date(seconds * 1000L));
        holder.add_time.setText(date);
        // getWoyaojiedan must be non-null, since both the pickup address and the image come from
        // it.
        holder.fahuo_address.setText(orders.get(position).getWoyaojiedan().getAddress());
        IApplication.getInstance(context)
                .displayImage(UrlUtil.HOST + orders.get(position).getWoyaojiedan().getImg(), holder.img,
                        ImageLoaderUtil.mIconLoaderOptions);
        return convertView;
    }

    /**
     * Caches the row's views after the first lookup.
     */
    static class ViewHolder {
        TextView shop_name, sex, address, add_time, base_time, confirm_the_order, shipping_fee, fahuo_address;
        ImageView img;
    }

    /**
     * Receives the accept request's result. Only the single-object success and netError have
     * bodies, and the list callback and empty do nothing.
     */
    class Confirmtheorder implements DataPaseCallBack<JSONObject> {

        @Override
        public void callback(List<JSONObject> list) {
        }

        @Override
        public void callback(JSONObject t) {
            // Index 1 is the pager's second page.
            viewpager.setCurrentItem(1);
            Toast.makeText(context, R.string.string_jiedanchenggong, Toast.LENGTH_LONG).show();
            jiedancall.callbackJiedan();
        }

        @Override
        public void netError() {
            Toast.makeText(context, R.string.jiedanshibai, Toast.LENGTH_LONG).show();
        }

        @Override
        public void empty() {
        }

    }
}
