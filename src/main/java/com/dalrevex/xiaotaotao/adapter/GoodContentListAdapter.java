/*
 * Shows a product list where each row has an add-to-cart button, and records every add in a local
 * database table of WmGoodsEntity rows. A click first starts a ball animation from the button
 * toward the cart's height, then writes the item with createSQ. When the animation ends, buyNum
 * grows by one, the cart badge is shown, and the callback receives a total that jisuanprice
 * recomputes from every stored row. Because the database write happens on the click and the total
 * is read only at animation end, the reported total already includes the item just added.
 */
package com.dalrevex.xiaotaotao.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.db.sqlite.Selector;
import com.androidquery.exception.DbException;
import com.androidquery.util.DbUtils;
import com.dalrevex.xiaotaotao.IApplication;
import com.dalrevex.xiaotaotao.Mode.Shops;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.activities.WmCallBack;
import com.dalrevex.xiaotaotao.bean.WmGoodsEntity;
import com.dalrevex.xiaotaotao.tools.AnimUtils;
import com.dalrevex.xiaotaotao.tools.ImageLoaderUtil;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.List;

public class GoodContentListAdapter extends BaseAdapter {

    private Activity context;
    /**
     * Held by reference, so clear and addDatas change the caller's list in place, and getList
     * hands back that same list.
     */
    private List<Shops> list;
    /**
     * Counts finished fly-in animations and is bumped in onAnimationEnd. It is not the quantity
     * stored in the database, and the owner can reset it with setBuyNum.
     */
    private int buyNum = 0;
    /**
     * Only its window Y is used, as the vertical target of the ball.
     */
    private ImageView shopCart;// 购物车
    /**
     * Made visible each time an animation finishes and is never hidden here.
     */
    private ImageView img_shap_yuanquan;
    private WmCallBack callBack;
    StringBuilder sb = null;
    private LayoutInflater mInInflater;
    /**
     * Replaced with a fresh overlay layer from AnimUtils on every click.
     */
    private ViewGroup anim_mask_layout;

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public List<Shops> getList() {
        return list;
    }

