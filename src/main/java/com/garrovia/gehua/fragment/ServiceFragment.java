/*
 * Builds the service tab: a width-based auto-scrolling ad carousel above a grid of shortcut
 * buttons that open recharge, payment, repair, ordering and address screens. onCreateView inflates
 * the layout once and wires buttons (init), builds the pager (setViewPager), creates the dot and
 * image lists (initOption) and swaps in a fixed-speed scroller, in that order, because each step
 * uses views or lists set by the one before. When the network is up, initData queues getNetData,
 * which parses the ad list and posts dealResult and showAdv to the UI thread to fill the pager.
 * The refresh runnable, driven by one Handler and paused by lifecycle, drag and touch events,
 * advances the carousel. Most buttons check connectivity and stored binding keys before choosing a
 * destination and build their web URLs from the customer code field.
 */
package com.garrovia.gehua.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.garrovia.gehua.R;
import com.garrovia.gehua.activity.AddressQueryActivity;
import com.garrovia.gehua.activity.Failure2Activity;
import com.garrovia.gehua.activity.IdentificationActivity;
import com.garrovia.gehua.activity.LoginActivity;
import com.garrovia.gehua.activity.MyRechargeActivity;
import com.garrovia.gehua.activity.Paid_UpActivity;
import com.garrovia.gehua.activity.WebViewActivity;
import com.garrovia.gehua.adapter.LoadingAdapter;
import com.garrovia.gehua.bean.UserLoginBean;
import com.garrovia.gehua.common.BaseFragment;
import com.garrovia.gehua.common.MyApplication;
import com.garrovia.gehua.http.ITask;
import com.garrovia.gehua.http.TaskManagerFactory;
import com.garrovia.gehua.model.Paychannellist;
import com.garrovia.gehua.utils.MyPreference;
import com.garrovia.gehua.utils.NetUtil;
import com.garrovia.gehua.utils.ParserJson;
import com.garrovia.gehua.utils.SharedUtil;
import com.garrovia.gehua.utils.ToolsUtil;
import com.garrovia.gehua.view.FixedSpeedScroller;
import com.gridsum.tracker.GridsumWebDissector;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ServiceFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Shared by several click branches; each branch builds a new Intent and assigns it here just
     * before starting the activity.
     */
    private Intent intent;
    private ViewPager mViewPager;
    private ArrayList<ImageView> indexList;
    private ArrayList<ImageView> imageList;
    private LinearLayout indexGroup;
    private View view;
    private LayoutInflater inflater;
    private LinearLayout ll_viewpager_group;
    public LinearLayout ll_weiduanwang;
    public RelativeLayout rl_duanwang;
    /**
     * Set by setScroller through reflection; stays null if the reflective field swap throws.
     */
    private FixedSpeedScroller mScroller = null;

    private static final String TAG = "ServiceFragment";
    /**
     * Customer code appended as custCode to most web URLs; refreshed by readCode in onCreateView
     * and onResume, so a click always uses the latest stored value.
     */
    private String code;

    /**
     * Created at field initialisation, so it posts to the looper of the thread that constructs the
     * fragment; every carousel step goes through this handler.
     */
    private Handler handler = new Handler();
    /**
     * Carousel delay in milliseconds between automatic page advances.
     */
    private int interver = 2500;
    /**
     * Static and public, so it is shared by every instance; refresh advances only while it is true
     * and resets it to true after each run.
     */
    public static boolean boolPageNotChange = true;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        // Starts the auto-scroll one full interval after the fragment becomes visible; onStop
        // removes it again.
        handler.postDelayed(refresh, interver);
        super.onStart();
    }

    @Override
    public void onStop() {
        // Removing the pending runnable stops the carousel from posting itself forever while the
        // fragment is not visible.
        handler.removeCallbacks(refresh);
        super.onStop();
    }

    @Override
    public void onResume() {
        // Re-reading here picks up a code saved by another screen, such as after identification,
        // before the next click builds a URL.
        readCode();
        super.onResume();
    }

    public static ServiceFragment newInstance() {
        ServiceFragment service = new ServiceFragment();
        return service;
    }

    private ImageView home_bt_kefu, home_bt_baoxiu, home_bt_chongzhi
            ,home_bt_duihuan, home_bt_new, home_bt_feiyong, home_bt_kuandai, home_bt_order,home_bt_dizhi;

    private MyApplication myApplication;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stores the activity in the inherited mActivity field, which the click handlers pass to
        // ToolsUtil.phoneInfo for the devId parameter.
        mActivity = activity;
        myApplication = (MyApplication) activity.getApplication();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Refreshes mActivity from getActivity, overwriting the value set in onAttach with the
        // host activity.
        mActivity = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // The inflated view is cached, so returning to this fragment reuses it and the setup
        // below, including the network request, runs only once per instance.
        if (view != null) {
            return view;
        }
        view = inflater.inflate(R.layout.fragment_service, container, false);
        ButterKnife.inject(view);
        // Order matters: init finds ll_viewpager_group, setViewPager adds to it and sets
        // mViewPager and indexGroup, initOption creates the lists showAdv fills, and setScroller
        // needs mViewPager.
        init();
        setViewPager();
        initOption();
        setScroller();
        // Online shows ll_weiduanwang and loads ads; offline shows a toast and rl_duanwang
        // instead, and no ad request is made until the view is recreated.
        if (ToolsUtil.isNetworkConnected(getActivity())) {
            rl_duanwang.setVisibility(View.GONE);
            ll_weiduanwang.setVisibility(View.VISIBLE);
            initData();
        }else{
            Toast.makeText(getActivity(),"网络未连接,请检查网络连接",Toast.LENGTH_SHORT).show();
            ll_weiduanwang.setVisibility(View.GONE);
            rl_duanwang.setVisibility(View.VISIBLE);
        }
        // Runs after init, which set code to the primary value only, so the fallback order in
        // readCode decides the final value.
        readCode();
        return view;
    }

    // 客户编码: 主编码, 没有时取副编码, 再没有取宽带编码
    private void readCode() {
        // Each branch re-reads SharedUtil rather than caching, so whichever non-empty value is
        // found first wins; if all are empty the broadband value is used as is.
        if(!"".equals(SharedUtil.getCust_Code(getActivity()))){
            code=SharedUtil.getCust_Code(getActivity());
        }else if(!"".equals(SharedUtil.getCust_Code1(getActivity()))){
            code=SharedUtil.getCust_Code1(getActivity());
        }else {
            code=SharedUtil.getCustCode_Broad(getActivity());
        }
    }

    private void initData() {
        // The ad request is queued on the data task manager rather than run inline; its result
        // comes back through runOnUiThread in getNetData.
        TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
            @Override public void onTaskNumChanged(int taskNum) {

            }

            @Override public void execute() {
                // getNetData does the blocking request, then hands the parsed bean to the UI
                // thread.
                getNetData();
            }
        });
    }




    private LinearLayout ll_viewpager;//总的viewpager

    private void setViewPager() {
        // The carousel height is derived from screen width with integer math: width 1080 gives
        // 1080 / 7 = 154, times 3 = 462 pixels.
        final int width_viewpager = ToolsUtil.getDisplayWidth(getActivity());
        ll_viewpager = new LinearLayout(getActivity());
        LinearLayout.LayoutParams params_viewpager = new LinearLayout.LayoutParams(width_viewpager, width_viewpager / 7 * 3);
        ll_viewpager.setLayoutParams(params_viewpager);
        ll_viewpager.setOrientation(LinearLayout.HORIZONTAL);
        ll_viewpager_group.addView(ll_viewpager);

        View view = View.inflate(getActivity(), R.layout.viewpager_guang_gao_wei, null);
        mViewPager = (ViewPager) view.findViewById(R.id.main_viewpager);
        indexGroup = (LinearLayout) view.findViewById(R.id.main_viewpager_index);
        ll_viewpager.addView(view);
        // Keeps the dot indicators and the auto-scroll timer in step with the pager.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {
                for (int i = 0; i < indexList.size(); i++) {
                    indexList.get(i).setBackgroundResource(R.mipmap.point_n);
                }
                // Positions are reduced modulo the dot count, so with 3 dots page 4 highlights dot
                // 1; every other dot is first reset to the unselected image.
                indexList.get(index % indexList.size()).setBackgroundResource(R.mipmap.point_y);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging cancels the pending advance; when the pager settles, any pending
                // advance is dropped and a fresh full interval starts, so a manual swipe is not
                // followed at once by an automatic one.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        handler.removeCallbacks(refresh);
                        handler.postDelayed(refresh, interver);
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        handler.removeCallbacks(refresh);
                        break;
                }
            }

        });
    }

    /**
     * Must run before showAdv, which appends to both lists; the image list becomes the pager
     * adapter data and the index list holds one dot per image.
     */
    private void initOption() {
        imageList = new ArrayList<>();
        indexList = new ArrayList<>();
    }

    private void setScroller() {
        //替换 ViewPager 的 Scroller，固定翻页速度
        try {
            Field mField;
            // Replaces ViewPager's private mScroller field by reflection so page changes animate
            // at a fixed pace; any failure is caught and the stock scroller stays.
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller =
                    new FixedSpeedScroller(mViewPager.getContext(),
                            new AccelerateInterpolator());
            // Every page change, automatic or from setCurrentItem, takes 500 milliseconds with an
            // accelerating curve.
            mScroller.setmDuration(500);
            mField.set(mViewPager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        // Each lookup runs against the cached root view, and each shortcut button uses this
        // fragment as its listener so onClick dispatches on the view id.
        home_bt_dizhi = (ImageView) view.findViewById(R.id.home_bt_dizhi);
        home_bt_dizhi.setOnClickListener(this);
        home_bt_kefu = (ImageView) view.findViewById(R.id.home_bt_kefu);
        home_bt_kefu.setOnClickListener(this);
        home_bt_baoxiu = (ImageView) view.findViewById(R.id.home_bt_baoxiu);
        home_bt_baoxiu.setOnClickListener(this);
        home_bt_feiyong = (ImageView) view.findViewById(R.id.home_bt_feiyong);
        home_bt_feiyong.setOnClickListener(this);
        home_bt_chongzhi = (ImageView) view.findViewById(R.id.home_bt_chongzhi);
        home_bt_chongzhi.setOnClickListener(this);
        home_bt_new = (ImageView) view.findViewById(R.id.home_bt_new);
        home_bt_new.setOnClickListener(this);
        home_bt_kuandai = (ImageView) view.findViewById(R.id.home_bt_kuandai);
        home_bt_kuandai.setOnClickListener(this);
        home_bt_order = (ImageView) view.findViewById(R.id.home_bt_order);
        home_bt_order.setOnClickListener(this);
        home_bt_duihuan = (ImageView) view.findViewById(R.id.home_bt_duihuan);
        // Found here because setViewPager, called right after init, adds the carousel container to
        // this group.
        ll_viewpager_group = (LinearLayout) view.findViewById(R.id.ll_viewpager_group);
        home_bt_duihuan.setOnClickListener(this);
        ll_weiduanwang = (LinearLayout) view.findViewById(R.id.ll_weiduanwang);
        rl_duanwang = (RelativeLayout) view.findViewById(R.id.rl_duanwang);
        view.findViewById(R.id.tv_message).setOnClickListener(this);
        // Sets only the primary code; readCode, called at the end of onCreateView, applies the
        // fallbacks.
        code = SharedUtil.getCust_Code(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public String getFragmentName() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Logs every click before dispatching on the view id; unknown ids fall to the default
        // branch and do nothing.
        Log.e("ServiceFragment", "zoule");
        switch (v.getId()) {
            case R.id.tv_message:
                // This branch opens login when online; every offline branch in this method opens
                // Failure2Activity with NEW_TASK and CLEAR_TOP flags and the same title extra.
                if (ToolsUtil.isNetworkConnected(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    intent = new Intent(getActivity(), Failure2Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("title_name", "网络异常");
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.home_bt_feiyong:
                if (ToolsUtil.isNetworkConnected(getActivity())) {

                        // Only when the bind key, the saom key and the saom shared preference are
                        // all empty does the user go to identification; the Number value is
                        // written in both paths, so the same value is stored either way.
                        if ((MyPreference.getStringValue(getActivity(), "bind").isEmpty()) && (MyPreference.getStringValue(getActivity(), "saom").isEmpty()) && (MyPreference.getSaomSharedPerference(getActivity()).isEmpty())) {
                            MyPreference.putStringValue(getActivity(), "Number", "11");
                            startActivity(new Intent(getActivity(), IdentificationActivity.class));
                        } else {
                            // Each tracked click sends the same four key-value pairs, with the
                            // button label as the event name and 200 as the value.
                            final ArrayList<Pair<String, String>> trackerKeyValues2 = new ArrayList<>();
                            trackerKeyValues2.add(new Pair<>("页面", "服务"));
                            trackerKeyValues2.add(new Pair<>("栏目", ""));
                            trackerKeyValues2.add(new Pair<>("位置", ""));
                            trackerKeyValues2.add(new Pair<>("行为类型", "点击"));
                            GridsumWebDissector.getInstance().trackEvent(this, "", "费用清缴", "", 200, trackerKeyValues2);
                            MyPreference.putStringValue(getActivity(), "Number", "11");
                            startActivity(new Intent(getActivity(), Paid_UpActivity.class));

                    }

                } else {
                    intent = new Intent(getActivity(), Failure2Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("title_name", "网络异常");
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.home_bt_kuandai:
                    // Unlike the other shortcuts this branch has no connectivity check and always
                    // opens the web page.
                    final ArrayList<Pair<String, String>> trackerKeyValues4 = new ArrayList<>();
                    trackerKeyValues4.add(new Pair<>("页面", "服务"));
                    trackerKeyValues4.add(new Pair<>("栏目", ""));
                    trackerKeyValues4.add(new Pair<>("位置", ""));
                    trackerKeyValues4.add(new Pair<>("行为类型", "点击"));
                    GridsumWebDissector.getInstance().trackEvent(this, "", "宽带续费", "", 200, trackerKeyValues4);
                    Intent intent2 = new Intent(getActivity(), WebViewActivity.class);
                    intent2.putExtra("name","产品订购");
                    // Reads the primary code straight from SharedUtil through the application
                    // instance, so the fallback codes chosen by readCode are not used here.
                    intent2.putExtra("url","http://portal.example/app_lib/combinationPackage/broadFull.html?kaitongType=002&custCode="+ SharedUtil.getCust_Code(MyApplication.getInstance())+"&devType=Android&pageName=queryFee&devId="+ToolsUtil.phoneInfo(getActivity()));
                    getActivity().startActivity(intent2);

                break;
            case R.id.home_bt_new:
                if (ToolsUtil.isNetworkConnected(getActivity())) {
                    final ArrayList<Pair<String, String>> trackerKeyValues3 = new ArrayList<>();
                    trackerKeyValues3.add(new Pair<>("页面", "服务"));
                    trackerKeyValues3.add(new Pair<>("栏目", ""));
                    trackerKeyValues3.add(new Pair<>("位置", ""));
                    trackerKeyValues3.add(new Pair<>("行为类型", "点击"));
                    GridsumWebDissector.getInstance().trackEvent(this, "", "业务报装", "", 200, trackerKeyValues3);
                    MyPreference.putStringValue(getActivity(), "Number", "13");
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("adv", "");
                    intent.putExtra("name", "业务报装");
                    // The custCode parameter comes from the code field, so it reflects the
                    // fallback chosen by the last readCode call.
                    intent.putExtra("url", "http://portal.example/app_lib/broadbandService/bordereaux.html?custCode=" + code + "&devType=Android&pageName=queryFee&devId=" + ToolsUtil.phoneInfo(mActivity));

                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), Failure2Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("title_name", "网络异常");
                    getActivity().startActivity(intent);
                }

                break;
            case R.id.home_bt_order:
                if (ToolsUtil.isNetworkConnected(getActivity())) {
                    final ArrayList<Pair<String, String>> trackerKeyValues45 = new ArrayList<>();
                    trackerKeyValues45.add(new Pair<>("页面", "服务"));
                    trackerKeyValues45.add(new Pair<>("栏目", ""));
                    trackerKeyValues45.add(new Pair<>("位置", ""));
                    trackerKeyValues45.add(new Pair<>("行为类型", "点击"));
                    GridsumWebDissector.getInstance().trackEvent(this, "", "产品订购", "", 200, trackerKeyValues45);
                    MyPreference.putStringValue(getActivity(), "Number", "14");
                    final Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("adv","adv");
                    intent.putExtra("name", "产品订购");
                    intent.putExtra("url", "http://portal.example/app_lib/programe/pay_pro.html?custCode=" + code + "&devType=Android&pageName=queryFee&devId=" + ToolsUtil.phoneInfo(mActivity));
                    startActivity(intent);
                } else {
                    final Intent intent = new Intent(getActivity(), Failure2Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("title_name", "网络异常");
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.home_bt_chongzhi:
                if (ToolsUtil.isNetworkConnected(getActivity())) {
                    // Same three-key gate as the payment button; a user with any stored binding
                    // goes to MyRechargeActivity, otherwise to identification.
                    if ((MyPreference.getStringValue(getActivity(), "bind").isEmpty()) && (MyPreference.getStringValue(getActivity(), "saom").isEmpty()) && (MyPreference.getSaomSharedPerference(getActivity()).isEmpty())) {
                        MyPreference.putStringValue(getActivity(), "Number", "12");
                        startActivity(new Intent(getActivity(), IdentificationActivity.class));
                    } else {
                        final ArrayList<Pair<String, String>> trackerKeyValues3 = new ArrayList<>();
                        trackerKeyValues3.add(new Pair<>("页面", "服务"));
                        trackerKeyValues3.add(new Pair<>("栏目", ""));
                        trackerKeyValues3.add(new Pair<>("位置", ""));
                        trackerKeyValues3.add(new Pair<>("行为类型", "点击"));
                        GridsumWebDissector.getInstance().trackEvent(this, "", "账号充值", "", 200, trackerKeyValues3);
                        MyPreference.putStringValue(getActivity(), "Number", "12");
                        startActivity(new Intent(getActivity(), MyRechargeActivity.class));
                    }
                } else {
                    intent = new Intent(getActivity(), Failure2Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("title_name", "网络异常");
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.home_bt_duihuan:
                if (ToolsUtil.isNetworkConnected(getActivity())) {
                    if ((MyPreference.getStringValue(getActivity(), "bind").isEmpty()) && (MyPreference.getStringValue(getActivity(), "saom").isEmpty()) && (MyPreference.getSaomSharedPerference(getActivity()).isEmpty())) {
                        MyPreference.putStringValue(getActivity(), "Number", "26");
                        startActivity(new Intent(getActivity(), IdentificationActivity.class));
                    } else {
                        final ArrayList<Pair<String, String>> trackerKeyValues5 = new ArrayList<>();
                        trackerKeyValues5.add(new Pair<>("页面", "服务"));
                        trackerKeyValues5.add(new Pair<>("栏目", ""));
                        trackerKeyValues5.add(new Pair<>("位置", ""));
                        trackerKeyValues5.add(new Pair<>("行为类型", "点击"));
                        GridsumWebDissector.getInstance().trackEvent(this, "", "产品卡兑换", "", 200, trackerKeyValues5);
                        MyPreference.putStringValue(getActivity(), "Number", "26");
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("adv", "");
                        intent.putExtra("name", "产品卡兑换");
                        intent.putExtra("url", "http://portal.example/app_lib/cardExchange/shoufeijiemu.html?custCode=" + code + "&devType=Android&pageName=queryFee&devId=" + ToolsUtil.phoneInfo(mActivity));
                        startActivity(intent);
                    }
                } else {
                    final Intent intent = new Intent(getActivity(), Failure2Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("title_name", "网络异常");
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.home_bt_baoxiu:
                if (ToolsUtil.isNetworkConnected(getActivity())) {
                    if ((MyPreference.getStringValue(getActivity(), "bind").isEmpty()) && (MyPreference.getStringValue(getActivity(), "saom").isEmpty()) && (MyPreference.getSaomSharedPerference(getActivity()).isEmpty())) {
                        MyPreference.putStringValue(getActivity(), "Number", "21");
                        startActivity(new Intent(getActivity(), IdentificationActivity.class));
                    } else {


                        final ArrayList<Pair<String, String>> trackerKeyValues1 = new ArrayList<>();
                        trackerKeyValues1.add(new Pair<>("页面", "服务"));
                        trackerKeyValues1.add(new Pair<>("栏目", ""));
                        trackerKeyValues1.add(new Pair<>("位置", ""));
                        trackerKeyValues1.add(new Pair<>("行为类型", "点击"));
                        GridsumWebDissector.getInstance().trackEvent(this, "", "故障报修", "", 200, trackerKeyValues1);
                        MyPreference.putStringValue(getActivity(), "Number", "21");
                        intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("adv", "");

                        intent.putExtra("name", "故障报修");
                        intent.putExtra("url", "http://portal.example/app_lib/repairs/repairsResult2.html?custCode=" + code + "&devType=Android&pageName=queryFee&devId=" + ToolsUtil.phoneInfo(mActivity));
                        Log.e("Log3", "code" + code);
                        startActivity(intent);
                    }
                } else {
                    intent = new Intent(getActivity(), Failure2Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("title_name", "网络异常");
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.home_bt_kefu:

                // Tracked like the other shortcuts but opens no screen; it only shows a toast.
                final ArrayList<Pair<String, String>> trackerKeyValues = new ArrayList<>();
                trackerKeyValues.add(new Pair<>("页面", "服务"));
                trackerKeyValues.add(new Pair<>("栏目", ""));
                trackerKeyValues.add(new Pair<>("位置", ""));
                trackerKeyValues.add(new Pair<>("行为类型", "点击"));
                GridsumWebDissector.getInstance().trackEvent(this, "", "在线客服", "", 200, trackerKeyValues);

				showToast("敬请期待");

                break;
            case R.id.home_bt_dizhi:
                if (ToolsUtil.isNetworkConnected(getActivity())) {
                    final ArrayList<Pair<String, String>> trackerKeyValues2 = new ArrayList<>();
                    trackerKeyValues2.add(new Pair<>("页面", "服务"));
                    trackerKeyValues2.add(new Pair<>("栏目", ""));
                    trackerKeyValues2.add(new Pair<>("位置", ""));
                    trackerKeyValues2.add(new Pair<>("行为类型", "点击"));
                    GridsumWebDissector.getInstance().trackEvent(this, "", "营业厅地址", "", 200, trackerKeyValues2);
                    startActivity(new Intent(getActivity(), AddressQueryActivity.class));

                } else {
                    intent = new Intent(getActivity(), Failure2Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("title_name", "网络异常");
                    getActivity().startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the last parsed ad list; it is replaced on each successful result and never cleared.
     */
    List<Paychannellist> list_naBean;

    /**
     * 获取首页广告位信息（0）
     */
    private void getNetData() {
        // Fetches the ad data for the appproductorder key and parses it before touching any views,
        // so the network and parsing work stays off the UI update.
        String msg = NetUtil.ad1(getActivity(),"appproductorder");
        final UserLoginBean bean = ParserJson.ad_1(msg);
        // If the fragment has been detached by the time the response arrives, the result is
        // dropped instead of posting to a missing activity.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    dealResult(bean);
                }
            });
        }

    }

    private void dealResult(UserLoginBean bean) {
        if (bean != null && bean.getResult() != null) {
            // Only a non-null bean with a result whose code equals the literal 00000 is shown;
            // anything else leaves the carousel empty.
            if (bean.getResult().getResultcode().equals("00000")) {
                list_naBean = bean.getResult().getResultinfo().getPaychannellist();
                showAdv(list_naBean);

            }

        }
    }

    private void showAdv(List<Paychannellist> adv) {
        for (int i = 0; i < adv.size(); i++) {
            // Only entries whose ad type is the string 0 become carousel pages; others are skipped
            // without a dot.
            if (adv.get(i).getAdType().equals("0")) {
                final Paychannellist advBean = adv.get(i);
                final ImageView imageView = new ImageView(getActivity());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                para.height = ToolsUtil.getDisplayHeight(getActivity());
                // Each image is sized to the full display height and the display width minus 45
                // pixels, with FIT_XY stretching the bitmap to fill that box.
                para.width = ToolsUtil.getDisplayWidth(getActivity())-45;
                imageView.setLayoutParams(para);
                // Loads the ad image into the view with 600 and a placeholder drawable passed to
                // loadImg.
                loadImg(getActivity(), advBean.getImgurl(), imageView, 600, R.mipmap.pic_placeholder);
                imageClick(imageView, advBean);

                // Holding a finger on an image pauses the carousel, and lifting or cancelling
                // restarts the delay.
                imageView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                handler.removeCallbacks(refresh);
                                break;
                            case MotionEvent.ACTION_UP:
                                handler.postDelayed(refresh, interver);
                                break;
                            case MotionEvent.ACTION_CANCEL:
                                handler.postDelayed(refresh, interver);
                                break;
                        }
                        // Returning false leaves the event unconsumed, so the click listener set
                        // by imageClick still fires.
                        return false;
                    }
                });
                imageList.add(imageView);
                // Called with the dot count before adding, so only the first dot starts
                // highlighted, matching page 0.
                createSmallPoint(indexList.size());
            }

        }
        // The adapter is set only when at least one ad passed the filter; with none, the pager
        // keeps no adapter.
        if (imageList.size() > 0) {
            mViewPager.setAdapter(new LoadingAdapter(imageList));
        }
    }

    private void imageClick(final ImageView iv, final Paychannellist advBean) {
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Online clicks open the ad target; offline clicks open the same network failure
                // screen as the shortcut buttons.
                if (ToolsUtil.isNetworkConnected(getActivity())) {

                    try {
                        String url = advBean.getAdchannelicon();
                        String name = advBean.getAdchannelname();

                        // An ad with a null or empty target URL is not clickable in effect: the
                        // click returns without starting anything.
                        if (url == null || "".equals(url)) {
                            return;
                        }
                        intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("adv", "adv");
                        intent.putExtra("name", "" + name);
                        // The ad URL gets the same query as the shortcuts appended with ?, so
                        // custCode, devType, pageName and devId follow the stored path.
                        intent.putExtra("url", url + "?custCode=" + code + "&devType=Android&pageName=queryFee&devId=" + ToolsUtil.phoneInfo(mActivity));

                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    intent = new Intent(getActivity(), Failure2Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("title_name", "网络异常");
                    getActivity().startActivity(intent);
                }
            }

        });
    }

    private void createSmallPoint(int i) {
        ImageView index = new ImageView(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 0, 5, 0);
        // Position 0 is drawn selected and every later dot unselected; onPageSelected keeps them
        // in step afterwards.
        if (i == 0) {
            index.setBackgroundResource(R.mipmap.point_y);
        } else {
            index.setBackgroundResource(R.mipmap.point_n);
        }
        indexGroup.addView(index, params);
        indexList.add(index);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The root view stays cached in the view field, so a later onCreateView returns it without
        // inflating again.
        ButterKnife.reset(this);
    }
//轮播

    private Runnable refresh = new Runnable() {
        @Override
        public void run() {
            // When the flag is true the pager moves one page forward and the next run is scheduled
            // a full 2500 milliseconds later.
            if (boolPageNotChange) {
                mViewPager
                        .setCurrentItem(mViewPager.getCurrentItem() + 1);
                handler.postDelayed(this, interver);
            } else {
                // When some other code has cleared the flag, this run skips the advance and checks
                // again after 1500 milliseconds.
                handler.postDelayed(this, interver-1000);
            }
            // Resetting here means one clearing of the flag skips exactly one advance.
            boolPageNotChange = true;

        }
    };

}
