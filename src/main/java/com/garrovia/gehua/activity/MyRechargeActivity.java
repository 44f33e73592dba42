/*
 * Shows two recharge pages in a swipeable pager under a tab strip and keeps the two in step.
 * initView puts both fragments into fragmentList, wires the pager to TabPagerAdapter and labels
 * the tabs in the same order, so tab index and page index match. Tapping a tab moves the pager
 * through onIndicatorSelected, and a newly selected page updates the tab strip through
 * onPageSelected. The top-right button stores a preference value and opens IdentificationActivity;
 * the back button closes the screen.
 */
package com.garrovia.gehua.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.fragment.RechargeTVFragment;
import com.garrovia.gehua.fragment.RechargeTyFragment;
import com.garrovia.gehua.utils.MyPreference;
import com.garrovia.gehua.view.TopIndicator;
import com.garrovia.gehua.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户充值
 */
public class MyRechargeActivity extends FragmentActivity implements TopIndicator.OnTopIndicatorListener, ViewPager.OnPageChangeListener,View.OnClickListener {
	/** 顶部的几个tab选项卡 */
	private TopIndicator mTopIndicator;
	/** 选项卡下面的viewpager */
	private ViewPager mViewPager;
	/** viewpager的适配器 */
	private TabPagerAdapter mPagerAdapter;

	private ImageView iv_back, iv_share;
	private TextView tv_title;
	private List<Fragment> fragmentList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bussiness);
		initView();
	}

	private void initView() {
		tv_title= (TextView) findViewById(R.id.tv_title);
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText("账户充值");
		iv_back= (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		iv_share= (ImageView) findViewById(R.id.iv_share);
		iv_share.setVisibility(View.VISIBLE);
		// The switch icon replaces the share button's background, so the same top-bar view serves
		// as a switch button here.
		Drawable drawable = getResources().getDrawable(R.mipmap.common_top_switch);
		iv_share.setBackground(drawable);
		iv_share.setOnClickListener(this);
		RechargeTyFragment rechargeTyFragment = new RechargeTyFragment();
		RechargeTVFragment rechargeTVFragment = new RechargeTVFragment();
		// List order fixes page positions: index 0 is RechargeTyFragment and index 1 is
		// RechargeTVFragment; getItem and getCount both read this list.
		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(rechargeTyFragment);
		fragmentList.add(rechargeTVFragment);
		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		/** 如果页面数特别多的话，可以适当更改这个值 */
		mViewPager.setOffscreenPageLimit(0);
		// Must come after mViewPager is assigned above, because the adapter's constructor calls
		// mViewPager.setOnPageChangeListener; creating it earlier would throw a
		// NullPointerException.
		mPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

		mTopIndicator = (TopIndicator) findViewById(R.id.top_indicator);
		// Labels follow fragmentList order, so the first label sits over RechargeTyFragment and
		// the second over RechargeTVFragment.
		mTopIndicator.setLabels(new String[] { "全业务账户", "电视院线账户" });
		mTopIndicator.setOnTopIndicatorListener(this);
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.invalidate();
		mPagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.iv_share:
				// Writes "12" under the key "Number" before opening IdentificationActivity;
				// Paid_UpActivity writes "11" under the same key.
				MyPreference.putStringValue(MyRechargeActivity.this, "Number", "12");
				startActivity(new Intent(MyRechargeActivity.this, IdentificationActivity.class));
				break;
			case R.id.iv_back:
				finish();
				break;
			default:
				break;
		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Pager-to-tab direction: selecting page 1 marks tab 1 as current.
		mTopIndicator.setTabsDisplay(this, position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onIndicatorSelected(int index) {
		// Tab-to-pager direction; index is used as the page position, which works because labels
		// and fragments share one order.
		mViewPager.setCurrentItem(index);
	}

	private class TabPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
			/** 把当前Activity设为ViewPager的页面切换监听 */
			mViewPager.setOnPageChangeListener(MyRechargeActivity.this);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}
		@Override
		public Fragment getItem(int position) {
			// Returns the prebuilt instance from the list; FragmentPagerAdapter calls this only
			// when no fragment exists yet at that position.
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}

		@Override
		public void onPageSelected(int position) {
			mTopIndicator.setTabsDisplay(MyRechargeActivity.this, position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			Log.i("FragMent", "position" + position);

		}

		@Override
		public void onPageScrollStateChanged(int state) {
			Log.i("FragMent", "state:::" + state);
		}
	}


}
