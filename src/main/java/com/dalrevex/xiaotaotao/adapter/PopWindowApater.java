package com.dalrevex.xiaotaotao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.bean.Attribute;

import java.util.List;

/**
 * 商品规格弹窗: one row per attribute, its name and its values. The goods detail passes null when
 * the goods has no attributes, which shows no rows.
 */
public class PopWindowApater extends RowAdapter<Attribute> {
	public PopWindowApater(Context context, List<Attribute> list) {
		super(context, list, R.layout.item_attribute);
	}

	@Override
	protected void bind(View row, Attribute attribute) {
		StringBuilder values = new StringBuilder();
		for (int i = 0; i < attribute.getInfos().size(); i++) {
			values.append(attribute.getInfos().get(i).getAttr_value()).append("  ");
		}
		((TextView) row.findViewById(R.id.tv_attr_name)).setText(attribute.getAttr_name());
		((TextView) row.findViewById(R.id.tv_attr_values)).setText(values);
	}
}
