/*
 * Shows the search layout and finds its list view; setListener and onClick are empty, so no clicks
 * are handled.
 */
package com.dalrevex.xiaotaotao.activities;

import android.view.View;
import android.widget.ListView;

import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.base.BaseActivity;

public class SearchActivity extends BaseActivity{

    private ListView listView;
    @Override
    public void initView() {
        setContentView(R.layout.activity_search);
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {

    }
}
