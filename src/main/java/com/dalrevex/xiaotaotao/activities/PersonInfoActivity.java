/*
 * Edits a user's profile and résumé and submits it to the server. The form is first filled from a
 * JSON snapshot kept in preferences. Dialogs and callbacks then fill the area, school, job-type
 * and birthday fields, and a gallery pick followed by a crop supplies the photo. On submit,
 * GetData checks the phone number and the required fields, puts every value into a map and hands
 * it to PersonInfoService. DataCallback then copies the values into preferences and either opens
 * MainActivity or closes this screen. initView must run before setListener, because setListener
 * and FillData use the views that findViewById binds.
 */
package com.dalrevex.xiaotaotao.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalrevex.xiaotaotao.IApplication;
import com.dalrevex.xiaotaotao.MainActivity;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.bean.PersionInfoEntity;
import com.dalrevex.xiaotaotao.bean.RegistrationEntity;
import com.dalrevex.xiaotaotao.net.DataPaseCallBack;
import com.dalrevex.xiaotaotao.net.PersonInfoService;
import com.dalrevex.xiaotaotao.tools.AssetsDatabaseManager;
import com.dalrevex.xiaotaotao.tools.BitmapUtil;
import com.dalrevex.xiaotaotao.tools.ImageLoaderUtil;
import com.dalrevex.xiaotaotao.tools.LoaddingTimeoutUtil;
import com.dalrevex.xiaotaotao.tools.RuleCheckUtils;
import com.dalrevex.xiaotaotao.tools.Utils;
import com.dalrevex.xiaotaotao.view.JobAreaDialog;
import com.dalrevex.xiaotaotao.view.SchoolAreaDialog;
import com.dalrevex.xiaotaotao.view.SelectAreaDialog;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfoActivity extends BaseActivity implements
		SelectAreaDialog.QueryCallBack, SchoolAreaDialog.SchoolCallBack,
		JobAreaDialog.JobCallBack {
	/**
	 * Table names for the region and school queries. The query methods below write these names out
	 * inline rather than using the constants.
	 */
	private static final String CITY_TABLE = "xtt_region1";
	private static final String SCHOOL_TABLE = "xtt_school";
	private TextView title, category, reback, submit;
	private TextView tv_sheng, tv_shi, tv_qu, personinfo_job_intension,
			personinfo_birthday;
	private ImageView search;
	private LinearLayout linear_free_time, shengshiqu;
	private EditText personinfo_name, personinfo_height, personinfo_email,
			personinfo_qq, personinfo_phone, personinfo_intro,
			personinfo_experience, et_personinfo_nianji,et_personinfo_zhuanye;
	AutoCompleteTextView autoCompleteTextView;
	private RadioGroup person_radiogroup;
	private ImageView img_persioninfo;
	private PopupWindow popupwindow;
	ListView lsv;
	private View view;
	private boolean isOther;
	private String city, countury, province;
	private String job;
	private File sdcardTempFile;
	private int centerIndex;
	SharedPreferences.Editor editor;
	/**
	 * Request codes that onActivityResult uses to tell apart results from the camera (4), the
	 * gallery (5) and the crop screen (6).
	 */
	private static final int PHOTO_shenfen_CUT = 6;
	private static final int PHOTO_Shenfen_TAKEPHOTO = 4;// 拍照
	private static final int PHOTO_shenfen_GALLERY = 5;
	/**
	 * Target file that the camera writes its picture to through EXTRA_OUTPUT. It is assigned when
	 * the photo view is tapped.
	 */
	private File shenfenfile;
	/**
	 * Local path of the cropped photo after it has been saved. It stays null until a crop result
	 * arrives, and GetData uploads it as a File only when it is set.
	 */
	String shenfenpath;
	private AlertDialog alertDialog;
	private TextView paizhao, xiangce;
	String user_img;
	String job_intension;
	private LoaddingTimeoutUtil loaddingTimeoutUtil;
	String picturePath;// 图片路径

	/**
	 * Holds the gender that is sent and stored. It starts as "男" and is then kept in step by the
	 * radio-group listener.
	 */
	String sex="男";
	String name;
	String gender;
	String height;
	String birthday;
	String email;
	String qq;
	String phone;
	String intro;
	String experience;
	String stupath;
	/**
	 * Reset in GetData from the "type" preference: "2" stays "2", and any other value becomes "1".
	 */
	String type="1";
	private String school_name;
	long photoTimestamp;
	long student;


	private SQLiteDatabase database;
	private Cursor cursor;
	private List<String> names;

	@Override
	public void onClick(View v) {
		// Dispatches clicks for every view registered in setListener. Each case opens a dialog or
		// activity, or starts the submit.
		switch (v.getId()) {
		case R.id.tv_take_reback:
			this.finish();
			break;
		case R.id.shengshiqu:
			SelectAreaDialog selectAreaDialog = new SelectAreaDialog(this, this);
			Dialog dialog = selectAreaDialog.build();
			dialog.show();
			break;
		case R.id.submit:
			GetData();
			break;
		case R.id.linear_free_time:
			// Forwards this activity's own extras to FreeTimeActivity. GetData later reads the
			// free_time value from preferences, not from a field on this screen.
			gotoActivity(FreeTimeActivity.class, false, getIntent().getExtras());
			break;
		case R.id.tv_personinfo_job_intension:// 兼职内容
			List<String> list = initjianzhi();
			JobAreaDialog jobAreaDialog = new JobAreaDialog(this, this, list);
			Dialog jobDialog = jobAreaDialog.build();
			jobDialog.show();
			break;
		case R.id.tv_personinfo_birthday:// 生日
			// The birthday picker always opens on the year 1993, with today's month and day.
			// callBack writes only the year and month back.
			Calendar c = Calendar.getInstance();
			int monthOfYear = c.get(Calendar.MONTH);
			int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
			DatePickerDialog birthdayDialog = new DatePickerDialog(
					PersonInfoActivity.this, callBack, 1993, monthOfYear,
					dayOfMonth);
			birthdayDialog.show();
			break;
		case R.id.img_persioninfo:// 选择图片
			// Tapping the photo goes straight to the gallery. The result then passes through the
			// crop step before it is shown.
			Intent intent_2 = new Intent(Intent.ACTION_PICK, null);
			intent_2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent_2, PHOTO_shenfen_GALLERY);
			// Builds the camera output path from photoTimestamp; for example, a timestamp of 0
			// gives /sdcard/myjianli/tmp0.jpg.
			shenfenfile = new File("/sdcard/myjianli","tmp"+photoTimestamp+".jpg");
			break;
		}
	}

	/**
	 * Reads the form and sends it. Nothing is validated or sent unless RuleCheckUtils accepts the
	 * phone number.
	 */
	private void GetData() {	
		job_intension = personinfo_job_intension.getText().toString();
		name = personinfo_name.getText().toString();
		height = personinfo_height.getText().toString();
		birthday = personinfo_birthday.getText().toString();
		email = personinfo_email.getText().toString();
		qq = personinfo_qq.getText().toString();
		phone = personinfo_phone.getText().toString();
		if(RuleCheckUtils.isRightPhone(personinfo_phone, phone)){
		intro = personinfo_intro.getText().toString();
		experience = personinfo_experience.getText().toString();
		province = tv_sheng.getText().toString();
		city = tv_shi.getText().toString();
		countury = tv_qu.getText().toString();
		String nianji = et_personinfo_nianji.getText().toString();
		String zhuanye = et_personinfo_zhuanye.getText().toString();
		school_name = autoCompleteTextView.getText().toString();
		// Runs before the required-field check, so the photo path is saved even when submission
		// stops on missing fields.
		savePreferenceString("user_img", shenfenpath);
		
		String type = Utils.getPreferenceString("type", context);
		if(type.equals("2")){
			this.type="2";
		}else{
			this.type="1";
		}		
		// Gathers one line for each empty required field, so a single toast lists them all. For
		// example, if both the name and the school are empty, the toast shows both lines. The
		// request is sent only when nothing was appended.
		StringBuilder builder=new StringBuilder();
		if(TextUtils.isEmpty(birthday)){
			builder.append("生日不能为空\n");			
		}
		if(TextUtils.isEmpty(name)){
			builder.append("名字不能为空\n");	
		}
		if(TextUtils.isEmpty(zhuanye)){
			builder.append("专业不能为空\n");
		}
		if(TextUtils.isEmpty(nianji)){
			builder.append("年级不能为空\n");
		}
		if(TextUtils.isEmpty(phone)){
			builder.append("电话不能为空\n");	
		}
		if(TextUtils.isEmpty(school_name)){
			builder.append("学校不能为空\n");	
		}
		if(!TextUtils.isEmpty(builder.toString())){
			Toast.makeText(PersonInfoActivity.this,builder.toString(),Toast.LENGTH_LONG).show();
		}else{
			HashMap<String, Object> map=new HashMap<String, Object>();			
			map.put("type",this.type);		
			map.put("user_id", Utils.getPreferenceString("user_id", context));	
			// A File value marks the photo for upload; without a cropped photo an empty string is
			// sent instead.
			if(shenfenpath!=null){
				map.put("user_img",new File(shenfenpath));
			}else {
				map.put("user_img","");	
			}
			map.put("major",zhuanye);	
			map.put("grade",nianji);
			map.put("name",name);			
			map.put("gender", sex);
			map.put("height", height);			
			map.put("birthday", birthday);							
			map.put("province", province);			
			map.put("city", city);		
			map.put("district", countury);
			map.put("school_name", school_name);
			map.put("qq", qq);			
			map.put("email", email);
			map.put("phone", phone);			
			map.put("intro", intro);
			map.put("free_time", getPreferenceString("free_time"));							
			map.put("job_intension", job_intension);	
			map.put("experience",experience);
			// Shows the loading dialog, which every DataCallback path except the list callback
			// stops again.
			loaddingTimeoutUtil.dialogShow();
			PersonInfoService service=new PersonInfoService(new DataCallback());
			service.getPersonInfoData(UrlUtil.FINISHRESUME,aq,map);
			
			}
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_person_info);
		findViewById();
	}

	/**
	 * Fills the form from the "jianlixinxi" preference. Fields are set only when its status is
	 * "1". A JSONException is printed and leaves the form as it was.
	 */
	private void FillData() {
		String obj = getPreferenceString("jianlixinxi");
		try {
			JSONObject jsoninfo = new JSONObject(obj);
			String status = jsoninfo.getString("status");
			if (status.equals("1")) {
				String info = jsoninfo.getString("info");
				Gson gson = new Gson();
				PersionInfoEntity Personinfos = gson.fromJson(info,
						PersionInfoEntity.class);
				personinfo_name.setText(Personinfos.getName());
				personinfo_height.setText(Personinfos.getHeight());
				et_personinfo_nianji.setText(Personinfos.getGrade());
				et_personinfo_zhuanye.setText(Personinfos.getMajor());
				personinfo_height.setText(Personinfos.getHeight());
				personinfo_job_intension.setText(Personinfos
						.getJob_intension());
				personinfo_email.setText(Personinfos.getEmail());
				personinfo_qq.setText(Personinfos.getQq());
				personinfo_phone.setText(Personinfos.getPhone());
				personinfo_intro.setText(Personinfos.getIntro());
				personinfo_experience.setText(Personinfos.getExperience());
				personinfo_birthday.setText(Personinfos.getBirthday());
				user_img = Personinfos.getUser_img();
				tv_sheng.setText(Personinfos.getProvince());
				tv_shi.setText(Personinfos.getCity());
				tv_qu.setText(Personinfos.getDistrict());
				autoCompleteTextView.setText(Personinfos.getSchool_name());
				// Checking a radio button fires the listener that setListener registered before
				// FillData runs, so sex follows the loaded gender.
				if (Personinfos.getGender().equals("男")) {
					((RadioButton) findViewById(R.id.person_radio_man)).setChecked(true);
				} else {
					((RadioButton) findViewById(R.id.person_radio_woman)).setChecked(true);
				}

				// The stored image value is treated as a path relative to UrlUtil.HOST.
				IApplication.getInstance(context).displayImage(
						UrlUtil.HOST + Personinfos.getUser_img(),
						img_persioninfo, ImageLoaderUtil.mIconLoaderOptions);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	// 查询数据库获取市
	private ArrayList<String> getCity() {
		// Returns the region_name of each row in xtt_region1 whose parent_id is "2". The province
		// and district queries below differ only in the parent_id they match.
		ArrayList<String> list = new ArrayList<String>();
		Cursor cursor = database.query("xtt_region1",new String[] { "region_id",
						"parent_id", "region_name", "region_type" },
						"parent_id=?", new String[] { "2" }, null, null, null);
		while (cursor.moveToNext()) {
			String regionName = cursor.getString(cursor.getColumnIndex("region_name"));
			list.add(regionName);
		}
		cursor.close();
		return list;
	}

	// 查询数据库获取省
	private ArrayList<String> getProvince() {
		ArrayList<String> list = new ArrayList<String>();
		Cursor cursor = database.query("xtt_region1",new String[] { "region_id",
						"parent_id", "region_name", "region_type" },
						"parent_id=?", new String[] { "1" }, null, null, null);
		while (cursor.moveToNext()) {
			String regionName = cursor.getString(cursor.getColumnIndex("region_name"));
			list.add(regionName);
		}
		cursor.close();
		return list;
	}

	// 查询数据库获取区域
	private ArrayList<String> getDistrict() {
		ArrayList<String> list = new ArrayList<String>();
		Cursor cursor = database.query("xtt_region1",
				new String[] { "region_id", "parent_id", "region_name",
						"region_type" }, "parent_id=?",
				new String[] { "3" }, null, null, null);
		while (cursor.moveToNext()) {
			String regionName = cursor.getString(cursor.getColumnIndex("region_name"));
			list.add(regionName);
		}
		cursor.close();
		return list;
	}

	/**
	 * Binds every view and sets up the school suggestions. It also reads the "other" extra, so the
	 * starting Intent must carry extras; getBoolean returns false when the key is absent.
	 */
	private void findViewById() {
		loaddingTimeoutUtil=new LoaddingTimeoutUtil(PersonInfoActivity.this);
		category = (TextView) findViewById(R.id.tv_category);
		search = (ImageView) findViewById(R.id.search_take_away);
		reback = (TextView) findViewById(R.id.tv_take_reback);
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.string_person_jianjie);
		category.setVisibility(View.GONE);
		search.setVisibility(View.GONE);
		submit = (TextView) findViewById(R.id.submit);
		shengshiqu = (LinearLayout) findViewById(R.id.shengshiqu);
		tv_sheng = (TextView) findViewById(R.id.tv_sheng);
		tv_shi = (TextView) findViewById(R.id.tv_shi);
		tv_qu = (TextView) findViewById(R.id.tv_qu);
		linear_free_time = (LinearLayout) findViewById(R.id.linear_free_time);
		category.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		personinfo_job_intension = (TextView) findViewById(R.id.tv_personinfo_job_intension);
		personinfo_name = (EditText) findViewById(R.id.et_personinfo_name);
		personinfo_height = (EditText) findViewById(R.id.et_personinfo_height);
		personinfo_birthday = (TextView) findViewById(R.id.tv_personinfo_birthday);
		personinfo_email = (EditText) findViewById(R.id.et_personinfo_email);
		et_personinfo_zhuanye = (EditText) findViewById(R.id.et_personinfo_zhuanye);
		et_personinfo_nianji = (EditText) findViewById(R.id.et_personinfo_nianji);
		// These calls give the email and phone fields their own keyboard types.
		personinfo_email.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		personinfo_qq = (EditText) findViewById(R.id.et_personinfo_qq);
		personinfo_phone = (EditText) findViewById(R.id.et_personinfo_phone);
		personinfo_phone.setInputType(InputType.TYPE_CLASS_PHONE);
		personinfo_intro = (EditText) findViewById(R.id.et_personinfo_intro);
		personinfo_experience = (EditText) findViewById(R.id.et_personinfo_experience);
		List<String> list = initSchooldata();
		// The adapter holds every school name from the asset database and is shared by both
		// autocomplete fields.
		ArrayAdapter<String> adapter  =new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,list);
		
		autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.AutoCompleteTextView01);
		autoCompleteTextView.setAdapter(adapter);
		// A threshold of 1 shows suggestions after the first typed character.
		autoCompleteTextView.setThreshold(1);
		
		MultiAutoCompleteTextView textViews = (MultiAutoCompleteTextView) findViewById(R.id.MultiAutoCompleteTextView01);
		textViews.setAdapter(adapter);
		// The comma tokenizer lets the multi-field offer a suggestion again after each comma.
		textViews.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
		img_persioninfo = (ImageView) findViewById(R.id.img_persioninfo);
		person_radiogroup = (RadioGroup) findViewById(R.id.person_radiogroup);
        isOther = this.getIntent().getExtras().getBoolean("other");
	}

	@Override
	public void setListener() {
		reback.setOnClickListener(this);
		shengshiqu.setOnClickListener(this);
		submit.setOnClickListener(this);
		linear_free_time.setOnClickListener(this);
		img_persioninfo.setOnClickListener(this);
		personinfo_job_intension.setOnClickListener(this);
		personinfo_birthday.setOnClickListener(this);
		person_radiogroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.person_radio_man:
							sex = "男";
							break;
						case R.id.person_radio_woman:
							sex = "女";
							break;
						}
					}
				});
		// Runs last, after the radio listener is attached, so loaded gender values reach the sex
		// field.
		FillData();
	}

	/**
	 * Builds a focusable popup, 250 pixels wide, that lists the given strings, with PopItemClick
	 * attached to the list.
	 */
	private PopupWindow initPop(List<String> city) {
		View view = LayoutInflater.from(PersonInfoActivity.this).inflate(
				R.layout.pop_list, null);
		PopupWindow popupWindow = new PopupWindow(view, 250,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// The background drawable is set together with setOutsideTouchable so that touches outside
		// the popup can dismiss it.
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		ListView listView = (ListView) view.findViewById(R.id.menu_listview);
		listView.setFocusableInTouchMode(true);
		listView.setFocusable(true);
		listView.setOnItemClickListener(new PopItemClick());
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, city);
		listView.setAdapter(arrayAdapter);
		popupWindow.setOutsideTouchable(true);
		return popupWindow;
	}

	class PopItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

		}

	}

	@Override
	public void getProvoince(String provoince) {
		tv_sheng.setText(provoince);
		this.province = provoince;
	}

	@Override
	public void getCityString(String city) {
		tv_shi.setText(city);
		this.city = city;
	}

	@Override
	public void getCounturyString(String countury) {
		tv_qu.setText(countury);
		this.countury = countury;
	}
	
	/**
	 * Opens region.db3 through AssetsDatabaseManager and returns column 1 of each row in
	 * xtt_school, in cursor order. An empty table returns an empty list, because isAfterLast is
	 * already true after moveToFirst.
	 */
	public List<String> initSchooldata() {
		AssetsDatabaseManager.initManager(this);
		AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
		SQLiteDatabase db1 = mg
				.getDatabase("region.db3");
		Cursor cursor = db1.query("xtt_school", null, null, null, null, null, null);
		List<String> list = new ArrayList<String>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			String name = cursor.getString(1);
			list.add(name);
			cursor.moveToNext();
		}
		return list;
	}

	class DataCallback implements DataPaseCallBack<RegistrationEntity> {
		@Override
		public void callback(List<RegistrationEntity> object) {

		}
		@Override
		public void callback(RegistrationEntity object) {
			savePreferenceString("name",name);
			savePreferenceString("jobIntension",job_intension);
			savePreferenceString("gender", sex);
			savePreferenceString("height", height);
			savePreferenceString("birthday", birthday);
			savePreferenceString("email", email);
			savePreferenceString("qq",qq);
			savePreferenceString("phone", phone);
			savePreferenceString("intro", intro);
			savePreferenceString("experience", experience);
			loaddingTimeoutUtil.stop();
			Toast.makeText(PersonInfoActivity.this,"成功",Toast.LENGTH_LONG).show();		
			// isOther picks where to go next: a false value opens MainActivity, and a true value
			// just closes this screen. Both branches set is_has to true and isflays to "2".
			if(!isOther){
				gotoActivity(MainActivity.class, false);
				savePreferenceBoolean("is_has", true);
				Utils.savePreferenceString("isflays", "2", PersonInfoActivity.this);
			}else {
				finish();
				savePreferenceBoolean("is_has", true);
				Utils.savePreferenceString("isflays", "2", PersonInfoActivity.this);
			}
			
		}	
		@Override
		public void netError() {	
			loaddingTimeoutUtil.stop();
		}
		@Override
		public void empty() {
			Toast.makeText(PersonInfoActivity.this,"你还没修改，请修改",Toast.LENGTH_SHORT).show();
			loaddingTimeoutUtil.stop();		
		}
	}
	
	@Override
	public void getSchool(String school_name) {
		autoCompleteTextView.setText(school_name);
		this.school_name = school_name;
	}

	/**
	 * Pads single-digit values with a leading zero, so 5 becomes "05" and 12 stays "12".
	 */
	private String getValue(int n) {
		if(n<10){
			return "0"+n;
		}
		return String.valueOf(n);
	}

	// 设置生日（年-月）
	private DatePickerDialog.OnDateSetListener callBack = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// DatePicker months count from 0, hence the +1. Picking 1993, month 4 and any day
			// gives "1993-05"; the day is dropped.
			personinfo_birthday.setText(year + "-" + getValue(monthOfYear + 1) );
		}
	};

	/**
	 * Returns a new list of the 16 job types each time, in the fixed order JobAreaDialog shows
	 * them.
	 */
	public List<String> initjianzhi() {
		List<String> jobTypes = new ArrayList<>();
		jobTypes.add("销售");
		jobTypes.add("安保");
		jobTypes.add("礼仪");
		jobTypes.add("促销");
		jobTypes.add("翻译");
		jobTypes.add("客服");
		jobTypes.add("服务员");
		jobTypes.add("临时工");
		jobTypes.add("演出");
		jobTypes.add("家教");
		jobTypes.add("模特");
        jobTypes.add("派单");
        jobTypes.add("文员");
        jobTypes.add("设计");
        jobTypes.add("校内");
        jobTypes.add("其他");
		return jobTypes;
	}

	@Override
	public void getJob(String job) {
		this.job=job;
		personinfo_job_intension.setText(job);
	}

	/**
	 * Shows a dialog at the bottom of the screen with camera and gallery options. It sets
	 * photoTimestamp from the thread's CPU time in milliseconds.
	 */
	private void showshenfenPhotoDialog(){
		// LayoutInflater是用来找layout文件夹下的xml布局文件，并且实例化
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.showsetphototdialog,
				(ViewGroup) findViewById(R.id.customDialog));
		paizhao = (TextView) layout.findViewById(R.id.rb_setPhoto1);
		xiangce = (TextView) layout.findViewById(R.id.rb_setPhoto2);
		photoTimestamp = SystemClock.currentThreadTimeMillis();
		paizhao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				Intent intent_1 = new Intent("android.media.action.IMAGE_CAPTURE");
				// The camera writes its full-size picture to shenfenfile, so that file must be
				// assigned before this option is used.
				intent_1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(shenfenfile));
				startActivityForResult(intent_1, PHOTO_Shenfen_TAKEPHOTO);
			}
		});

		xiangce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				Intent intent_2 = new Intent(Intent.ACTION_PICK,null);intent_2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent_2, PHOTO_shenfen_GALLERY);
			}
		});
		// 对话框显示在底部
		alertDialog = new AlertDialog.Builder(this).setView(layout).show();
		Window dialogWindow = alertDialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case PHOTO_Shenfen_TAKEPHOTO://拍照
			shenstartPhotoZoom(Uri.fromFile(shenfenfile), 150);
			// The path goes into the preferences editor only when centerIndex equals 100.
			if (centerIndex == 100) {
				editor.putString("photo11", shenfenfile.getPath());
			}
			break;
		case PHOTO_shenfen_GALLERY://相册选择图片
			// A gallery result with no Intent is ignored, so no crop starts.
			if (data != null) {
				shenstartPhotoZoom(data.getData(), 150);
				if (centerIndex == 100) {
					editor.putString("photo11", data.getDataString());
				}
			}
			break;
		case PHOTO_shenfen_CUT://将所选的图片显示在布局中
			if (data != null) {
				shenfenPicToView(data);
			}
			break;
		}
	}

	/**
	 * Asks the system crop screen for a square 150×150 crop. The image comes back inline as a
	 * Bitmap in the "data" extra, which is what shenfenPicToView reads. The size argument plays no
	 * part in this request.
	 */
	private void shenstartPhotoZoom(Uri uri, int size) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_shenfen_CUT);
	}

	/**
	 * Takes the cropped Bitmap from the result extras and saves it through BitmapUtil. The
	 * returned path is kept for GetData to upload, and the bitmap is shown in the photo view.
	 */
	private void shenfenPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
		    this.shenfenpath=BitmapUtil.SavePhoto(photo,0);
			photo.compress(Bitmap.CompressFormat.JPEG, 75, stream);
			img_persioninfo.setImageBitmap(photo);
		}
	}
}
