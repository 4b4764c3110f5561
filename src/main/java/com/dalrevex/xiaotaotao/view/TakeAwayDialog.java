/*
 * Shows one Shops item's name, sales count, price and image in a dialog whose controls change that
 * item's quantity in a local cart of WmGoodsEntity rows kept through DbUtils. jia adds the item or
 * raises its stored number, and jian lowers it while it is above 1. Both recompute the total over
 * every cart row with jisuanprice and hand it to WmCallBack. img_shap_yuanquan, a view supplied by
 * the caller, is shown after a successful jia and hidden when jian finds no row. initView must run
 * before initListener, which attaches this dialog as click listener to views found there.
 */
package com.dalrevex.xiaotaotao.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.db.sqlite.Selector;
import com.androidquery.exception.DbException;
import com.androidquery.util.DbUtils;
import com.dalrevex.xiaotaotao.IApplication;
import com.dalrevex.xiaotaotao.Mode.Shops;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.activities.WmCallBack;
import com.dalrevex.xiaotaotao.bean.WmGoodsEntity;
import com.dalrevex.xiaotaotao.tools.ImageLoaderUtil;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.List;

/**
 * 外卖的弹框
 * 
 */

public class TakeAwayDialog extends Dialog implements View.OnClickListener {
	private Activity context;
	private WindowManager wm;
	private Display display;
	private View view;
	private ImageView ivClose;
	private TextView tv_food_n;
	private ImageView im_jia;
	private ImageView im_jian;
	private ImageView img_dialog_name;
	private TextView tv_dialog_name;
	private TextView tv_dialog_buynum;
	private DbUtils dbUtils;
	private TextView tv_dialog_price;
	private Shops shops;
	private WmCallBack callBack;
	private ImageView img_shap_yuanquan;
	private TextView kong;

	public TakeAwayDialog(Activity context, int theme,Shops shops,WmCallBack callBack,ImageView img_shap_yuanquan) {
		super(context, theme);
		this.context = context;
		this.img_shap_yuanquan = img_shap_yuanquan;
		this.shops = shops;
		this.callBack = callBack;
		wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = wm.getDefaultDisplay();
		view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_take_away, null);

