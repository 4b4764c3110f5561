/*
 * Backs a shopping-cart list in which each row shows one GoodsEntity's name, quantity, price,
 * image and a checkbox. Every row action updates two copies of the item: the in-memory list entry
 * and the GoodsEntity database row, which are matched by goods_id. Ticking a row, changing its
 * quantity or confirming a delete saves to the database first. Only then does jisuanprice total
 * the checked rows from the database, so the total reflects the change just written. The new
 * total, and on check or delete changes whether every row is checked, go back to the owner through
 * the TotalPrice callback.
 */
package com.dalrevex.xiaotaotao.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.db.sqlite.Selector;
import com.androidquery.db.sqlite.WhereBuilder;
import com.androidquery.exception.DbException;
import com.androidquery.util.DbUtils;
import com.dalrevex.xiaotaotao.IApplication;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.bean.GoodsEntity;
import com.dalrevex.xiaotaotao.bean.ShopIdsEntity;
import com.dalrevex.xiaotaotao.tools.ImageLoaderUtil;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.List;

public class ShopCartTwoAdapter extends BaseAdapter {
    private TextView curDel_btn;
    private Activity context;
    /**
     * Shared holder that getView reassigns on every call; the listeners below read the list by
     * their captured position, not through this field.
     */
    private ViewHolder holder = null;
    private List<GoodsEntity> list = null;
    private LayoutInflater mInInflater;
    private DbUtils dbUtils = null;
    /**
     * Receives each recomputed total and the all-checked state after every database change made
     * from a row.
     */
    private TotalPrice totalPriceCallBack = null;


    /**
     * The list is kept by reference, so the delete handler's removal also changes the caller's
     * list.
     */
    public ShopCartTwoAdapter(Activity context, List<GoodsEntity> list, TotalPrice totalPriceCallBack) {
        this.dbUtils = DbUtils.create(context);
        this.context = context;
        this.list = list;
        this.totalPriceCallBack = totalPriceCallBack;
        mInInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates and looks up the subviews only for a new row; a recycled row brings its holder
        // back through the view tag.
        if (convertView == null) {
            convertView = mInInflater.inflate(R.layout.item_common_order, null);
            holder = new ViewHolder();
            holder.tv_food_name = ((TextView) convertView.findViewById(R.id.tv_food_name));
            holder.tv_food_num = ((TextView) convertView.findViewById(R.id.tv_goid));
            holder.tv_food_menoy = ((TextView) convertView.findViewById(R.id.tv_food_menoy));
            holder.btnDel = (TextView) convertView.findViewById(R.id.delete);
            holder.iv_minus = ((ImageView) convertView.findViewById(R.id.iv_minus));
            holder.iv_plus = ((ImageView) convertView.findViewById(R.id.iv_plus));
            holder.img_food_info = (ImageView) convertView
                    .findViewById(R.id.img_food_info);
            holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_food_name.setText(list.get(position).getGoods_name().trim());
        holder.tv_food_num.setText(list.get(position).getGoods_number());
        holder.tv_food_menoy.setText(list.get(position).getGoods_price());
        holder.checkbox.setOnCheckedChangeListener(null); // a reused row must not flip the item it showed before
        // Only is_checked equal to 1 shows as ticked; any other stored value shows unticked.
        if (list.get(position).getIs_checked() == 1) {
            holder.checkbox.setChecked(true);
        } else {
            holder.checkbox.setChecked(false);
        }

        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Toggles the stored flag rather than trusting isChecked: from 1 it gives |0| = 0,
                // and from 0 it gives |-1| = 1.
                int checkState = Math.abs(list.get(position).getIs_checked() - 1);
                /** 改变DB中的checkbox的状态 **/
                try {
                    list.get(position).setIs_checked(checkState);

                    // Loads the database row by goods_id so the flag is saved there too, since
                    // jisuanprice reads only the database.
                    GoodsEntity entity = dbUtils.findFirst(Selector.from(GoodsEntity.class)
                            .where("goods_id", "=", list.get(position).getGoods_id()));
                    entity.setIs_checked(checkState);
                    dbUtils.saveOrUpdate(entity);
                    /** 价格改变 **/
                    totalPriceCallBack.callback(jisuanprice());


                    // Unticking always clears the all-checked state; ticking reports all-checked
                    // only when no row in the table still has is_checked 0, and otherwise sends
                    // nothing.
                    if (checkState == 0) {
                        totalPriceCallBack.isAllCallBack(false);
                    } else {
                        GoodsEntity unchecked = dbUtils.findFirst(Selector.from(GoodsEntity.class)
                                .where("is_checked", "=", 0));
                        if (unchecked == null) {
                            totalPriceCallBack.isAllCallBack(true);
                        }
                    }
                    // Redraws so the row state matches the updated list.
                    notifyDataSetChanged();

                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });
        // The image URL is UrlUtil.HOST followed by the item's goods_img path.
        IApplication.getInstance(context).displayImage(UrlUtil.HOST + list.get(position).getGoods_img(), holder.img_food_info, ImageLoaderUtil.mIconLoaderOptions);
        holder.iv_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Quantity never drops below 1 here: "2" becomes "1", while at "1" nothing is
                // saved and no total is sent, yet the list still redraws.
                if (Integer.parseInt(list.get(position).getGoods_number()) > 1) {
                    list.get(position).setGoods_number((Integer.parseInt(list.get(position).getGoods_number()) - 1) + "");
                    try {
                        GoodsEntity entity = dbUtils.findFirst(Selector.from(GoodsEntity.class).where("goods_id", "=", list.get(position).getGoods_id()));
                        // The database count is decremented from its own stored value, not copied
                        // from the list entry.
                        entity.setGoods_number((Integer.parseInt(entity.getGoods_number()) - 1) + "");
                        dbUtils.saveOrUpdate(entity);
                        totalPriceCallBack.callback(jisuanprice());
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
                notifyDataSetChanged();
            }
        });

