/*
 * Lets the user pick a city and returns its name, id and parent id to the caller. Cities come from
 * CityDao as a group list plus child lists keyed by group name, and are shown in an
 * ExpandableListView. Child clicks go to CityChildClickListener and group expands go to
 * CityGroupExpandListener. The search button expands and selects children whose name matches the
 * typed text exactly. Four shortcut views set fixed values and finish at once, and going back
 * returns whatever name and ids are current.
 */
package com.cn.xm.yunluhealth.ui.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.xm.yunluhealth.BaseActivity;
import com.cn.xm.yunluhealth.dao.CityDao;
import com.cn.xm.yunluhealth.entity.City;
import com.cn.xm.yunluhealth.ui.info.adapter.CityListAdapter;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealthd.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
* @Description:选择城市
*/

public class SelectCityActivity extends BaseActivity implements
		View.OnClickListener {

	CityListAdapter cityAdapter;
	private EditText searchEdit;
	private ImageView searchButton;
	private TextView currentCityView, fuzhouView, xiamenView, quanzhouView,
			zhangzhouView;
	CityDao cityDao;
	ExpandableListView cityList;
	List<City> cities;
	HashMap<String, List<City>> childCities;
	String cityName = null;
	String cityId = null;
	/**
	 * cityName starts as the caller's "cityName" extra. cityId and cityParentId start null, and in
	 * this file only the shortcut cases set them.
	 */
	String cityParentId = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("选择城市");
		setLeftButtonImage(R.drawable.regist_back);
		setContentView(R.layout.activity_select_city);

		searchEdit = (EditText) findViewById(R.id.etCityName);
		searchButton = (ImageView) findViewById(R.id.ivSearchEt);
		currentCityView = (TextView) findViewById(R.id.tvCurrent);
		fuzhouView = (TextView) findViewById(R.id.tvFuzhou);
		xiamenView = (TextView) findViewById(R.id.tvXiamen);
		quanzhouView = (TextView) findViewById(R.id.tvQuan);
		zhangzhouView = (TextView) findViewById(R.id.tvZhang);

		cityList = (ExpandableListView) findViewById(R.id.exSelect);

		titleLeftButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		fuzhouView.setOnClickListener(this);
		xiamenView.setOnClickListener(this);
		quanzhouView.setOnClickListener(this);
		zhangzhouView.setOnClickListener(this);
		// 初始化cityDao
		cityName = getIntent().getStringExtra("cityName");
		currentCityView.setText(cityName);
		cityDao = CityDao.getInstance();
		cities = new ArrayList<City>();
		childCities = new HashMap<String, List<City>>();
		loadCities();
	}

	private void loadCities() {
		cities = cityDao.getGroupCities();
		// Child lists are keyed by the group City's name, and the search relies on that key.
		childCities = cityDao.getChildCities(cities);

		// The adapter is built only when both groups and children are non-empty; otherwise
		// cityAdapter stays null and a search finds nothing.
		if (cities.size() != 0 && childCities.size() != 0) {
			cityAdapter = new CityListAdapter(activity, cities, childCities);

			cityList.setAdapter(cityAdapter);
		}
		// The listeners are attached even when no adapter was set.
		cityList.setOnChildClickListener(new CityChildClickListener(this));
		cityList.setOnGroupExpandListener(new CityGroupExpandListener(this));
	}

	@Override
	public void onBackPressed() {
		// The result is set before super.onBackPressed finishes the activity, so a caller that
		// made no pick still gets the incoming name and null ids.
		Intent i = new Intent();
		i.putExtra("cityName", cityName);
		i.putExtra("cityId", cityId);
		i.putExtra("cityParentId", cityParentId);
		// The back key reports success with the current name and ids.
		setResult(RESULT_OK, i);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// This intent is filled only by the four shortcut cases.
		Intent intent = new Intent();
		switch (v.getId()) {
		// The title's back button returns the current values as the back key does.
		case R.id.imgbtn_title_left:
			onBackPressed();
			break;
		case R.id.ivSearchEt:
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus()
							.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			// Only a truly empty field counts as empty; text made of spaces is searched as it
			// stands.
			if (searchEdit.getText().toString().equals("")) {
				CommonUtils.showToast(activity, "请输入城市名");
				break;
			} else if (cityAdapter != null) {
				// Every child is compared exactly, and each match expands its group and selects
				// that child, so with several matches the last one stays selected. No match gives
				// no message.
				for (int i = 0; i < cityAdapter.getGroupCount(); i++) {
					for (int j = 0; j < cityAdapter.getChildrenCount(i); j++) {

						// This assumes adapter group i is cities.get(i) and that childCities has
						// an entry under that group's name.
						String str = childCities.get(cities.get(i).getName())
								.get(j).getName();
						if (searchEdit.getText().toString().equals(str)) {
							cityList.expandGroup(i);
							cityList.setSelectedChild(i, j, true);
						}
					}
				}
			}

			break;
		// Each shortcut stores its name and ids in the fields, returns them with RESULT_OK and
		// finishes. All four use the same parent id, "30".
		case R.id.tvFuzhou:
			cityId = "395";
			cityParentId = "30";
			cityName = "福州";
			intent.putExtra("cityName", cityName);
			intent.putExtra("cityId", cityId);
			intent.putExtra("cityParentId", cityParentId);

			setResult(RESULT_OK, intent);
			finish();
			break;

		case R.id.tvXiamen:
			cityId = "403";
			cityParentId = "30";
			cityName = "厦门";
			intent.putExtra("cityName", cityName);
			intent.putExtra("cityId", cityId);
			intent.putExtra("cityParentId", cityParentId);
			setResult(RESULT_OK, intent);
			finish();
			break;

		case R.id.tvQuan:
			cityId = "400";
			cityParentId = "30";
			cityName = "泉州";
			intent.putExtra("cityName", cityName);
			intent.putExtra("cityId", cityId);
			intent.putExtra("cityParentId", cityParentId);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.tvZhang:
			cityId = "404";
			cityParentId = "30";
			cityName = "漳州";
			intent.putExtra("cityName", cityName);
			intent.putExtra("cityId", cityId);
			intent.putExtra("cityParentId", cityParentId);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}
}
