/*
 * Inflates a list, starts downloading the JSON at its URL while building the view, and on reply
 * parses it with UtilJson.getRfoodAll into rows for an RfoodAdapter set on that list.
 */
package com.gardatro.petersburg.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.adapter.RfoodAdapter;
import com.gardatro.petersburg.bean.RfoodBean;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilJson;

import java.util.List;

/**
 * One tab page of RfoodFragment: the restaurant and food rows of a GetRFoodList URL.
 */
@SuppressLint("ValidFragment")
public class RfFragment extends Fragment implements DownUtil.onDownResult {

    private String url;
    private ListView lv;

    /**
     * The framework recreates fragments through this constructor, which leaves url null.
     */
    public RfFragment() {
    }

    public RfFragment(String url) {
        this.url = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rf, container, false);
        lv = (ListView) view.findViewById(R.id.lv_rf);
        // lv is assigned before the download starts, so the reply has a list to fill.
        DownUtil.downJson(url, this);
        return view;
    }

    @Override
    public void onDownSucc(String url, Object obj) {
        // A failed download or a reply without "ds" leaves the list empty.
        if (obj == null) {
            return;
        }
        // The reply body arrives as a String; a null parse result is skipped just like a failed
        // download.
        List<RfoodBean.DsBean> data = UtilJson.getRfoodAll((String) obj);
        if (data != null) {
            lv.setAdapter(new RfoodAdapter(getContext(), data));
        }
    }
}