        holder.iv_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No upper limit is applied: "3" becomes "4" in the list, and the database row
                // gets its own stored count plus one.
                list.get(position).setGoods_number((Integer.parseInt(list.get(position).getGoods_number()) + 1) + "");
                try {
                    GoodsEntity entity = dbUtils.findFirst(Selector.from(GoodsEntity.class).where("goods_id", "=", list.get(position).getGoods_id()));
                    entity.setGoods_number((Integer.parseInt(entity.getGoods_number()) + 1) + "");
                    dbUtils.saveOrUpdate(entity);
                    totalPriceCallBack.callback(jisuanprice());
                } catch (DbException e) {
                    e.printStackTrace();
                }
                notifyDataSetChanged();
            }

        });

        holder.btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion happens only after the user confirms in a dialog; the negative button
                // has no listener and so just closes it.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(context.getResources().getString(R.string.string_tishi13));
                builder.create();
                builder.setNegativeButton(context.getResources().getString(R.string.string_cencle), null);
                builder.setPositiveButton(context.getResources().getString(R.string.string_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The goods row is deleted before the shop lookup, so the deleted row
                            // cannot count as a remaining item of that shop.
                            dbUtils.delete(GoodsEntity.class, WhereBuilder.b("goods_id", "=", list.get(position).getGoods_id()));

                            GoodsEntity goodsEntity=  dbUtils.findFirst(Selector.from(GoodsEntity.class).where("shop_id", "=", list.get(position).getShop_id()));
                            // When no goods row of the item's shop remains, its ShopIdsEntity row
                            // is removed as well.
                            if (goodsEntity==null){
                                dbUtils.delete(ShopIdsEntity.class,WhereBuilder.b("shop_id","=",list.get(position).getShop_id()));
                            }
                            // The total is recomputed after the delete, and all-checked is
                            // reported true when no unchecked row remains, which includes an empty
                            // table.
                            totalPriceCallBack.callback(jisuanprice());
                            GoodsEntity unchecked = dbUtils.findFirst(Selector.from(GoodsEntity.class) .where("is_checked", "=", 0));
                            if (unchecked == null) {
                                totalPriceCallBack.isAllCallBack(true);
                            }
                            // The item is removed from the list last, because the steps above
                            // still read it through list.get(position).
                            list.remove(position);
                            notifyDataSetChanged();
                        }catch (DbException e){
                            e.printStackTrace();
                        }
                    }
                });
                builder.show();
            }
        });


        return convertView;
    }

    /**
     * 点击加减号计算价格
     *
     */
    private double jisuanprice() {
        // Sums price times quantity over every row with is_checked 1: price "2.5" with number "3"
        // adds 7.5. No rows, a null result or a DbException from findAll all leave the total at
        // 0.0.
        Double totalPrice = 0.0;
        try {
            List<GoodsEntity> mGoodsEntities = dbUtils.findAll(Selector.from(GoodsEntity.class)
                    .where("is_checked", "=", 1));
            if (null != mGoodsEntities && !mGoodsEntities.isEmpty()) {
                for (int i = 0; i < mGoodsEntities.size(); i++) {
                    totalPrice += Double.valueOf(mGoodsEntities.get(i).getGoods_price()) * Integer.parseInt(mGoodsEntities.get(i).getGoods_number());
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return totalPrice;

    }

    /**
     * Caches one row's subviews so a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        TextView tv_food_name, tv_food_num, tv_food_menoy;
        TextView btnDel;
        ImageView iv_minus, iv_plus;
        ImageView img_food_info;
        CheckBox checkbox;
    }

    /**
     * callback receives the checked-items total; isAllCallBack receives whether every item is now
     * checked.
     */
    public interface TotalPrice {
        void callback(Double totlePrice);

        void isAllCallBack(Boolean state);
    }

}
