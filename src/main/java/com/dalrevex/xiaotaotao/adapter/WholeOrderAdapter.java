/*
 * Binds a list of order records to rows that show shop, goods, total, shipping fee, order time, a
 * thumbnail and a four-step status indicator. Each row's action button sends a request by order
 * status: status "6" deletes the order, "0" and "2" do nothing, and any other status confirms
 * receipt. Each request goes through StoreGoodsDetailService with the order_id. A successful reply
 * shows a toast and calls the WholeCallBack, so the host can refresh the list. The private helpers
 * below copy an order's goods, and shop totals, into local DbUtils tables, and save delivery
 * details as preferences, before opening a checkout screen.
 */
package com.dalrevex.xiaotaotao.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.db.sqlite.Selector;
import com.androidquery.exception.DbException;
import com.androidquery.util.DbUtils;
import com.dalrevex.xiaotaotao.IApplication;
import com.dalrevex.xiaotaotao.Mode.IndentInfo;
import com.dalrevex.xiaotaotao.Mode.OrderGoods;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.activities.CommonPayforActivity;
import com.dalrevex.xiaotaotao.activities.IndentIsTrueActivity;
import com.dalrevex.xiaotaotao.bean.GoodsEntity;
import com.dalrevex.xiaotaotao.bean.ShopIdsEntity;
import com.dalrevex.xiaotaotao.bean.WmGoodsEntity;
import com.dalrevex.xiaotaotao.service.StoreGoodsDetailService;
import com.dalrevex.xiaotaotao.tools.ImageLoaderUtil;
import com.dalrevex.xiaotaotao.tools.Utils;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Adapter over a caller-owned list of IndentInfo. Positions index straight into that list, so the
 * caller must call notifyDataSetChanged after changing it.
 */
public class WholeOrderAdapter extends BaseAdapter {

	/**
	 * Order status of the row most recently bound, parsed as an int. It is overwritten on every
	 * getView call, so it only holds the last row drawn.
	 */
	int num;
	/**
	 * Raw status string of the row most recently bound, overwritten the same way as num.
	 */
	String ord_status;
	private Context context;
	private List<IndentInfo> infos;
	private LayoutInflater mInInflater;
	/**
	 * Created once here, but createWmSQ and createSQ each open their own DbUtils from the context.
	 */
	private DbUtils dbUtils;
	private AlertDialog.Builder alertDialog;
	/**
	 * Receives onCallback after a confirm or delete request succeeds.
	 */
	private WholeCallBack back;
	/**
	 * Shared AQuery passed to every network request made from a row.
	 */
	private AQuery query;

	/**
	 * The context is used for inflating rows, resources, toasts, starting activities, preferences
	 * and DbUtils, so it must be able to start activities.
	 */
	public WholeOrderAdapter(Context context, List<IndentInfo> infos,
			WholeCallBack back) {
		super();
		this.context = context;
		this.infos = infos;
		dbUtils = DbUtils.create(context);
		mInInflater = LayoutInflater.from(context);
		this.back = back;
		query = new AQuery(context);
	}

	public WholeCallBack getBack() {
		return back;
	}

	public void setBack(WholeCallBack back) {
		this.back = back;
	}

