/*
 * Shows bills in three levels: each outer group is a billing cycle (ParentEntity) with its date
 * and total. Its single child row is a nested CustomExpandableListView driven by ChildAdapter,
 * whose groups are ChildEntity detail items and whose children are product strings. getChildView
 * builds or reuses that nested list and reports clicks inside it through
 * OnChildTreeViewClickListener. The nested list measures its full height, so expanding an inner
 * item makes the outer row taller.
 */
package com.garrovia.gehua.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.garrovia.gehua.R;

import java.util.ArrayList;

/**
 * @Description 三级账单列表: 一级为账期(ParentEntity), 它的子项是一个内嵌的ExpandableListView,
 * 内嵌列表的一级为账单明细项(ChildEntity), 二级为产品明细字符串
 */

public class ParentAdapter extends BaseExpandableListAdapter {
    private Context mContext;//上下文环境
    private ArrayList<ParentEntity> mParents;
    /**
     * Optional callback. Clicks on product rows are consumed even when it is null.
     */
    private OnChildTreeViewClickListener mTreeViewClickListener;

    public ParentAdapter(Context context, ArrayList<ParentEntity> parents) {
        this.mContext = context;
        this.mParents = parents;
    }

    /**
     * 三级条目的点击事件
     */
    public interface OnChildTreeViewClickListener {
        /**
         * Receives the outer cycle index and the group and child indexes inside the nested list.
         * For example, the third product of the second item in the first cycle arrives as (0, 1,
         * 2).
         */
        void onClickPosition(int parentPosition, int groupPosition, int childPosition);
    }

    public void setOnChildTreeViewClickListener(OnChildTreeViewClickListener treeViewClickListener) {
        this.mTreeViewClickListener = treeViewClickListener;
    }

    @Override
    public int getGroupCount() {
        return mParents != null ? mParents.size() : 0;
    }

    /**
     * Each billing cycle has one child: the nested list holding all of its detail items.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // A cycle with a null or empty detail list reports no child, so expanding it shows nothing
        // instead of an empty nested list.
        ArrayList<ChildEntity> childs = mParents.get(groupPosition).getChilds();
        return childs != null && childs.size() > 0 ? 1 : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mParents.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the whole detail list of the cycle, because the single child stands for all of
        // it. childPosition is ignored.
        return mParents.get(groupPosition).getChilds();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_parent_group, null);
            holder = new GroupHolder();
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_one_money = (TextView) convertView.findViewById(R.id.tv_one_money);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // 账期和合计
        holder.tv_time.setText(mParents.get(groupPosition).getTv_time());
        holder.tv_one_money.setText(mParents.get(groupPosition).getTv_one_money());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        // This same list object later serves as the tag that tells whether a reused nested list
        // already shows this cycle.
        ArrayList<ChildEntity> childs = mParents.get(groupPosition).getChilds();
        CustomExpandableListView eListView;
        if (convertView instanceof CustomExpandableListView) {
            eListView = (CustomExpandableListView) convertView;
        } else {
            // A fresh nested list is built when the outer list offers no view to reuse, or a view
            // of another type. AbsListView.LayoutParams is used because the view becomes a row of
            // the outer list.
            eListView = new CustomExpandableListView(mContext);
            eListView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // A recycled nested list keeps its adapter, and so its expanded items, while it shows the
        // same billing cycle; a different cycle gets a fresh adapter.
        if (eListView.getTag() != childs) {
            eListView.setAdapter(new ChildAdapter(childs));
            eListView.setTag(childs);
        }
        // The listener is replaced on every bind because it captures groupPosition. A reused
        // nested list would otherwise report clicks under the cycle it showed earlier.
        eListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int childGroupPosition,
                                        int childChildPosition, long id) {
                if (mTreeViewClickListener != null) {
                    mTreeViewClickListener.onClickPosition(groupPosition, childGroupPosition, childChildPosition);
                }
                // Returning true marks the click as handled.
                return true;
            }
        });
        return eListView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report themselves as selectable, so the outer list treats the nested-list row
        // as clickable.
        return true;
    }

    private class GroupHolder {
        TextView tv_time, tv_one_money;
    }

    /**
     * 内嵌列表的适配器: 一级为账单明细项, 二级为产品明细
     */
    private class ChildAdapter extends BaseExpandableListAdapter {
        /**
         * The same list object the ParentEntity holds, so a change to it shows in the nested list.
         */
        private ArrayList<ChildEntity> mChilds;

        ChildAdapter(ArrayList<ChildEntity> childs) {
            this.mChilds = childs;
        }

        @Override
        public int getGroupCount() {
            return mChilds != null ? mChilds.size() : 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // An item with no product names has no children and cannot expand to anything.
            ArrayList<String> names = mChilds.get(groupPosition).getChildNames();
            return names != null ? names.size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mChilds.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mChilds.get(groupPosition).getChildNames().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ChildGroupHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_child_group, null);
                holder = new ChildGroupHolder();
                holder.tv_order = (TextView) convertView.findViewById(R.id.tv_order);
                holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
                convertView.setTag(holder);
            } else {
                holder = (ChildGroupHolder) convertView.getTag();
            }
            // 订单名和金额
            holder.tv_order.setText(mChilds.get(groupPosition).getTv_order());
            holder.tv_money.setText(mChilds.get(groupPosition).getTv_money());
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            // The row's only view of interest is a TextView, so the TextView itself is stored as
            // the tag instead of a holder object.
            TextView tv_child_name;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_child_name, null);
                tv_child_name = (TextView) convertView.findViewById(R.id.tv_child_name);
                convertView.setTag(tv_child_name);
            } else {
                tv_child_name = (TextView) convertView.getTag();
            }
            // 产品名/价格/到期时间
            tv_child_name.setText(mChilds.get(groupPosition).getChildNames().get(childPosition));
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    private class ChildGroupHolder {
        TextView tv_order, tv_money;
    }

    /**
     * 内嵌的ExpandableListView: 按全部内容的高度测量, 展开后在外层列表里完整显示
     */
    static class CustomExpandableListView extends ExpandableListView {

        public CustomExpandableListView(Context context) {
            super(context);
        }

        /**
         * Keeps the width spec and replaces only the height spec. Integer.MAX_VALUE >> 2 is used
         * because a MeasureSpec keeps its mode in the top two bits, which leaves 30 bits for the
         * size.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // AT_MOST with a very large size makes the list measure all its rows, so expanding an
            // item grows the row of the outer list instead of scrolling inside it.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
    }
}
