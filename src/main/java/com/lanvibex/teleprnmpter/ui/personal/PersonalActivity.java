/*
 * Top-level personal-information page with three lists: basic user info, usage information and
 * device information. Each list uses a PersonalAdapter in mode 1. Tapping a row opens
 * Personal2Activity with a "type" number that selects the matching category there.
 */
package com.lanvibex.teleprnmpter.ui.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanvibex.teleprnmpter.R;
import com.lanvibex.teleprnmpter.databinding.ActivityPersonalBinding;
import com.lanvibex.teleprnmpter.ext.ExtKt;
import com.lanvibex.teleprnmpter.ui.personal.adapter.PersonalAdapter;
import com.lanvibex.teleprnmpter.ui.personal.base.BaseActivity;

public class PersonalActivity extends BaseActivity<ActivityPersonalBinding> {

    String[] basicInfoTitles;
    PersonalAdapter basicInfoAdapter;
    /**
     * These initial values are replaced with string resources in initView.
     */
    String[] useTitles = {"使用记录", "设备内容读取"};
    PersonalAdapter useAdapter;
    String[] deviceTitles = {"设备属性信息"};
    PersonalAdapter deviceAdapter;

    /**
     * Passes the category number as the "type" extra, which Personal2Activity reads in initView.
     */
    private void personlDetail(int type) {
        Intent intent = new Intent(this, Personal2Activity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    protected View getContentView() {
        binding = ActivityPersonalBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        ExtKt.titleBarMarginTop(this, binding.toolbar, false);
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        basicInfoTitles = new String[]{getString(R.string.用户基本信息)};
        useTitles = new String[]{getString(R.string.使用记录), getString(R.string.设备内容读取)};
        deviceTitles = new String[]{getString(R.string.设备属性信息)};

        binding.tip1.setText(getString(R.string.用户个人信息));
        binding.tip2.setText(getString(R.string.用户使用信息));
        binding.tip3.setText(getString(R.string.用户设备信息));
        //用户基本信息
        basicInfoAdapter = new PersonalAdapter(this);
        basicInfoAdapter.setInfos(basicInfoTitles);
        basicInfoAdapter.setType(1);
        binding.mPersonalLv.setAdapter(basicInfoAdapter);
        binding.mPersonalLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The basic list has one row, so any tap opens category 0.
                personlDetail(0);
            }
        });
        //使用信息
        useAdapter = new PersonalAdapter(this);
        useAdapter.setInfos(useTitles);
        useAdapter.setType(1);
        binding.mUseLv.setAdapter(useAdapter);
        binding.mUseLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Offsets the row by 1: row 0 opens usage records (type 1) and row 1 opens device
                // content reading (type 2).
                personlDetail(i + 1);
            }
        });

        //设备信息
        deviceAdapter = new PersonalAdapter(this);
        deviceAdapter.setInfos(deviceTitles);
        deviceAdapter.setType(1);
        binding.mDeviceLv.setAdapter(deviceAdapter);
        binding.mDeviceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Offsets the row by 3, so the single row opens device attributes, type 3.
                personlDetail(i + 3);
            }
        });

    }
}
