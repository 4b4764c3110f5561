/*
 * Shows an order list by inflating item_order and attaching an OrderAdapter built from the host
 * activity; newInstance stores a string in the arguments bundle.
 */
package com.dalrevex.xiaotaotao.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.adapter.OrderAdapter;

public class FragmentWholeOrder extends Fragment{
    private View view;
    private ListView listView;
    private RelativeLayout person_addressManager;

    /**
     * The message goes into the arguments bundle under "hello", which Android keeps when it
     * recreates the fragment.
     */
    public static FragmentWholeOrder newInstance(String message){
        FragmentWholeOrder fagmentWholeOrder = new FragmentWholeOrder();
        Bundle bundle = new Bundle();
        bundle.putString("hello", message);

        fagmentWholeOrder.setArguments(bundle);
        return fagmentWholeOrder;
    }
    private void findViewById(View view) {
        // R.id.listView has to exist in item_order, or the cast list is null and setAdapter fails.
        listView = (ListView)view.findViewById(R.id.listView);
        listView.setAdapter(new OrderAdapter(getActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not taken from container.
        view = inflater.inflate(
                R.layout.item_order, null);
        findViewById(view);
        return view;
    }

}
