/*
 * Shows a list of ShopsList shops, one row each, with image, name, distance text and promotional
 * words. Rows are recycled through a ViewHolder kept in the view tag. setArrayList replaces the
 * whole list and redraws.
 */
package com.dalrevex.xiaotaotao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.IApplication;
import com.dalrevex.xiaotaotao.Mode.ShopsList;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.tools.ImageLoaderUtil;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.List;

public class TakeoutAdapter extends BaseAdapter {

    private List<ShopsList> arrayList;
    private LayoutInflater mInInflater;
    private Context context;

    public TakeoutAdapter(Context context, List<ShopsList> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        mInInflater = LayoutInflater.from(context);
    }

    /**
     * Swaps in a new list by reference and calls notifyDataSetChanged so visible rows rebind to
     * it.
     */
    public void setArrayList(List<ShopsList> list) {
        this.arrayList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Count comes straight from the current list, so a list replaced through setArrayList
        // takes effect on the next layout.
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a row and looks up its subviews only when no recycled view is given; otherwise
        // it reuses the holder stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInInflater.inflate(R.layout.item_takeout_list, null);
            holder.goodImage = (ImageView) convertView.findViewById(R.id.out_good_img);
            holder.goodName = (TextView) convertView.findViewById(R.id.tv_out_good_name);
            holder.tv_km = (TextView) convertView.findViewById(R.id.tv_out_km);
            holder.good_sale = (TextView) convertView.findViewById(R.id.tv_out_good_sale);
            holder.good_desc = (TextView) convertView.findViewById(R.id.tv_out_good_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image URL is UrlUtil.HOST joined with the shop's img path.
        IApplication.getInstance(context).displayImage(UrlUtil.HOST + arrayList.get(position).getImg(), holder.goodImage, ImageLoaderUtil.mIconLoaderOptions);
        holder.goodName.setText(arrayList.get(position).getShop_name());
        // The distance text is the string_aforb resource text, then the km value, then "km": a km
        // of "1.2" gives that text followed by "1.2km".
        holder.tv_km.setText(context.getResources().getString(R.string.string_aforb)+arrayList.get(position).getKm() + "km");
        holder.good_desc.setText(arrayList.get(position).getPromote_words());
        return convertView;
    }

    /**
     * Static holder caching one row's subviews.
     */
    static class ViewHolder {
        ImageView goodImage;
        TextView goodName;
        TextView tv_km;
        TextView good_sale;
        TextView good_desc;
    }
}
