package com.garrovia.gehua.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * @Description 广告图轮播的PagerAdapter,循环显示
 */

public class LoadingAdapter extends PagerAdapter {
    /**
     * The banner images. Page n shows image n % size, so the pager can advance by one forever.
     */
    private ArrayList<ImageView> mList;

    public LoadingAdapter(ArrayList<ImageView> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        // 一个很大的数,实现无限循环
        return mList == null || mList.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 3 images, page 7 shows image 7 % 3 = 1.
        ImageView imageView = mList.get(position % mList.size());
        // With few images the same view serves several pages, so it is taken off its old parent
        // before it is added again.
        ViewGroup parent = (ViewGroup) imageView.getParent();
        if (parent != null) {
            parent.removeView(imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is not removed here: it may already show another page. instantiateItem moves
        // it when it is needed again.
    }
}
