/*
 * Shows ShopCart items in rows wrapped in a SlideView, each with a delete target that removes its
 * item. getView inflates item_shopcart, sets it as the SlideView's content and keeps a ViewHolder
 * in the SlideView tag. Each bind also stores the row's SlideView on the item. Deleting edits the
 * list passed to the constructor in place and then refreshes the adapter.
 */
package com.dalrevex.xiaotaotao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.bean.ShopCart;
import com.dalrevex.xiaotaotao.view.SlideView;

import java.util.List;

public class ShopCartAdapter extends BaseAdapter {

	private List<ShopCart> shopCarts;
	private LayoutInflater mInflater;
	private Context context;
	public void setCaculate(Caculate caculate) {

		this.caculate = caculate;

	}
	public Caculate getCaculate() {
		return caculate;
	}

	public Caculate caculate;

	public interface Caculate {
		void calculate();
	}
	public ShopCartAdapter(List<ShopCart> shopcarts, Context context) {
		this.shopCarts = shopcarts;
		mInflater = LayoutInflater.from(context);
		this.context=context;
	}

	private static class ViewHolder {
		TextView tv_goid;
		TextView oldPrice;
		TextView nowPrice;
		TextView shopcar_title_text;
		ImageView shopcar_goods_image;
		ImageView iv_minus;
		ImageView iv_plus;
		public  ViewGroup deleteHolder;

		/**
		 * Every child is looked up from the row root passed in, the SlideView, searching its whole
		 * subtree; R.id.holder is cast to ViewGroup and serves as the delete target.
		 */
		ViewHolder(View view) {
			oldPrice = (TextView) view.findViewById(R.id.oldPrice);
			nowPrice = (TextView) view.findViewById(R.id.nowPrice);
			shopcar_title_text = (TextView) view
					.findViewById(R.id.shopcar_title_text);
			tv_goid = (TextView) view.findViewById(R.id.tv_goid);
			shopcar_goods_image = (ImageView) view
					.findViewById(R.id.shopcar_goods_image);

			iv_minus = (ImageView) view.findViewById(R.id.iv_minus);
			iv_plus = (ImageView) view.findViewById(R.id.iv_plus);
			deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
		}
	}

	@Override
	public int getCount() {
		return shopCarts.size();
	}

	@Override
	public Object getItem(int position) {
		return shopCarts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ShopCart item = shopCarts.get(position);


		// convertView is cast straight to SlideView, so only rows this adapter created may be
		// recycled into it.
		SlideView slideView =(SlideView) convertView;
		ViewHolder holder ;

		if (slideView == null) {
			View itemView = mInflater.inflate(R.layout.item_shopcart, null);
			slideView = new SlideView(context);
			slideView.setContentView(itemView);
			holder = new ViewHolder(slideView);
			slideView.setTag(holder);
		} else {
			holder = (ViewHolder) slideView.getTag();
		}
		// The item keeps a reference to the row it is currently shown in, replaced on each bind,
		// and shrink() is called on every bind, whether the row is new or reused.
		item.slideView = slideView;
		item.slideView.shrink();
		// A fresh listener is set on each bind and captures that bind's position. Removing by that
		// index and notifying redraws the list with later items shifted up: with 3 items, deleting
		// position 1 moves the old position 2 to index 1.
		holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shopCarts.remove(position);
				ShopCartAdapter.this.notifyDataSetChanged();
			}
		});
		return slideView;
	}

}
