/*
 * Fills a grid with one text cell per PartJobSort, showing its name. A cell layout is inflated
 * only when no recycled cell is passed in, and its TextView is kept in a holder stored as the
 * cell's tag. setLists swaps in a new list and asks the grid to redraw.
 */
package com.dalrevex.xiaotaotao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.Mode.PartJobSort;
import com.dalrevex.xiaotaotao.R;

import java.util.List;

public class JianZhiSortGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<PartJobSort> lists;

    private LayoutInflater mInInflater;

    public List<PartJobSort> getLists() {
        return lists;
    }

    /**
     * The list is assigned, not copied, so later edits to the passed list appear on the next
     * refresh.
     */
    public void setLists(List<PartJobSort> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    public JianZhiSortGridViewAdapter(Context context, List<PartJobSort> lists) {
        this.context = context;
        this.lists = lists;
        this.mInInflater = LayoutInflater.from(context);
    }

    public void changeSelected(int positon) {
    }

    @Override
    public int getCount() {
        // lists must be non-null, and an empty list gives an empty grid.
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInInflater.inflate(R.layout.item_jianzhi_sort, null);
            holder.tv_part_job_sort = (TextView) convertView
                    .findViewById(R.id.tv_part_job_sort);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every bind overwrites the text, so a recycled cell never keeps an old name.
        holder.tv_part_job_sort.setText(lists.get(position).getName());

        return convertView;
    }

    static class ViewHolder {
        TextView tv_part_job_sort;

    }
}
