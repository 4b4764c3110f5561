/*
 * Shows one part-time job fetched from the server by the "id" intent extra, and lets the logged-in
 * user sign up for it or cancel the sign-up. initDate posts the job id and stored user_id to the
 * detail endpoint. DataBaseCallBack then fills the text views, sets the shared type flag from
 * is_add and rebuilds the row of applicant avatars. A tap on the sign-in button checks the login
 * state and stored profile flags, then calls goApplyJob when type is "0" or CanJob otherwise. Both
 * result callbacks flip type and the button label and call initDate again, so the page is
 * refetched from the server.
 */
package com.dalrevex.xiaotaotao.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalrevex.xiaotaotao.IApplication;
import com.dalrevex.xiaotaotao.Mode.PartJobDetail;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.adapter.ShopSortDayAdapter;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.bean.LoginEntity;
import com.dalrevex.xiaotaotao.service.DataPaseCallBack;
import com.dalrevex.xiaotaotao.service.GoAppleJobService;
import com.dalrevex.xiaotaotao.service.PartJobDetailService;
import com.dalrevex.xiaotaotao.service.StoreGoodsDetailService;
import com.dalrevex.xiaotaotao.tools.ImageLoaderUtil;
import com.dalrevex.xiaotaotao.tools.LoaddingTimeoutUtil;
import com.dalrevex.xiaotaotao.tools.T;
import com.dalrevex.xiaotaotao.tools.Utils;
import com.dalrevex.xiaotaotao.view.CircleImageView;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JianZhiDetailActivity extends BaseActivity {

	private TextView category;
	private ImageView search;
	private TextView reback;
	private TextView tv_job_type;
	private TextView tv_publish_organization;
	private TextView tv_recruit_num;
	private TextView tv_treatment;
	private TextView tv_job_content;
	private TextView tv_job_time;
	private TextView tv_job_need;
	private TextView tv_job_address;
	private TextView tv_contact;
	private TextView tv_consult_phone;
	private TextView tv_contact_phone;
	private TextView tv_joined_num;
	private TextView tv_sign_in;
	private LinearLayout linear_joined;
	/**
	 * Avatar views from the latest detail response; every refresh replaces the slots, and no more
	 * than five are filled because the loop stops at index 4.
	 */
	private CircleImageView[] circleImageViews = new CircleImageView[5];
	private ImageView apply_more;
	/**
	 * Job id from the intent extra; it is sent with the detail, apply and cancel requests and
	 * passed on to MorePersonActivity.
	 */
	private String id;
	/**
	 * Re-read from preferences on every initDate; when empty, a sign-in tap leads to the login
	 * screen instead of a request.
	 */
	private String user_id;
	private LoaddingTimeoutUtil loaddingTimeoutUtil;
	private List<String> userIds = new ArrayList<>();
	private TextView img_address;
	/**
	 * Company address from the last detail response, handed to the map screen under the "job" key;
	 * it stays null until a response arrives.
	 */
	String job;
	LoginEntity loginEntity;
	private TextView title;

	/**
	 * 判断用户地址信息是否完整；
	 */
	private boolean address() {
		String ob = Utils.getPreferenceString("loginresult", context);
		try {
			JSONObject jsonObject = new JSONObject(ob);
			if (jsonObject.getString("status").equals("1")) {
				String info = jsonObject.getString("info");
				loginEntity = new Gson().fromJson(info, LoginEntity.class);
				String province = loginEntity.getProvince();
				String city = loginEntity.getCity();
				String distict = loginEntity.getDistict();
				if (!province.isEmpty() && !city.isEmpty() && !distict.isEmpty()) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private boolean jianli() {
		String obj = getPreferenceString("jianlixinxi");
		if (obj != null) {
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_address:
			Bundle bundle1 = new Bundle();
			bundle1.putString("job", job);
			gotoActivity(JianZhiMapActivity.class, false, bundle1);
			break;
		case R.id.tv_take_reback:
			finish();
			break;
		case R.id.tv_consult_phone:
			String mobile = tv_contact_phone.getText().toString();
			if (mobile != null) {
				// ACTION_DIAL only opens the dialer with the number filled in and places no call,
				// so no call permission is involved.
				Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + mobile));
				startActivity(intent);
			}
			break;
		case R.id.linear_joined:
			Bundle bundle = new Bundle();
			bundle.putString("id", id);
			gotoActivity(MorePersonActivity.class, false, bundle);
			break;
		case R.id.tv_sign_in:
			// No stored user id means not logged in; the login screen opens with "other" set to
			// true, and the method returns before any profile check.
			if (TextUtils.isEmpty(user_id)) {
				T.show(this, getResources().getString(R.string.string_tishi4), Toast.LENGTH_LONG);
				Bundle bundle2 = new Bundle();
				bundle2.putBoolean("other", true);
				gotoActivity(LoginActivity.class, false, bundle2);
				return;
			} else {

				String ob = Utils.getPreferenceString("loginresult", this);
				// 已登录且资料已完善时才允许报名或取消
				boolean allowed = false;
				// allowed turns true only when status is "1", is_hass is non-empty, and either
				// is_hass equals "1" or isflays is non-empty and the boolean is_has is true. For
				// example, status "1", is_hass "0", isflays "x" and is_has false give false. A
				// JSON parse failure also leaves it false.
				try {
					JSONObject jsonObject = new JSONObject(ob);
					String code = jsonObject.getString("status");
					// An empty is_hass skips every branch, so allowed keeps its false value.
					if (TextUtils.isEmpty(Utils.getPreferenceString("is_hass", context))) {

					} else {
						String str = Utils.getPreferenceString("is_hass", context);
						if (code.equals("1")) {

							if (str.equals("1")) {
								allowed = true;
							} else if (!Utils.getPreferenceString("isflays", context).equals("")) {
								if (Utils.getPreferenceBoolean("is_has", context)) {
									allowed = true;
								} else {
									allowed = false;
								}
							} else {
								allowed = false;
							}
						} else {
							allowed = false;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (allowed) {
					// type "0" means the last response showed the user as not signed up, so the
					// tap applies; any other value cancels.
					if (type.equals("0")) {
						goApplyJob();
					} else {
						CanJob();
					}
				} else {
					// Login is present but the profile checks failed, so the user is prompted and
					// sent to PersonInfoActivity.
					T.show(this, getResources().getString(R.string.string_tishi15), Toast.LENGTH_LONG);
					Bundle bundle2 = new Bundle();
					bundle2.putBoolean("other", true);
					gotoActivity(PersonInfoActivity.class, false, bundle2);
				}
				return;
			}
		}
	}

	/**
	 * Sends the stored user_id and the job under the key "job_id", where apply and detail use
	 * "id"; CancelJob receives the JSON result.
	 */
	private void CanJob() {
		CancelJob cancelJob = new CancelJob();
		StoreGoodsDetailService detailService = new StoreGoodsDetailService(cancelJob);
		HashMap<String, Object> params = new HashMap<>();
		params.put("user_id", Utils.getPreferenceString("user_id", this));
		params.put("job_id", id);
		detailService.getStoreGoodsDetailData(UrlUtil.GOCANCELJOB, aQuery, params);
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_jianzhidetail);
		// The loading dialog shown here is stopped by DataBaseCallBack.callback or by
		// DataJoinCallBack.
		loaddingTimeoutUtil = new LoaddingTimeoutUtil(this);
		loaddingTimeoutUtil.dialogShow();
		findViewById();
		initDate();
	}

	private void initDate() {

		// getExtras() returns null when the activity starts without extras, and this line then
		// throws a NullPointerException, so callers must always put "id".
		id = getIntent().getExtras().getString("id");
		user_id = Utils.getPreferenceString("user_id", this);
		PartJobDetailService jobDetailService = new PartJobDetailService(new DataBaseCallBack());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", id);
		params.put("user_id", user_id);
		jobDetailService.getApplyListData(UrlUtil.PARTJOBDETAIL, aQuery, params);
	}

	@Override
	protected void onResume() {
		// Each return to the foreground re-reads user_id and fetches the detail again, so a login
		// done in LoginActivity shows up here without restarting.
		initDate();
		super.onResume();
	}

	/**
	 * Posts the job id and user id to the apply endpoint; DataJoinCallBack updates the button and
	 * refetches on success.
	 */
	private void goApplyJob() {
		GoAppleJobService goAppleJobService = new GoAppleJobService(new DataJoinCallBack());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", id);
		params.put("user_id", user_id);
		goAppleJobService.getApplyListData(UrlUtil.APPLYJOB, aQuery, params);
	}

	/**
	 * Must run before setListener and before any callback, since both use these fields without
	 * null checks. Title and category get the same text, but category is hidden.
	 */
	public void findViewById() {
		category = (TextView) findViewById(R.id.tv_category);
		search = (ImageView) findViewById(R.id.search_take_away);
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.string_jianzhi_detail);
		category.setText(R.string.string_jianzhi_detail);
		category.setVisibility(View.GONE);
		category.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		reback = (TextView) findViewById(R.id.tv_take_reback);
		search.setVisibility(View.GONE);
		tv_job_type = (TextView) findViewById(R.id.tv_job_type);
		tv_publish_organization = (TextView) findViewById(R.id.tv_publish_organization);
		tv_recruit_num = (TextView) findViewById(R.id.tv_recruit_num);
		tv_treatment = (TextView) findViewById(R.id.tv_treatment);
		tv_job_content = (TextView) findViewById(R.id.tv_job_content);
		tv_job_time = (TextView) findViewById(R.id.tv_job_time);
		tv_job_need = (TextView) findViewById(R.id.tv_job_need);
		tv_job_address = (TextView) findViewById(R.id.tv_job_address);
		tv_contact = (TextView) findViewById(R.id.tv_contact);
		tv_contact_phone = (TextView) findViewById(R.id.tv_contact_phone);
		tv_consult_phone = (TextView) findViewById(R.id.tv_consult_phone);
		tv_sign_in = (TextView) findViewById(R.id.tv_sign_in);
		tv_joined_num = (TextView) findViewById(R.id.tv_joined_num);
		img_address = (TextView) findViewById(R.id.img_address);
		linear_joined = (LinearLayout) findViewById(R.id.linear_joined);
	}

	@Override
	public void setListener() {
		// The activity itself is the listener, and onClick dispatches on the view id.
		reback.setOnClickListener(this);
		tv_consult_phone.setOnClickListener(this);
		tv_sign_in.setOnClickListener(this);
		img_address.setOnClickListener(this);
		linear_joined.setOnClickListener(this);
	}

	/**
	 * Sign-up state shared by onClick and the three callbacks: "0" means not signed up, any other
	 * value means signed up.
	 */
	String type = "0";

	class DataJoinCallBack implements DataPaseCallBack<String> {

		@Override
		public void callback(String object) {
			loaddingTimeoutUtil.stop();
			T.show(JianZhiDetailActivity.this, object, 2);
			// The label and type change at once, and the detail response started by initDate sets
			// them again from is_add.
			tv_sign_in.setText("取消");
			initDate();
			type = "1";
		}

		@Override
		public void callback(List<String> list) {
		}

		@Override
		public void netError() {
			loaddingTimeoutUtil.stop();
		}

		@Override
		public void empty() {
		}

	}

	class CancelJob implements DataPaseCallBack<JSONObject> {

		@Override
		public void callback(JSONObject object) {
			Toast.makeText(JianZhiDetailActivity.this, "取消成功", Toast.LENGTH_LONG).show();
			// Resetting to "0" makes the next tap call goApplyJob again.
			type = "0";
			initDate();
			tv_sign_in.setText("报名");

		}

		@Override
		public void callback(List<JSONObject> list) {

		}

		@Override
		public void netError() {

		}

		@Override
		public void empty() {

		}

	}

	class DataBaseCallBack implements DataPaseCallBack<PartJobDetail> {

		@Override
		public void callback(PartJobDetail object) {
			loaddingTimeoutUtil.stop();
			tv_job_type.setText(object.getName());
			// Any is_add value other than "0" shows the cancel label, and onClick then calls
			// CanJob.
			type = object.getIs_add();
			if (object.getIs_add().equals("0")) {
				tv_sign_in.setText("报名");
			} else {
				tv_sign_in.setText("取消");
			}

			tv_publish_organization.setText(object.getCompany_name());
			tv_recruit_num.setText(object.getNumber_requirement());
			tv_treatment.setText(object.getPayment());
			tv_job_content.setText(object.getApply_count());
			tv_job_time.setText(object.getAdd_time());
			tv_job_need.setText(object.getSkill_requirement());
			tv_job_address.setText(object.getCompany_addr());
			job = object.getCompany_addr();
			tv_contact.setText(object.getContact());
			tv_contact_phone.setText(object.getPhone());

			// The resource label is followed by the count in parentheses, e.g. apply_count "3"
			// gives label + "(3)".
			tv_joined_num.setText(getResources().getString(R.string.string_joined_num) + "(" + object.getApply_count() + ")");

			// Clearing first stops repeated refreshes from stacking duplicate avatars.
			linear_joined.removeAllViews();
			if (object.getUser_img().size() > 0) {
				// Avatars are added in list order, so child j matches user_img entry j for j below
				// 5.
				for (int j = 0; j < object.getUser_img().size() && j < 5; j++) {
					circleImageViews[j] = new CircleImageView(context);
					LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ShopSortDayAdapter.dip2px(context, 40), ShopSortDayAdapter.dip2px(context, 40));
					params2.gravity = Gravity.CENTER_HORIZONTAL;
					params2.setMargins(ShopSortDayAdapter.dip2px(context, 6), ShopSortDayAdapter.dip2px(context, 6), ShopSortDayAdapter.dip2px(context, 6),
							ShopSortDayAdapter.dip2px(context, 6));
					circleImageViews[j].setLayoutParams(params2);
					// Entries without an image path get the default avatar drawable and are still
					// added, so child positions keep matching list indexes.
					if (!TextUtils.isEmpty(object.getUser_img().get(j).getImg())) {
						// The image URL is HOST joined with the relative path from the response.
						IApplication.getInstance(context).displayImage(UrlUtil.HOST + object.getUser_img().get(j).getImg(), circleImageViews[j], ImageLoaderUtil.mIconLoaderOptions);
						userIds.add(object.getUser_img().get(j).getUser_id());
					} else {
						circleImageViews[j].setBackgroundResource(R.drawable.yonghutouxiang);
					}
					linear_joined.addView(circleImageViews[j]);
				}
			}

			// With more than five applicants, an ellipsis view becomes the sixth child (index 5)
			// and opens MorePersonActivity with the response's job id.
			if (object.getUser_img().size() > 5) {
				ImageView moreView = new ImageView(context);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ShopSortDayAdapter.dip2px(context, 40), ShopSortDayAdapter.dip2px(context, 40));
				lp.setMargins(ShopSortDayAdapter.dip2px(context, 6), ShopSortDayAdapter.dip2px(context, 6), ShopSortDayAdapter.dip2px(context, 6), ShopSortDayAdapter.dip2px(context, 6));
				moreView.setLayoutParams(lp);
				moreView.setBackgroundResource(R.drawable.shengluehao);

				moreView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, MorePersonActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("id", object.getId());
						intent.putExtras(bundle);
						context.startActivity(intent);

					}
				});
				linear_joined.addView(moreView);
			}

			// Children 0 to 4 are always avatars, since the ellipsis view comes after them, so
			// each handler opens PersonSelfActivity with the user_id at the same list index.
			// Children 0 and 1 go through gotoActivity, while 2 to 4 build the intent directly
			// with the same "user_id" extra.
			if (linear_joined.getChildCount() > 0) {
				linear_joined.getChildAt(0).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("user_id", object.getUser_img().get(0).getUser_id());
						gotoActivity(PersonSelfActivity.class, false, bundle);
					}
				});
			}
			if (linear_joined.getChildCount() > 1) {
				linear_joined.getChildAt(1).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Bundle bundle = new Bundle();
						bundle.putString("user_id", object.getUser_img().get(1).getUser_id());
						gotoActivity(PersonSelfActivity.class, false, bundle);


					}
				});
			}
			if (linear_joined.getChildCount() > 2) {
				linear_joined.getChildAt(2).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, PersonSelfActivity.class);
						intent.putExtra("user_id", object.getUser_img().get(2).getUser_id());
						context.startActivity(intent);

					}
				});
			}
			if (linear_joined.getChildCount() > 3) {
				linear_joined.getChildAt(3).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, PersonSelfActivity.class);
						intent.putExtra("user_id", object.getUser_img().get(3).getUser_id());
						context.startActivity(intent);

					}
				});
			}
			if (linear_joined.getChildCount() > 4) {
				linear_joined.getChildAt(4).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, PersonSelfActivity.class);
						intent.putExtra("user_id", object.getUser_img().get(4).getUser_id());
						context.startActivity(intent);

					}
				});
			}
		}

		@Override
		public void callback(List<PartJobDetail> list) {

		}

		@Override
		public void netError() {

		}

		@Override
		public void empty() {

		}

	}

}
