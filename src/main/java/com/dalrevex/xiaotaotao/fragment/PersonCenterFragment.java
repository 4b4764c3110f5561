/*
 * Builds the personal-center screen. It inflates the layout, binds its rows, and, when the
 * "user_id" preference is not empty, parses the saved "loginresult" JSON to show the nickname and
 * the avatar. Every bound row sends its taps to onClick. Most rows check the same preference at
 * tap time and open either their target screen or LoginActivity with an "other" flag. The resume
 * row may instead ask JianLiTimeService for data, and DatacallBack then picks which screen to
 * open. The loginEntity field is written by both onCreateView and Loadimg, and Loadimg reads
 * whatever value it holds.
 */
package com.dalrevex.xiaotaotao.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.dalrevex.xiaotaotao.IApplication;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.activities.AddManagerActivity;
import com.dalrevex.xiaotaotao.activities.DataActivity;
import com.dalrevex.xiaotaotao.activities.JianLiTimeLineActivity;
import com.dalrevex.xiaotaotao.activities.LoginActivity;
import com.dalrevex.xiaotaotao.activities.MyWhoeOrderActivity;
import com.dalrevex.xiaotaotao.activities.MymoneyActivity;
import com.dalrevex.xiaotaotao.activities.OneslefManagerActivity;
import com.dalrevex.xiaotaotao.activities.PersonInfoActivity;
import com.dalrevex.xiaotaotao.activities.SelfConllectionActivity;
import com.dalrevex.xiaotaotao.activities.SettingActivity;
import com.dalrevex.xiaotaotao.bean.LoginEntity;
import com.dalrevex.xiaotaotao.net.DataPaseCallBack;
import com.dalrevex.xiaotaotao.net.JianLiTimeService;
import com.dalrevex.xiaotaotao.tools.ImageLoaderUtil;
import com.dalrevex.xiaotaotao.tools.T;
import com.dalrevex.xiaotaotao.tools.Utils;
import com.dalrevex.xiaotaotao.view.CircleImageView;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PersonCenterFragment extends Fragment implements View.OnClickListener{

	/**
	 * Clickable rows. They are assigned in findviewById and all share this fragment as their click
	 * listener.
	 */
	private RelativeLayout oneslef_manager,person_jianli,relay_collection,setting,relay_data,person_addressManager,person_realy_myorder;
	private CircleImageView image_toxiang;
	private TextView my_money;
	/**
	 * Created in findviewById and handed to JianLiTimeService when the resume row has to fetch
	 * data.
	 */
	AQuery aq;
	private TextView tv_lianxi_service,wholeOrder;
	TextView nickname;
	/**
	 * Parsed from the "info" member of "loginresult". If the stored status is not "1", Loadimg
	 * keeps whatever value is already here, and a null value ends in its caught exception.
	 */
	LoginEntity loginEntity;

	/**
	 * Stores someData in the arguments bundle under the key "hello".
	 */
	public static PersonCenterFragment newInstance(String someData){
		PersonCenterFragment newFragment=new PersonCenterFragment();
		Bundle bundle=new Bundle();
		bundle.putString("hello", someData);
		newFragment.setArguments(bundle);
		return newFragment;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view=inflater.inflate(R.layout.fragment_personcenter, container,false);
		// Must run before the nickname and avatar are set, since nickname and image_toxiang are
		// only assigned inside findviewById.
		findviewById(view);
		if (!(Utils.getPreferenceString("user_id",getActivity()).equals(""))) {
			String ob= Utils.getPreferenceString("loginresult",getActivity());
			try {
				JSONObject jsonObject=new JSONObject(ob);
				// Only a stored status of "1" leads to parsing "info". For example, {"status":"0"}
				// leaves the nickname text as the layout set it.
				if(jsonObject.getString("status").equals("1")){
					String info=jsonObject.getString("info");
					Gson gson=new Gson();
					loginEntity=gson.fromJson(info, LoginEntity.class);
					// An empty nickname shows the placeholder "暂无". A null nickname throws, and
					// the catch below swallows the exception, so the text is never set.
					if(!loginEntity.getNick_name().equals("")){
						nickname.setText(loginEntity.getNick_name());
					}else{
						nickname.setText("暂无");
					}
				}	
			} catch (Exception e) {
				e.printStackTrace();
			}
			Loadimg();
		}
	    // Runs whether or not a user id is saved, so a logged-in user gets Loadimg twice. If no
	    // usable login is stored, the failure is caught inside Loadimg.
	    Loadimg();
		return view;
	}

	private void Loadimg() {
		try {

			String ob= Utils.getPreferenceString("loginresult",getActivity());
			JSONObject jsonObject=new JSONObject(ob);
			if(jsonObject.getString("status").equals("1")){
				String info=jsonObject.getString("info");
				Gson gson=new Gson();
				loginEntity=gson.fromJson(info, LoginEntity.class);		
			}
			if(loginEntity.getImg()!=null){
				if(loginEntity.getImg().startsWith("http://")){
					IApplication.getInstance(getActivity()).displayImage(loginEntity.getImg(), image_toxiang, ImageLoaderUtil.mIconLoaderOptions);	
				}else{
					IApplication.getInstance(getActivity()).displayImage(UrlUtil.HOST+loginEntity.getImg(), image_toxiang, ImageLoaderUtil.mIconLoaderOptions);	
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Creates the AQuery instance, looks up every view, and registers this fragment as the click
	 * listener of eleven views. The row stored in person_realy_myorder has the id realy_myorder,
	 * which is the case onClick matches.
	 */
	public void findviewById(View view){
		aq= new AQuery(getActivity());
		relay_data=(RelativeLayout) view.findViewById(R.id.relay_data);
		image_toxiang=(CircleImageView) view.findViewById(R.id.image_toxiang);
		nickname=(TextView) view.findViewById(R.id.tv_nickname);
		oneslef_manager=(RelativeLayout) view.findViewById(R.id.oneslef_manager);
		relay_collection=(RelativeLayout) view.findViewById(R.id.relay_collection);
		setting=(RelativeLayout) view.findViewById(R.id.setting);
		person_jianli=(RelativeLayout) view.findViewById(R.id.person_jianli);
		person_addressManager=(RelativeLayout) view.findViewById(R.id.person_addressManager);
		person_realy_myorder=(RelativeLayout) view.findViewById(R.id.realy_myorder);
		my_money=(TextView) view.findViewById(R.id.tv_my_money);
		wholeOrder=(TextView)view.findViewById(R.id.wholeOrder);
		tv_lianxi_service=(TextView) view.findViewById(R.id.tv_lianxi_service);
		oneslef_manager.setOnClickListener(this);
		person_jianli.setOnClickListener(this);
		image_toxiang.setOnClickListener(this);
		setting.setOnClickListener(this);
		wholeOrder.setOnClickListener(this);
		relay_collection.setOnClickListener(this);
		person_addressManager.setOnClickListener(this);
		tv_lianxi_service.setOnClickListener(this);
		person_realy_myorder.setOnClickListener(this);
		my_money.setOnClickListener(this);
		relay_data.setOnClickListener(this);

	}
	@Override
	public void onClick(View v) {
		// The gated cases read "user_id" when the tap happens, not when the view is built. A login
		// finished on another screen therefore takes effect without recreating this view.
		switch (v.getId()) {
		case R.id.image_toxiang:
			if(!(Utils.getPreferenceString("user_id",getActivity()).equals(""))){
				Intent openshopp=new Intent(getActivity(),OneslefManagerActivity.class);
				startActivity(openshopp);
			}else{
				// This is the only login branch that opens LoginActivity without also showing the
				// "please login" toast.
				Intent intent=new Intent(getActivity(),LoginActivity.class);
				Bundle bundle=new Bundle();
				bundle.putBoolean("other", false);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.realy_myorder:
			if(!(Utils.getPreferenceString("user_id",getActivity()).equals(""))){
				Intent wholeOrder=new Intent(getActivity(),MyWhoeOrderActivity.class);
				startActivity(wholeOrder);
			}else{
				Intent intent=new Intent(getActivity(),LoginActivity.class);
				Bundle bundle=new Bundle();
				// This is the only branch that sends "other" as true; every other login redirect
				// sends false.
				bundle.putBoolean("other", true);
				intent.putExtras(bundle);
				startActivity(intent);
				T.showShort(this.getActivity(), R.string.string_please_login);
			}
			break;
		// Opens the same order screen as the realy_myorder row, but its login redirect passes
		// "other" as false.
		case R.id.wholeOrder:
			if(!(Utils.getPreferenceString("user_id",getActivity()).equals(""))){
				Intent wholeOrder=new Intent(getActivity(),MyWhoeOrderActivity.class);
				startActivity(wholeOrder);
			}else{
				Intent wholeOrder=new Intent(getActivity(),LoginActivity.class);
				Bundle bundle=new Bundle();
				bundle.putBoolean("other", false);
				wholeOrder.putExtras(bundle);
				startActivity(wholeOrder);
				T.showShort(this.getActivity(), R.string.string_please_login);
			}
			break;
		case R.id.tv_my_money:
			if(!(Utils.getPreferenceString("user_id",getActivity()).equals(""))){
				Intent mymoney=new Intent(getActivity(),MymoneyActivity.class);
				startActivity(mymoney);
			}else{
				Intent money=new Intent(getActivity(),LoginActivity.class);
				Bundle bundle=new Bundle();
				bundle.putBoolean("other", false);
				money.putExtras(bundle);
				startActivity(money);
				T.showShort(this.getActivity(), R.string.string_please_login);
			}

			break;
		case R.id.tv_lianxi_service:
			// ACTION_DIAL only opens the dialer with the number filled in, so no call permission
			// is needed, and no login is checked.
			Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:02000000000"));
			startActivity(dial);
			break;
		case R.id.relay_collection:
			if(!(Utils.getPreferenceString("user_id",getActivity()).equals(""))){
				Intent person_collection=new Intent(getActivity(),SelfConllectionActivity.class);
				startActivity(person_collection);
			}else{
				Intent collecation=new Intent(getActivity(),LoginActivity.class);
				Bundle bundle=new Bundle();
				bundle.putBoolean("other", false);
				collecation.putExtras(bundle);
				startActivity(collecation);
				T.showShort(this.getActivity(), R.string.string_please_login);
			}
			break;
		case R.id.relay_data:
			if(!(Utils.getPreferenceString("user_id",getActivity()).equals(""))){
				Intent data=new Intent(getActivity(),DataActivity.class);
				startActivity(data);
			}else{
				Intent data=new Intent(getActivity(),LoginActivity.class);
				Bundle bundle=new Bundle();
				bundle.putBoolean("other", false);
				data.putExtras(bundle);
				startActivity(data);
				T.showShort(this.getActivity(), R.string.string_please_login);
			}
			break;
		case R.id.setting:
			// Settings opens with no login check.
			Intent setting=new Intent(getActivity(),SettingActivity.class);
			startActivity(setting);
			break;
		case R.id.person_jianli:	
			if(!(Utils.getPreferenceString("user_id",getActivity()).equals(""))){
				// If "is_has" is true, the timeline opens at once. Otherwise the resume data is
				// requested from UrlUtil.MYRESUMEINFO with the saved user_id, and DatacallBack
				// chooses the screen once the service answers.
				if(Utils.getPreferenceBoolean("is_has",getActivity())){
					Intent person_jianlitime=new Intent(getActivity(),JianLiTimeLineActivity.class);
					startActivity(person_jianlitime);
				}else{
					HashMap<String, String> params=new HashMap<String, String>();
					params.put("user_id", Utils.getPreferenceString("user_id", getActivity()));
					JianLiTimeService jianLiTimeService=new JianLiTimeService(new DatacallBack());
					jianLiTimeService.getJianLiTimeData(UrlUtil.MYRESUMEINFO, aq, params);
				}
			}else{
				Intent jinalis=new Intent(getActivity(),LoginActivity.class);
				Bundle bundle=new Bundle();
				bundle.putBoolean("other", false);
				jinalis.putExtras(bundle);
				startActivity(jinalis);
				T.showShort(this.getActivity(), R.string.string_please_login);
			}
			break;
		case R.id.oneslef_manager:
			if(!(Utils.getPreferenceString("user_id",getActivity()).equals(""))){
				Intent openshop=new Intent(getActivity(),OneslefManagerActivity.class);
				startActivity(openshop);
			}else{
				Intent intent=new Intent(getActivity(),LoginActivity.class);
				Bundle bundle=new Bundle();
				bundle.putBoolean("other", false);
				intent.putExtras(bundle);
				startActivity(intent);
				T.showShort(this.getActivity(), R.string.string_please_login);
			}
			break;

		case R.id.person_addressManager:
			//跳转地址管理界面...
			if(!(Utils.getPreferenceString("user_id",getActivity()).equals(""))){
				// Clears the "tianjias" preference to an empty string before the address screen
				// starts.
				Utils.savePreferenceString("tianjias", "", getActivity());
				Intent person_addressManager=new Intent(getActivity(),AddManagerActivity.class);
				startActivity(person_addressManager);
			}else{
				Intent address=new Intent(getActivity(),LoginActivity.class);
				Bundle bundle=new Bundle();
				bundle.putBoolean("other", false);
				address.putExtras(bundle);
				startActivity(address);
				T.showShort(this.getActivity(), R.string.string_please_login);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * An inner class, so it can use the fragment's getActivity and startActivity. A reported
	 * object opens the timeline, and an empty result opens PersonInfoActivity. A network error or
	 * a list result does nothing, so the tap gives no visible response.
	 */
	class DatacallBack implements DataPaseCallBack<JSONObject>{

		@Override
		public void callback(List<JSONObject> list) {
		}

		@Override
		public void callback(JSONObject object) {
			Intent person_jianlitime=new Intent(getActivity(),JianLiTimeLineActivity.class);
			startActivity(person_jianlitime);
		}

		@Override
		public void netError() {

		}

		@Override
		public void empty() {
			Intent person_jianli=new Intent(getActivity(),PersonInfoActivity.class);
			// Puts the boolean "other" extra directly on the intent, using the same key the login
			// redirects pass in a bundle.
			person_jianli.putExtra("other", false);
			startActivity(person_jianli);
		}

	}
}
