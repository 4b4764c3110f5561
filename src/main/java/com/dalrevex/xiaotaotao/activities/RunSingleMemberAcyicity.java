/*
 * Lets a user apply to be a courier: it collects name, phone, sex, work type, school, student
 * number and two cropped photos, then sends them to UrlUtil.GOAPPLYCOURIER through
 * StoreGoodsDetailService. initView binds the views and fills the school autocomplete from an
 * asset database, and setListener routes clicks to onClick. Tapping either image opens a bottom
 * dialog offering camera or gallery. onActivityResult then starts a square 150-pixel crop, and the
 * cropped bitmap is saved through BitmapUtil.SavePhoto into stupath or shenfenpath. LoadData
 * submits only after both photo flows have finished, and the inner Runsing class handles the
 * server's reply.
 */
package com.dalrevex.xiaotaotao.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrevex.xiaotaotao.MainActivity;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.service.DataPaseCallBack;
import com.dalrevex.xiaotaotao.service.StoreGoodsDetailService;
import com.dalrevex.xiaotaotao.tools.AssetsDatabaseManager;
import com.dalrevex.xiaotaotao.tools.BitmapUtil;
import com.dalrevex.xiaotaotao.tools.LoaddingTimeoutUtil;
import com.dalrevex.xiaotaotao.tools.RuleCheckUtils;
import com.dalrevex.xiaotaotao.tools.Utils;
import com.dalrevex.xiaotaotao.view.SchoolAreaDialog;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RunSingleMemberAcyicity extends BaseActivity implements SchoolAreaDialog.SchoolCallBack {

	private TextView reback, title, category;
	// 相册
	private TextView paizhao, xiangce;
	private EditText runsingname, runsingphone;
	private ImageView showimg, addimg, take_away, search, photeOne, photeTwo, photeThree,img_shenfenzheng;
	private AlertDialog alertDialog;
	private TextView student_no, apply;
	// 拍照
	private static final int PHOTO_REQUEST_TAKEPHOTO = 11;
	/**
	 * Codes 4, 5 and 6 drive the ID photo flow (capture, gallery, crop) and 11, 12 and 3 drive the
	 * other photo; onActivityResult tells the flows apart by these values alone, so they must stay
	 * distinct.
	 */
	private static final int PHOTO_Shenfen_TAKEPHOTO = 4;
	// 相册
	private static final int PHOTO_REQUEST_GALLERY = 12;
	// 结果
	private static final int PHOTO_REQUEST_CUT = 3;
	private String fileName_shenfen;
	/**
	 * Camera output target for the student photo; showSetPhotoDialog creates it and the
	 * PHOTO_REQUEST_TAKEPHOTO result reads it back.
	 */
	private File sdcardTempFile;
	/**
	 * Camera output target for the ID photo, created anew each time showshenfenPhotoDialog opens.
	 */
	private File shenfenfile;
	private static final int PHOTO_shenfen_GALLERY = 5;
	private static final int PHOTO_shenfen_CUT = 6;
	private String dateStr, picturePath;
	SharedPreferences.Editor editor;
	private Cursor cursor;
	AutoCompleteTextView autoCompleteTextView;
	private RadioGroup radiogroup_sex, radiogroup_worktype;
	/**
	 * These defaults are sent when the user never touches the radio groups; the listeners in
	 * initView overwrite them.
	 */
	private String sex = "男", cour_type = "1";
	long timeMillis, student;
	private int centerIndex;
	private ListView listView;
	/**
	 * stupath and shenfenpath hold the saved crops and stay null until a crop returns, so LoadData
	 * refuses to submit while either is empty.
	 */
	String isaccept = "1", stupath, shenfenpath, identitylujingpath, studentpath;
	private HashMap<String, String> map = null;
	String runsing_schoolname;
	private LoaddingTimeoutUtil loaddingTimeoutUtil;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.runsing_shenfenzheng:
			showshenfenPhotoDialog();
			break;
		case R.id.runsing_add_img:
			showSetPhotoDialog();
			break;
		case R.id.runsing_apply:
			LoadData();
			break;
		case R.id.tv_take_reback:
			finish();
			break;
		}
	}

	// 提交申请
	private void LoadData() {
		String name = runsingname.getText().toString();
		String phone = runsingphone.getText().toString();
		// Validation and sending both run only when isRightPhone accepts the number; otherwise
		// this method does nothing more.
		if (RuleCheckUtils.isRightPhone(runsingphone, phone)) {
			String studen_xuehao = student_no.getText().toString();
			runsing_schoolname = autoCompleteTextView.getText().toString();
			// Each missing field adds one line, so a single toast lists every problem; an empty
			// name and school gives two lines.
			StringBuilder builder = new StringBuilder();
			if (TextUtils.isEmpty(name)) {
				builder.append("真实姓名不能为空\n");
			}
			if (TextUtils.isEmpty(phone)) {
				builder.append("电话不能为空" + "\n");
			}
			if (TextUtils.isEmpty(runsing_schoolname)) {
				builder.append("学校不能为空" + "\n");
			}
			if (TextUtils.isEmpty(studen_xuehao)) {
				builder.append("学号不能为空" + "\n");
			}
			if (TextUtils.isEmpty(shenfenpath)) {
				builder.append("照片不能为空" + "\n");
			}
			// Both photo checks share one message, so when both photos are missing the toast shows
			// it twice.
			if (TextUtils.isEmpty(stupath)) {
				builder.append("照片不能为空" + "\n");
			}
			if (!TextUtils.isEmpty(builder.toString())) {
				Toast.makeText(this, builder.toString(), Toast.LENGTH_SHORT).show();
			} else {

				Runsing runsing = new Runsing();
				StoreGoodsDetailService store = new StoreGoodsDetailService(runsing);
				HashMap<String, Object> params_new = new HashMap<String, Object>();
				params_new.put("user_id", Utils.getPreferenceString("user_id", context));
				params_new.put("real_name", name);
				params_new.put("phone", phone);
				params_new.put("sex", sex);
				params_new.put("school_name", runsing_schoolname);
				params_new.put("student_no", studen_xuehao);
				params_new.put("cour_type", cour_type);
				// is_accept goes out as the integer 1, while the other text values go out as
				// strings.
				params_new.put("is_accept", 1);
				// A file is added only when its path is non-null, which the checks above already
				// guarantee here.
				if (shenfenpath != null) {
					params_new.put("img1", new File(shenfenpath));

				}
				if (stupath != null) {
					params_new.put("img2", new File(stupath));
				}
				// The loading dialog opens before the request, and Runsing's callback, netError
				// and empty each stop it.
				loaddingTimeoutUtil.dialogShow();
				// 网络访问
				store.getStoreGoodsDetailData(
						UrlUtil.GOAPPLYCOURIER, aq, params_new);
			}
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_runsinglemcm);
		loaddingTimeoutUtil = new LoaddingTimeoutUtil(this);
		title = (TextView) findViewById(R.id.title);
		take_away = (ImageView) findViewById(R.id.search_take_away);
		search = (ImageView) findViewById(R.id.search_take_away);
		category = (TextView) findViewById(R.id.tv_category);

		title.setText(R.string.string_runslingle_apply);
		category.setText(R.string.string_received);
		category.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		category.setVisibility(View.GONE);
		search.setVisibility(View.GONE);
		reback = (TextView) findViewById(R.id.tv_take_reback);
		take_away.setVisibility(View.GONE);
		apply = (TextView) findViewById(R.id.runsing_apply);
		student_no = (TextView) findViewById(R.id.runsing_student);
		// School names are read synchronously from the asset database before the adapter is built.
		List<String> autoStrings = initSchooldata();
		// 为 adapter 指定适配器 ,这里使用 stringAdapter;
		ArrayAdapter<String> autoAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,
				autoStrings);

		// 设置字符阈值 1 , 为了更快的查询 自己将阈值设置为 1 ;
		autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.AutoCompleteTextView01);
		autoCompleteTextView.setAdapter(autoAdapter);
		autoCompleteTextView.setThreshold(1);

		// ---- 适用于 多词补全
		MultiAutoCompleteTextView mposView = (MultiAutoCompleteTextView) findViewById(R.id.MultiAutoCompleteTextView01);
		// Both text views share one adapter; the comma tokenizer lets the multi view complete
		// several names separated by commas.
		mposView.setAdapter(autoAdapter);
		// 设置 多字符智能检索
		mposView.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
		runsingname = (EditText) findViewById(R.id.runsing_name);
		runsingphone = (EditText) findViewById(R.id.runsing_phone);
		addimg = (ImageView) findViewById(R.id.runsing_add_img);
		img_shenfenzheng = (ImageView) findViewById(R.id.runsing_shenfenzheng);
		radiogroup_sex = (RadioGroup) findViewById(R.id.runsing_sex_radiogroup);
		radiogroup_worktype = (RadioGroup) findViewById(R.id.runsing_worktype_radiogroup);
		map = new HashMap<String, String>();
		// Keeps sex in step with the checked radio button.
		radiogroup_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.runsing_man:
					sex = "男";
					break;
				case R.id.runsing_woman:
					sex = "女";
					break;
				}
			}
		});
		// Part-time maps to cour_type "0" and full-time to "1".
		radiogroup_worktype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.runsing_parttime:
					cour_type = "0";
					break;
				case R.id.runsing_fulltime:
					cour_type = "1";

					break;
				}
			}
		});
	}

	@Override
	public void setListener() {
		reback.setOnClickListener(this);
		addimg.setOnClickListener(this);
		apply.setOnClickListener(this);
		img_shenfenzheng.setOnClickListener(this);
	}

	/**
	 * Reads every row of xtt_school in region.db3 and uses column index 1 as the school name. With
	 * an empty table, moveToFirst fails and isAfterLast is already true, so the list comes back
	 * empty.
	 */
	public List<String> initSchooldata() {
		// 初始化管理类，只需要执行一次即可
		AssetsDatabaseManager.initManager(this);
		// 获取管理对象，因为数据库需要通过管理对象才能够获取
		AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
		// 通过管理对象获取数据库
		SQLiteDatabase db1 = mg.getDatabase("region.db3");
		Cursor c = db1.query("xtt_school", null, null, null, null, null, null);
		List<String> autoStrings = new ArrayList<String>();
		c.moveToFirst();
		while (!c.isAfterLast()) {
			String schoolname = c.getString(1);
			autoStrings.add(schoolname);
			c.moveToNext();
		}
		return autoStrings;
	}

	/**
	 * Receives the server reply for the application request.
	 */
	class Runsing implements DataPaseCallBack<JSONObject> {
		@Override
		public void callback(JSONObject object) {
			try {
				// Shows the server's "info" text, stops the loader, opens MainActivity and stores
				// "shenhe" as "11". If "info" is missing, the JSONException skips all of these
				// steps, including stopping the loader.
				Toast.makeText(RunSingleMemberAcyicity.this, object.getString("info").toString(), Toast.LENGTH_LONG)
						.show();
				loaddingTimeoutUtil.stop();
				gotoActivity(MainActivity.class, false);
				savePreferenceString("shenhe", "11");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void netError() {
			loaddingTimeoutUtil.stop();
		}

		@Override
		public void empty() {
			// Shows an under-review toast and stops the loader without leaving the screen.
			Toast.makeText(RunSingleMemberAcyicity.this, "正在审核", Toast.LENGTH_LONG).show();
			loaddingTimeoutUtil.stop();
		}

		@Override
		public void callback(List<JSONObject> datass) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Capture and gallery results only start a crop; only the crop results store images. The
		// camera cases don't look at data, because the photo was written to the file passed
		// through EXTRA_OUTPUT.
		switch (requestCode) {
		case PHOTO_REQUEST_TAKEPHOTO:
			startPhotoZoom(Uri.fromFile(sdcardTempFile), 150);
			// The editor records the image source only when centerIndex is 100.
			if (centerIndex == 100) {
				editor.putString("photo", sdcardTempFile.getPath());
			}
			break;
		case PHOTO_REQUEST_GALLERY:
			// A gallery result without data, such as a cancelled pick, is skipped.
			if (data != null) {
				startPhotoZoom(data.getData(), 150);
				if (centerIndex == 100) {
					editor.putString("photo", data.getDataString());
				}
			}
			break;
		case PHOTO_REQUEST_CUT:
			if (data != null) {
				setPicToView(data);
			}
			break;
		case PHOTO_Shenfen_TAKEPHOTO:
			shenstartPhotoZoom(Uri.fromFile(shenfenfile), 150);
			if (centerIndex == 100) {
				editor.putString("photo1", shenfenfile.getPath());
			}
			break;
		case PHOTO_shenfen_GALLERY:
			if (data != null) {
				shenstartPhotoZoom(data.getData(), 150);
				if (centerIndex == 100) {
					editor.putString("photo1", data.getDataString());
				}
			}
			break;
		case PHOTO_shenfen_CUT:
			if (data != null) {
				shenfenPicToView(data);
			}
			break;
		}
	}

	/**
	 * Builds the bottom dialog for the student photo. The temp file name uses only the day, so two
	 * captures on the same day write to the same file.
	 */
	private void showSetPhotoDialog() {
		LayoutInflater inflater = getLayoutInflater();
		View dialog = inflater.inflate(R.layout.showsetphototdialog, (ViewGroup) findViewById(R.id.customDialog));

		paizhao = (TextView) dialog.findViewById(R.id.rb_setPhoto1);
		xiangce = (TextView) dialog.findViewById(R.id.rb_setPhoto2);
		/*
		 * 加载图片
		 */
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		dateStr = sdf.format(date);
		sdcardTempFile = new File("/mnt/sdcard/", "tmp" + dateStr + ".jpg");
		paizhao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each choice dismisses the dialog before starting the external activity.
				alertDialog.dismiss();
				Intent i_photo2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				i_photo2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sdcardTempFile));
				startActivityForResult(i_photo2, PHOTO_REQUEST_TAKEPHOTO);

			}
		});

		xiangce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				alertDialog.dismiss();
				Intent i_gallery = new Intent(Intent.ACTION_PICK, null);
				i_gallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(i_gallery, PHOTO_REQUEST_GALLERY);
			}
		});

		// The alertDialog field is replaced on each opening, and the click handlers dismiss
		// whichever dialog it holds at that moment.
		alertDialog = new AlertDialog.Builder(this).setView(dialog).show();

		Window window = alertDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
	}

	private void showshenfenPhotoDialog() {
		LayoutInflater inflater = getLayoutInflater();
		View dialog = inflater.inflate(R.layout.showsetphototdialog, (ViewGroup) findViewById(R.id.customDialog));

		paizhao = (TextView) dialog.findViewById(R.id.rb_setPhoto1);
		xiangce = (TextView) dialog.findViewById(R.id.rb_setPhoto2);
		// 加载图片
		timeMillis = SystemClock.currentThreadTimeMillis();
		shenfenfile = new File("/sdcard/myImage0", "tmp" + timeMillis + ".jpg");
		paizhao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				alertDialog.dismiss();
				Intent i_photo1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				i_photo1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(shenfenfile));
				startActivityForResult(i_photo1, PHOTO_Shenfen_TAKEPHOTO);

			}
		});
		xiangce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				alertDialog.dismiss();
				Intent i_gallery = new Intent(Intent.ACTION_PICK, null);
				i_gallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(i_gallery, PHOTO_shenfen_GALLERY);
			}
		});
		alertDialog = new AlertDialog.Builder(this).setView(dialog).show();
		Window window = alertDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);

	}

	/**
	 * Asks the system crop activity for a 1:1 crop of size by size pixels, returned inline as the
	 * "data" bitmap because of return-data; the result arrives under PHOTO_REQUEST_CUT.
	 */
	private void startPhotoZoom(Uri uri, int size) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/**
	 * Takes the cropped bitmap from the extras, saves it with BitmapUtil.SavePhoto, keeps the
	 * returned path in stupath for LoadData and shows the bitmap on the add button.
	 */
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			stupath = BitmapUtil.SavePhoto(photo, 0);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			photo.compress(Bitmap.CompressFormat.JPEG, 75, stream);
			addimg.setImageBitmap(photo);

		}
	}

	// 身份证
	private void shenfenPicToView(Intent picdata) {
		Bundle bundle = picdata.getExtras();
		if (bundle != null) {
			Bitmap photo1 = bundle.getParcelable("data");
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			shenfenpath = BitmapUtil.SavePhoto(photo1, 0);
			photo1.compress(Bitmap.CompressFormat.JPEG, 75, stream);
			img_shenfenzheng.setImageBitmap(photo1);

		}
	}

	/**
	 * Works like startPhotoZoom, but the output is fixed at 150 by 150 whatever size is passed,
	 * and the result arrives under PHOTO_shenfen_CUT.
	 */
	private void shenstartPhotoZoom(Uri uri, int size) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_shenfen_CUT);
	}

	@Override
	public void getSchool(String schoolName) {
		autoCompleteTextView.setText(schoolName);
		runsing_schoolname = schoolName;
	}
}
