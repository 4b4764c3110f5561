/*
 * Exposes a list of StoreGoodsDetailsEntity to an adapter view, answering count, item and id from
 * that list, while getView returns null.
 */
package com.dalrevex.xiaotaotao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.bean.StoreGoodsDetailsEntity;

import java.util.List;

public class StoreDetailAdapter extends BaseAdapter {

	private List<StoreGoodsDetailsEntity> storedetails;
	private Context context;
	private LayoutInflater inflater;

	/**
	 * Keeps the caller's list by reference, so later changes to it show through getCount and
	 * getItem.
	 */
	public StoreDetailAdapter(List<StoreGoodsDetailsEntity> storedetails,Context context){
		this.storedetails=storedetails;
		this.context=context;
		inflater=LayoutInflater.from(context);
		
	}
	

	@Override
	public int getCount() {
		
		return storedetails.size();
	}

	@Override
	public Object getItem(int position) {
		
		return storedetails.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids are not tied to an entity.
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		return null;
	}
	/**
	 * Holder with one TextView for a row's market price.
	 */
	class ViewHolder{
		TextView market_price;
		
	}
}
