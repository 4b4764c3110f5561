/*
 * Fragment that shows three tappable labels for add-to-cart, buy-now and enter-shop. It inflates
 * its layout, wires each label to itself as the click listener, and answers each tap with a short
 * toast naming the action.
 */
package com.dalrevex.xiaotaotao.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrevex.xiaotaotao.R;

/**
 * @ClassName: ArgumengFragment
 */
public class ArgumengFragment extends Fragment implements View.OnClickListener {

	private TextView addShopCart, purchar, inShop;
	private static final String TAG = "TestFragment";

	/**
	 * Puts value in the arguments bundle under the key "hello", so it survives the framework
	 * recreating the fragment.
	 */
	public static ArgumengFragment newInstance(String value) {
		ArgumengFragment newFragment = new ArgumengFragment();

		Bundle bundle = new Bundle();
		bundle.putString("hello", value);
		newFragment.setArguments(bundle);

		return newFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "TestFragment-----onCreateView");
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself; passing true would attach it twice.
		View view = inflater.inflate(R.layout.fragment_argument, container,
				false);
		findViewById(view);
		return view;
	}

	/**
	 * Must run after inflation, since it looks up the three labels in the new view; if a label id
	 * is missing from the layout, the lookup returns null and registering the listener throws.
	 */
	private void findViewById(View view) {
		addShopCart = (TextView) view.findViewById(R.id.addShopCart);
		purchar = (TextView) view.findViewById(R.id.purchar);
		inShop = (TextView) view.findViewById(R.id.inShop);
		addShopCart.setOnClickListener(this);
		purchar.setOnClickListener(this);
		inShop.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; any id other than the three labels falls to default
		// and does nothing.
		switch (v.getId()) {
		case R.id.addShopCart:
			Toast.makeText(getActivity(), "加入购物车", Toast.LENGTH_SHORT).show();
			break;
		case R.id.purchar:
			Toast.makeText(getActivity(), "立即购买", Toast.LENGTH_SHORT).show();
			break;
		case R.id.inShop:
			Toast.makeText(getActivity(), "进入店铺", Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}

}
