/*
 * Binds ProductList entries to rows inflated from item_yewu, each showing a product image, a
 * promotion image, a name and a note, with the ll_tuijian block visible only on the first row.
 * Every bind picks a customer code from three stored values and queues two image loads through
 * loadImg. Each loaded bitmap is applied on the UI thread only if the ImageView still expects that
 * URL. Tapping the row or its tv_more text opens WebViewActivity on the product's link URL, with
 * the customer code and device info appended. The holder, intent and code fields are shared
 * scratch, overwritten on each bind or click.
 */
package com.garrovia.gehua.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.activity.WebViewActivity;
import com.garrovia.gehua.cache.ImageManager;
import com.garrovia.gehua.http.ITask;
import com.garrovia.gehua.http.TaskManagerFactory;
import com.garrovia.gehua.model.ProductList;
import com.garrovia.gehua.utils.MD5Util;
import com.garrovia.gehua.utils.SharedUtil;
import com.garrovia.gehua.utils.ToolsUtil;

import java.util.ArrayList;

public class YewuItemAdapter extends BaseAdapter {
    private ArrayList<ProductList> prolist;
    private Context mContext;
    private ViewHolder holder;
    private Intent intent;
    private String code;

    public YewuItemAdapter(Context mContext, ArrayList<ProductList> list) {
        this.mContext = mContext;
        this.prolist = list;
    }

    public int getCount() {
        return prolist != null ? prolist.size() : 0;
    }

    public Object getItem(int index) {
        return index >= 0 && index < prolist.size() ? prolist.get(index) : null;
    }

    public long getItemId(int id) {
        return id;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_yewu, null);
            holder = new ViewHolder();
            holder.iv_proImage = (ImageView) convertView.findViewById(R.id.iv_proImage);
            holder.iv_cuxiao = (ImageView) convertView.findViewById(R.id.iv_cuxiao);
            holder.iv_proHot = (ImageView) convertView.findViewById(R.id.iv_proHot);
            holder.tv_proName = (TextView) convertView.findViewById(R.id.tv_proName);
            holder.tv_proNote = (TextView) convertView.findViewById(R.id.tv_proNote);
            holder.tv_more = (TextView) convertView.findViewById(R.id.tv_more);
            holder.ll_tuijian = (LinearLayout) convertView.findViewById(R.id.ll_tuijian);
            holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // GONE must be set explicitly, because a recycled view may have been row 0 with the block
        // shown.
        if (position == 0) {
            holder.ll_tuijian.setVisibility(View.VISIBLE);
        } else {
            holder.ll_tuijian.setVisibility(View.GONE);
        }
        // Order of preference is Cust_Code, then Cust_Code1, then CustCode_Broad, which is used
        // even when empty. Since "".equals(null) is false, a null value counts as present and is
        // chosen.
        if (!"".equals(SharedUtil.getCust_Code(mContext))) {
            code = SharedUtil.getCust_Code(mContext);
        } else if (!"".equals(SharedUtil.getCust_Code1(mContext))) {
            code = SharedUtil.getCust_Code1(mContext);
        } else {
            code = SharedUtil.getCustCode_Broad(mContext);
        }

        // The image URL is the fixed host plus the product's relative image path. The values 400
        // and 600 are the sizes handed to ImageManager, and each load has its own fallback
        // drawable.
        loadImg(mContext,
                "http://portal.example/" + prolist.get(position).getProductImg(),
                holder.iv_proImage, 400, R.mipmap.picture_broadband_110m);
        loadImg(mContext,
                "http://portal.example/" + prolist.get(position).getCuxiaoImg(),
                holder.iv_cuxiao, 600, R.mipmap.promotion_label_1);

        holder.tv_proName.setText(prolist.get(position).getProductName());
        holder.tv_proNote.setText(prolist.get(position).getProductNote());
        // Listeners are recreated on each bind so they capture the current position. The code
        // field is read at click time and holds the value from the latest bind.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("adv", "产品订购");
                intent.putExtra("name", "业务报装");
                // With link L and code C, the URL becomes
                // L?custCode=C&devType=Android&pageName=queryFee&devId= followed by the result of
                // ToolsUtil.phoneInfo.
                intent.putExtra("url", prolist.get(position).getLinkUrl() + "?custCode=" + code
                        + "&devType=Android&pageName=queryFee&devId=" + ToolsUtil.phoneInfo(mContext));
                mContext.startActivity(intent);
            }
        });
        // Opens the same page as tapping the row.
        holder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("adv", "产品订购");
                intent.putExtra("name", "业务报装");
                intent.putExtra("url", prolist.get(position).getLinkUrl() + "?custCode=" + code
                        + "&devType=Android&pageName=queryFee&devId=" + ToolsUtil.phoneInfo(mContext));
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        LinearLayout ll_item;
        ImageView iv_proImage;
        ImageView iv_proHot;
        ImageView iv_cuxiao;
        TextView tv_proName;
        TextView tv_proNote;
        TextView tv_more;
        LinearLayout ll_tuijian;
    }

    /**
     * 处理图片加载
     */
    protected void loadImg(Context mContext, String picPath, ImageView imageView,
                           float imageSize, int defaltImage) {
        // 记下这个ImageView最后要显示的图片地址
        imageView.setTag(picPath);
        // Queued on the image task manager. The ImageView is changed only inside the runOnUiThread
        // block, because views may only be changed on the UI thread.
        TaskManagerFactory.createImageTaskManager().addTask(new ITask() {
            // Changes in the task count are ignored here.
            @Override
            public void onTaskNumChanged(int i) {
            }

            @Override
            public void execute() {
                // The name passed to ImageManager is derived from the full URL, so equal URLs
                // always yield equal names.
                String imageName = MD5Util.md5To32(picPath);
                // getBitmap may return null; the UI step below falls back to the default drawable
                // in that case.
                final Bitmap bitmap = ImageManager.instantiate().getBitmap(picPath, imageName, imageSize);
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    // Reached through the Activity cast just above, so the adapter's context must
                    // be an Activity or the task throws ClassCastException.
                    @Override
                    public void run() {
                        // A load that finishes after the view was rebound to another row is dropped.
                        if (!picPath.equals(imageView.getTag())) {
                            // Example: a view tagged a.png is rebound and retagged b.png. When the
                            // a.png load finishes, the tag no longer matches and that bitmap is
                            // discarded.
                            return;
                        }
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        } else {
                            // Covers a null bitmap, so the view never keeps the picture of a
                            // previous row.
                            imageView.setImageResource(defaltImage);
                        }
                    }
                });
            }
        });
    }
}
