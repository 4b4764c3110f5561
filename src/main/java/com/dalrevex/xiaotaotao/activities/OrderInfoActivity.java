/*
 * Shows one order's details from the IndentInfo passed in the launching intent under "OK":
 * receiver, address, order number, courier name and phone, the goods list, and a total recomputed
 * from the goods. Tapping the courier phone opens the dialer. initView runs initData before
 * findView because findView reads indentInfo throughout.
 */
package com.dalrevex.xiaotaotao.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.Mode.IndentInfo;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.adapter.MyOrderListAdapter;
import com.dalrevex.xiaotaotao.base.BaseActivity;

import java.text.DecimalFormat;

public class OrderInfoActivity extends BaseActivity {

    private TextView reback;
    private TextView category, title, tv_pay_time, tv_oeder_sn, price,
            cour_phone,real_name,tv_shipping;
    private ImageView search;
    private IndentInfo indentInfo;
    private String order_id;
    private TextView tv_receiver, tv_receiver_phone, tv_receiver_addr;
    /**
     * jiage holds the order total; it starts at 0 and findView adds each item's amount to it.
     */
    private ListView lv_myorder_list;double jiage;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_take_reback:
                finish();
                break;
            case R.id.cour_phone:
                // ACTION_DIAL only opens the dialer with the number filled in, so the user still
                // has to place the call.
                Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+indentInfo.getCour_phone()));
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_orderinfo);
        initData();
        findView();
    }

    private void initData() {
        indentInfo = (IndentInfo) getIntent().getSerializableExtra("OK");
    }

    private void findView() {

        real_name = (TextView) findViewById(R.id.real_name);
        cour_phone = (TextView) findViewById(R.id.cour_phone);
        reback = (TextView) findViewById(R.id.tv_take_reback);
        search = (ImageView) findViewById(R.id.search_take_away);
        category = (TextView) findViewById(R.id.tv_category);
        category.setVisibility(View.GONE);
        search.setVisibility(View.GONE);
        title = (TextView) findViewById(R.id.title);
        price = (TextView) findViewById(R.id.tv_pay_price);
        title.setText(R.string.string_orderinfo);
        lv_myorder_list = (ListView) findViewById(R.id.lv_myorder_list);
        tv_receiver = (TextView) findViewById(R.id.tv_me_receiver);
        tv_receiver_phone = (TextView) findViewById(R.id.tv_receiver_phone);
        tv_receiver_addr = (TextView) findViewById(R.id.tv_receiver_addr);
        tv_oeder_sn = (TextView) findViewById(R.id.tv_oeder_sn);

 // Total is the sum of price × quantity parsed as doubles: two items at "12.5" plus one at "3"
 // gives 28.0, shown as "¥28.00". A non-numeric price or quantity throws NumberFormatException.
 for(int i=0;i<indentInfo.getGoods().size();i++){
      String singlePrice=indentInfo.getGoods().get(i).getGoods_price();
         String singleAmunt=indentInfo.getGoods().get(i).getGoods_number();
            Double singleTotalPrice= Double.parseDouble(singlePrice) * Double.parseDouble(singleAmunt);
            jiage+=singleTotalPrice;
        }
        cour_phone.setText(indentInfo.getCour_phone());
        real_name.setText(indentInfo.getReal_name());
        // "#0.00" always shows two decimals and at least one integer digit, so an empty goods list
        // shows "¥0.00".
        price.setText("¥" + new DecimalFormat("#0.00").format(jiage));
        order_id = indentInfo.getOrder_id();
        tv_receiver.setText(indentInfo.getConsignee());
        tv_receiver_phone.setText(indentInfo.getTel());
        tv_receiver_addr.setText(indentInfo.getAddress());
        tv_oeder_sn.setText(indentInfo.getOrder_sn());

        lv_myorder_list
                .setAdapter(new MyOrderListAdapter(this, indentInfo.getGoods()));
    }

    @Override
    public void setListener() {
        reback.setOnClickListener(this);
        cour_phone.setOnClickListener(this);
    }

}
