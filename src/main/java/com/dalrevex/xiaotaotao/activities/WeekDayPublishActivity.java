/*
 * Shows the publish screen inside the shared title bar, where the back text closes the activity
 * and the publish button only shows a "发布" toast. The helper findViewById hides the search icon
 * and category text and sets the title. setListener then wires both buttons, so it needs those
 * views to be found first.
 */
package com.dalrevex.xiaotaotao.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.tools.T;

public class WeekDayPublishActivity extends BaseActivity implements View.OnClickListener {

    private TextView category,reback,publish;
    private TextView title;
    private ImageView search;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_take_reback:
                WeekDayPublishActivity.this.finish();
                break;
            case R.id.publish:
                T.show(this, "发布", Toast.LENGTH_SHORT);
            break;
            default:
                break;
        }
    }


    @Override
    public void initView() {
        setContentView(R.layout.activity_weekdaypublish);
        findViewById();
    }

    /**
     * This no-argument helper overloads the framework's findViewById(int), so the calls inside it
     * still reach the framework method.
     */
    private void findViewById() {
        reback = (TextView) findViewById(R.id.tv_take_reback);
        title = (TextView) findViewById(R.id.title);
        category = (TextView) findViewById(R.id.tv_category);
        search = (ImageView) findViewById(R.id.search_take_away);
        publish = (TextView) findViewById(R.id.publish);


        search.setVisibility(View.GONE);
        category.setVisibility(View.GONE);
        // Besides hiding the category, also removes its compound drawables.
        category.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        title.setText(R.string.string_publish);

    }
    @Override
    public void setListener() {
        reback.setOnClickListener(this);
        publish.setOnClickListener(this);
    }

}
