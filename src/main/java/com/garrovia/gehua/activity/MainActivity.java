/*
 * Hosts three tab fragments in one container and swaps them when a tab is tapped. Each fragment is
 * kept alive by hiding and showing it, not by replacing it. setTabSelection is the only path that
 * changes the visible fragment and currentIndex. onResume switches the home fragment between its
 * offline and online panels by network state, and onCreate asks FloatWindowService to show its
 * floating window.
 */
package com.garrovia.gehua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.common.MyConstants;
import com.garrovia.gehua.fragment.HomeFragment;
import com.garrovia.gehua.fragment.MineFragment;
import com.garrovia.gehua.fragment.ServiceFragment;
import com.garrovia.gehua.service.FloatWindowService;
import com.garrovia.gehua.utils.ToolsUtil;

/**
 * 首页：首页、服务、我的三个标签
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

	private TextView tab_home, tab_service, tab_mine;
	/**
	 * All three fragments are created once in initView and reused for the whole life of the
	 * activity. getFragment maps an index to one of them.
	 */
	private HomeFragment homeFragment;
	private ServiceFragment serviceFragment;
	private MineFragment mineFragment;
	/** 当前显示的标签 */
	private int currentIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initView();
		// 悬浮窗
		startService(new Intent(this, FloatWindowService.class).putExtra(FloatWindowService.OPERATION, FloatWindowService.OPERATION_SHOW));
	}

	private void initView() {
		tab_home = (TextView) findViewById(R.id.tab_home);
		tab_home.setOnClickListener(this);
		tab_service = (TextView) findViewById(R.id.tab_service);
		tab_service.setOnClickListener(this);
		tab_mine = (TextView) findViewById(R.id.tab_mine);
		tab_mine.setOnClickListener(this);
		homeFragment = HomeFragment.newInstance();
		serviceFragment = ServiceFragment.newInstance();
		mineFragment = MineFragment.newInstance();
		// Home is shown first. Because currentIndex starts at -1, nothing is hidden on this first
		// call.
		setTabSelection(MyConstants.HOME_FRAGMENT_INDEX);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 首页自己不切换断网提示，由这里按网络状态切换
		if (homeFragment.rl_duanwang != null) {
			if (ToolsUtil.isNetworkConnected(this)) {
				homeFragment.rl_duanwang.setVisibility(View.GONE);
				homeFragment.ll_weiduanwang.setVisibility(View.VISIBLE);
			} else {
				homeFragment.ll_weiduanwang.setVisibility(View.GONE);
				homeFragment.rl_duanwang.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tab_home:
				setTabSelection(MyConstants.HOME_FRAGMENT_INDEX);
				break;
			case R.id.tab_service:
				setTabSelection(MyConstants.SERVICE_FRAGMENT_INDEX);
				break;
			case R.id.tab_mine:
				setTabSelection(MyConstants.MINE_FRAGMENT_INDEX);
				break;
			default:
				break;
		}
	}

	/**
	 * 切换标签：第一次添加，之后隐藏/显示
	 */
	private void setTabSelection(int index) {
		// Tapping the tab that is already shown does nothing, so no empty transaction is
		// committed.
		if (index == currentIndex) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (currentIndex != -1) {
			transaction.hide(getFragment(currentIndex));
		}
		Fragment fragment = getFragment(index);
		// A fragment is added only the first time it is selected. After that it is shown again
		// with its state kept.
		if (fragment.isAdded()) {
			transaction.show(fragment);
		} else {
			transaction.add(R.id.fl_content, fragment);
		}
		transaction.commit();
		// 立即执行，连续点击时isAdded()才可靠
		getSupportFragmentManager().executePendingTransactions();
		currentIndex = index;

		// Exactly one tab gets the highlight colour, and the other two get the normal colour.
		tab_home.setTextColor(getResources().getColor(index == MyConstants.HOME_FRAGMENT_INDEX ? R.color.log_blue : R.color.child_title));
		tab_service.setTextColor(getResources().getColor(index == MyConstants.SERVICE_FRAGMENT_INDEX ? R.color.log_blue : R.color.child_title));
		tab_mine.setTextColor(getResources().getColor(index == MyConstants.MINE_FRAGMENT_INDEX ? R.color.log_blue : R.color.child_title));
	}

	private Fragment getFragment(int index) {
		switch (index) {
			case MyConstants.SERVICE_FRAGMENT_INDEX:
				return serviceFragment;
			case MyConstants.MINE_FRAGMENT_INDEX:
				return mineFragment;
			// Any index other than service or mine falls back to home.
			default:
				return homeFragment;
		}
	}

	@Override
	public void onBackPressed() {
		// Back finishes the activity directly instead of going through the default back handling.
		finish();
	}
}
