package com.garrovia.gehua.adapter;

import android.content.Context;

import com.garrovia.gehua.R;
import com.garrovia.gehua.model.Paychannellist;

import java.util.ArrayList;

/**
 * @Description 首页频道宫格: HomeAdapter的频道,宫格布局
 */

public class HomeGAdapter extends HomeAdapter {

    public HomeGAdapter(Context context, ArrayList<Paychannellist> paychannellist, String code, int point) {
        super(context, paychannellist, code, point);
        // Set after super() but before any row is inflated, so every cell uses the grid layout.
        rowLayout = R.layout.item_home_grid;
    }

    /**
     * 客户编号改变后更新链接里的custCode
     */
    public void setCodeChange(String code) {
        // The link is built when a cell is tapped, so the new code applies to the next tap.
        this.code = code;
    }
}
