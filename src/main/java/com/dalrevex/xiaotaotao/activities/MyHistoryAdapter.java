/*
 * Adapter that turns MyHistory money-log records into my_money_log rows. Recycled rows keep their
 * views in a ViewHolder tag. Each row shows one of two account-type labels, a status and an end
 * time (or a pending text), the add time, the card number and the amount. The times come from
 * numeric strings in seconds.
 */
package com.dalrevex.xiaotaotao.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.Mode.MyHistory;
import com.dalrevex.xiaotaotao.R;

import java.text.SimpleDateFormat;
import java.util.List;

@SuppressLint("NewApi") public class MyHistoryAdapter extends BaseAdapter {
private Context context;
private List<MyHistory> list;
private LayoutInflater mInInflater;
private int flag=0;
private CallBack callBack;
/**
 * Takes a row position. The adapter only stores the instance passed to its constructor.
 */
interface CallBack{
	void callback(int position);
}
public MyHistoryAdapter(Context context, List<MyHistory> list,CallBack callBack){
	super();
	this.context=context;
	this.list=list;
	this.callBack=callBack;
	mInInflater = LayoutInflater.from(context);
}
@Override
public int getCount() {
	return list.size();
}

@Override
public Object getItem(int position) {
	return list.get(position);
}

@Override
public long getItemId(int position) {
	return position;
}
public List<MyHistory> getList() {
	return list;
}
/**
 * Swapping the list does not redraw the rows by itself. The caller still needs
 * notifyDataSetChanged.
 */
public void setList(List<MyHistory> list) {
	this.list = list;
}
@SuppressLint("NewApi") @Override
public View getView(final int position, View convertView, ViewGroup parent) {
	ViewHolder holder=null;
	// A null convertView means a fresh row, so its views are looked up once and cached in the tag.
	// Later rows reuse the holder from getTag.
	if (convertView==null) {
		holder=new ViewHolder();
		convertView = mInInflater.inflate(R.layout.my_money_log,null);
		holder.money_card_type=(TextView) convertView.findViewById(R.id.money_card_type);
		holder.money_card_no=(TextView) convertView.findViewById(R.id.money_card_no);
		holder.money_add_time=(TextView) convertView.findViewById(R.id.money_add_time);
		holder.money_status=(TextView) convertView.findViewById(R.id.money_status);
		holder.money_end_time=(TextView) convertView.findViewById(R.id.money_end_time);
		holder.tv_jine=(TextView) convertView.findViewById(R.id.tv_jine);
		convertView.setTag(holder);
	}else {
		holder=(ViewHolder) convertView.getTag();
	}
	// card_type must not be null. "1" picks the first label, and any other value, including
	// unknown ones, shows the bank-card label.
	if (list.get(position).getCard_type().equals("1")) {
		holder.money_card_type.setText("支付宝");
	}else {
		holder.money_card_type.setText("银行卡");
	}
	// Only status "0" counts as in progress, with a fixed text in place of an end time. Any other
	// status is shown as done, so end_time must then hold a number.
	if (list.get(position).getStatus().equals("0")) {
		holder.money_status.setText("处理中");
		holder.money_end_time.setText("申请中");
	}else {
		holder.money_status.setText("已完成");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");      
		// end_time is seconds since the epoch and is scaled to milliseconds. For example, 86400
		// becomes 86400000 ms, one day after the epoch, formatted in the device's time zone. A
		// non-numeric string throws NumberFormatException.
		long ss = Long.valueOf(list.get(position).getEnd_time());
		String dates=sdf.format(new java.util.Date(ss*1000L));   
		holder.money_end_time.setText(dates);  
	}
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");      
	// add_time uses the same seconds-to-milliseconds scaling and must also parse as a long.
	long ss = Long.valueOf(list.get(position).getAdd_time());
	String date=sdf.format(new java.util.Date(ss*1000L));   
	holder.money_add_time.setText(date);  
	holder.money_card_no.setText(list.get(position).getCard_no());
	// The amount string is shown as sent, with only the currency sign put in front.
	holder.tv_jine.setText("¥"+list.get(position).getMoney());
	return convertView;
}
/**
 * Holds the row's text views so that recycled rows skip findViewById.
 */
static class ViewHolder{
	TextView money_add_time;
	TextView money_card_no;
	TextView money_end_time;
	TextView money_status;
	TextView money_card_type;
	TextView tv_jine;
	Button tv_cencle;
}

}
