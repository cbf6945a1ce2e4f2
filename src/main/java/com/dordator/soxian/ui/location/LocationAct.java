/*
 * City picker fed by a bundled JSON asset. On create, loadCitys parses the asset into
 * LocationResp. The province list is built with an optional leading entry whose children are the
 * hot cities, and the first entry's cities are shown. Tapping a province moves the selection in
 * LocProAdapter and refills the shared districts list. Tapping a city returns its value under
 * "result" with RESULT_OK and finishes. Both adapters hold this activity's lists by reference, so
 * those lists are changed in place and followed by notify calls.
 */
package com.dordator.soxian.ui.location;

import android.content.Intent;
import android.os.Bundle;
import android.transition.Fade;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.dordator.soxian.R;
import com.dordator.soxian.common.model.city.LocationModel;
import com.dordator.soxian.common.model.city.LocationResp;
import com.dordator.soxian.ui.base.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市：左边省份（第一项为热门城市），右边该省的城市；选中后以"result"返回城市名
 */
public class LocationAct extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_province)
    RecyclerView rv_province;
    @BindView(R.id.rv_districe)
    RecyclerView rv_districe;
    @BindView(R.id.iv_top)
    ImageView iv_top;
    private View mViewNeedOffset;
    private LocProAdapter proAdapter;
    private LocDistrAdapter distrAdapter;
    private List<LocationModel> provinces = new ArrayList<>();
    /**
     * This list is cleared and refilled, never replaced, because distrAdapter keeps the same
     * reference.
     */
    private List<LocationModel> districts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_location);
        // Binding must come after setContentView, or the annotated fields cannot be found.
        ButterKnife.bind(this, this);
        // The enter and exit fades are kept to 100 ms so that opening and closing the picker feel
        // quick.
        getWindow().setEnterTransition(new Fade().setDuration(100));
        getWindow().setExitTransition(new Fade().setDuration(100));
        createView();
    }

    @Override
    protected void setStatusBar() {
        mViewNeedOffset = findViewById(R.id.view_need_offset);
        StatusBarUtil.setTranslucentForImageView(this, mViewNeedOffset);
        // The second call, with alpha 0, makes the status bar fully transparent over the top
        // image.
        StatusBarUtil.setTranslucentForImageView(this, 0, mViewNeedOffset);
    }

    private void createView() {
        tv_title.setText("选择城市");
        ll_back.setOnClickListener(this);
        // 招聘端用招聘的顶部背景
        if (!"Y".equals(getIntent().getStringExtra("fromJw"))) {
            iv_top.setImageDrawable(getDrawable(R.mipmap.icon_recruitment_main_top));
        }
        // On any read or parse failure this returns null. Both lists then stay empty and neither
        // side shows any rows.
        LocationResp resp = loadCitys();
        if (resp != null) {
            // The hot entry is added only when there are hot cities. Without them, index 0 is the
            // first real province.
            if (resp.getHot() != null && resp.getHot().size() > 0) {
                LocationModel hot = new LocationModel();
                hot.setValue("热门城市");
                hot.setChildren(resp.getHot());
                provinces.add(hot);
            }
            if (resp.getCitys() != null) {
                provinces.addAll(resp.getCitys());
            }
        }
        rv_province.setLayoutManager(new LinearLayoutManager(this));
        proAdapter = new LocProAdapter(mApp, this, provinces, 0);
        rv_province.setAdapter(proAdapter);
        proAdapter.setOnItemClickListener(new LocProAdapter.OnItemOnClickListener() {
            @Override
            public void onItemOnClick(View view, int position) {
                // Only the previously selected row and the new one are redrawn. Tapping the
                // selected row again just notifies that one row twice.
                int old = proAdapter.pSelectItem;
                proAdapter.pSelectItem = position;
                proAdapter.notifyItemChanged(old);
                proAdapter.notifyItemChanged(position);
                showDistricts(position);
            }

            @Override
            public void onItemLongOnClick(View view, int position) {
            }
        });
        rv_districe.setLayoutManager(new LinearLayoutManager(this));
        distrAdapter = new LocDistrAdapter(mApp, this, districts);
        rv_districe.setAdapter(distrAdapter);
        distrAdapter.setOnItemClickListener(new LocDistrAdapter.OnItemOnClickListener() {
            @Override
            public void onItemOnClick(View view, int position) {
                Intent intent = new Intent();
                // position indexes districts, the same list distrAdapter displays.
                intent.putExtra("result", districts.get(position).getValue());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onItemLongOnClick(View view, int position) {
            }
        });
        // Opens on the first entry's cities, which is the hot list when one exists. With no
        // provinces, showDistricts leaves the right side empty.
        showDistricts(0);
    }

    private void showDistricts(int position) {
        districts.clear();
        // An out-of-range position or a province without children leaves the right list empty
        // instead of throwing.
        if (position < provinces.size() && provinces.get(position).getChildren() != null) {
            districts.addAll(provinces.get(position).getChildren());
        }
        distrAdapter.notifyDataSetChanged();
        // Jumping back to the top keeps a newly chosen province from inheriting the previous
        // scroll offset.
        rv_districe.scrollToPosition(0);
    }

    /**
     * 城市数据放在assets/city.json
     */
    private LocationResp loadCitys() {
        try {
            InputStream is = getAssets().open("city.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            // read returns -1 at end of stream, which ends the loop. All bytes collect in out
            // before any decoding happens.
            while ((len = is.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            is.close();
            // The whole buffer is decoded as UTF-8 at once, so multi-byte characters split across
            // two 4096-byte reads still decode correctly.
            return LocationResp.fromJson(out.toString("UTF-8"));
        } catch (Exception e) {
            // A missing asset, an I/O error and a parse error all end here as null.
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
