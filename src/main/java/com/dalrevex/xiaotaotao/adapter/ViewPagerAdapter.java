/*
 * Pages through a fixed list of Views, wrapping every position with modulo the list size so each
 * index maps onto one of them. A page is added when instantiated and removed when destroyed.
 * Tapping a page reads the PosterImg at the same wrapped index and opens an activity chosen by its
 * model_type. posterImgs must therefore hold at least as many entries as there are views. No pager
 * state is saved or restored.
 */
package com.dalrevex.xiaotaotao.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.dalrevex.xiaotaotao.Mode.PosterImg;
import com.dalrevex.xiaotaotao.activities.DimeStoreCategoryActivity;
import com.dalrevex.xiaotaotao.activities.GoodListActivity;
import com.dalrevex.xiaotaotao.activities.SystemNoticeActivity;
import com.dalrevex.xiaotaotao.activities.WalkShopsGoodsActivity;
import com.dalrevex.xiaotaotao.activities.WeekDayInfoActivity;
import com.dalrevex.xiaotaotao.tools.Utils;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<View> list;
    private Context context;
    private List<PosterImg> posterImgs;

    public ViewPagerAdapter(List<View> views, Context context, List<PosterImg> posterImg) {
        list = views;
        this.context = context;
        posterImgs = posterImg;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the View itself, as returned by instantiateItem, so identity is the
        // match.
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ViewPager pViewPager = ((ViewPager) container);
        // Removes the same wrapped view that instantiateItem added: with 3 views, position 7 maps
        // to view 1.
        pViewPager.removeView(list.get(position % list.size()));
    }

    /**
     * Adds the wrapped view at child index 0 and returns that view as its own page key.
     */
    @Override
    public Object instantiateItem(View container, final int position) {
        ((ViewPager) container).addView(list.get(position % list.size()), 0);

        // The click listener is set again on each instantiate and passes the wrapped index, so the
        // poster index matches the view shown.
        list.get(position % list.size()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickAndJump(position % list.size());
            }
        });
        return list.get(position % list.size());
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View arg0) {

    }

    @Override
    public void finishUpdate(View arg0) {

    }

    private void clickAndJump(int position) {
        // model_type is parsed as an int; a value outside 0 to 4 matches no case, so nothing
        // opens.
        int type = Integer.parseInt(posterImgs.get(position).getModel_type());
        String shopid = posterImgs.get(position).getShop_id();

        Log.d("XXXX", type + "aaaaaaaaaaaa" + shopid);
        switch (type) {
            case 0: {
                //超市
                Intent GoodListIntent = new Intent(context, GoodListActivity.class);
                // Cases 0 to 2 store the poster's shop_id in preferences under "shop_id" rather
                // than putting it in the intent.
                Utils.savePreferenceString("shop_id", shopid, context);
                context.startActivity(GoodListIntent);
            }
            break;
            case 1: {
                //惠商店
                Intent intent = new Intent(context,DimeStoreCategoryActivity.class);
                Utils.savePreferenceString("shop_id", shopid, context);
                context.startActivity(intent);
            }
            break;
            case 2: {
                //外卖
                Intent intent = new Intent(context,WalkShopsGoodsActivity.class);
                Utils.savePreferenceString("shop_id",shopid,context);
                context.startActivity(intent);
            }
            break;
            case 3: {
                //一周一物 活动
                Intent intent = new Intent(context,WeekDayInfoActivity.class);
                // Case 3 passes the poster's shop_id to WeekDayInfoActivity as the "week_id"
                // extra.
                intent.putExtra("week_id",shopid);
                context.startActivity(intent);
            }
            break;
            case 4:{
                //系统
                Intent intent = new Intent(context,SystemNoticeActivity.class);
                Bundle bundle = new Bundle();
                // Case 4 passes the poster's content text in a bundle under "content".
                bundle.putString("content",posterImgs.get(position).getContent());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
            break;
        }

    }
}
