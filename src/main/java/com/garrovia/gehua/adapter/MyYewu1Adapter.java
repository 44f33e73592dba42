/*
 * Binds BroadList items to lv_net rows, showing the product, the state, the end date, a speed
 * picture and the saved customer code. Each row also gets a renew link and a pause/resume button.
 * A pause/resume click asks for confirmation in one shared DialogWithOkCancel, then queues a
 * network request through TaskManagerFactory. The reply is parsed with ParserJson.user_login, and
 * the item's state and the button label are updated on the UI thread through runOnUiThread. The
 * row's position reaches the click handler through the button's tag, which is set again on every
 * bind.
 */
package com.garrovia.gehua.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrovia.gehua.R;
import com.garrovia.gehua.activity.MyYewuActivity;
import com.garrovia.gehua.activity.WebViewActivity;
import com.garrovia.gehua.bean.UserLoginBean;
import com.garrovia.gehua.common.ConstantValue;
import com.garrovia.gehua.common.MyApplication;
import com.garrovia.gehua.dialog.DialogWithOkCancel;
import com.garrovia.gehua.http.ITask;
import com.garrovia.gehua.http.TaskManagerFactory;
import com.garrovia.gehua.model.BroadList;
import com.garrovia.gehua.utils.MyPreference;
import com.garrovia.gehua.utils.NetUtil;
import com.garrovia.gehua.utils.ParserJson;
import com.garrovia.gehua.utils.SharedUtil;
import com.garrovia.gehua.utils.ToolsUtil;

import java.util.ArrayList;

/**
 * @Description 宽带业务列表BaseAdapter
 */

public class MyYewu1Adapter extends BaseAdapter {
    /**
     * The field is typed as the activity because the callbacks need runOnUiThread and
     * startActivity.
     */
    private MyYewuActivity mContext ;
    private ArrayList<BroadList> broadlists;
    /**
     * Scratch array for the split end date, shared by all rows and overwritten on each bind.
     */
    private String [] time;
    /**
     * One dialog, created in the constructor, serves every row's pause and resume confirmation.
     */
    private DialogWithOkCancel dialogWithOkCancel;
    private boolean flag = true;
    //构造方法初始化成员变量
    public MyYewu1Adapter(MyYewuActivity context, ArrayList<BroadList> broadlists) {
        this.mContext = context;
        this.broadlists = broadlists;
        if (dialogWithOkCancel == null) {
            dialogWithOkCancel = new DialogWithOkCancel(mContext, true);
        }
    }

    /**
     * @return
     * @Description 获取条目总数
     */
    @Override
    public int getCount() {
        // A null list gives 0 rows.
        return broadlists != null ? broadlists.size() : 0;//三目运算符
    }

    /**
     * @param position
     * @return
     * @Description 根据位置得到对象
     */
    @Override
    public Object getItem(int position) {
        // A position outside the list's range returns null instead of throwing.
        return (position >= 0 && position < broadlists.size()) ? broadlists.get(position) : null;
    }

