/*
 * Fills ranking rows, turning each MoneyStartEntity into an item_schoolstart row that shows the
 * user's name, intro, total count, total price, earnings and avatar. Name, intro and avatar come
 * from the nested getUserinfos object, and the totals and earnings come from the entity itself.
 * Rows are recycled through a ViewHolder kept in the view tag, so every bind sets each field
 * again.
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
import com.dalrevex.xiaotaotao.Mode.MoneyStartEntity;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.tools.ImageLoaderUtil;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.List;

/**
 *@Annotation :按销售总额排行榜的适配器
 **/
public class SchoolStartAdapter extends BaseAdapter{

	private LayoutInflater mInInflater;
    List<MoneyStartEntity> mstarts;
    private Context context;
    public SchoolStartAdapter(List<MoneyStartEntity> mstarts,Context context){
		mInInflater=LayoutInflater.from(context);
		this.mstarts=mstarts;
		this.context=context;
	}
    
	/**
	 * Child views of one ranking row, looked up once at inflation.
	 */
	static class ViewHolder{
		TextView user_name;
		TextView intro;
		ImageView img;
		TextView school_totalnum;
		TextView school_totalprice;
		TextView school_start_earn_amount;
	}
	@Override
	public int getCount() {
		return mstarts.size();
	}

	@Override
	public Object getItem(int position) {
		return mstarts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;
		// Inflate and look up views only for a new row; a recycled row brings its holder in the
		// tag.
		if(convertView==null){
			convertView=mInInflater.inflate(R.layout.item_schoolstart, null);
			viewHolder=new ViewHolder();
			viewHolder.user_name=(TextView) convertView.findViewById(R.id.school_start_user_name);
			viewHolder.intro=(TextView) convertView.findViewById(R.id.schoolstart_intro);
			viewHolder.img=(ImageView) convertView.findViewById(R.id.img);
			viewHolder.school_totalnum = (TextView) convertView.findViewById(R.id.school_totalnum);
			viewHolder.school_totalprice = (TextView) convertView.findViewById(R.id.school_totalprice);
			viewHolder.school_start_earn_amount = (TextView) convertView.findViewById(R.id.school_start_earn_amount);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		// getUserinfos is dereferenced without a check, so every entity must carry user info.
		viewHolder.user_name.setText(mstarts.get(position).getUserinfos().getUser_name());
		String intro = mstarts.get(position).getUserinfos().getIntro();
		// An empty intro shows the fixed placeholder text instead. intro must not be null, or
		// equals throws NullPointerException. Setting text in both branches clears an intro left
		// over from a recycled row.
		if(!intro.equals("")){
			viewHolder.intro.setText(intro);
		}else{
			viewHolder.intro.setText("暂无");
		}
		viewHolder.school_totalnum.setText(mstarts.get(position).getTotalnum());
		viewHolder.school_totalprice.setText(mstarts.get(position).getTotalprice());
		viewHolder.school_start_earn_amount.setText(mstarts.get(position).getEarn_amount());
		// The avatar URL is UrlUtil.HOST plus the user's image path, loaded into img with the icon
		// options.
		IApplication.getInstance(context).displayImage(UrlUtil.HOST+mstarts.get(position).getUserinfos().getImg(),
				viewHolder.img,ImageLoaderUtil.mIconLoaderOptions);
		return convertView;
	}

}