    public void setList(List<Shops> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * @param context
     * @param shopCart            购物车的图标
     * @param img_shap_yuanquan
     * @param list                数据集
     * @param callBack            接收计算后的价格
     */
    public GoodContentListAdapter(Activity context, ImageView shopCart, ImageView img_shap_yuanquan, List<Shops> list,WmCallBack callBack) {
        this.context = context;
        this.shopCart = shopCart;
        this.callBack=callBack;
        this.img_shap_yuanquan = img_shap_yuanquan;
        this.list = list;
        this.mInInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null, and an empty list gives an empty view.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when clear or addDatas change the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Row subviews are looked up only when a row is first inflated, then kept in the holder
        // stored as the view's tag for recycled rows.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInInflater.inflate(R.layout.item_goodcontent, null);
            // 加入购物车
            holder.tv_add_cart = (RelativeLayout) convertView
                    .findViewById(R.id.tv_add_cart);
            holder.goods_name = (TextView) convertView
                    .findViewById(R.id.tv_good_name);
            holder.salesnum = (TextView) convertView
                    .findViewById(R.id.tv_sales_volume);
            holder.shop_price = (TextView) convertView
                    .findViewById(R.id.tv_store_price);
            holder.goods_img = (ImageView) convertView
                    .findViewById(R.id.img_goods_img);

            convertView.setTag(holder);
        } else {
            // 如果view已经存在，则直接取出view对象
            holder = (ViewHolder) convertView.getTag();
        }

        // The image URL is UrlUtil.HOST joined directly to the item's relative image path.
        IApplication.getInstance(context)
                .displayImage(UrlUtil.HOST + list.get(position).getGoods_img(),
                        holder.goods_img, ImageLoaderUtil.mIconLoaderOptions);
        holder.goods_name.setText(list.get(position).getGoods_name());
        holder.salesnum.setText(list.get(position).getSalesnum());
        holder.shop_price.setText(list.get(position).getShop_price());
        // The listener is set again on every bind, so a recycled row's click uses the final
        // position captured for its current item, not the one it was first inflated for.
        holder.tv_add_cart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int[] start_location = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
                v.getLocationInWindow(start_location);// 这是获取购买按钮的在屏幕的X、Y坐标（这也是动画开始的坐标）
                // A new ball is made per click and stored in the holder, so rapid clicks each run
                // their own animation while the holder keeps only the latest one.
                holder.buyImg = new ImageView(
                        GoodContentListAdapter.this.context);// buyImg是动画的图片，一个小球
                holder.buyImg.setImageResource(R.drawable.shap_yuanquan);// 设置buyImg的图片
                setAnim(holder.buyImg, start_location, position);// 开始执行动画
                createSQ(position);
            }
        });
        return convertView;
    }

    // 加入到购物车
    private void createSQ(int position) {
        // Looks up the cart row whose goods_id matches this item. An existing row's goods_number
        // string is incremented (for example "2" becomes "3") and saved with saveOrUpdate.
        // Otherwise a new row is saved with quantity "1", an empty attribute and shop_price as its
        // price. Only DbException is caught, so a non-integer goods_number throws
        // NumberFormatException out of the click handler.
        DbUtils dbUtils = DbUtils.create(context);// 初始化数据库
        try {
            WmGoodsEntity entity = dbUtils.findFirst(Selector.from(WmGoodsEntity.class).where("goods_id", "=", list.get(position).getGoods_id()));
            if (entity != null) {
                int goodsNumber = Integer.parseInt(entity.getGoods_number())+1;
                entity.setGoods_number(goodsNumber+"");
                dbUtils.saveOrUpdate(entity);
            } else {
                WmGoodsEntity sq = new WmGoodsEntity();
                sq.setGoods_attr("");
                sq.setGoods_id(list.get(position).getGoods_id());
                sq.setGoods_sn(list.get(position).getGoods_sn());
                sq.setGoods_price(list.get(position).getShop_price());
                sq.setGoods_name(list.get(position).getGoods_name());
                sq.setGoods_img(list.get(position).getGoods_img());
                sq.setGoods_number("1");
                sq.setShop_id(list.get(position).getShop_id());
                dbUtils.save(sq);
            }
            // Reads back the whole cart only to log it after each add.
            List<WmGoodsEntity> cartGoods = dbUtils.findAll(WmGoodsEntity.class);// 查询所有数据
            Log.e("xtt", cartGoods.toString());
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: 动画实现方法
     */
    private void setAnim(final View v, int[] start_location, final int position) {
        // The ball goes into a new overlay layer. addViewToAnimLayout returns the view placed at
        // the start location inside that layer, and that returned view is the one animated.
        anim_mask_layout = null;
        anim_mask_layout = AnimUtils.createAnimLayout(context);
        anim_mask_layout.addView(v);// 把动画小球添加到动画层
        final View view = AnimUtils.addViewToAnimLayout(anim_mask_layout, v,
                start_location);// 这里是获取动画层上的坐标，这里要和上面的方法的坐标分清楚
        int[] end_location = new int[2];// 这是用来存储动画结束位置的X、Y坐标
        shopCart.getLocationInWindow(end_location);// shopCart是那个购物车
        // 计算位移
        int endX = 0 - start_location[0] + 40;// 动画位移的X坐标
        // The vertical distance from the button to the cart, for example cart y 1700 and button y
        // 900 give 800 down. It is negative if the cart sits above the button.
        int endY = end_location[1] - start_location[1];// 动画位移的y坐标
        TranslateAnimation translateAnimationX = new TranslateAnimation(0,
                endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);
        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0,
                0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);
        // With false, each child keeps its own interpolator: X moves linearly while Y accelerates,
        // which bends the path into a falling curve. The 800 ms duration set on the set applies to
        // both children.
        AnimationSet set = new AnimationSet(false);
        // The set does not hold its end position, and onAnimationEnd hides the ball instead.
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(800);// 动画的执行时间
        view.startAnimation(set);
        // 动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {
            // 动画的开始
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            // 动画的结束
            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
                buyNum += 1;
                img_shap_yuanquan.setVisibility(View.VISIBLE);
                // By now createSQ has already written this click's item, so the total includes it.
                callBack.callback(jisuanprice());
            }

        });

    }

    public void clear() {
        // Empties the shared list itself, so the caller's reference is emptied too.
        list.clear();
        notifyDataSetChanged();
    }

    public void addDatas(List<Shops> datas) {
        list.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Caches one row's subviews plus the ball most recently launched from that row.
     */
    static class ViewHolder {
        TextView goods_name, salesnum, shop_price;
        RelativeLayout tv_add_cart;// 添加购物车
        ImageView goods_img;
        ImageView buyImg;// 飞入购物车的小球
    }

    /**
     * Sums price times quantity over every stored cart row. For example, rows ("12.5","2") and
     * ("3","1") give 28.0. A null or empty result gives 0, and a DbException returns whatever had
     * been summed so far. Price goes through Double.valueOf and quantity through Integer.parseInt,
     * so non-numeric strings throw.
     */
    private double jisuanprice() {
        Double totalPrice = 0d;
        try {
            DbUtils dbUtils = DbUtils.create(context);// 初始化数据库
            List<WmGoodsEntity> cartGoods = dbUtils.findAll(WmGoodsEntity.class);
            if (cartGoods != null && !cartGoods.isEmpty()) {
                for (int i = 0; i < cartGoods.size(); i++) {
                    totalPrice += (Double.valueOf(cartGoods.get(i).getGoods_price()) * Integer.parseInt(cartGoods.get(i).getGoods_number()));
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        return totalPrice;
    }
}
