/*
 * Binds each UserImg to a person row showing a circular avatar, nickname, school, major, sex and
 * age. The avatar is loaded from UrlUtil.HOST plus the record's image path. Rows are recycled
 * through a holder kept in the view's tag, so each bind must set every field it wants shown.
 * setLists replaces the backing list and refreshes the view.
 */
package com.dalrevex.xiaotaotao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.IApplication;
import com.dalrevex.xiaotaotao.Mode.UserImg;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.tools.ImageLoaderUtil;
import com.dalrevex.xiaotaotao.view.CircleImageView;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.List;

public class MorePersonAdapter extends BaseAdapter implements ListAdapter {

    private LayoutInflater mInflater;
    private Context context;
    private List<UserImg> lists;

    public MorePersonAdapter(Context context, List<UserImg> lists) {
        this.context = context;
        this.lists = lists;
        this.mInflater = LayoutInflater.from(context);
    }

    public List<UserImg> getLists() {
        return lists;
    }

    /**
     * Assigns the given list without copying, then redraws.
     */
    public void setLists(List<UserImg> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // lists must be non-null.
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
        // Subviews are found once per inflated row and reused from the tag after that.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_moreperson_list, null);
            holder.userImg = (CircleImageView) convertView.findViewById(R.id.moreperson_user_img);
            holder.userName = (TextView) convertView.findViewById(R.id.moreperson_user_name);
            holder.userZy = (TextView) convertView.findViewById(R.id.moreperson_user_zhuanye);
            holder.userSex = (TextView) convertView.findViewById(R.id.moreperson_uer_sex);
            holder.userAge = (TextView) convertView.findViewById(R.id.moreperson_user_age);
            holder.userschool = (TextView) convertView.findViewById(R.id.moreperson_uer_id);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IApplication.getInstance(context)
                .displayImage(UrlUtil.HOST + lists.get(position).getImg(), holder.userImg,
                        ImageLoaderUtil.mIconLoaderOptions);
        String name = lists.get(position).getNick_name();
        // TextUtils.isEmpty is true for both null and "", so both show the "暂无" placeholder.
        if (TextUtils.isEmpty(name)) {
            holder.userName.setText("暂无");
        } else {
            holder.userName.setText(name);
        }
        holder.userschool.setText(lists.get(position).getSchool_name());
        holder.userZy.setText(lists.get(position).getZhuanye());
        // The sex string must parse as an int, or NumberFormatException ends the bind. 0 maps to
        // the man string and 1 to the woman string, while any other number sets no text on the sex
        // view.
        int num = Integer.parseInt(lists.get(position).getSex());
        switch (num) {
            case 0:
                holder.userSex.setText(context.getResources().getString(R.string.string_man));
                break;
            case 1:
                holder.userSex.setText(context.getResources().getString(R.string.string_woman));
                break;
            default:
                break;
        }
        holder.userAge.setText(lists.get(position).getAge());
        return convertView;
    }

    /**
     * Holds the row's views after their first lookup.
     */
    static class ViewHolder {
        TextView userName, userZy, userSex, userschool, userBirthday, userAge;
        CircleImageView userImg;
    }

}
