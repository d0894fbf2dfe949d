/*
 * Shows the detail page for one category of collected personal information, chosen by the integer
 * "type" extra that PersonalActivity sends. initView reads the type, then initData fills a title
 * array and a list of PersonalInfo entries for that category, with one entry per title. Both are
 * handed to a PersonalAdapter in mode 2. Each entry's collection count comes from a number stored
 * in SPUtils, from a fixed 0, or from the size of a record list that PersonalUtils keeps under the
 * entry's key.
 */
package com.lanvibex.teleprnmpter.ui.personal;

import android.view.View;

import com.lanvibex.teleprnmpter.R;
import com.lanvibex.teleprnmpter.databinding.ActivityPersonal2Binding;
import com.lanvibex.teleprnmpter.ext.ExtKt;
import com.lanvibex.teleprnmpter.ui.personal.adapter.PersonalAdapter;
import com.lanvibex.teleprnmpter.ui.personal.base.BaseActivity;
import com.lanvibex.teleprnmpter.ui.personal.bean.PersonalInfo;
import com.lanvibex.teleprnmpter.ui.personal.utils.PersonalUtils;
import com.lanvibex.teleprnmpter.ui.personal.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class Personal2Activity extends BaseActivity<ActivityPersonal2Binding> implements View.OnClickListener {
    /**
     * Category selector: 0 basic user info, 1 usage records, 2 device content reading, 3 device
     * attributes. Any other value adds no entries and leaves infoTitles null.
     */
    int infoType;

    String[] infoTitles;
    /**
     * initData only appends to this list, so it relies on being called once per activity.
     */
    List<PersonalInfo> infoItems = new ArrayList<>();
    PersonalAdapter personalAdapter;

    private void initData() {
        // Type 0 builds two entries whose counts are integers stored in SPUtils under the phone
        // and third-party login keys, with 0 used when nothing is stored.
        if (infoType == 0) {
            binding.mNameTv.setText(getString(R.string.用户基本信息));
            infoTitles = new String[]{getString(R.string.手机号), getString(R.string.第三方登录账号)};
            int number = (int) SPUtils.get(PersonalUtils.userinfo_phone, 0);
            PersonalInfo info = new PersonalInfo();
            info.objective = getString(R.string.使用目的1);
            info.scene = getString(R.string.使用场景1);
            info.collectNum = String.format(getString(R.string.收集情况), number);
            // The look field holds a tag string that the adapter receives with each entry; this
            // branch sets no key.
            info.look = "userinfo_phone";
            infoItems.add(info);

            number = (int) SPUtils.get(PersonalUtils.userinfo_third, 0);
            info = new PersonalInfo();
            info.objective = getString(R.string.使用目的2);
            info.scene = getString(R.string.使用场景2);
            info.collectNum = String.format(getString(R.string.收集情况), number);
            info.look = "userinfo_third";
            infoItems.add(info);

        } else if (infoType == 1) {
            binding.mNameTv.setText(getString(R.string.使用记录));

            infoTitles = new String[]{getString(R.string.订单信息)};
            // The order-information count is always shown as 0.
            int number = 0;
            PersonalInfo info = new PersonalInfo();
            info.objective = getString(R.string.使用目的3);
            info.scene = getString(R.string.使用场景3);
            info.collectNum = String.format(getString(R.string.收集情况), number);
            info.look = "consume";
            infoItems.add(info);
        } else if (infoType == 2) {
            binding.mNameTv.setText(getString(R.string.设备内容读取));

            infoTitles = new String[]{getString(R.string.设备剪切板内容读取)};
            PersonalInfo info = new PersonalInfo();
            info.objective = getString(R.string.使用目的4);
            info.scene = getString(R.string.使用场景4);
            // The count is the number of records PersonalUtils holds under the clipboard key, and
            // the same key is stored in info.key alongside the "history" tag.
            info.collectNum = String.format(getString(R.string.收集情况), PersonalUtils.getInstance().getPrivateList(PersonalUtils.clipboard).size());
            info.look = "history";
            info.key = PersonalUtils.clipboard;
            infoItems.add(info);
        } else if (infoType == 3) {
            binding.mNameTv.setText(getString(R.string.设备属性信息));

            // There are ten titles here and ten entries below. Each entry's count is the size of
            // the PersonalUtils record list for its key, and several entries share the same
            // objective and scene strings.
            infoTitles = new String[]{getString(R.string.硬件型号), getString(R.string.操作系统版本), getString(R.string.SN), getString(R.string.OAID),
                    getString(R.string.AndroidID), getString(R.string.App安装信息), getString(R.string.分辨率), getString(R.string.登录IP信息),
                    getString(R.string.运营商), getString(R.string.系统日志)};
            PersonalInfo info;
            info = new PersonalInfo();
            info.objective = getString(R.string.使用目的5);
            info.scene = getString(R.string.使用场景5);
            info.collectNum = String.format(getString(R.string.收集情况), PersonalUtils.getInstance().getPrivateList(PersonalUtils.model).size());
            info.look = "history";
            info.key = PersonalUtils.model;
            infoItems.add(info);
            //操作系统版本
            info = new PersonalInfo();
            // Same objective and scene as the hardware-model entry; only the key differs.
            info.objective = getString(R.string.使用目的5);
            info.scene = getString(R.string.使用场景5);
            info.collectNum = String.format(getString(R.string.收集情况), PersonalUtils.getInstance().getPrivateList(PersonalUtils.systemVersion).size());
            info.look = "history";
            info.key = PersonalUtils.systemVersion;
            infoItems.add(info);
            //SN
            info = new PersonalInfo();
            // The SN, OAID and AndroidID entries share objective 6 and scene 6.
            info.objective = getString(R.string.使用目的6);
            info.scene = getString(R.string.使用场景6);
            info.collectNum = String.format(getString(R.string.收集情况), PersonalUtils.getInstance().getPrivateList(PersonalUtils.SN).size());
            info.look = "history";
            info.key = PersonalUtils.SN;
            infoItems.add(info);
            //OAID
            info = new PersonalInfo();
            info.objective = getString(R.string.使用目的6);
            info.scene = getString(R.string.使用场景6);
            info.collectNum = String.format(getString(R.string.收集情况), PersonalUtils.getInstance().getPrivateList(PersonalUtils.OAID).size());
            info.look = "history";
            info.key = PersonalUtils.OAID;
            infoItems.add(info);
            //AndroidID
            info = new PersonalInfo();
            info.objective = getString(R.string.使用目的6);
            info.scene = getString(R.string.使用场景6);
            info.collectNum = String.format(getString(R.string.收集情况), PersonalUtils.getInstance().getPrivateList(PersonalUtils.AndroidID).size());
            info.look = "history";
            info.key = PersonalUtils.AndroidID;
            infoItems.add(info);
            //App安装信息
            info = new PersonalInfo();
            info.objective = getString(R.string.使用目的7);
            info.scene = getString(R.string.使用场景7);
            info.collectNum = String.format(getString(R.string.收集情况), PersonalUtils.getInstance().getPrivateList(PersonalUtils.packageInfo).size());
            info.look = "history";
            info.key = PersonalUtils.packageInfo;
            infoItems.add(info);
            //屏幕分辨率
            info = new PersonalInfo();
            info.objective = getString(R.string.使用目的8);
            info.scene = getString(R.string.使用场景5);
            info.collectNum = String.format(getString(R.string.收集情况), PersonalUtils.getInstance().getPrivateList(PersonalUtils.screen).size());
            info.look = "history";
            info.key = PersonalUtils.screen;
            infoItems.add(info);
            //登录IP信息
            info = new PersonalInfo();
            info.objective = getString(R.string.使用目的9);
            info.scene = getString(R.string.使用场景6);
            info.collectNum = String.format(getString(R.string.收集情况), PersonalUtils.getInstance().getPrivateList(PersonalUtils.ip).size());
            info.look = "history";
            info.key = PersonalUtils.ip;
            infoItems.add(info);
            //设备网络连接信息
            info = new PersonalInfo();
            info.objective = getString(R.string.使用目的10);
            info.scene = getString(R.string.使用场景5);
            info.collectNum = String.format(getString(R.string.收集情况), PersonalUtils.getInstance().getPrivateList(PersonalUtils.wifiStatus).size());
            info.look = "history";
            info.key = PersonalUtils.wifiStatus;
            infoItems.add(info);
            //系统日志
            info = new PersonalInfo();
            info.objective = getString(R.string.使用目的11);
            info.scene = getString(R.string.使用场景8);
            info.collectNum = String.format(getString(R.string.收集情况), PersonalUtils.getInstance().getPrivateList(PersonalUtils.systemLog).size());
            info.look = "history";
            info.key = PersonalUtils.systemLog;
            infoItems.add(info);
        }
    }

    @Override
    protected View getContentView() {
        // initView reads binding for the toolbar and the list, so binding has to be assigned here
        // before initView runs.
        binding = ActivityPersonal2Binding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        ExtKt.titleBarMarginTop(this, binding.toolbar, false);
        // A missing extra falls back to 0, the basic-info category.
        infoType = getIntent().getIntExtra("type", 0);
        // Must run before the adapter is built, because it fills infoTitles and infoItems, which
        // the adapter is handed next.
        initData();
        personalAdapter = new PersonalAdapter(this);
        personalAdapter.setInfos(infoTitles);
        // This detail page passes mode 2, while PersonalActivity passes mode 1 for its summary
        // lists.
        personalAdapter.setType(2);
        personalAdapter.setItems(infoItems);
        binding.mPersonalLv.setAdapter(personalAdapter);
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onClick(View view) {

    }
}
