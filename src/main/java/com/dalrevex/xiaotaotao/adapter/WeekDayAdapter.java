/*
 * Lists weekend activities, each row showing a cover image, topic, publisher, participant count
 * and a strip of participant avatars. getView rebuilds the avatar strip on every bind. It adds at
 * most five CircleImageView avatars, then an ellipsis image when there are more than five. Each
 * avatar opens PersonSelfActivity for that participant, and the ellipsis opens
 * MoreWeekendPersonActivity for the whole activity. Rows are recycled through a ViewHolder, so the
 * strip's contents and every listener are created again on each bind rather than kept from
 * inflation.
 */
package com.dalrevex.xiaotaotao.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.IApplication;
import com.dalrevex.xiaotaotao.Mode.WeekendList;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.activities.MoreWeekendPersonActivity;
import com.dalrevex.xiaotaotao.activities.PersonSelfActivity;
import com.dalrevex.xiaotaotao.tools.ImageLoaderUtil;
import com.dalrevex.xiaotaotao.view.CircleImageView;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.ArrayList;
import java.util.List;

/***
 *  周末适配器
 *
 */
public class WeekDayAdapter extends BaseAdapter {
    private Context context;
    private List<WeekendList> lists;
    /**
     * Gains the user id of each avatar whose image path is non-empty, on every bind of every row;
     * nothing in this class clears it, so binding a row again adds its ids again.
     */
    private List<String> userIds = new ArrayList<String>();
    private LayoutInflater mInInflater;
    /**
     * Scratch slots shared by all binds: slots 0 to num-1 are overwritten with fresh views, which
     * then belong to the row they were added to.
     */
    private CircleImageView[] circleImageViews = new CircleImageView[5];
    int index = 0;
    public WeekDayAdapter(Context context,List<WeekendList> lists){
        this.context = context;
        this.lists = lists;
        mInInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInInflater.inflate(R.layout.item_weekend,null);
            holder.img_savepath = (ImageView) convertView.findViewById(R.id.img_savepath);
            holder.tv_topic = (TextView) convertView.findViewById(R.id.tv_topic);
            holder.tv_publisher = (TextView) convertView.findViewById(R.id.tv_publisher);
            holder.linear_user_img = (LinearLayout) convertView.findViewById(R.id.linear_user_img);
            holder.tv_signed_up = (TextView) convertView.findViewById(R.id.tv_signed_up);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row still holds the previous row's avatars and ellipsis, so the strip is
        // emptied before it is rebuilt.
        holder.linear_user_img.removeAllViews();
        // Caps the avatars at five, e.g. 7 participants give num = 5 and an ellipsis afterwards,
        // while tv_signed_up still shows 7.
        int num = lists.get(position).getUser_img().size()<5? lists.get(position).getUser_img().size():5;
        for (int i = 0; i <num ; i++) {
            if (lists.get(position).getUser_img().size()>0) {
                circleImageViews[i] = new CircleImageView(context);
                // Each avatar is sized by ShopSortDayAdapter.dip2px(context, 40) on both sides,
                // with dip2px(context, 6) margins, and centered horizontally.
                LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(ShopSortDayAdapter.dip2px(context,40),
                        ShopSortDayAdapter.dip2px(context,40));
                avatarParams.gravity = Gravity.CENTER_HORIZONTAL;
                avatarParams.setMargins(ShopSortDayAdapter.dip2px(context,6),ShopSortDayAdapter.dip2px(context,6),ShopSortDayAdapter.dip2px(context,6),ShopSortDayAdapter.dip2px(context,6));
                circleImageViews[i].setLayoutParams(avatarParams);
                // Participants with no image path get the yonghutouxiang drawable as background
                // and their id is not added to userIds. They still take an avatar slot and get a
                // click listener.
                if(!TextUtils.isEmpty(lists.get(position).getUser_img().get(i).getImg())){
                    IApplication.getInstance(context).displayImage(
                            UrlUtil.HOST+lists.get(position).getUser_img().get(i).getImg(), circleImageViews[i],
                            ImageLoaderUtil.mIconLoaderOptions);
                    String user_id = lists.get(position).getUser_img().get(i).getUser_id();
                    userIds.add(user_id);
                }else {
                    circleImageViews[i].setBackgroundResource(R.drawable.yonghutouxiang);
                }
                holder.linear_user_img.addView(circleImageViews[i]);
            }else if(lists.get(position).getUser_img().size()==0){
                    TextView nobodyText = new TextView(context);
                    nobodyText.setText(context.getResources().getString(R.string.string_nobody));
                    holder.linear_user_img.addView(nobodyText);

            }
        }
        // Only more than five participants add the ellipsis, so with exactly five all of them fit
        // and none appears. The ellipsis becomes child index 5, which the switch below does not
        // cover, so it keeps its own listener.
        if (lists.get(position).getUser_img().size()>5) {
            ImageView ellipsis = new ImageView(context);
            LinearLayout.LayoutParams ellipsisParams = new LinearLayout.LayoutParams(
                    ShopSortDayAdapter.dip2px(context,40),
                    ShopSortDayAdapter.dip2px(context,40));
            ellipsisParams.setMargins(ShopSortDayAdapter.dip2px(context,6),ShopSortDayAdapter.dip2px(context,6),ShopSortDayAdapter.dip2px(context,6),ShopSortDayAdapter.dip2px(context,6));
            ellipsis.setLayoutParams(ellipsisParams);
            ellipsis.setBackgroundResource(R.drawable.shengluehao);
            ellipsis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(context,MoreWeekendPersonActivity.class);
                    Bundle bundle = new Bundle();
                    // Passes the activity's id under the key "id".
                    bundle.putString("id",lists.get(position).getId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            holder.linear_user_img.addView(ellipsis);
        }
        // Child i of the strip is avatar i, because avatars are added first and in user_img order.
        // Cases 0 to 4 cover the five possible avatars, and each listener reads user_img.get(i) at
        // click time for the position captured here.
        for (int i = 0; i < holder.linear_user_img.getChildCount(); i++){
            switch (i){
                case 0:
                    holder.linear_user_img.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context,PersonSelfActivity.class);
                            intent.putExtra("user_id",lists.get(position).getUser_img().get(0).getUser_id());
                            context.startActivity(intent);
                        }
                    });
                    break;
                case 1:
                    holder.linear_user_img.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context,PersonSelfActivity.class);
                            intent.putExtra("user_id",lists.get(position).getUser_img().get(1).getUser_id());
                            context.startActivity(intent);
                        }
                    });
                    break;
                case 2:
                    holder.linear_user_img.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context,PersonSelfActivity.class);
                            intent.putExtra("user_id",lists.get(position).getUser_img().get(2).getUser_id());
                            context.startActivity(intent);
                        }
                    });
                    break;
                case 3:
                    holder.linear_user_img.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context,PersonSelfActivity.class);
                            intent.putExtra("user_id",lists.get(position).getUser_img().get(3).getUser_id());
                            context.startActivity(intent);
                        }
                    });
                    break;
                case 4:
                    holder.linear_user_img.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context,PersonSelfActivity.class);
                            intent.putExtra("user_id",lists.get(position).getUser_img().get(4).getUser_id());
                            context.startActivity(intent);
                        }
                    });
                    break;
            }
        }

        // The cover image path is appended to UrlUtil.HOST, the same prefix used for the avatars.
        IApplication.getInstance(context).displayImage(
                UrlUtil.HOST+lists.get(position).getSavepath(), holder.img_savepath,
                ImageLoaderUtil.mIconLoaderOptions);
        holder.tv_topic.setText(lists.get(position).getTopic());
        holder.tv_publisher.setText(lists.get(position).getPublisher());
        // Counts all participants, not just the avatars shown, followed by the suffix 人.
        holder.tv_signed_up.setText(lists.get(position).getUser_img().size()+"人");

        return convertView;
    }
    /**
     * Holds the views found once at inflation; the strip's children are not kept here because they
     * are rebuilt on each bind.
     */
    static class ViewHolder {
        ImageView img_savepath;
        TextView tv_topic, tv_publisher,tv_signed_up;
        LinearLayout linear_user_img;
    }
}
