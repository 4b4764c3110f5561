/*
 * Binds a list of ReceivedOrder records to list rows, one inflated item_myreceive_yijie layout per
 * order. getView reuses a recycled row through the ViewHolder kept in its tag. It then fills the
 * text fields, sets the four progress icons from the numeric order status, formats the order time
 * and loads the item image by prefixing UrlUtil.HOST. The constructor keeps a reference to the
 * given list rather than a copy, so callers that change that list must call notifyDataSetChanged
 * before the rows show the change.
 */
package com.dalrevex.xiaotaotao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.dalrevex.xiaotaotao.IApplication;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.bean.ReceivedOrder;
import com.dalrevex.xiaotaotao.tools.ImageLoaderUtil;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyReceiverYijieAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Backing list; getCount, getItem and getView all index it directly, so a row position is a
	 * list index.
	 */
	List<ReceivedOrder> receiveds;
	private Context context;
	private MyreCallBack back;
	AQuery aq;
	String cour_id;
	String sexx;
	private ViewPager viewPager;
	/**
	 * The context is kept for resource lookups, for starting the dialer and for the image loader,
	 * and the inflater is built from that same context.
	 */
	public MyReceiverYijieAdapter(Context context, List<ReceivedOrder> electedList, MyreCallBack back,
			String cour_id, ViewPager viewPager) {
		this.viewPager = viewPager;
		this.context = context;
		this.receiveds = electedList;
		this.back = back;
		this.cour_id = cour_id;
		mInflater = LayoutInflater.from(context);
		aq = new AQuery(context);
	}
	public MyreCallBack getBack() {
		return back;
	}

	public void setBack(MyreCallBack back) {
		this.back = back;
	}

	public interface MyreCallBack {
		public abstract void callback();
	}

	@Override
	public int getCount() {
		return receiveds.size();
	}

	@Override
	public Object getItem(int position) {
		return receiveds.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift when items are inserted or removed.
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A null convertView means there is no recycled row: inflate one and look up every child
		// view once, storing them in the holder so later binds skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent means the root layout params of item_myreceive_yijie
			// are not resolved against the list.
			convertView = mInflater.inflate(R.layout.item_myreceive_yijie,
					null);
			holder.phone = (TextView) convertView
					.findViewById(R.id.myreceive_yijie_phone);
			holder.myreceive_xiadan_time = (TextView) convertView
					.findViewById(R.id.myreceive_xiadan_time);
			holder.order_sn = (TextView) convertView
					.findViewById(R.id.myreceiver_yijie_order_sn);
			holder.address = (TextView) convertView
					.findViewById(R.id.myreceive_yijie_address);
			holder.base_time = (TextView) convertView
					.findViewById(R.id.myreceive_best_time);
			holder.consignee = (TextView) convertView
					.findViewById(R.id.myrecevice_consignee);
			holder.myreceive_fahuo = (TextView) convertView
					.findViewById(R.id.myreceive_fahuo);
			holder.myreceiver_shop_name=(TextView) convertView.findViewById(R.id.myreceiver_shop_name);
			holder.img = (ImageView) convertView
					.findViewById(R.id.myreceive_yijie_img);

			holder.hongse_1 = (ImageView) convertView
					.findViewById(R.id.hongdou_1);
			holder.hongse_2 = (ImageView) convertView
					.findViewById(R.id.hongdou_2);
			holder.hongse_3 = (ImageView) convertView
					.findViewById(R.id.hongdou_3);
			holder.hongse_4 = (ImageView) convertView
					.findViewById(R.id.hongdou_4);

			holder.cancel_order=(TextView) convertView.findViewById(R.id.yijie_cancel_order);
			holder.shipping_fee=(TextView) convertView.findViewById(R.id.myrecevice_shipping_fee);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Order status arrives as a string; parseInt throws NumberFormatException if it is empty
		// or not a plain integer.
		int status = Integer.parseInt(receiveds.get(position).getOrder_status());

		// Order progress indicators: how many steps are marked done depends on the status
		switch (status) {
		// Status 4 marks only hongse_1 as done and resets the other three to normal, which also
		// clears icons left on a recycled row by a later status.
		case 4:
			holder.hongse_1.setBackground(context.getResources().getDrawable(
					R.drawable.icon_order_success));
			holder.hongse_2.setBackground(context.getResources().getDrawable(
					R.drawable.icon_order_normal));
			holder.hongse_3.setBackground(context.getResources().getDrawable(
					R.drawable.icon_order_normal));
			holder.hongse_4.setBackground(context.getResources().getDrawable(
					R.drawable.icon_order_normal));
			
			break;
		// Status 5 marks the first three icons as done and resets the fourth.
		case 5:
			
			holder.hongse_1.setBackground(context.getResources().getDrawable(
					R.drawable.icon_order_success));
			holder.hongse_2.setBackground(context.getResources().getDrawable(
					R.drawable.icon_order_success));
			holder.hongse_3.setBackground(context.getResources().getDrawable(
					R.drawable.icon_order_success));
			holder.hongse_4.setBackground(context.getResources().getDrawable(
					R.drawable.icon_order_normal));
			

			break;
		// Status 6 marks all four icons as done.
		case 6:
			holder.hongse_1.setBackground(context.getResources().getDrawable(
					R.drawable.icon_order_success));
			holder.hongse_2.setBackground(context.getResources().getDrawable(
					R.drawable.icon_order_success));
			holder.hongse_3.setBackground(context.getResources().getDrawable(
					R.drawable.icon_order_success));
			holder.hongse_4.setBackground(context.getResources().getDrawable(
					R.drawable.icon_order_success));
			
			break;
		// Any other status sets no icon, so the row keeps the icons from its last bind, or the
		// layout defaults if it was just inflated.
		default:
			break;

		}

		holder.order_sn.setText(receiveds.get(position).getOrder_sn());
		holder.phone.setText(receiveds.get(position).getTel());
		holder.address.setText(receiveds.get(position).getAddress());
		// The takeout value is shown with a ￥ prefix, for example 3 becomes ￥3.
		holder.shipping_fee.setText("￥"+receiveds.get(position).getTakeout());
		holder.consignee.setText(receiveds.get(position).getConsignee());
		holder.myreceive_fahuo.setText(receiveds.get(position).getFromaddr());
		holder.myreceiver_shop_name.setText(receiveds.get(position).getShop_name());
		// 从系统得到的时间戳的用的10位
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 时间格式
		// 时间戳
		long seconds = Long.valueOf(receiveds.get(position).getAdd_time());
		// add_time is in seconds, while Date takes milliseconds: 1500000000 becomes 1500000000000
		// before formatting, in the device's default time zone. Long.valueOf throws if the string
		// is not numeric.
		String date = sdf.format(new Date(seconds * 1000));// 10位的时间戳改成日期时间
		holder.myreceive_xiadan_time.setText(date);

		// A new listener is set on every bind and replaces the one from a recycled row's previous
		// item; it reads the number from the list by position when clicked. ACTION_DIAL opens the
		// dialer with the number filled in but does not place the call.
		holder.phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ receiveds.get(position).getTel()));
				context.startActivity(intent);

			}
		});
		// The image path is appended to UrlUtil.HOST as it is, so getImg must be a path relative
		// to that host; loading goes through the shared IApplication instance with the icon
		// options.
		IApplication.getInstance(context).displayImage(UrlUtil.HOST+receiveds.get(position).getImg(),
				holder.img,ImageLoaderUtil.mIconLoaderOptions);
		

		return convertView;
	}

	/**
	 * Holds the child views found once per inflated row; one instance lives in each row's tag.
	 */
	static class ViewHolder {
		TextView order_sn;
		TextView phone;
		TextView address;
		TextView base_time;
		TextView consignee;
		TextView myreceive_fahuo;
		TextView myreceive_xiadan_time;
		TextView myreceiver_shop_name;
		private ImageView hongse_1;
		private ImageView hongse_2;
		private ImageView hongse_3;
		private ImageView hongse_4;
		ImageView img;
		ImageView hongdou1;
		ImageView hongdou2;
		TextView cancel_order;
		TextView shipping_fee;
	}
}