	@Override
	public int getCount() {

		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The holder caches view lookups. Everything below rewrites each field on every call,
		// because a recycled view still carries the previous row's values.
		ViewHolder viewHolder;
		StringBuffer stringBuffer = new StringBuffer();
		double totalPrice = 0;
		// Rows are inflated only when no recycled view is offered. Otherwise the holder stored in
		// the view's tag is reused.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInInflater.inflate(R.layout.item_order, null);

			viewHolder.tv_myordor_storename = (TextView) convertView
					.findViewById(R.id.tv_myordor_storename);
			viewHolder.tv_myorder_goodsname = (TextView) convertView
					.findViewById(R.id.tv_myorder_goodsname);
			viewHolder.tv_now_price = (TextView) convertView
					.findViewById(R.id.tv_now_price);
			viewHolder.tv_order_form = (TextView) convertView
					.findViewById(R.id.tv_order_form);
			viewHolder.shipping_fee = (TextView) convertView
					.findViewById(R.id.shipping_fee);
			viewHolder.tv_myordor_service_tel = (TextView) convertView
					.findViewById(R.id.tv_myordor_service_tel);
			// The four step indicators map to layout ids hongdou_5 to hongdou_8, not hongdou_1 to
			// hongdou_4.
			viewHolder.hongdou_1 = (ImageView) convertView
					.findViewById(R.id.hongdou_5);
			viewHolder.hongdou_2 = (ImageView) convertView
					.findViewById(R.id.hongdou_6);
			viewHolder.hongdou_3 = (ImageView) convertView
					.findViewById(R.id.hongdou_7);
			viewHolder.hongdou_4 = (ImageView) convertView
					.findViewById(R.id.hongdou_8);
			viewHolder.img_orderlist = (ImageView) convertView
					.findViewById(R.id.img_orderlist);
			viewHolder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			viewHolder.lin_all = (LinearLayout) convertView
					.findViewById(R.id.lin_all);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Order status must be a numeric string, or parseInt throws NumberFormatException and the
		// row cannot be drawn.
		num = Integer.parseInt(infos.get(position).getOrder_status());
		ord_status = infos.get(position).getOrder_status();
		// Each status lights a number of step icons, and picks a button image and a row
		// background. A status outside 0 to 6 matches no case, so a recycled row keeps whatever
		// backgrounds it last had.
		switch (num) {
		// Status 0 lights the first step and uses a button image with no click action.
		case 0:
			viewHolder.hongdou_1.setBackground(context.getResources()
					.getDrawable(R.drawable.icon_order_success));
			viewHolder.hongdou_2.setBackground(context.getResources()
					.getDrawable(R.drawable.icon_order_normal));
			viewHolder.hongdou_3.setBackground(context.getResources()
					.getDrawable(R.drawable.icon_order_normal));
			viewHolder.hongdou_4.setBackground(context.getResources()
					.getDrawable(R.drawable.icon_order_normal));
			viewHolder.tv_order_form.setBackground(context.getResources()
					.getDrawable(R.drawable.baibai));
			viewHolder.lin_all.setBackgroundColor(context.getResources()
					.getColor(R.color.white));
			break;
		case 1:
			viewHolder.hongdou_1.setBackground(context.getResources()
					.getDrawable(R.drawable.icon_order_success));
			viewHolder.hongdou_2.setBackground(context.getResources()
					.getDrawable(R.drawable.icon_order_success));
			viewHolder.hongdou_3.setBackground(context.getResources()
					.getDrawable(R.drawable.icon_order_normal));
			viewHolder.hongdou_4.setBackground(context.getResources()
					.getDrawable(R.drawable.icon_order_normal));
			viewHolder.tv_order_form.setBackground(context.getResources()
					.getDrawable(R.drawable.querenshouhuo));
			viewHolder.lin_all.setBackgroundColor(context.getResources()
					.getColor(R.color.white));
			break;
		// Status 2 lights no steps and switches the row background to the app_back colour. Its
		// button also has no click action.
		case 2:
			viewHolder.hongdou_1.setBackground(context.getResources()
					.getDrawable(R.drawable.icon_order_normal));
			viewHolder.hongdou_2.setBackground(context.getResources()
					.getDrawable(R.drawable.icon_order_normal));
			viewHolder.hongdou_3.setBackground(context.getResources()
					.getDrawable(R.drawable.icon_order_normal));
			viewHolder.hongdou_4.setBackground(context.getResources()
					.getDrawable(R.drawable.icon_order_normal));
			viewHolder.tv_order_form.setBackground(context.getResources()
					.getDrawable(R.drawable.yijudan));
			viewHolder.lin_all.setBackgroundColor(context.getResources()
					.getColor(R.color.app_back));
			break;
		// Statuses 1, 3 and 4 look identical: two steps lit, with the same button image. A click
		// on them confirms receipt.
		case 3:
			viewHolder.hongdou_1.setBackground(context.getResources()
					.getDrawable(R.drawable.icon_order_success));
			viewHolder.hongdou_2.setBackground(context.getResources()
					.getDrawable(R.drawable.icon_order_success));
			viewHolder.hongdou_3.setBackground(context.getResources()
					.getDrawable(R.drawable.icon_order_normal));
			viewHolder.hongdou_4.setBackground(context.getResources()
					.getDrawable(R.drawable.icon_order_normal));
			viewHolder.tv_order_form.setBackground(context.getResources()
					.getDrawable(R.drawable.querenshouhuo));
			viewHolder.lin_all.setBackgroundColor(context.getResources()
					.getColor(R.color.white));
			break;
		case 4:
			viewHolder.hongdou_1.setBackground(context.getResources()
					.getDrawable(R.drawable.icon_order_success));
			viewHolder.hongdou_2.setBackground(context.getResources()
					.getDrawable(R.drawable.icon_order_success));
			viewHolder.hongdou_3.setBackground(context.getResources()
					.getDrawable(R.drawable.icon_order_normal));
			viewHolder.hongdou_4.setBackground(context.getResources()
					.getDrawable(R.drawable.icon_order_normal));
			viewHolder.tv_order_form.setBackground(context.getResources()
					.getDrawable(R.drawable.querenshouhuo));
			viewHolder.lin_all.setBackgroundColor(context.getResources()
					.getColor(R.color.white));
			break;
		// Status 5 lights three steps. Its button still sends the confirm request.
		case 5:
			viewHolder.hongdou_1.setBackground(context.getResources()
					.getDrawable(R.drawable.icon_order_success));
			viewHolder.hongdou_2.setBackground(context.getResources()
					.getDrawable(R.drawable.icon_order_success));
			viewHolder.hongdou_3.setBackground(context.getResources()
					.getDrawable(R.drawable.icon_order_success));
			viewHolder.hongdou_4.setBackground(context.getResources()
					.getDrawable(R.drawable.icon_order_normal));
			viewHolder.lin_all.setBackgroundColor(context.getResources()
					.getColor(R.color.white));
			viewHolder.tv_order_form.setBackground(context.getResources()
					.getDrawable(R.drawable.querenshouhuo));
			break;
		// Status 6 lights all four steps, and its button deletes the order.
		case 6:
			viewHolder.hongdou_1.setBackground(context.getResources()
					.getDrawable(R.drawable.icon_order_success));
			viewHolder.hongdou_2.setBackground(context.getResources()
					.getDrawable(R.drawable.icon_order_success));
			viewHolder.hongdou_3.setBackground(context.getResources()
					.getDrawable(R.drawable.icon_order_success));
			viewHolder.hongdou_4.setBackground(context.getResources()
					.getDrawable(R.drawable.icon_order_success));
			viewHolder.tv_order_form.setBackground(context.getResources()
					.getDrawable(R.drawable.deleteorder));
			viewHolder.lin_all.setBackgroundColor(context.getResources()
					.getColor(R.color.white));
			break;

		}

		// Sums price times quantity per goods line and joins the names with a trailing comma. For
		// example, lines ("A", "12.50", "2") and ("B", "3.00", "1") give 28.0 and "A,B,". A
		// non-numeric price or quantity throws.
		for (int i = 0; i < infos.get(position).getGoods().size(); i++) {
			totalPrice += Double.parseDouble(infos.get(position).getGoods().get(i)
					.getGoods_price())
					* Integer.parseInt(infos.get(position).getGoods().get(i)
							.getGoods_number());
			stringBuffer.append(infos.get(position).getGoods().get(i)
					.getGoods_name()
					+ ",");
		}
		String fee = infos.get(position).getShipping_fee();
		// Only the exact string "0.00" shows the free-shipping label. A fee of "0" would show as
		// "¥0".
		if (fee.equals("0.00")) {
			viewHolder.shipping_fee.setText("包邮");
		} else {
			viewHolder.shipping_fee.setText("¥" + fee);
		}

		viewHolder.tv_myordor_storename.setText(infos.get(position)
				.getShop_name());
		viewHolder.tv_myorder_goodsname.setText(stringBuffer);

		// Double concatenation, so 28.0 shows as "¥28.0", and long fractions are not rounded.
		viewHolder.tv_now_price.setText("¥" + totalPrice);

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		// add_time is in seconds, and Date needs milliseconds, so 60 becomes 60000. The text is
		// formatted in the device's default time zone.
		long seconds = Long.valueOf(infos.get(position).getAdd_time());
		String add_time = simpleDateFormat.format(new Date(seconds * 1000));
		viewHolder.tv_time.setText(add_time);

		// The image path from the order is joined to UrlUtil.HOST, and the shared image loader
		// fills the thumbnail.
		IApplication.getInstance(context).displayImage(
				UrlUtil.HOST + infos.get(position).getImg(),
				viewHolder.img_orderlist, ImageLoaderUtil.mIconLoaderOptions);
		// Listeners are set again on every bind, so a recycled view dials the number of the row it
		// now shows, through the captured final position.
		viewHolder.tv_myordor_service_tel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_DIAL only fills in the dialer and does not place the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ infos.get(position).getService_tel()));
				context.startActivity(intent);
			}
		});

		// Reads the status again at click time instead of using the num field, which may by then
		// belong to another row.
		viewHolder.tv_order_form.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String ord_stat = infos.get(position).getOrder_status();
				// Statuses 0 and 2 fall into this branch without sending any request. Only 6
				// deletes.
				if (ord_stat.equals("6") || ord_stat.equals("0")
						|| ord_stat.equals("2")) {
					if (ord_stat.equals("6")) {
						Detele(position);
					}
				} else {
					applyData(position);
				}
			}

		});

		return convertView;
	}

	/**
	 * Sends a confirm-receipt request for the order at this position. The reply goes to
	 * Confirmation.
	 */
	private void applyData(int position) {
		Confirmation confirmation = new Confirmation();
		StoreGoodsDetailService detailService = new StoreGoodsDetailService(
				confirmation);
		String url = UrlUtil.GO_CONFIRMORDERBYID;
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The order is identified to the server only by its order_id.
		map.put("order_id", infos.get(position).getOrder_id());
		detailService.getStoreGoodsDetailData(url, query, map);
	}

	/**
	 * 删除订单
	 * 
	 */
	private void Detele(int position) {
		
		// Sends a delete request for the order at this position. The reply goes to DeleteOrder,
		// which shows a short toast.
		DeleteOrder deleteOrder = new DeleteOrder();
		StoreGoodsDetailService detailService = new StoreGoodsDetailService(
				deleteOrder);
		String url = UrlUtil.GODELORDERS;
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("order_id", infos.get(position).getOrder_id());
		detailService.getStoreGoodsDetailData(url, query, map);
	}

	/**
	 * Same sum as in getView: quantity times price per goods line. For example, 2 × 12.50 plus 1 ×
	 * 3.00 gives 28.0. An order with no goods gives 0.
	 */
	private double allPrice(int position) {
		List<OrderGoods> goods = infos.get(position).getGoods();
		double total = 0;
		for (int i = 0; i < goods.size(); i++) {
			total += Integer.parseInt(goods.get(i).getGoods_number())
					* Double.valueOf(goods.get(i).getGoods_price());
		}
		return total;
	}

	/**
	 * 订单类型0 重新购买：写入本地商品缓存
	 */
	private void createWmSQ(int position) {
		// For each goods line, finds a cached WmGoodsEntity with the same goods_id. If it finds
		// one, it updates that row. If not, it inserts a new one from the order data.
		DbUtils dbUtils = DbUtils.create(context);
		try {
			IndentInfo mindentInfo = infos.get(position);
			for (int i = 0; i < mindentInfo.getGoods().size(); i++) {
				WmGoodsEntity findFirst = dbUtils
						.findFirst(Selector
								.from(WmGoodsEntity.class)
								.where("goods_id",
										"=",
										mindentInfo.getGoods().get(i)
												.getGoods_id()));
				if (findFirst != null) {
					// An existing row's count goes up by exactly 1, whatever the quantity in the
					// order: a stored "3" becomes "4" even if the order had 2.
					findFirst
							.setGoods_number((Integer.parseInt(findFirst
									.getGoods_number()) + 1) + "");
					dbUtils.saveOrUpdate(findFirst);
				} else {
					// A new row takes the order's own quantity and the order's shop_id.
					WmGoodsEntity goodsEntity = new WmGoodsEntity();
					goodsEntity.setGoods_attr(mindentInfo.getGoods().get(i)
							.getGoods_attr());
					goodsEntity.setGoods_id(mindentInfo.getGoods().get(i)
							.getGoods_id());
					goodsEntity.setGoods_sn(mindentInfo.getGoods().get(i)
							.getGoods_sn());
					goodsEntity.setGoods_price(mindentInfo.getGoods().get(i)
							.getGoods_price());
					goodsEntity.setGoods_name(mindentInfo.getGoods().get(i)
							.getGoods_name());
					goodsEntity.setGoods_img(mindentInfo.getGoods().get(i)
							.getGoods_img());
					goodsEntity.setGoods_number(mindentInfo.getGoods().get(i)
							.getGoods_number());
					goodsEntity.setShop_id(mindentInfo.getShop_id());
					dbUtils.save(goodsEntity);
				}
			}
		} catch (DbException e) {
			// A DbException stops the loop. Rows saved before it stay saved, and the error is only
			// printed.
			e.printStackTrace();
		}
	}

	/**
	 * Chooses the checkout screen by order_type. Type 0 opens IndentIsTrueActivity after filling
	 * the WmGoodsEntity cache. Types 1 and 2 open CommonPayforActivity after filling GoodsEntity
	 * and ShopIdsEntity. Any other type does nothing.
	 */
	private void jump(int position) {
		// order_type must be numeric, or parseInt throws before any preference is written.
		int type = Integer.parseInt(infos.get(position).getOrder_type());
		switch (type) {
		case 0:
			Intent intent = new Intent(context, IndentIsTrueActivity.class);
			// Delivery details go to shared preferences under fixed keys (the key "consigness" is
			// spelled as shown), and all of them are written before the activity starts.
			Utils.savePreferenceString("consigness", infos.get(position)
					.getConsignee(), context);
			Utils.savePreferenceString("tel", infos.get(position).getTel(),
					context);
			Utils.savePreferenceString("address", infos.get(position)
					.getAddress(), context);

			Utils.savePreferenceString("takeout", infos.get(position)
					.getTakeout(), context);
			Utils.savePreferenceString("shop_id", infos.get(position)
					.getShop_id(), context);
			Utils.savePreferenceString("shipping_condition", infos
					.get(position).getShipping_condition(), context);

			// The cache is written before startActivity, so the rows exist when the new screen
			// opens.
			createWmSQ(position);

			context.startActivity(intent);
			break;
		case 1:
			Intent intent1 = new Intent(context, CommonPayforActivity.class);
			Utils.savePreferenceString("consigness", infos.get(position)
					.getConsignee(), context);
			Utils.savePreferenceString("tel", infos.get(position).getTel(),
					context);
			Utils.savePreferenceString("address", infos.get(position)
					.getAddress(), context);

			Utils.savePreferenceString("takeout", infos.get(position)
					.getTakeout(), context);
			Utils.savePreferenceString("shop_id", infos.get(position)
					.getShop_id(), context);
			Utils.savePreferenceString("shipping_condition", infos
					.get(position).getShipping_condition(), context);
			// The goods total is passed on as order_amount for the shop row in createSQ.
			double allPrice = allPrice(position);
			createSQ(position, allPrice);
			context.startActivity(intent1);
			break;
		case 2:
			Intent intent2 = new Intent(context, CommonPayforActivity.class);
			Utils.savePreferenceString("consigness", infos.get(position)
					.getConsignee(), context);
			Utils.savePreferenceString("tel", infos.get(position).getTel(),
					context);
			Utils.savePreferenceString("address", infos.get(position)
					.getAddress(), context);

			Utils.savePreferenceString("takeout", infos.get(position)
					.getTakeout(), context);
			Utils.savePreferenceString("shop_id", infos.get(position)
					.getShop_id(), context);
			Utils.savePreferenceString("shipping_condition", infos
					.get(position).getShipping_condition(), context);
			double allPrice1 = allPrice(position);
			createSQ(position, allPrice1);
			context.startActivity(intent2);
			break;

		}
	}

	/**
	 * 创建本地缓存数据
	 */
	private void createSQ(int position, double order_amount) {
		DbUtils dbUtils = DbUtils.create(context);
		try {
			IndentInfo mindentInfo = infos.get(position);
			for (int i = 0; i < mindentInfo.getGoods().size(); i++) {
				// Same upsert as in createWmSQ, on the GoodsEntity table: +1 to an existing row,
				// or a new row with the order's quantity.
				GoodsEntity findFirst = dbUtils.findFirst(Selector.from(
						GoodsEntity.class).where(
						"goods_id",
						"=",
						mindentInfo.getGoods().get(i).getGoods_id()));
				if (findFirst != null) {
					findFirst.setGoods_number((Integer.parseInt(findFirst
							.getGoods_number()) + 1) + "");
					dbUtils.saveOrUpdate(findFirst);
				} else {
					GoodsEntity goodsEntity = new GoodsEntity();
					goodsEntity.setGoods_attr(mindentInfo.getGoods().get(i)
							.getGoods_attr());
					goodsEntity.setGoods_id(mindentInfo.getGoods().get(i)
							.getGoods_id());
					goodsEntity.setGoods_sn(mindentInfo.getGoods().get(i)
							.getGoods_sn());
					goodsEntity.setGoods_price(mindentInfo.getGoods().get(i)
							.getGoods_price());
					goodsEntity.setGoods_name(mindentInfo.getGoods().get(i)
							.getGoods_name());
					goodsEntity.setGoods_img(mindentInfo.getGoods().get(i)
							.getGoods_img());
					goodsEntity.setGoods_number(mindentInfo.getGoods().get(i)
							.getGoods_number());
					goodsEntity.setShop_id(mindentInfo.getShop_id());
					goodsEntity.setShop_nick(mindentInfo.getShop_name());
					goodsEntity.setShipping_condition(mindentInfo
							.getShipping_condition());
					goodsEntity.setTakeout(mindentInfo.getTakeout());
					// New rows are saved already checked, together with the shop's takeout and
					// shipping fields.
					goodsEntity.setIs_checked(1);
					dbUtils.save(goodsEntity);
				}

				// The shop row is found by shop_id on every pass through the goods loop. An
				// existing row gets order_amount added, and its takeout, shipping condition and
				// type replaced.
				ShopIdsEntity findFirst2 = dbUtils.findFirst(Selector.from(
						ShopIdsEntity.class).where("shop_id", "=",
						mindentInfo.getShop_id()));
				if (findFirst2 != null) {
					findFirst2.setOrder_amount(findFirst2.getOrder_amount()
							+ order_amount);
					findFirst2.setTakeout(mindentInfo.getTakeout());
					findFirst2.setShipping_condition(mindentInfo
							.getShipping_condition());
					findFirst2.setType(mindentInfo.getOrder_type());
					dbUtils.saveOrUpdate(findFirst2);
				} else {
					// A new shop row starts with order_amount as its total and order_type as its
					// type.
					ShopIdsEntity shopIdsEntity = new ShopIdsEntity();
					shopIdsEntity.setShop_id(mindentInfo.getShop_id());
					shopIdsEntity.setShop_nick(mindentInfo.getShop_name());
					shopIdsEntity.setTakeout(mindentInfo.getTakeout());
					shopIdsEntity.setShipping_condition(mindentInfo
							.getShipping_condition());
					shopIdsEntity.setOrder_amount(order_amount);
					shopIdsEntity.setType(mindentInfo.getOrder_type());
					dbUtils.save(shopIdsEntity);
				}

			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holds view lookups for one inflated row. It is stored in the view tag so that findViewById
	 * runs only once per view.
	 */
	static class ViewHolder {
		private TextView tv_myordor_storename; // 店铺名
		private TextView tv_myorder_goodsname; // 商品名字（多件以逗号分隔）
		private TextView tv_now_price; // 商品现价
		private TextView tv_order_form; // 订单状态
		private TextView shipping_fee;
		private TextView tv_myordor_service_tel; // 商家电话
		private TextView tv_time;
		private LinearLayout lin_all;

		/**
		 * The four step icons, filled left to right as an order's status advances.
		 */
		private ImageView hongdou_1;
		private ImageView hongdou_2;
		private ImageView hongdou_3;
		private ImageView hongdou_4;

		private ImageView img_orderlist;
	}

	/**
	 * Implemented by the host to reload orders after a confirm or delete succeeds.
	 */
	public interface WholeCallBack {
		void onCallback();
	}

	/**
	 * Reply handler for the confirm-receipt request. The list and empty callbacks do nothing.
	 */
	class Confirmation implements
			com.dalrevex.xiaotaotao.service.DataPaseCallBack<JSONObject> {

		@Override
		public void callback(List<JSONObject> list) {
		}

		/**
		 * On success, shows a long toast, then calls back. The back field must be non-null at this
		 * point.
		 */
		@Override
		public void callback(JSONObject object) {
			Toast.makeText(context, "确认收货成功", Toast.LENGTH_LONG).show();
			back.onCallback();
		}

		/**
		 * On a network error, shows a long toast saying receipt was already confirmed.
		 */
		@Override
		public void netError() {
			Toast.makeText(context, "你已经确认收货过了", Toast.LENGTH_LONG).show();
		}

		@Override
		public void empty() {
		}

	}

	/**
	 * Reply handler for the delete request. Like Confirmation, it acts only on the single-object
	 * and error callbacks.
	 */
	class DeleteOrder implements
			com.dalrevex.xiaotaotao.service.DataPaseCallBack<JSONObject> {

		@Override
		public void callback(List<JSONObject> list) {
		}

		/**
		 * On success, shows a short toast and calls back, so the host can drop the deleted order
		 * from its list.
		 */
		@Override
		public void callback(JSONObject object) {
			Toast.makeText(context, "删除订单成功", Toast.LENGTH_SHORT).show();
			back.onCallback();
		}

		@Override
		public void netError() {
			// On failure, shows a short toast. No callback follows, so the list stays as it was.
			Toast.makeText(context, "删除订单失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void empty() {
		}

	}
}
