/*
 * Shows goods grouped by shop in an expandable list: each ProductInfoListEntity is a group and its
 * getGoods() list holds the children. A group header shows the shop nick, the sum of price × count
 * over that shop's goods, and either 包邮 or a fee text taken from the goods' takeout and
 * shipping-condition fields. A child row shows name, raw price, takeout, the count followed by 份,
 * and an image loaded from UrlUtil.HOST plus the goods' image path. Every value is read from list
 * on each bind, so the same list must stay in place while the view is showing.
 */
package com.dalrevex.xiaotaotao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.util.DbUtils;
import com.dalrevex.xiaotaotao.IApplication;
import com.dalrevex.xiaotaotao.Mode.ProductInfoListEntity;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.bean.GoodsEntity;
import com.dalrevex.xiaotaotao.tools.ImageLoaderUtil;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @description 按店铺分组显示商品的可展开列表适配器
 *
 */
public class BrandGoodsAdapter extends BaseExpandableListAdapter{
	private Context context;
	private List<ProductInfoListEntity> list;
	private AQuery aQuery;
	DbUtils dbUtils;
	public List<ProductInfoListEntity> getList() {
		return list;
	}
	/**
	 * Only stores the new list and does not call notifyDataSetChanged, so the caller must trigger
	 * the redraw itself.
	 */
	public void setList(ArrayList<ProductInfoListEntity> list) {
		this.list = list;
	}
	public BrandGoodsAdapter(Context context, List<ProductInfoListEntity> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Read from the group's goods list on each call, so changes to that list show up after the
		// next redraw.
		return list.get(groupPosition).getGoods().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getGoods().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group ids are group positions and child ids restart at 0 in each group, so two children
		// in different groups share an id.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * 显示的商家和总计
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder groupHolder;
		if(convertView == null){
			groupHolder = new GroupHolder();
			LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.listview_item_header, null);
			groupHolder.tv_parent_name=(TextView) convertView.findViewById(R.id.header);
			groupHolder.zongji=(TextView) convertView.findViewById(R.id.zongji);
			groupHolder.lufei=(TextView) convertView.findViewById(R.id.lufei);
			convertView.setTag(groupHolder);
		}
		else{
			groupHolder = (GroupHolder) convertView.getTag();
		}
		// Totals come from the goods list held by the group, the ticked goods of this shop.
		double totalPriceShop=0.0;
		double takeouts=0.0;
		double Shipping_condition=0.0;
		// "#0.00" always prints two decimals and at least one integer digit, e.g. 0.5 becomes
		// 0.50.
		DecimalFormat df = new DecimalFormat("#0.00");
		List<GoodsEntity> goods = list.get(groupPosition).getGoods();
		// Line total = price × count, e.g. 12.5 × 2 = 25.0. Nothing is caught, so an unparsable
		// price, count, takeout or threshold throws out of this method.
		for(int j = 0;j<goods.size();j++){
			String singleGoodprice = goods.get(j).getGoods_price();
			double dSingleGoodPrice = Double.parseDouble(singleGoodprice);
			int iGoodAmount = Integer.parseInt(goods.get(j).getGoods_number());
			double tempPrice = dSingleGoodPrice*iGoodAmount;
			totalPriceShop += tempPrice;
			String takeo=goods.get(j).getTakeout();
			// Overwritten on every pass rather than summed, so the last goods entry decides the
			// fee and the threshold, e.g. takeouts of 3 then 5 show 运费5.0.
			takeouts=Double.parseDouble(takeo);
			String sho = goods.get(j).getShipping_condition();
			Shipping_condition=Double.parseDouble(sho);
		}
		// A threshold of 0 means no free-shipping rule, and the fee is always shown. With no
		// goods both values stay 0.0, which gives 运费0.0 and ¥ 0.00.
		if (Shipping_condition==0) {
			// The fee is printed with default double formatting, e.g. 3 shows as 运费3.0, unlike the
			// two-decimal total.
			groupHolder.lufei.setText("运费"+takeouts);
		}else if (totalPriceShop>=Shipping_condition) {
			groupHolder.lufei.setText("包邮");
		}else {
			groupHolder.lufei.setText("运费"+takeouts);
		}
		groupHolder.zongji.setText("¥ "+df.format(totalPriceShop));
		
		groupHolder.tv_parent_name.setText(list.get(groupPosition).getShop_nick());
		return convertView;
	}
	
	/**
	 * 显示商品
	 */

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup paremt) {
		ChildHolder itemHolder;
		if(convertView == null){
			itemHolder = new ChildHolder();
			// Child rows inflate their own layout and cache five views in a ChildHolder; recycled
			// rows rebind every one of them below.
			LayoutInflater layoutInflater= (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			convertView =layoutInflater.inflate(R.layout.group_list_item, null);
			itemHolder.rbm_item_name = (TextView) convertView.findViewById(R.id.shop_name);
			itemHolder.rbm_item_price=(TextView) convertView.findViewById(R.id.tv_food_menoyo);	
			itemHolder.takeout=(TextView) convertView.findViewById(R.id.takeout);
			itemHolder.img_food_infoo=(ImageView) convertView.findViewById(R.id.img_food_infoo);
			itemHolder.tv_food_numo = (TextView) convertView.findViewById(R.id.tv_food_numo);
			convertView.setTag(itemHolder);
		}else{
			itemHolder = (ChildHolder)convertView.getTag();
		}
		itemHolder.rbm_item_name.setText(list.get(groupPosition).getGoods().get(childPosition).getGoods_name());
		// The price is shown as the stored string, unformatted, while the header total uses two
		// decimals.
		itemHolder.rbm_item_price.setText(list.get(groupPosition).getGoods().get(childPosition).getGoods_price());//售价
		itemHolder.takeout.setText(list.get(groupPosition).getGoods().get(childPosition).getTakeout());
		itemHolder.tv_food_numo.setText(list.get(groupPosition).getGoods().get(childPosition).getGoods_number()+"份");
		// The image URL is the host prefix joined directly to the stored path, so the path must
		// carry whatever separator the host needs.
		IApplication.getInstance(context).displayImage(UrlUtil.HOST+list.get(groupPosition).getGoods().get(childPosition).getGoods_img(), itemHolder.img_food_infoo, ImageLoaderUtil.mIconLoaderOptions);
		return convertView;
	}

	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children report as selectable so the list delivers child click events to its listener.
		return true;
	}
	class GroupHolder{
		TextView tv_parent_name;
		TextView zongji;
		TextView lufei;
	}
	class ChildHolder {
		TextView rbm_item_name;//food名
		TextView rbm_item_price;//food价格
		TextView takeout;
		ImageView img_food_infoo;//food图片
		TextView tv_food_numo;//数量
		ImageView iv_minus;//减
		ImageView iv_plus;
	}
}
