/*
 * Shows the shopping cart stored in the local DbUtils table of GoodsEntity rows. It lists the
 * rows, shows the total of the selected ones, and offers a select-all box and a checkout button.
 * Each row's is_checked column (1 or 0) is the selection, and it is rewritten in the database so
 * the checkout query can read it back. The fragment implements ShopCartTwoAdapter.TotalPrice, so
 * the adapter pushes new totals through callback and the all-selected state through isAllCallBack.
 * The is_home field coordinates that callback with the select-all listener.
 */
package com.dalrevex.xiaotaotao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.db.sqlite.Selector;
import com.androidquery.exception.DbException;
import com.androidquery.util.DbUtils;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.activities.CommonPayforActivity;
import com.dalrevex.xiaotaotao.adapter.ShopCartTwoAdapter;
import com.dalrevex.xiaotaotao.bean.GoodsEntity;
import com.dalrevex.xiaotaotao.bean.ShopCart;
import com.dalrevex.xiaotaotao.tools.T;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ShopCartFragment extends Fragment implements ShopCartTwoAdapter.TotalPrice{

	private static final String TAG = "TestFragment";
	private ListView listView;
	private ShopCartTwoAdapter adapter;
	private String hello; 
	private String defaultHello = "default value";
	private TextView app_title;
	private TextView app_menu;
	private ImageView ivLoc;
	private TextView tv_totalprice,tv_go_fayfor;
	private List<GoodsEntity> list;
	private TextView category;
	private CheckBox checkbox_all;
	/**
	 * A boxed Boolean that starts as true and is read only by the unchecked branch of the
	 * select-all listener.
	 */
	private Boolean is_home=true; 

	public static ShopCartFragment newInstance(String someData){
		ShopCartFragment newFragment=new ShopCartFragment();
		Bundle bundle=new Bundle();
		bundle.putString("hello", someData);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle args = getArguments();
		// With no arguments bundle, hello takes defaultHello, "default value".
		hello = (args != null ? args.getString("hello") : defaultHello);
		View view=inflater.inflate(R.layout.fragment_shopcart, container,false);
		// This helper also loads the cart from the database and installs the listeners, so the
		// cart is re-read each time the view is created.
		findViewById(view);
		return view;
	}

	private void findViewById(View view) {
		app_title=(TextView) view.findViewById(R.id.app_title);
		app_menu=(TextView) view.findViewById(R.id.app_menu);
		ivLoc=(ImageView) view.findViewById(R.id.ivLoc);
		tv_totalprice=(TextView) view.findViewById(R.id.tv_totalprice);
		tv_go_fayfor=(TextView) view.findViewById(R.id.tv_go_fayfor);
		checkbox_all=(CheckBox) view.findViewById(R.id.checkbox_all);
		ivLoc.setVisibility(View.GONE);
		app_menu.setVisibility(View.GONE);
		app_title.setText(R.string.string_shopcart);
		listView=(ListView) view.findViewById(R.id.listView);
		DbUtils dbUtils=DbUtils.create(getActivity());
		try {
			// A null result and an empty list are handled apart. Both show the empty placeholder,
			// but only a non-null list sets the "¥" total and gets initListener.
			list=dbUtils.findAll(GoodsEntity.class);
			if(list!=null){
				adapter=new ShopCartTwoAdapter(getActivity(),list,this);
				listView.setAdapter(adapter);
				// The opening total sums price times quantity over the selected rows.
				// Price must parse as a double and quantity as an int. Example: 12.5 × 2 plus 3 ×
				// 3 gives 34.0, shown as "¥34.00".
				Double totalPrice=0.00;
				if(!list.isEmpty()){
					for (int i = 0; i < list.size(); i++) {
						if(list.get(i).getIs_checked()==1) totalPrice=totalPrice+Double.valueOf(list.get(i).getGoods_price())*Integer.parseInt(list.get(i).getGoods_number());
					}
				}else{
					// Wraps R.layout.empty in a centred RelativeLayout, adds it to the list's
					// parent (which must be a ViewGroup), and registers it as the empty view. The
					// ListView then shows it whenever its adapter has no rows.
					RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
					lp.addRule(RelativeLayout.CENTER_VERTICAL);
					RelativeLayout rl=new RelativeLayout(getActivity());
					rl.setLayoutParams(lp);
					View view1=LayoutInflater.from(getActivity()).inflate(R.layout.empty, null);
					rl.addView(view1);
					ViewGroup parent=(ViewGroup) listView.getParent();
					parent.addView(rl);
					listView.setEmptyView(rl);
				}
				// "#0.00" keeps at least one integer digit and exactly two decimals, so 0 gives
				// "0.00" and 5.5 gives "5.50".
				DecimalFormat df=new DecimalFormat("#0.00");
				tv_totalprice.setText("¥"+df.format(totalPrice));
			}else{
				RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
				lp.addRule(RelativeLayout.CENTER_VERTICAL);
				RelativeLayout rl=new RelativeLayout(getActivity());
				rl.setLayoutParams(lp);
				View view1=LayoutInflater.from(getActivity()).inflate(R.layout.empty, null);
				rl.addView(view1);
				ViewGroup parent=(ViewGroup) listView.getParent();
				parent.addView(rl);
				listView.setEmptyView(rl);
			}

			// The select-all box is checked exactly when no row has is_checked 0, which includes
			// an empty table. The box is set before initListener attaches its listener, so this
			// does not start a bulk update.
			GoodsEntity firstUnchecked=dbUtils.findFirst(Selector.from(GoodsEntity.class).where("is_checked","=",0));
			if(firstUnchecked==null){
				checkbox_all.setChecked(true);	
			}else{
				checkbox_all.setChecked(false);	
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		// The select-all listener and the checkout button are wired only when findAll returned a
		// list.
		if(list!=null){
			initListener();
		}
	}

	public void initListener(){
		checkbox_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Select-all marks every row as 1, saves them and binds a new adapter. The total
				// here has two decimals without "¥", e.g. "34.00".
				if(checkbox_all.isChecked()){
					DbUtils dbUtils=DbUtils.create(getActivity());
					try {
						// Reloads every row from the database rather than reading the adapter's
						// copy.
						list=dbUtils.findAll(GoodsEntity.class);
						//做一个非空判断
						if(list!=null){
							Double totalPrice=0.00;
							if(!list.isEmpty()){
								//遍历集合,获得的是每一个对象
								for(int i=0; i<list.size();i++){
									// Every row is added to the total because every row is about
									// to be selected.
									totalPrice=totalPrice+Double.valueOf(list.get(i).getGoods_price())*Integer.parseInt(list.get(i).getGoods_number());
									list.get(i).setIs_checked(1);
								}
								// Saving before the new adapter is bound means the checkout query
								// and a later view creation both see the rows as selected.
								dbUtils.saveOrUpdateAll(list);
								adapter=new ShopCartTwoAdapter(getActivity(), list,ShopCartFragment.this);
								listView.setAdapter(adapter);
								is_home=true;
								adapter.notifyDataSetChanged();
							}	
							Log.e("xtt", "quxian"+list.toString());
							tv_totalprice.setText(new DecimalFormat("#0.00").format(totalPrice));
						}

					} catch (DbException e) {
						e.printStackTrace();
					}
				}else{
					// is_home is false only while an adapter callback sets the box, so its uncheck
					// leaves the rows selected.
					if(is_home==true){                         //不是从adapter里面进来的才会执行下面的
						if(is_home && !checkbox_all.isChecked()){
							DbUtils dbUtils=DbUtils.create(getActivity());
							try {
								list=dbUtils.findAll(GoodsEntity.class);
								//做一个非空判断
								if(list!=null){
									Double totalPrice=0.00;
									if(!list.isEmpty()){
										//遍历集合,获得的是每一个对象
										for(int i=0; i<list.size();i++){
											list.get(i).setIs_checked(0);
										}
										// Saves the cleared flags so checkout then finds no
										// selected rows.
										dbUtils.saveOrUpdateAll(list);
										adapter=new ShopCartTwoAdapter(getActivity(), list,ShopCartFragment.this);
										listView.setAdapter(adapter);
										adapter.notifyDataSetChanged();
									}	
									tv_totalprice.setText(new DecimalFormat("#0.00").format(totalPrice));
								}
							} catch (DbException e) {
								e.printStackTrace();
							}
							Log.e("xtt", "buxuan"+list.toString());
							// Overwrites the total again with a fixed "0.00".
							tv_totalprice.setText("0.00");
						}
					}
				}
			}
		});

		//点击结算
		tv_go_fayfor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				DbUtils dbUtils=DbUtils.create(getActivity());
				try {
					// Checkout queries the database for rows with is_checked 1 instead of using
					// the adapter's list. A null or empty result shows the "not selected" toast,
					// and any other result starts CommonPayforActivity with no extras.
					list=dbUtils.findAll(Selector.from(GoodsEntity.class).where("is_checked", "=", 1));
					if(list!=null){
						if(!list.isEmpty()){
							Intent intent=new Intent(getActivity(),CommonPayforActivity.class);
							startActivity(intent);
						}else{
							T.showShort(getActivity(), "您还没有勾选..");
						}
					}else{
						T.showShort(getActivity(), "您还没有勾选..");
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}


	/**
	 * Builds a list of five ShopCart objects made with the default constructor.
	 */
	public List<ShopCart> testData() {
		List<ShopCart> shopCarts = new ArrayList<ShopCart>();
		for (int i = 0; i < 5; i++) {
			shopCarts.add(new ShopCart());
		}
		return shopCarts;
	}
	@Override
	public void callback(Double totalPrice) {
		tv_totalprice.setText(new DecimalFormat("#0.00").format(totalPrice));
	}
	@Override
	public void isAllCallBack(Boolean isState) {
		// is_home is cleared before setChecked so that a false value from the adapter does not
		// clear every row, and set again after it. A true value still runs select-all and
		// rewrites them.
		is_home=false;
		// CompoundButton calls the listener only when the checked state actually changes, so a
		// value equal to the current one leaves the rows untouched.
		checkbox_all.setChecked(isState);
		is_home=true;
	}
}
