/*
 * Home screen fragment that inflates its layout once and then reuses it. It builds a banner
 * carousel with dot indicators that advances on a timer, and fills a grid and up to four channel
 * buttons from two network calls. It also sends taps on four tiles to other screens, based on
 * connectivity and stored preferences. The timer runnable, the handler that posts it, and the two
 * parallel image and dot lists are shared between lifecycle callbacks, touch and pager listeners,
 * and the background task that loads data. onCreateView must finish setting up the pager, lists
 * and scroller before initData's callbacks arrive.
 */
package com.garrovia.gehua.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.garrovia.gehua.R;
import com.garrovia.gehua.activity.Failure2Activity;
import com.garrovia.gehua.activity.IdentificationActivity;
import com.garrovia.gehua.activity.MyRechargeActivity;
import com.garrovia.gehua.activity.Paid_UpActivity;
import com.garrovia.gehua.activity.WebViewActivity;
import com.garrovia.gehua.adapter.HomeAdapter;
import com.garrovia.gehua.adapter.HomeGAdapter;
import com.garrovia.gehua.adapter.LoadingAdapter;
import com.garrovia.gehua.bean.UserLoginBean;
import com.garrovia.gehua.cache.ImageManager;
import com.garrovia.gehua.common.BaseFragment;
import com.garrovia.gehua.common.MyApplication;
import com.garrovia.gehua.dialog.DialogWithOkCancel;
import com.garrovia.gehua.http.ITask;
import com.garrovia.gehua.http.TaskManagerFactory;
import com.garrovia.gehua.model.Paychannellist;
import com.garrovia.gehua.model.Yytaddresslist;
import com.garrovia.gehua.utils.MD5Util;
import com.garrovia.gehua.utils.MyPreference;
import com.garrovia.gehua.utils.NetUtil;
import com.garrovia.gehua.utils.ParserJson;
import com.garrovia.gehua.utils.SharedUtil;
import com.garrovia.gehua.utils.ToolsUtil;
import com.garrovia.gehua.view.FixedSpeedScroller;
import com.garrovia.gehua.view.MyGridView;
import com.gridsum.tracker.GridsumWebDissector;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = HomeFragment.class.getSimpleName();

    private View view;
    private LayoutInflater mInflater;

    public RelativeLayout rl_duanwang;
    private ViewPager mViewPager;
    private FixedSpeedScroller mScroller;
    private ArrayList<ImageView> imageList;//viewpager中实际的view
    private ArrayList<ImageView> indexList;//viewpager的index
    private LinearLayout indexGroup;

    private Button main1, main2, main3, main4;
    private TextView text1, text2, text3, text4;
    private boolean ifPreDraw = true;
    private boolean ifPreDraw2 = true;
    private MyApplication myApplication;

    private ScrollView scrollView;

    /**
     * 顶部标题栏
     */
    private TextView tv_title;

    private ListView lv_item;

    private TextView tv_myaddress, tv_message;
    private Intent intent;

    private int mLastPos;
    private boolean isDragging;
    private boolean isFoucusRight;
    private int screenWidth;

    private LinearLayout ll_viewpager_group;
    LinearLayout ll_viewpager;
    public LinearLayout ll_weiduanwang, ll_qingjiaoqianfei,
            ll_zhanghuchongzhi, ll_yewubaozhuang, ll_chanpindingou;
    private MyGridView grid_view;

    private HomeAdapter adapter;
    private HomeGAdapter gAdapter;
    /**
     * code is the customer code sent to the grid adapters and added to the two web-page URLs in
     * onClick. init sets it and onResume sets it again.
     */
    private String code, bing, success;

    /**
     * Channel entries from the last successful channel request. Only the first four reach the
     * buttons main1 to main4.
     */
    List<Yytaddresslist> list_naBean;

    public HomeFragment() {
    }

    // 自动播放间隔
    private Handler handler = new Handler();
    /**
     * Autoplay period in milliseconds. refresh re-posts itself after this delay, or after this
     * minus 1000 (2000 ms) when it skips a turn.
     */
    private int interver = 3000;
    // 自动轮播协议
    private Runnable refresh = new Runnable() {
        @Override
        public void run() {
            // boolPageNotChange is static and public, so other code can clear it to make the next
            // tick skip moving the page. A skipped tick retries sooner, after 2000 ms instead of
            // 3000 ms. Whichever branch runs, the flag is set back to true, so a skip lasts for
            // one tick only.
            if (boolPageNotChange) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                // 实现循环播放
                handler.postDelayed(refresh, interver);
            } else {
                handler.postDelayed(refresh, interver - 1000);
            }
            boolPageNotChange = true;
        }
    };

    @Override
    public void onStart() {
        // Autoplay runs only between onStart and onStop. onStop removes every pending post of
        // refresh, so no page change fires while the fragment is not started.
        handler.postDelayed(refresh, interver);
        super.onStart();
    }

    @Override
    public void onStop() {
        handler.removeCallbacks(refresh);
        super.onStop();
    }

    public static HomeFragment newInstance() {
        HomeFragment home = new HomeFragment();
        return home;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
        myApplication = (MyApplication) activity.getApplication();
    }

    @Override
    public String getFragmentName() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void onClick(View v) {
        // Each of the four tiles writes a different value ("11" to "14") under the "Number"
        // preference before it navigates. Later screens can read which tile was tapped. With no
        // network, every branch opens Failure2Activity instead.
        switch (v.getId()) {
            case R.id.ll_qingjiaoqianfei:
                if (ToolsUtil.isNetworkConnected(getActivity())) {

                    // The account-dependent tiles send the user to IdentificationActivity only
                    // when all three stored values are empty: the "bind" and "saom" strings and
                    // the saom shared preference. If any one is non-empty, the tile's own screen
                    // opens.
                    if (MyPreference.getStringValue(getActivity(), "bind").isEmpty()
                            && MyPreference.getStringValue(getActivity(), "saom").isEmpty()
                            && MyPreference.getSaomSharedPerference(getActivity()).isEmpty()) {
                        MyPreference.putStringValue(getActivity(), "Number", "11");
                        // This local intent shadows the intent field. The field is left untouched
                        // in this branch.
                        Intent intent = new Intent(getActivity(), IdentificationActivity.class);
                        startActivity(intent);
                    } else {
                        // The tracking event takes the same four key/value pairs for every tile.
                        // Only the event label differs from tile to tile.
                        ArrayList<Pair<String, String>> param = new ArrayList<>();
                        param.add(new Pair<>("页面", "首页"));
                        param.add(new Pair<>("栏目", ""));
                        param.add(new Pair<>("位置", ""));
                        param.add(new Pair<>("行为类型", "点击"));
                        GridsumWebDissector.getInstance().trackEvent(this, "", "费用清缴", "", 200, param);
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
            // Works the same way as the previous tile. The only differences are the "12" marker
            // and MyRechargeActivity as the target once the account check passes.
            case R.id.ll_zhanghuchongzhi:
                if (ToolsUtil.isNetworkConnected(getActivity())) {
                    if (MyPreference.getStringValue(getActivity(), "bind").isEmpty()
                            && MyPreference.getStringValue(getActivity(), "saom").isEmpty()
                            && MyPreference.getSaomSharedPerference(getActivity()).isEmpty()) {
                        MyPreference.putStringValue(getActivity(), "Number", "12");
                        Intent intent = new Intent(getActivity(), IdentificationActivity.class);
                        startActivity(intent);
                    } else {
                        ArrayList<Pair<String, String>> param = new ArrayList<>();
                        param.add(new Pair<>("页面", "首页"));
                        param.add(new Pair<>("栏目", ""));
                        param.add(new Pair<>("位置", ""));
                        param.add(new Pair<>("行为类型", "点击"));
                        GridsumWebDissector.getInstance().trackEvent(this, "", "账号充值", "", 200, param);
                        MyPreference.putStringValue(getActivity(), "Number", "12");
                        intent = new Intent(getActivity(), MyRechargeActivity.class);
                        startActivity(intent);
                    }
                } else {
                    intent = new Intent(getActivity(), Failure2Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("title_name", "网络异常");
                    getActivity().startActivity(intent);
                }

                break;
            // The last two tiles skip the preference check entirely. They always open
            // WebViewActivity, with a URL built from the current code, a fixed device type and
            // page name, and the device info from ToolsUtil.phoneInfo.
            case R.id.ll_yewubaozhuang:
                if (ToolsUtil.isNetworkConnected(getActivity())) {
                    ArrayList<Pair<String, String>> param = new ArrayList<>();
                    param.add(new Pair<>("页面", "首页"));
                    param.add(new Pair<>("栏目", ""));
                    param.add(new Pair<>("位置", ""));
                    param.add(new Pair<>("行为类型", "点击"));
                    GridsumWebDissector.getInstance().trackEvent(this, "", "业务报装", "", 200, param);
                    MyPreference.putStringValue(getActivity(), "Number", "13");
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("adv", "adv");
                    intent.putExtra("name", "业务报装");
                    // If code is still null at this point, string concatenation puts the text
                    // "null" into the query.
                    intent.putExtra("url", "http://portal.example/app_lib/broadbandService/bordereaux.html?custCode=" +
                            code + "&devType=Android&pageName=" + "queryFee" + "&devId=" + ToolsUtil.phoneInfo(mActivity));

                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), Failure2Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("title_name", "网络异常");
                    getActivity().startActivity(intent);
                }

                break;
            case R.id.ll_chanpindingou:
                if (ToolsUtil.isNetworkConnected(getActivity())) {
                    ArrayList<Pair<String, String>> param = new ArrayList<>();
                    param.add(new Pair<>("页面", "首页"));
                    param.add(new Pair<>("栏目", ""));
                    param.add(new Pair<>("位置", ""));
                    param.add(new Pair<>("行为类型", "点击"));
                    GridsumWebDissector.getInstance().trackEvent(this, "", "产品订购", "", 200, param);
                    MyPreference.putStringValue(getActivity(), "Number", "14");
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("adv", "adv");
                    intent.putExtra("name", "产品订购");
                    intent.putExtra("url", "http://portal.example/app_lib/programe/pay_pro.html?custCode=" +
                            code + "&devType=Android&pageName=" + "queryFee" + "&devId=" + ToolsUtil.phoneInfo(mActivity));
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), Failure2Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("title_name", "网络异常");
                    getActivity().startActivity(intent);
                }

                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        // The inflated view is cached in a field. When the fragment's view is created again, the
        // same tree is returned, and init, the pager setup and the data load run only once per
        // instance.
        if (view != null) {
            return view;
        }
        view = mInflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.inject(view);
        init();
        if (list_naBean != null) {
            list_naBean.clear();
        }
        // These clears only have an effect if ll_viewpager or ll_viewpager_group already hold
        // children. On the first inflation that happens only if the layout itself declares
        // children in ll_viewpager_group.
        if (ll_viewpager != null && ll_viewpager.getChildCount() > 0) {
            ll_viewpager.removeAllViews();
        }
        if (ll_viewpager_group != null && ll_viewpager_group.getChildCount() > 0) {
            ll_viewpager_group.removeAllViews();
        }
        // Both lists must exist before initData runs, because showAdv adds one image and one dot
        // per banner to them.
        imageList = new ArrayList<ImageView>();
        indexList = new ArrayList<ImageView>();
        setViewPager();
        // setScroller needs mViewPager, which setViewPager creates. If the order were swapped, the
        // reflection step would fail and be swallowed, and the default scroller would stay.
        setScroller();
        try {
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * 获取广告图和频道图标
     **/
    private void initData() throws Exception {
        // One task on the data task manager makes two requests, one after the other: first the ad
        // list, then the channel list. Any exception thrown while queuing the task is caught in
        // onCreateView.
        TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
            @Override
            public void onTaskNumChanged(int taskNum) {
            }

            @Override
            public void execute() {
                String result = NetUtil.ad1(getActivity(), "appproductorder");
                final UserLoginBean bean = ParserJson.ad_1(result);

                String obtainResult = NetUtil.obtainChannel(getActivity(), "appproductorder");
                UserLoginBean reBean = ParserJson.obtain_channel(obtainResult);

                // The channel result counts only when the bean, its result and a result code of
                // "00000" are all present. Otherwise the four buttons keep whatever the layout
                // gave them.
                if (reBean != null && reBean.getResult() != null && "00000".equals(reBean.getResult().getResultcode())) {

                    list_naBean = reBean.getResult().getResultinfo().getYytaddresslist();

                    if (list_naBean != null) {
                        // Each size check guards one button, so a list of 2 entries fills main1
                        // and main2 and leaves main3 and main4 alone. Each call queues its own
                        // image task.
                        if (list_naBean.size() >= 1) {
                            loadImgNa(list_naBean.get(0).getChannelurl(), main1, text1
                                    , list_naBean.get(0).getChannelname());
                        }
                        if (list_naBean.size() >= 2) {
                            loadImgNa(list_naBean.get(1).getChannelurl(), main2, text2
                                    , list_naBean.get(1).getChannelname());

                        }
                        if (list_naBean.size() >= 3) {
                            loadImgNa(list_naBean.get(2).getChannelurl(), main3, text3
                                    , list_naBean.get(2).getChannelname());
                        }
                        if (list_naBean.size() >= 4) {
                            loadImgNa(list_naBean.get(3).getChannelurl(), main4, text4
                                    , list_naBean.get(3).getChannelname());

                        }
                    }
                }

                // 离开页面后getActivity()为null，不再显示
                if (bean != null && bean.getResult() != null && getActivity() != null) {
                    // The getActivity() check skips the UI update once the fragment is detached.
                    // Both outcomes are switched onto the UI thread, because this code runs inside
                    // the task.
                    if (bean.getResult().getResultcode().equals("00000")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (bean.getResult().getResultinfo().getPaychannellist() != null) {
                                    showAdv(bean.getResult().getResultinfo().getPaychannellist());
                                }
                            }
                        });
                    } else if (bean.getResult().getResultcode().equals("1")) {
                        //业务异常
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Any other result code is ignored. The "" + prefix turns a null
                                // note into the text "null".
                                Toast.makeText(getActivity(), "" + bean.getResult().getResultnote(), Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                }
            }
        });
    }

    /**
     * 加载四个图标
     **/
    private void loadImgNa(final String path, final Button button, final TextView textview,
                           final String text) {
        // The bitmap is fetched by the image task manager. The views are updated through handler,
        // which uses the looper of the thread that constructed the fragment.
        ITask task = new ITask() {
            @Override
            public void onTaskNumChanged(int taskNum) {

            }

            @Override
            public void execute() {
                // The cache key is the 32-character MD5 of the URL, so the same URL always maps to
                // the same cache entry.
                final Bitmap bitmap = ImageManager.instantiate().getBitmap(path, MD5Util.md5To32(path), 70);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A missing bitmap or label falls back to the house placeholder, and the
                        // button's label is then left unchanged.
                        if (null != button && null != textview) {
                            if (null != bitmap && null != text) {
                                button.setBackgroundDrawable(new BitmapDrawable(bitmap));
                                // Each successful icon is resized to the thumnail dimension, so
                                // all four buttons end up the same size whatever the size of the
                                // source bitmap.
                                button.setHeight(button.getResources().getDimensionPixelSize(R.dimen.thumnail));
                                button.setWidth(button.getResources().getDimensionPixelSize(R.dimen.thumnail));
                                textview.setText(text);
                            } else {
                                button.setBackgroundDrawable(button.getResources().getDrawable(R.mipmap.house));
                            }
                        }
                    }
                });
            }
        };
        TaskManagerFactory.createImageTaskManager().addTask(task);

    }

    /**
     * There are two passes over one list. Entries of ad type "0" become carousel pages. Any entry
     * of type "1" rebuilds both adapters from the whole list, so if several match, the last
     * rebuild wins. Other types are skipped.
     */
    private void showAdv(ArrayList<Paychannellist> paychannellist) {
        if (paychannellist.size() > 0) {

            for (int i = 0; i < paychannellist.size(); i++) {
                if (paychannellist.get(i).getAdType().equals("0")) {
                    final Paychannellist advBean = paychannellist.get(i);
                    ImageView imageView = new ImageView(getActivity());
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // Each banner image asks for the full display height and the display width
                    // minus 40 pixels, and is stretched with FIT_XY.
                    para.height = ToolsUtil.getDisplayHeight(getActivity());
                    para.width = ToolsUtil.getDisplayWidth(getActivity()) - 40;
                    imageView.setLayoutParams(para);

                    loadImg(getActivity(), advBean.getImgurl(), imageView, 400, R.mipmap.pic_placeholder);
                    imageClick(imageView, advBean);
                    // Touching a banner pauses autoplay on press and restarts it on release or
                    // cancel. The listener returns false, so the click listener set by imageClick
                    // still gets the tap.
                    imageView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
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
                            return false;
                        }
                    });
                    // The image and its dot are added together, which keeps imageList and
                    // indexList the same length. onPageSelected's modulo relies on that. point
                    // counts banners across calls and is never reset.
                    imageList.add(imageView);
                    createSmallPoint(point);
                    point++;

                }
            }

            for (int i = 0; i < paychannellist.size(); i++) {
                if (paychannellist.get(i).getAdType().equals("1")) {
                    // point now equals the number of type "0" entries added so far, for example 3
                    // after three banners. That count is handed to both adapters along with the
                    // code.
                    adapter = new HomeAdapter(getActivity(), paychannellist, code, point);
                    gAdapter = new HomeGAdapter(getActivity(), paychannellist, code, point);
                    grid_view.setAdapter(gAdapter);
                }
            }

            // The pager gets an adapter only if at least one banner exists. So onPageSelected can
            // only fire once indexList is non-empty.
            if (imageList.size() > 0) {
                mViewPager.setAdapter(new LoadingAdapter(imageList));
            }
        }
    }

    /**
     * Running banner count. Index 0 is the only dot drawn in the selected style when it is
     * created.
     */
    int point = 0;

    /**
     * The click reads the link and name from the entry when the tap happens. A null or empty link
     * does nothing at all. An exception while opening the page is caught and logged.
     */
    private void imageClick(ImageView iv, final Paychannellist advBean) {
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ToolsUtil.isNetworkConnected(getActivity())) {
                    try {
                        final String url = advBean.getAdchannelicon();
                        final String name = advBean.getAdchannelname();
                        if (url == null || "".equals(url)) {
                            return;
                        }
                        ArrayList<Pair<String, String>> param = new ArrayList<>();
                        param.add(new Pair<>("页面", "首页"));
                        param.add(new Pair<>("栏目", ""));
                        param.add(new Pair<>("位置", ""));
                        param.add(new Pair<>("行为类型", "点击"));
                        GridsumWebDissector.getInstance().trackEvent(getActivity(), "", "大图推荐", "", 200, param);

                        intent = new Intent(getActivity(), WebViewActivity.class);
                        // Appending "" turns a null name into the text "null" rather than passing
                        // null.
                        intent.putExtra("name", name + "");
                        intent.putExtra("url", url);
                        intent.putExtra("adv", "adv");
                        startActivity(intent);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else {
                    // Unlike onClick, this offline branch starts Failure2Activity from the
                    // fragment itself with the same flags.
                    intent = new Intent(getActivity(), Failure2Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("title_name", "网络异常");
                    startActivity(intent);

                }

            }
        });
    }


    /**
     * 创建小圆点
     */
    private void createSmallPoint(int i) {
        // Adds one dot to indexGroup, with 5 px margins on the left and right. Only the dot for
        // index 0 starts in the selected style.
        ImageView index = new ImageView(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 0, 5, 0);
        if (i == 0) {
            index.setBackgroundResource(R.mipmap.point_y);
        } else {
            index.setBackgroundResource(R.mipmap.point_n);
        }
        indexGroup.addView(index, params);
        indexList.add(index);
    }

    /**
     * Looks up every view init needs from the cached root and wires the four tiles to onClick. It
     * then picks code from three stored sources in priority order: the first non-empty of
     * getCust_Code and getCust_Code1, and otherwise getCustCode_Broad, whatever that returns.
     */
    private void init() {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        tv_myaddress = (TextView) view.findViewById(R.id.tv_myaddress);
        tv_message = (TextView) view.findViewById(R.id.tv_message);
        ll_viewpager_group = (LinearLayout) view.findViewById(R.id.ll_viewpager_group);
        ll_weiduanwang = (LinearLayout) view.findViewById(R.id.ll_weiduanwang);
        rl_duanwang = (RelativeLayout) view.findViewById(R.id.rl_duanwang);

        ll_qingjiaoqianfei = (LinearLayout) view.findViewById(R.id.ll_qingjiaoqianfei);
        ll_zhanghuchongzhi = (LinearLayout) view.findViewById(R.id.ll_zhanghuchongzhi);
        ll_yewubaozhuang = (LinearLayout) view.findViewById(R.id.ll_yewubaozhuang);
        ll_chanpindingou = (LinearLayout) view.findViewById(R.id.ll_chanpindingou);
        ll_qingjiaoqianfei.setOnClickListener(this);
        ll_zhanghuchongzhi.setOnClickListener(this);
        ll_yewubaozhuang.setOnClickListener(this);
        ll_chanpindingou.setOnClickListener(this);

        main1 = (Button) view.findViewById(R.id.main1);
        main2 = (Button) view.findViewById(R.id.main2);
        main3 = (Button) view.findViewById(R.id.main3);
        main4 = (Button) view.findViewById(R.id.main4);
        text1 = (TextView) view.findViewById(R.id.text1);
        text2 = (TextView) view.findViewById(R.id.text2);
        text3 = (TextView) view.findViewById(R.id.text3);
        text4 = (TextView) view.findViewById(R.id.text4);

        lv_item = (ListView) view.findViewById(R.id.lv_item);
        grid_view = (MyGridView) view.findViewById(R.id.grid_view);

        if (!"".equals(SharedUtil.getCust_Code(getActivity()))) {
            code = SharedUtil.getCust_Code(getActivity());
        } else if (!"".equals(SharedUtil.getCust_Code1(getActivity()))) {
            code = SharedUtil.getCust_Code1(getActivity());
        } else {
            code = SharedUtil.getCustCode_Broad(getActivity());
        }

    }

    @Override
    public void onResume() {

        // code is recomputed with the same priority as init. Only the grid adapter is told when
        // the value changes. HomeAdapter and the tile URLs read the field directly.
        String codeOld = code;
        if (!"".equals(SharedUtil.getCust_Code(getActivity()))) {
            code = SharedUtil.getCust_Code(getActivity());
        } else if (!"".equals(SharedUtil.getCust_Code1(getActivity()))) {
            code = SharedUtil.getCust_Code1(getActivity());
        } else {
            code = SharedUtil.getCustCode_Broad(getActivity());
        }

        if (!codeOld.equals(code) && gAdapter != null) {
            gAdapter.setCodeChange(code);
        }


        super.onResume();
    }

    private void createFloatButton() {

    }

    /**
     * Static, so every instance and any outside class share one flag. refresh reads it and resets
     * it.
     */
    public static boolean boolPageNotChange = true;

    private void setViewPager() {
        int width_viewpager = ToolsUtil.getDisplayWidth(getActivity());
        ll_viewpager = new LinearLayout(getActivity());
        // The banner strip is a fixed 3/7 of the screen width, computed with integer division. For
        // a width of 1080: 1080 / 7 = 154, then 154 * 3 = 462 px high.
        LinearLayout.LayoutParams params_viewpager = new LinearLayout.LayoutParams(width_viewpager, width_viewpager / 7 * 3);
        ll_viewpager.setLayoutParams(params_viewpager);
        ll_viewpager.setOrientation(LinearLayout.HORIZONTAL);
        ll_viewpager_group.addView(ll_viewpager);

        // The inflated pager layout supplies both the ViewPager and the row that holds the dots.
        // That row is the indexGroup that createSmallPoint fills.
        View view = mInflater.inflate(R.layout.viewpager_guang_gao_wei, null);
        mViewPager = (ViewPager) view.findViewById(R.id.main_viewpager);
        indexGroup = (LinearLayout) view.findViewById(R.id.main_viewpager_index);
        ll_viewpager.addView(view);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                for (int i = 0; i < indexList.size(); i++) {
                    indexList.get(i).setBackgroundResource(R.mipmap.point_n);
                }
                // The pager index wraps onto the dots by modulo. With 3 banners, index 4 lights
                // dot 4 % 3 = 1, the second one.
                indexList.get(index % indexList.size()).setBackgroundResource(R.mipmap.point_y);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // When scrolling settles, the pending tick is removed before a new one is
                    // posted. This keeps scroll stops from stacking several runnables. Dragging
                    // only removes the tick, so autoplay stays paused while a finger is down.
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
     * Replaces ViewPager's private mScroller field by reflection with a FixedSpeedScroller. The
     * new scroller uses an accelerating curve and a 500 ms duration, which slows page changes. Any
     * reflection failure is printed and the stock scroller is kept.
     */
    private void setScroller() {
        // 利用反射机制,获得mViewPager的属性mScroller
        try {
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            this.mScroller = new FixedSpeedScroller(mViewPager.getContext(),
                    new AccelerateInterpolator());
            mScroller.setmDuration(500);
            mField.set(mViewPager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    protected DialogWithOkCancel dialogWithOkCancel;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached view field is kept, so the next onCreateView returns the same tree and skips
        // init.
        ButterKnife.reset(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Only the pager reference is dropped here. The handler's pending refresh has already been
        // removed in onStop.
        if (mViewPager != null) {
            mViewPager = null;
        }
        super.onDestroy();
    }

    public static LinearLayout.LayoutParams params_xinpin;
    public static LinearLayout.LayoutParams params_xinpin2;


    // 根据子项高度设置ListView的高度
    private void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取listview的adapter
        HomeAdapter listAdapter = (HomeAdapter) listView.getAdapter();
        // The adapter must be a HomeAdapter or the cast above fails. When it is null, the layout
        // height is left as it is.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);// 计算子项View的宽高
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height. The
            // sum works for rows whose height does not depend on the width.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The total adds one divider between each pair of rows. For example, 3 rows of 100 px with
        // a 2 px divider give 300 + 2 * 2 = 304 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

}
