import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.IApplication;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.service.DataPaseCallBack;
import com.dalrevex.xiaotaotao.service.StoreGoodsDetailService;
import com.dalrevex.xiaotaotao.tools.RuleCheckUtils;
import com.dalrevex.xiaotaotao.tools.T;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 添加收货地址页
 */
public class AddAddressActivity extends BaseActivity {

	/**
	 * The search icon is hidden in findViewById, so only back and save get listeners.
	 */
	private ImageView search;
	private TextView category;
	private TextView reback;
	private EditText ed_my_address;
	private EditText ed_my_recever;
	private EditText ed_my_tel;

	private String school_name;// 学校名字
	private TextView title;
	private Cursor cursor;
	private TextView tv_school;
	private UpDate date;

	private EditText edsheng;

	private EditText edshi;

	private EditText edqu;

	private TextView tv_city;

	private TextView tv_province;

	private TextView tv_district;
	private String sheng;
	private String shi;
	private String qu;
	private String province;
	private String city;
	private String district;

	public UpDate getDate() {
		return date;
	}

	public void setDate(UpDate date) {
		this.date = date;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_category:// 保存
			sheng = edsheng.getText().toString();
			shi = edshi.getText().toString();
			qu = edqu.getText().toString();
			String my_tel = ed_my_tel.getText().toString();
			// The phone check runs first; when it fails, nothing else in this branch runs.
			if (!RuleCheckUtils.isRightPhone(ed_my_tel, my_tel)) {

			} else {
				// All six fields must be non-empty. The province, city and district values were
				// just read from the edit boxes.
				if (TextUtils.isEmpty(ed_my_address.getText().toString())
						|| TextUtils.isEmpty(ed_my_tel.getText().toString())
						|| TextUtils.isEmpty(ed_my_recever.getText().toString())
						|| TextUtils.isEmpty(sheng) || TextUtils.isEmpty(shi)
						|| TextUtils.isEmpty(qu)) {
					T.show(AddAddressActivity.this,
							"省，市，区，地址,收货人，手机号，学校为必填选项", 1);
				} else {
					// applyAddAddress reads sheng, shi and qu, so it must run after they are
					// assigned above.
					applyAddAddress();
					// The screen closes right after the request is handed off, without waiting for
					// any server reply.
					finish();
				}

			}

			break;
		case R.id.tv_take_reback:// 返回
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_addaddress);
		findViewById();
	}

	private void findViewById() {
		search = (ImageView) findViewById(R.id.search_take_away);
		category = (TextView) findViewById(R.id.tv_category);
		reback = (TextView) findViewById(R.id.tv_take_reback);
		title = (TextView) findViewById(R.id.title);
		category.setText(getResources().getString(R.string.string_baocun));
		search.setVisibility(View.GONE);
		category.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
				null);
		title.setText(R.string.string_address_add);
		ed_my_tel = (EditText) findViewById(R.id.ed_my_tel);
		ed_my_address = (EditText) findViewById(R.id.ed_my_address);
		ed_my_recever = (EditText) findViewById(R.id.ed_my_recever);
		edsheng = (EditText) findViewById(R.id.ed_sheng);
		edshi = (EditText) findViewById(R.id.ed_shi);
		edqu = (EditText) findViewById(R.id.ed_qu);

		// These are only pre-filled from IApplication. On save, whatever the user has since typed
		// is what gets sent.
		edsheng.setText(IApplication.Province);
		edshi.setText(IApplication.City);
		edqu.setText(IApplication.District);

	}

	/**
	 * Sends the three region fields cached by onClick, the current text of the other fields, and
	 * user_id from preferences.
	 */
	private void applyAddAddress() {

		String userId = getPreferenceString("user_id");

		DataCallBack datacall = new DataCallBack();
		StoreGoodsDetailService store = new StoreGoodsDetailService(datacall);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("province", sheng);
		params.put("city", shi);
		params.put("district", qu);
		params.put("address", ed_my_address.getText().toString());
		params.put("consignee", ed_my_recever.getText().toString());
		params.put("tel", ed_my_tel.getText().toString());
		params.put("user_id", userId);
		store.getStoreGoodsDetailData("http://www.shop.example/shop/index.php/admin/App/addMyAddress", aQuery, params);
	}

	/**
	 * Every handler is empty, so the result of the request never reaches this screen.
	 */
	class DataCallBack implements DataPaseCallBack<JSONObject> {

		@Override
		public void callback(List<JSONObject> list) {

		}

		@Override
		public void netError() {

		}

		@Override
		public void callback(JSONObject object) {

		}

		@Override
		public void empty() {

		}

	}

	/**
	 * Held through getDate and setDate; this class never calls upData.
	 */
	public interface UpDate {
		public void upData();
	}

	@Override
	public void setListener() {
		reback.setOnClickListener(this);
		category.setOnClickListener(this);
	}

}
