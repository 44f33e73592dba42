/*
 * Builds the home channel list from the server's pay-channel entries, keeping only those with
 * adType "1". Each channel is shown as a name and an image. Tapping a row opens WebViewActivity
 * with the channel's link plus the customer code, device type, page name and phone info as query
 * parameters. With no network it opens Failure2Activity instead. Subclasses can change rowLayout
 * and code.
 */
package com.garrovia.gehua.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.activity.Failure2Activity;
import com.garrovia.gehua.activity.WebViewActivity;
import com.garrovia.gehua.cache.ImageManager;
import com.garrovia.gehua.model.Paychannellist;
import com.garrovia.gehua.utils.ToolsUtil;

import java.util.ArrayList;

/**
 * @Description 首页频道列表BaseAdapter: 显示adType为"1"的频道(名称和图片),点击打开频道页面
 */

public class HomeAdapter extends BaseAdapter {
    private Context mContext;//上下文环境
    /**
     * One holder field is shared by all rows. It is reassigned on each getView and only used
     * within that call.
     */
    private ViewHolder holder;//缓存对象
    /**
     * Only the adType "1" channels of the list given; the banners (adType "0") are left out.
     */
    private ArrayList<Paychannellist> list = new ArrayList<Paychannellist>();
    /**
     * Read when a row is tapped, not when it is bound, so a changed code takes effect on the next
     * tap.
     */
    protected String code;//客户编号,拼在频道链接后面
    /**
     * Inflated for each new row view. It must be set before rows are first shown, so that all rows
     * use the same layout.
     */
    protected int rowLayout = R.layout.item_home;//行布局
    private Intent intent;

    /**
     * @param point 广告图(adType "0")的个数。频道按adType挑出,所以这里不再用它去跳过广告图
     */
    public HomeAdapter(Context context, ArrayList<Paychannellist> paychannellist, String code, int point) {
        this.mContext = context;
        this.code = code;
        // Keeps the server's order. Entries with any other adType, or a null one, are dropped,
        // since "1".equals handles null. The constructor reads paychannellist.size(), so the list
        // must not be null.
        for (int i = 0; i < paychannellist.size(); i++) {
            if ("1".equals(paychannellist.get(i).getAdType())) {
                list.add(paychannellist.get(i));
            }
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions outside the list return null instead of throwing.
        return (position >= 0 && position < list.size()) ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(rowLayout, null);
            holder = new ViewHolder();
            holder.iv_channel = (ImageView) convertView.findViewById(R.id.iv_channel);
            holder.tv_channel = (TextView) convertView.findViewById(R.id.tv_channel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Paychannellist channel = list.get(position);
        holder.tv_channel.setText(channel.getAdchannelname());
        // Loads the channel image into the row's view with a placeholder. The 200 argument is
        // passed through as given.
        ImageManager.instantiate().loadImg(mContext, channel.getImgurl(), holder.iv_channel, 200, R.mipmap.pic_placeholder);
        // Listener is rebuilt on every bind so the captured channel matches the cell.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Network state is checked when the row is tapped, not when it is bound.
                if (ToolsUtil.isNetworkConnected(mContext)) {
                    String url = channel.getAdchannelicon();
                    // A channel with a null or empty link does nothing when tapped.
                    if (url == null || "".equals(url)) {
                        return;
                    }
                    intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("adv", "adv");
                    intent.putExtra("name", channel.getAdchannelname() + "");
                    // Example: link L and code C give
                    // L?custCode=C&devType=Android&pageName=queryFee&devId= followed by the phone
                    // info.
                    intent.putExtra("url", url + "?custCode=" + code
                            + "&devType=Android&pageName=queryFee&devId=" + ToolsUtil.phoneInfo(mContext));
                    mContext.startActivity(intent);
                } else {
                    intent = new Intent(mContext, Failure2Activity.class);
                    // NEW_TASK lets the adapter's context start the activity even when that
                    // context is not an Activity. CLEAR_TOP clears the activities above an
                    // existing Failure2Activity in the task instead of stacking another one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("title_name", "网络异常");
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        ImageView iv_channel;
        TextView tv_channel;
    }
}