    /**
     * @param position
     * @return
     * @Description 根据位置得到id
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * @param position
     * @param convertView
     * @param parent
     * @return
     * @Description 根据位置得到view对象
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 每行自己的holder，网络结果只改点击的那一行
        final ViewHolder holder;

        //1.获取缓存的view对象
        if (convertView == null) {
            //初始化view
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_net, null);
            // The listeners are attached once per inflated row. They read the position from the
            // tag rather than from the getView parameter, because a recycled view later shows
            // other positions.
            holder = new ViewHolder();

            //初始赋值
            holder.tv_net = (TextView) convertView.findViewById(R.id.tv_net);//宽带资费
            holder.zhuangtai = (TextView) convertView.findViewById(R.id.zhuangtai);//状态
            holder.tv_bianhao = (TextView) convertView.findViewById(R.id.tv_bianhao);//设备编号
            holder.time = (TextView) convertView.findViewById(R.id.time);//设备到期
            holder.imageView=(ImageView)convertView.findViewById(R.id.imageView);//图片
            holder.ll_xufei=(LinearLayout)convertView.findViewById(R.id.ll_xufei);//续费
            holder.ll_zanting=(LinearLayout)convertView.findViewById(R.id.ll_zanting);
            holder.tv_zanting=(TextView)convertView.findViewById(R.id.tv_zanting);//暂停
            // Renew opens WebViewActivity titled "产品订购" on the same order page for every row. Its
            // query carries the customer code from SharedUtil.getCust_Code and device info from
            // ToolsUtil.phoneInfo.
            holder.ll_xufei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击续费，打开产品订购页面
                    Intent intent =new Intent(mContext,WebViewActivity.class);
                    intent.putExtra("name","产品订购");
                    intent.putExtra("url","http://portal.example/app_lib/combinationPackage/broadFull.html?kaitongType=002&custCode="+ SharedUtil.getCust_Code(MyApplication.getInstance())+"&devType=Android&pageName=queryFee&devId="+ ToolsUtil.phoneInfo(mContext));
                    mContext.startActivity(intent);
                }
            });

            holder.ll_zanting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's current position, set on each bind, since the view may be recycled.
                    final int position = (Integer) v.getTag();
                    // A state of "暂停" offers a resume; any other state, such as "正常", offers a
                    // pause.
                    if (broadlists.get(position).getState().equals("暂停")){
                        // The label becomes "恢复" before the dialog opens; binding has already set
                        // it to that value for a paused item.
                        holder.tv_zanting.setText("恢复");
                        //展示弹出窗口
                        dialogWithOkCancel.showDialog("恢复",
                                "您将恢复星河有线宽带业务",
                                new DialogWithOkCancel.MyDialogInterface() {
                                    @Override
                                    public void dialogCallBack() {
                                        // The first callback only closes the dialog, and no
                                        // request is sent.
                                        dialogWithOkCancel.cancel();//点击取消隐藏对话框
                                    }
                                },
                                new DialogWithOkCancel.MyDialogInterfaceCancel() {
                                    @Override
                                    public void dialogCallBack() {
                                        // The second callback queues the request. execute does the
                                        // network call and the parsing, and every view change is
                                        // posted with runOnUiThread.
                                        TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
                                            @Override
                                            public void execute() {
                                                // Resume and pause both take the userIds array entry
                                                // at the row position.
                                                String result = NetUtil.broadreset(mContext, ConstantValue.channel_Id, MyPreference.getSharedPreference(mContext,"userIds")[position]);
                                                // If the reply cannot be turned into a bean with a
                                                // result, none of the branches below runs, so the
                                                // label, the state and the open dialog all stay as
                                                // they are.
                                                UserLoginBean bean = ParserJson.user_login(result);
                                                if (null != bean && bean.getResult()!=null){
                                                    // For a resume, codes "11111" and "999999" both set
                                                    // the item to "正常" and the label back to "暂停". Any
                                                    // other code, for example "000000", goes to the
                                                    // final branch and leaves the state unchanged.
                                                    if (bean.getResult().getResultcode().equals("11111")) {
                                                        mContext.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // The label is changed through the holder captured
                                                                // when this row was inflated, while the item is
                                                                // looked up by the position saved at click time.
                                                                holder.tv_zanting.setText("暂停");
                                                                broadlists.get(position).setState("正常");
                                                                // Concatenating with "" turns a null note into the
                                                                // text "null" instead of throwing.
                                                                Toast.makeText(mContext,""+bean.getResult().getResultnote(),Toast.LENGTH_SHORT).show();
                                                                dialogWithOkCancel.cancel();//点击取消隐藏对话框
                                                            }
                                                        });

                                                    }else if (bean.getResult().getResultcode().equals("999999")){
                                                        mContext.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                holder.tv_zanting.setText("暂停");
                                                                broadlists.get(position).setState("正常");
                                                                Toast.makeText(mContext,""+bean.getResult().getResultnote(),Toast.LENGTH_SHORT).show();
                                                                dialogWithOkCancel.cancel();//点击取消隐藏对话框
                                                            }
                                                        });

                                                    }else {
                                                        mContext.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // A failed resume keeps the "恢复" label, and the item
                                                                // stays "暂停".
                                                                holder.tv_zanting.setText("恢复");
                                                                Toast.makeText(mContext,""+bean.getResult().getResultnote(),Toast.LENGTH_SHORT).show();
                                                                dialogWithOkCancel.cancel();//点击取消隐藏对话框
                                                            }
                                                        });

                                                    }
                                                }
                                            }

                                            // The task-count callback is left empty, so the
                                            // adapter does not track queued tasks.
                                            @Override
                                            public void onTaskNumChanged(int taskNum) {

                                            }
                                        });
                                    }
                                },
                                "确定", "取消");
                    }else {
                        //暂停
                        //展示弹出窗口
                        dialogWithOkCancel.showDialog("暂停",
                                "您将暂停星河有线宽带业务",
                                new DialogWithOkCancel.MyDialogInterface() {
                                    @Override
                                    public void dialogCallBack() {
                                        dialogWithOkCancel.cancel();//点击取消隐藏对话框
                                    }
                                },
                                new DialogWithOkCancel.MyDialogInterfaceCancel() {
                                    @Override
                                    public void dialogCallBack() {
                                        //在线程池中发起网络请求
                                        TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
                                            @Override
                                            public void execute() {
                                                // Indexes the saved userIds array by row position,
                                                // so that array must line up with the broadlists list
                                                // order.
                                                String result = NetUtil.broadstop(mContext, ConstantValue.channel_Id, MyPreference.getSharedPreference(mContext,"userIds")[position], "pause");
                                                UserLoginBean bean = ParserJson.user_login(result);
                                                if (null != bean && bean.getResult()!=null){
                                                    // For a pause, codes "000000" and "999999" set the
                                                    // item to "暂停" and the label to "恢复". Any other
                                                    // code, for example "11111", leaves the label "暂停"
                                                    // and the state unchanged. "999999" counts as
                                                    // success for both actions.
                                                    if (bean.getResult().getResultcode().equals("000000")) {
                                                        mContext.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                holder.tv_zanting.setText("恢复");
                                                                broadlists.get(position).setState("暂停");
                                                                Toast.makeText(mContext,""+bean.getResult().getResultnote(),Toast.LENGTH_SHORT).show();
                                                                dialogWithOkCancel.cancel();//点击取消隐藏对话框
                                                            }
                                                        });

                                                    }else if (bean.getResult().getResultcode().equals("999999")){
                                                        mContext.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                holder.tv_zanting.setText("恢复");
                                                                broadlists.get(position).setState("暂停");
                                                                Toast.makeText(mContext,""+bean.getResult().getResultnote(),Toast.LENGTH_SHORT).show();
                                                                dialogWithOkCancel.cancel();//点击取消隐藏对话框
                                                            }
                                                        });

                                                    }else {
                                                        mContext.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // A failed pause keeps the "暂停" label and leaves the
                                                                // item's state unchanged.
                                                                holder.tv_zanting.setText("暂停");
                                                                Toast.makeText(mContext,""+bean.getResult().getResultnote(),Toast.LENGTH_SHORT).show();
                                                                dialogWithOkCancel.cancel();//点击取消隐藏对话框
                                                            }
                                                        });

                                                    }
                                                }
                                            }

                                            @Override
                                            public void onTaskNumChanged(int taskNum) {

                                            }
                                        });
                                    }
                                },
                                "确定", "取消");
                    }


                }
            });
            //通过setTag()方法，把viewHolder保存起来
            convertView.setTag(holder);

        } else {

            //通过convertView的getTag()方法取出ViewHolder
            holder = (ViewHolder) convertView.getTag();
        }

        //4.重新赋值
        holder.ll_zanting.setTag(position);
        // The button label follows the item's state on every bind, as the click does.
        if (broadlists.get(position).getState().equals("暂停")) {
            // This matches the click handler's test, so a paused item offers "恢复" both after a
            // rebind and after a successful pause.
            holder.tv_zanting.setText("恢复");
        } else {
            holder.tv_zanting.setText("暂停");
        }
        if (null!=broadlists.get(position).getEndDate()) {//判断如果时间不为空
            // Only the text before the first space is shown. A value like "D T" shows "D", and a
            // value with no space is shown whole.
            time = broadlists.get(position).getEndDate().split(" ");
            holder.time.setText(time[0]);
        }else {
            // Clears text left from a recycled row when the item has no end date.
            holder.time.setText("");
        }

        //根据商品名称中的宽带速度选择不同的图片
        if (broadlists.get(position).getProductName().contains("4M")) {
            // The checks run in order and stop at the first substring match. A name containing
            // "14M" therefore matches the "4M" test and gets the 4m picture.
            holder.imageView.setBackgroundResource(R.mipmap.picture_broadband_4m);
        }else if (broadlists.get(position).getProductName().contains("8M")){
            holder.imageView.setBackgroundResource(R.mipmap.picture_broadband_8m);
        }else if (broadlists.get(position).getProductName().contains("12M")){
            holder.imageView.setBackgroundResource(R.mipmap.picture_broadband_12m);
        }else if (broadlists.get(position).getProductName().contains("22M")){
            holder.imageView.setBackgroundResource(R.mipmap.picture_broadband_22m);
        }else if (broadlists.get(position).getProductName().contains("35M")){
            holder.imageView.setBackgroundResource(R.mipmap.picture_broadband_35m);
        }else if (broadlists.get(position).getProductName().contains("55M")){
            holder.imageView.setBackgroundResource(R.mipmap.picture_broadband_55m);
        }else if (broadlists.get(position).getProductName().contains("110M")){
            holder.imageView.setBackgroundResource(R.mipmap.picture_broadband_110m);
        }else {
            // Names with none of the listed speeds get the generic picture.
            holder.imageView.setBackgroundResource(R.mipmap.picture_broadband_other);

        }

        holder.tv_net.setText(""+broadlists.get(position).getProductName());
        // Concatenating with "" shows a null state as "null". The customer-code field below is
        // read from SharedUtil.getCustCode_Broad and is the same on every row.
        holder.zhuangtai.setText(""+broadlists.get(position).getState());
        //显示本地保存的客户编号
         holder.tv_bianhao.setText(""+SharedUtil.getCustCode_Broad(mContext));//设备编号

        //5.返回item的view对象
        return convertView;
    }

    /**
     * @Description 缓存条目控件的ViewHolder
     */

    private class ViewHolder {
        /**
         * These views are found once per inflated row. The pause/resume listener keeps this holder
         * to relabel its own row.
         */
        TextView tv_net,zhuangtai,tv_bianhao,time,tv_zanting;
        LinearLayout ll_xufei,ll_zanting;
        ImageView imageView;
    }

}
