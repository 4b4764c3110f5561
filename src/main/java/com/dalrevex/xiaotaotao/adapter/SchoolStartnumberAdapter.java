/*
 * Fills ranking rows from NumberStartEntity items using the item_schoolstart_num layout. It looks
 * up the same view ids as the sales-total ranking adapter, so both layouts must define them. Each
 * row shows name, intro and avatar from the nested getUserinfos object, plus earnings, total count
 * and total price from the entity. Rows are recycled through a ViewHolder stored in the view tag.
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
import com.dalrevex.xiaotaotao.Mode.NumberStartEntity;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.tools.ImageLoaderUtil;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.List;

/**
 *@Annotation :按销售数量排行榜的适配器
 **/
public class SchoolStartnumberAdapter extends BaseAdapter{

	private LayoutInflater mInInflater;
    List<NumberStartEntity> nstarts;
    private Context context;
    public SchoolStartnumberAdapter(List<NumberStartEntity> nstarts,Context context){
		mInInflater=LayoutInflater.from(context);
		this.nstarts=nstarts;
		this.context=context;
	}
    
	/**
	 * Child views of one row, found once when the row is inflated.
	 */
	static class ViewHolder{
		TextView user_name;
		TextView intro;
		ImageView img;
		TextView school_totalprice;
		TextView school_totalnum;
		TextView earn_amount;
	}
	@Override
	public int getCount() {
		return nstarts.size();
	}

	@Override
	public Object getItem(int position) {
		return nstarts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;
		// A null convertView means a new row must be inflated; otherwise its holder comes back
		// from the tag.
		if(convertView==null){
			convertView=mInInflater.inflate(R.layout.item_schoolstart_num, null);
			viewHolder=new ViewHolder();
			viewHolder.user_name=(TextView) convertView.findViewById(R.id.school_start_user_name);
			viewHolder.intro=(TextView) convertView.findViewById(R.id.schoolstart_intro);
			viewHolder.img=(ImageView) convertView.findViewById(R.id.img);
			viewHolder.earn_amount=(TextView) convertView.findViewById(R.id.school_start_earn_amount);
			viewHolder.school_totalnum = (TextView) convertView.findViewById(R.id.school_totalnum);
			viewHolder.school_totalprice = (TextView) convertView.findViewById(R.id.school_totalprice);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		// getUserinfos must not return null for any entity, since it is dereferenced without a
		// check.
		viewHolder.user_name.setText(nstarts.get(position).getUserinfos().getUser_name());
		String intr = nstarts.get(position).getUserinfos().getIntro();
		// An empty intro is replaced by the fixed placeholder text. A null intro would throw on
		// equals. Both branches set text, so a recycled row never keeps the previous intro.
		if(!intr.equals("")){
			viewHolder.intro.setText(intr);
		}else{
			viewHolder.intro.setText("暂无");
		}
		viewHolder.earn_amount.setText(nstarts.get(position).getEarn_amount());
		viewHolder.school_totalnum.setText(nstarts.get(position).getTotalnum());
		viewHolder.school_totalprice.setText(nstarts.get(position).getTotalprice());
		// The avatar is loaded from UrlUtil.HOST followed by the user's image path, with the
		// shared icon options.
		IApplication.getInstance(context).displayImage(UrlUtil.HOST+nstarts.get(position).getUserinfos().getImg(),
				viewHolder.img,ImageLoaderUtil.mIconLoaderOptions);
		return convertView;
	}

}