		setContentView(view);
		setCanceledOnTouchOutside(false);
		// The width is 55% of the default display width, truncated: 1080 pixels gives 594, while
		// the height wraps the content.
		view.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.55), FrameLayout.LayoutParams.WRAP_CONTENT));
		dbUtils = DbUtils.create(context);
		initView();
		initListener();
	}

	private void initListener() {
		ivClose.setOnClickListener(this);
		im_jian.setOnClickListener(this);
		im_jia.setOnClickListener(this);
	}

	private void initView() {
		tv_dialog_name = (TextView) view.findViewById(R.id.tv_dialog_name);
		tv_dialog_buynum = (TextView) view.findViewById(R.id.tv_dialog_buynum);
		tv_dialog_price = (TextView) view.findViewById(R.id.tv_dialog_price);
		kong = (TextView) view.findViewById(R.id.kong);
		tv_food_n = (TextView) view.findViewById(R.id.tv_food_n);
		ivClose = (ImageView) view.findViewById(R.id.ivClose);
		img_dialog_name = (ImageView) view.findViewById(R.id.img_dialog_name);//图片
		im_jian = (ImageView) view.findViewById(R.id.im_jian);
		im_jia = (ImageView) view.findViewById(R.id.im_jia);
		
		tv_dialog_name.setText(shops.getGoods_name());
		tv_dialog_buynum.setText(shops.getSalesnum());
		tv_dialog_price.setText(shops.getShop_price());
		// The image URL is UrlUtil.HOST followed by the item's goods_img path.
		IApplication.getInstance(context).displayImage(UrlUtil.HOST+shops.getGoods_img(), img_dialog_name, ImageLoaderUtil.mIconLoaderOptions);
		
		
	}

	/**
	 * Sums price times number over every stored row, not only this item's, so the result is the
	 * whole cart total: rows (12.5, "2") and (3, "1") give 28.0. A DbException is printed and the
	 * sum so far is returned. A non-numeric price or number throws NumberFormatException, which
	 * this catch does not handle.
	 */
	private double jisuanprice(Shops shops) {
		Double totalPrice = 0.0;
		try {
			List<WmGoodsEntity> list = dbUtils.findAll(WmGoodsEntity.class);
			if(list!=null&&!list.isEmpty())
				for(int i=0;i<list.size();i++){
					totalPrice += Double.valueOf(list.get(i).getGoods_price())
							* Integer.parseInt(list.get(i).getGoods_number());
				}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return totalPrice;
	}

	/**
	 * Looks the item up by goods_id. An existing row's number goes up by one, for example "2" to
	 * "3". Otherwise a new row is saved with number "1", an empty goods_attr and the item's id,
	 * sn, price, name, image and shop id.
	 */
	private void jia(Shops m) {
		try {
			WmGoodsEntity first = dbUtils.findFirst(Selector.from(WmGoodsEntity.class).where("goods_id","=",m.getGoods_id()));
			if(first!=null){
				first.setGoods_number((Integer.parseInt(first.getGoods_number())+1)+"");
				dbUtils.saveOrUpdate(first);
			}else{
				WmGoodsEntity wmGoodsEntity = new WmGoodsEntity();
				wmGoodsEntity.setGoods_attr("");
				wmGoodsEntity.setGoods_id(m.getGoods_id());
				wmGoodsEntity.setGoods_sn(m.getGoods_sn());
				wmGoodsEntity.setGoods_price(m.getShop_price());
				wmGoodsEntity.setGoods_name(m.getGoods_name());
				wmGoodsEntity.setGoods_img(m.getGoods_img());
				wmGoodsEntity.setGoods_number("1");
				wmGoodsEntity.setShop_id(m.getShop_id());
				dbUtils.save(wmGoodsEntity);
			}
			// The row is read back so the count shown is the stored one; then the cart total is
			// reported and img_shap_yuanquan is made visible. A DbException skips all of this.
			WmGoodsEntity wmGoodsEntity = dbUtils.findFirst(Selector.from(WmGoodsEntity.class).where("goods_id","=",m.getGoods_id()));
			tv_food_n.setText(wmGoodsEntity.getGoods_number());
			callBack.callback(jisuanprice(m));
			img_shap_yuanquan.setVisibility(View.VISIBLE);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lowers the stored number only while it is above 1, so a row never drops to 0 and is never
	 * removed here; at 1 nothing changes and no callback fires. With no stored row, only
	 * img_shap_yuanquan is hidden.
	 */
	private void jian(Shops m) {

		try {
			WmGoodsEntity first = dbUtils.findFirst(Selector.from(WmGoodsEntity.class).where("goods_id","=",m.getGoods_id()));
			if(first!=null){
				if(Integer.parseInt(first.getGoods_number())>1){
					first.setGoods_number((Integer.parseInt(first.getGoods_number())-1)+"");
					dbUtils.saveOrUpdate(first);
					callBack.callback(jisuanprice(m));
					WmGoodsEntity wmGoodsEntity = dbUtils.findFirst(Selector.from(WmGoodsEntity.class).where("goods_id","=",m.getGoods_id()));
					tv_food_n.setText(wmGoodsEntity.getGoods_number());
				}
			}else{
				img_shap_yuanquan.setVisibility(View.GONE);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivClose:
			dismiss();
			break;
		case R.id.im_jian:
			jian(shops);
			break;
		case R.id.im_jia:
			// On the first jia tap, while im_jian is still gone, kong is hidden and im_jian and
			// tv_food_n are shown before the count is written.
			if(im_jian.getVisibility()==View.GONE){
				kong.setVisibility(View.GONE);
				im_jian.setVisibility(View.VISIBLE);
				tv_food_n.setVisibility(View.VISIBLE);
			}
			jia(shops);
			break;
		}
	}
}
