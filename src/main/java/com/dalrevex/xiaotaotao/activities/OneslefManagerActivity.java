/*
 * Edits the signed-in user's own profile. The form is filled from the cached "loginresult" JSON in
 * preferences, and school names for the autocomplete come from a bundled SQLite asset. An avatar
 * is changed by picking from the gallery and then a square crop; the cropped bitmap is saved
 * through BitmapUtil and its path is kept in shenfenpath. Saving validates the phone and the
 * required fields, then posts the fields to the profile-modify URL. On success the response
 * becomes the new cached login result and MainActivity opens. DataBase writes into the views that
 * findViewById looks up, so it only works after initView has run.
 */
package com.dalrevex.xiaotaotao.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.util.DbUtils;
import com.google.gson.Gson;
import com.dalrevex.xiaotaotao.IApplication;
import com.dalrevex.xiaotaotao.MainActivity;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.bean.LoginEntity;
import com.dalrevex.xiaotaotao.service.DataPaseCallBack;
import com.dalrevex.xiaotaotao.service.StoreGoodsDetailService;
import com.dalrevex.xiaotaotao.tools.AssetsDatabaseManager;
import com.dalrevex.xiaotaotao.tools.BitmapUtil;
import com.dalrevex.xiaotaotao.tools.ImageLoaderUtil;
import com.dalrevex.xiaotaotao.tools.LoaddingTimeoutUtil;
import com.dalrevex.xiaotaotao.tools.RuleCheckUtils;
import com.dalrevex.xiaotaotao.tools.Utils;
import com.dalrevex.xiaotaotao.view.SchoolAreaDialog;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class OneslefManagerActivity extends BaseActivity implements View.OnClickListener, SchoolAreaDialog.SchoolCallBack {

	private TextView reback;

	String Nick_name;

	private EditText nickName;
	private EditText homePhone;
	String Home_phone;

	private EditText intro;
	String Intro;

	private TextView category;

	private ImageView img_oneself;

	private RadioGroup oneself_radiogroup;
	private EditText zhuanye;

	DbUtils dbUtils;
	String xingbie;
	/**
	 * Starts as "1", the code the woman button sets, but DataBase checks a radio button, which
	 * fires the group listener, so the loaded profile's code replaces it.
	 */
	String sex = "1";

	AutoCompleteTextView autoCompleteTextView;
	String Area;

	/**
	 * Avatar path from the cached login entity; it is resent unchanged when no new photo has been
	 * cropped.
	 */
	String img;

	private TextView birthday;

	private LoaddingTimeoutUtil loaddingTimeoutUtil;

	private EditText area;
	private int centerIndex;
	String picturePath;
	String stupath;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comeback1:
			finish();
			break;
		// Save: reads every field, returns early if RuleCheckUtils rejects the phone, then gathers
		// the missing required fields into one toast before any request is made.
		case R.id.bianji:
			oneself_bir = birthday.getText().toString();
			Nick_name = nickName.getText().toString();
			shcoolName = autoCompleteTextView.getText().toString();
			Home_phone = homePhone.getText().toString();

			// The phone is checked before the empty-field checks, so a rejected phone stops saving
			// even when other fields are also empty; any message for it comes from RuleCheckUtils.
			if(!RuleCheckUtils.isRightPhone(homePhone, Home_phone)){
				return;
			}
			Intro = intro.getText().toString();
			
			String major = zhuanye.getText().toString();

			// Each missing required field (birthday, school, nickname, major) adds one
			// newline-ended message; an empty birthday and major give a two-line toast and no
			// request. Intro and home phone are not required here.
			StringBuilder builder = new StringBuilder();
			if (TextUtils.isEmpty(oneself_bir)) {
				builder.append("生日不能为空\n");
			}
			if (TextUtils.isEmpty(shcoolName)) {
				builder.append("学校不能为空\n");
			}
			if (TextUtils.isEmpty(Nick_name)) {
				builder.append("昵称不能为空\n");
			}
			if (TextUtils.isEmpty(major)) {
				builder.append("专业不能为空\n");
			}
			if (!TextUtils.isEmpty(builder.toString())) {
				Toast.makeText(this, builder.toString(), Toast.LENGTH_LONG)
						.show();
				return;
			}

			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("user_id", getPreferenceString("user_id"));
			map.put("nick_name", Nick_name);
			map.put("sex", sex);
			map.put("intro", Intro);
			map.put("school_name", shcoolName);
			map.put("birthday", oneself_bir);
			map.put("zhuanye", major);
			map.put("home_phone", Home_phone);
			// A freshly cropped photo is uploaded as a File; otherwise the existing img path
			// string from the cached login is sent.
			if(shenfenpath!=null){
				map.put("img",new File(shenfenpath));
			}else{
				map.put("img",img);
			}

			DataCallBack call = new DataCallBack();
			// The loading dialog shown here is stopped in DataCallBack, by either
			// callback(JSONObject) or netError.
			loaddingTimeoutUtil.dialogShow();
			StoreGoodsDetailService oneself = new StoreGoodsDetailService(call);
			oneself.getStoreGoodsDetailData(
					UrlUtil.MODIFYSELEINFOS, aq, map);
			break;
		case R.id.img_oneself:
			// Opens the gallery picker; onActivityResult receives the pick under
			// PHOTO_shenfen_GALLERY and passes the Uri on to the crop step.
			Intent intenshen = new Intent(Intent.ACTION_PICK, null);
			intenshen.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intenshen, PHOTO_shenfen_GALLERY);
			shenfenfile = new File("/sdcard/mygerenxinxi", "tmp.jpg");
			break;
		case R.id.tv_oneself_birthday:

			// The dialog opens on year 1993 with today's month and day, not on the birthday
			// currently shown.
			Calendar ca1 = Calendar.getInstance();
			int monthOfYear = ca1.get(Calendar.MONTH);
			int dayOfMonth = ca1.get(Calendar.DAY_OF_MONTH);
			DatePickerDialog pickerDialog = new DatePickerDialog(this,
					callBack, 1993, monthOfYear, dayOfMonth);
			pickerDialog.show();
			break;
		}
	};

	private DatePickerDialog.OnDateSetListener callBack = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// DatePicker months are zero-based, hence the +1; picking 5 March 1995 gives
			// monthOfYear 2 and the text "1995-03-05".
			birthday.setText(year + "-" + getValue((monthOfYear + 1)) + "-"
					+ getValue(dayOfMonth));
		}
	};

	private File sdcardTempFile;
	/**
	 * Request codes that route onActivityResult: 4 for a camera shot, 5 for a gallery pick, 6 for
	 * the crop result.
	 */
	private static final int PHOTO_Shenfen_TAKEPHOTO = 4;
	private static final int PHOTO_shenfen_GALLERY = 5;
	private static final int PHOTO_shenfen_CUT = 6;
	private File shenfenfile;
	/**
	 * Stays null until a crop has been saved; onClick uses that null to choose between uploading a
	 * file and resending img.
	 */
	String shenfenpath;

	@Override
	public void initView() {
		setContentView(R.layout.activity_oneself_message);
		loaddingTimeoutUtil=new LoaddingTimeoutUtil(this);

		findViewById();
	}
	public void findViewById() {
		reback = (TextView) findViewById(R.id.comeback1);

		category = (TextView) findViewById(R.id.bianji);
		category.setText(getResources().getString(R.string.string_sava));
		// 专业
		zhuanye = (EditText) findViewById(R.id.oneself_zhunaye);
		// 选择学校
		List<String> schoolNames=initSchooldata();

		// One adapter feeds both the single autocomplete and the comma-separated multi field;
		// threshold 1 shows suggestions after the first typed character.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, schoolNames);
		autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.AutoCompleteTextView01);
		autoCompleteTextView.setAdapter(adapter);
		autoCompleteTextView.setThreshold(1);
		
		
                MultiAutoCompleteTextView textView = (MultiAutoCompleteTextView) findViewById(R.id.MultiAutoCompleteTextView01);
                textView.setAdapter(adapter);
                textView.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());

		// 生日
		birthday = (TextView) findViewById(R.id.tv_oneself_birthday);

		img_oneself = (ImageView) findViewById(R.id.img_oneself);

		// 家庭电话
		homePhone = (EditText) findViewById(R.id.oneself_home_phone);

		// 昵称
		nickName = (EditText) findViewById(R.id.oneself_petname);

		// 个性
		intro = (EditText) findViewById(R.id.oneself_intro);

		// 选择性别
		oneself_radiogroup = (RadioGroup) findViewById(R.id.oneself_radiogroup);

		// Maps the selected radio button to the sex code sent on save: man "0", woman "1".
		oneself_radiogroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.oneself_radio_man:
							sex = "0";
							break;
						case R.id.oneself_radio_woman:
							sex = "1";
							break;
						}
					}
				});

	}

	@Override
	public void setListener() {
		reback.setOnClickListener(this);
		img_oneself.setOnClickListener(this);
		category.setOnClickListener(this);
		birthday.setOnClickListener(this);
		DataBase();
	}

	LoginEntity loginEntity;
	/**
	 * Only when the cached JSON has status "1" is its info object mapped to LoginEntity and copied
	 * into the form; any exception, including a missing or malformed preference, is caught and
	 * printed, and the form stays blank.
	 */
	private void DataBase() {
		String ob = Utils.getPreferenceString("loginresult", context);
		try {
			JSONObject jsonObject = new JSONObject(ob);
			if (jsonObject.getString("status").equals("1")) {
				String info = jsonObject.getString("info");
				// 解析登录信息
				loginEntity = new Gson().fromJson(info, LoginEntity.class);

				nickName.setText(loginEntity.getNick_name());
				intro.setText(loginEntity.getIntro());
				birthday.setText(loginEntity.getBirthday());
				zhuanye.setText(loginEntity.getZhuanye());
				autoCompleteTextView.setText(loginEntity.getSchool_name());
				homePhone.setText(loginEntity.getHome_phone());
				img=loginEntity.getImg();
				// Any sex value other than "0" selects the woman button.
				if (loginEntity.getSex().equals("0")) {
					xingbie = "男";
					RadioButton radioButton = (RadioButton) findViewById(R.id.oneself_radio_man);
					radioButton.setChecked(true);
				} else {
					xingbie = "女";
					RadioButton radioButton = (RadioButton) findViewById(R.id.oneself_radio_woman);
					radioButton.setChecked(true);
				}
				// The stored image path is relative, so HOST is prefixed to build the URL.
				if(loginEntity.getImg()!=null){
					IApplication.getInstance(context).displayImage(UrlUtil.HOST+loginEntity.getImg(),
							img_oneself, ImageLoaderUtil.mIconLoaderOptions);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 保存
	class DataCallBack implements DataPaseCallBack<JSONObject> {

		@Override
		public void empty() {

		}

		@Override
		public void callback(List<JSONObject> lsobject) {

		}

		@Override
		public void callback(JSONObject object) {
			// The server response replaces the cached loginresult, so DataBase shows the saved
			// profile the next time this screen opens.
			savePreferenceString("loginresult", object.toString());
			Toast.makeText(OneslefManagerActivity.this, "保存成功", Toast.LENGTH_LONG)
					.show();
			gotoActivity(MainActivity.class, false);
			savePreferenceString("loginss", "11");
			loaddingTimeoutUtil.stop();
		}

		@Override
		public void netError() {
			// Only the dialog is stopped, and the form keeps its values so the user can press save
			// again.
			Toast.makeText(OneslefManagerActivity.this, "你还没修改，请修改",
					Toast.LENGTH_SHORT).show();
			loaddingTimeoutUtil.stop();
		}

	}

	/**
	 * Zero-pads to two digits: 7 becomes "07", 12 stays "12"; values over 99 are returned
	 * unchanged.
	 */
	private String getValue(int number) {
		String numb = "";
		if (number < 10) {
			numb = "0" + number;
		} else {
			numb = String.valueOf(number);
		}
		return numb;
	}

	private TextView runsing_school;
	private TextView school_name;
	@Override
	public void getSchool(String schoolname) {
		school_name.setText(schoolname);
		shcoolName = schoolname;
	}

	/**
	 * 初始化取出的数据
	 */
	public List<String> initSchooldata() {
		// Reads every row of xtt_school from the bundled region.db3 and takes column index 1 as
		// the school name, in the query's row order.
		AssetsDatabaseManager.initManager(this); //初始化管理类
		AssetsDatabaseManager mg = AssetsDatabaseManager.getManager(); //获取管理对象，因为数据库需要通过管理对象才能够获取
		SQLiteDatabase db1 = mg.getDatabase("region.db3"); //通过管理对象获取数据库
		Cursor cursor = db1.query("xtt_school", null, null, null, null, null,
				null);
		ArrayList<String> schoolNames = new ArrayList<String>();
		// On an empty table moveToFirst fails and isAfterLast is true, so the loop never runs and
		// an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			String schoolName=cursor.getString(1);

			schoolNames.add(schoolName);

			cursor.moveToNext();
		}
		return schoolNames;
	}
	String shcoolName;

	String oneself_bir;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnIntent);

		// Flow: a gallery pick (5) or camera shot (4) goes to the crop activity, whose result (6)
		// goes to shenfenPicToView. resultCode is not checked; a cancelled pick or crop arrives
		// with a null intent and is skipped.
		switch (requestCode) {
		case PHOTO_Shenfen_TAKEPHOTO:
			shenstartPhotoZoom(Uri.fromFile(shenfenfile), 150);
			if (centerIndex == 100) {
				editor.putString("photo12", shenfenfile.getPath());
			}
			break;
		case PHOTO_shenfen_GALLERY:
			if (imageReturnIntent != null) {
				shenstartPhotoZoom(imageReturnIntent.getData(), 150);
				if (centerIndex == 100) {
					editor.putString("photo12",
							imageReturnIntent.getDataString());
				}
			}
			break;
		case PHOTO_shenfen_CUT:
			if (imageReturnIntent != null) {
				shenfenPicToView(imageReturnIntent);
			}

			break;
		default:
			break;
		}
	}

	SharedPreferences.Editor editor;

	private void shenstartPhotoZoom(Uri uri, int size) {
		// Uses the camera app's crop action with a 1:1 aspect and 150x150 output; return-data
		// makes the bitmap come back in the result extras rather than in a file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例,这里设置正方形
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_shenfen_CUT);
	}

	// 保存并显示裁剪结果
	private void shenfenPicToView(Intent picdata) {
		// The cropped bitmap arrives under "data". SavePhoto's returned path becomes the file
		// uploaded on save, and the bitmap is shown in the avatar view at once.
		Bundle bundle = picdata.getExtras();
		if (bundle != null) {
			Bitmap photo = bundle.getParcelable("data");
			ByteArrayOutputStream stream = new ByteArrayOutputStream();

			shenfenpath = BitmapUtil.SavePhoto(photo,0);
			photo.compress(Bitmap.CompressFormat.JPEG, 75, stream);
			img_oneself.setImageBitmap(photo);

		}
	}


}
