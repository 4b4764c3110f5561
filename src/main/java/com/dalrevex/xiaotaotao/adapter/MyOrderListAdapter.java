/*
 * Lists the goods in an order, one row per OrderGoods, showing name, image, quantity and price.
 * The image URL is UrlUtil.HOST followed by the item's relative image path. Row subviews are found
 * once after inflation and kept in a tagged holder, so recycled rows only rebind their texts and
 * image. setIndentInfos swaps in a new list and refreshes.
 */
package com.dalrevex.xiaotaotao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.IApplication;
import com.dalrevex.xiaotaotao.Mode.OrderGoods;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.tools.ImageLoaderUtil;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.List;

public class MyOrderListAdapter extends BaseAdapter implements ListAdapter {

    private LayoutInflater inflater;

    /**
     * The backing list, held by reference. It must be non-null because getCount calls size on it.
     */
    private List<OrderGoods> indentInfos;

    private Context context;

    public MyOrderListAdapter(Context context, List<OrderGoods> indentInfos) {
        this.context = context;
        this.indentInfos = indentInfos;
        this.inflater = LayoutInflater.from(context);
    }

    public List<OrderGoods> getIndentInfos() {
        return indentInfos;
    }

    /**
     * Replaces the list without copying and redraws every visible row.
     */
    public void setIndentInfos(List<OrderGoods> indentInfos) {
        this.indentInfos = indentInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return indentInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return indentInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row needs inflating and lookups, and recycled rows take their holder from
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_myorder_detail, null);
            holder.tv_mygoods_name = (TextView) convertView
                    .findViewById(R.id.tv_mygoods_name);
            holder.img_mygoods_img = (ImageView) convertView
                    .findViewById(R.id.img_mygoods_img);
            holder.tv_mygoods_num = (TextView) convertView
                    .findViewById(R.id.tv_mygoods_num);
            holder.tv_myorder_goods_price = (TextView) convertView
                    .findViewById(R.id.tv_myorder_goods_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_mygoods_name.setText(indentInfos.get(position).getGoods_name());
        // Loaded through the application's shared displayImage with the common icon options.
        IApplication.getInstance(context)
                .displayImage(UrlUtil.HOST + indentInfos.get(position).getGoods_img(), holder.img_mygoods_img,
                        ImageLoaderUtil.mIconLoaderOptions);

        holder.tv_mygoods_num.setText(indentInfos.get(position).getGoods_number());

        holder.tv_myorder_goods_price.setText(indentInfos.get(position).getGoods_price());

        return convertView;
    }

    /**
     * Caches the four row views looked up at inflation.
     */
    static class ViewHolder {
        private TextView tv_mygoods_name;
        private ImageView img_mygoods_img;
        private TextView tv_mygoods_num;
        private TextView tv_myorder_goods_price;
    }
}
