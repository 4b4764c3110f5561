/*
 * Shows the food items in a takeaway cart as list rows and keeps each row's quantity in step with
 * a local database table of WmGoodsEntity rows. getView fills in the name, count, price and image,
 * and wires the plus, minus and delete controls. Each control updates the in-memory list entry and
 * the database row with the same goods_id. It then recomputes the cart total from the database
 * with jisuanprice and hands it to the WaimaiCallBack supplied by the owner. Quantities are stored
 * as strings and parsed on every change, so both the list and the table must hold numeric text.
 */
package com.dalrevex.xiaotaotao.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.db.sqlite.Selector;
import com.androidquery.exception.DbException;
import com.androidquery.util.DbUtils;
import com.dalrevex.xiaotaotao.IApplication;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.bean.WmGoodsEntity;
import com.dalrevex.xiaotaotao.tools.ImageLoaderUtil;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.List;

public class WaimaiOrderAdapter extends BaseAdapter {

	private Context context;
	private List<WmGoodsEntity> list;
	/**
	 * Created from the context in the constructor and shared by every row's click handlers and by
	 * jisuanprice.
	 */
	private DbUtils dbUtils = null;
	private LayoutInflater mInInflater;
	/**
	 * Receives the recomputed total after each change that reaches the database; this adapter
	 * calls only callback(Double).
	 */
	private WaimaiCallBack waimaiCallBack;

	public WaimaiOrderAdapter(Context context, List<WmGoodsEntity> list,
			WaimaiCallBack waimaiCallBack) {
		this.context = context;
		this.dbUtils = DbUtils.create(context);
		this.list = list;
		this.waimaiCallBack = waimaiCallBack;
		this.mInInflater = LayoutInflater.from(context);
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
		// The row id is just the position, so ids shift once an item is deleted.
		return position;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInInflater.inflate(R.layout.item_waimai_order, null);
			holder = new ViewHolder();
			holder.tv_food_name = (TextView) convertView
					.findViewById(R.id.tv_food_name);
			holder.tv_food_num = (TextView) convertView
					.findViewById(R.id.tv_food_num);
			holder.tv_food_menoy = (TextView) convertView
					.findViewById(R.id.tv_food_menoy);
			holder.img_food_info = (ImageView) convertView
					.findViewById(R.id.img_food_info);
			holder.iv_minus = (ImageView) convertView
					.findViewById(R.id.iv_minus);
			holder.iv_plus = (ImageView) convertView.findViewById(R.id.iv_plus);
			holder.btnDel = (TextView) convertView.findViewById(R.id.delete);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Listeners are set on every bind, not only at inflation, because a recycled row must act
		// on the position it now shows; each anonymous listener captures the final position.
		holder.iv_plus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The list entry and the database row are each counted up on their own, so they
				// match only while they start equal, e.g. "2" becomes "3" in both.
				list.get(position).setGoods_number(
						(Integer.parseInt(list.get(position).getGoods_number()) + 1)
								+ "");
				try {
					// The database row is matched by goods_id, not by position.
					WmGoodsEntity wmGoodsEntity = dbUtils
							.findFirst(Selector
									.from(WmGoodsEntity.class)
									.where("goods_id",
											"=",
											list.get(position)
													.getGoods_id()));
					wmGoodsEntity.setGoods_number((Integer.parseInt(wmGoodsEntity.getGoods_number())+1)+"");
					dbUtils.saveOrUpdate(wmGoodsEntity);
					// The total is read back from the database after the save, so it already
					// includes the new count.
					waimaiCallBack.callback(jisuanprice());
				} catch (DbException e) {
					e.printStackTrace();
				}
				notifyDataSetChanged();
			}
		});
		holder.iv_minus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A count of 1 is the floor: minus changes nothing there, and removing the item
				// goes through the delete button.
				if (Integer.parseInt(list.get(position).getGoods_number()) > 1) {
					list.get(position).setGoods_number(
							(Integer.parseInt(list.get(position)
									.getGoods_number()) - 1)
									+ "");
					try {
						WmGoodsEntity wmGoodsEntity = dbUtils
								.findFirst(Selector
										.from(WmGoodsEntity.class)
										.where("goods_id",
												"=",
												list.get(position).getGoods_id()));
						wmGoodsEntity.setGoods_number((Integer.parseInt(wmGoodsEntity.getGoods_number())-1)+"");
						dbUtils.saveOrUpdate(wmGoodsEntity);
						waimaiCallBack.callback(jisuanprice());
					} catch (DbException e) {
						e.printStackTrace();
					}
				}
				notifyDataSetChanged();
			}
		});

		holder.btnDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Deletion waits for confirmation; the negative button has no listener, so
				// cancelling just closes the dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage(context.getResources().getString(R.string.string_tishi13));
				builder.create();
				builder.setNegativeButton(context.getResources().getString(R.string.string_cencle), null);
				builder.setPositiveButton(context.getResources().getString(R.string.string_confirm),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							try {
								WmGoodsEntity wmGoodsEntity = dbUtils
										.findFirst(Selector
												.from(WmGoodsEntity.class)
												.where("goods_id",
														"=",
														list.get(position).getGoods_id()));
								// When no row matches goods_id, the list is left as it is and only
								// redrawn.
								if (wmGoodsEntity != null) {
									dbUtils.delete(wmGoodsEntity);
									notifyDataSetChanged();
									// The total is computed after the database delete, so it
									// leaves this item out; the list entry is removed last, so
									// position still points at it until then.
									waimaiCallBack.callback(jisuanprice());
									list.remove(position);
								} else {
									notifyDataSetChanged();
								}
							} catch (DbException e) {
								e.printStackTrace();
							}
							notifyDataSetChanged();
						}
					});
				builder.show();
				
			}
		});

		holder.tv_food_name.setText(list.get(position).getGoods_name());
        holder.tv_food_num.setText(list.get(position).getGoods_number());
        holder.tv_food_menoy.setText(list.get(position).getGoods_price());
        IApplication.getInstance(context).displayImage(
                UrlUtil.HOST+list.get(position).getGoods_img(), holder.img_food_info,
                ImageLoaderUtil.mIconLoaderOptions);
		return convertView;
	}

	/**
	 * Sums price times count over every row in the table, not over the adapter's list, e.g. "12.5"
	 * x "2" plus "3" x "1" gives 28.0. A null or empty result gives 0.0, and a DbException from
	 * the query is logged before 0.0 is returned; non-numeric text throws NumberFormatException,
	 * which is not caught here.
	 */
	private double jisuanprice() {

		Double totalPrice = 0.0;
		try {
			List<WmGoodsEntity> cartGoods = dbUtils
					.findAll(WmGoodsEntity.class);
			if (cartGoods != null && !cartGoods.isEmpty()) {
				for (int i = 0; i < cartGoods.size(); i++) {
					totalPrice = totalPrice
							+ Double.valueOf(cartGoods.get(i).getGoods_price())
							* Integer.parseInt(cartGoods.get(i).getGoods_number());
				}
			}

		} catch (DbException e) {
			e.printStackTrace();
		}

		return totalPrice;
	}

	class ViewHolder {
		ImageView img_food_info, iv_minus, iv_plus;
		TextView tv_food_num, tv_food_menoy, tv_food_name, btnDel;
	}

	/**
	 * Implemented by the screen that owns the cart; callback(Double) receives the cart total.
	 */
	public interface WaimaiCallBack {
		void callback();
		void callback(Double money);
	}

}
