/*
 * Walks the user through the runtime permissions passed in the intent, one at a time, while a list
 * shows each one's explanatory tip. initView builds the display names and the refusal preference
 * keys, then starts at index 0. getPermission either requests the current permission or, if a
 * refusal was stored earlier, offers the settings dialog. Every outcome goes through onResult,
 * which advances permissionIndex until the last permission and then finishes. Refusals are saved
 * through SPUtils, so later visits skip the system prompt.
 */
package com.lanvibex.teleprnmpter.ui.permission;

import android.Manifest;
import android.view.View;

import androidx.annotation.NonNull;

import com.lanvibex.teleprnmpter.base.BaseActivity;
import com.lanvibex.teleprnmpter.databinding.ActivityPermissionBinding;
import com.lanvibex.teleprnmpter.ui.personal.utils.SPUtils;
import com.lanvibex.teleprnmpter.utils.DialogUtil;
import com.lanvibex.teleprnmpter.utils.mingyangutils.PermissionNotifier;
import com.lanvibex.teleprnmpter.utils.mingyangutils.PermissionUtils;
import com.kongzue.dialogx.dialogs.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PermissionActivity extends BaseActivity {
    private ActivityPermissionBinding mBinding;

    /**
     * Position in permissions of the permission being handled; display names and refusal keys are
     * looked up at the same index.
     */
    int permissionIndex;

    /**
     * Set when the settings dialog hands off with request code 1, so that onResume treats coming
     * back as the end of that permission's turn.
     */
    boolean awaitingSettingsReturn;

    @NonNull
    @Override
    protected View createContentView() {
        mBinding = ActivityPermissionBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    List<String> tips = new ArrayList<>();
    List<String> permissions = new ArrayList<>();
    HashMap<String, String> permissionDescriptions;
    HashMap<String, String> refusedPreferenceKeys;
    List<String> permissionNames;

    PermissionAdapter permissionAdapter;

    @Override
    public void initView() {
        // Both extras are parallel lists, with tip i explaining permission i. At least one
        // permission is needed, since getPermission reads index 0 straight away.
        tips = getIntent().getStringArrayListExtra("tips");
        permissions = getIntent().getStringArrayListExtra("permissions");


        this.permissionDescriptions = new HashMap<>();
        this.permissionDescriptions.put(Manifest.permission.MANAGE_EXTERNAL_STORAGE, "读取手机存储权限");
        this.permissionDescriptions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "读取手机存储权限");
        this.permissionDescriptions.put(Manifest.permission.CAMERA, "相机权限");
        this.permissionDescriptions.put(Manifest.permission.RECORD_AUDIO, "录音权限");

        this.refusedPreferenceKeys = new HashMap<>();
        // Both storage permissions share one key, so refusing either one sends the other straight
        // to the settings dialog too.
        this.refusedPreferenceKeys.put(Manifest.permission.MANAGE_EXTERNAL_STORAGE, "refuse_sdcard");
        this.refusedPreferenceKeys.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "refuse_sdcard");
        this.refusedPreferenceKeys.put(Manifest.permission.CAMERA, "refuse_camera");
        this.refusedPreferenceKeys.put(Manifest.permission.RECORD_AUDIO, "refuse_record");

        this.permissionNames = new ArrayList<>();
        // A permission missing from the description map gives a null name at its position, which
        // keeps names aligned with permissions.
        for (String permission : permissions) {
            permissionNames.add(permissionDescriptions.get(permission));
        }

        permissionAdapter = new PermissionAdapter(this);
        permissionAdapter.setTips(tips);
        permissionAdapter.setNames(permissionNames);
        mBinding.mPermissionLv.setAdapter(permissionAdapter);

        permissionIndex = 0;
        awaitingSettingsReturn = false;
        getPermission();
    }

    @Override
    public void initData() {

    }

    @Override
    public void start() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set only on the settings-dialog path, so an ordinary resume does not advance
        // the sequence.
        if (awaitingSettingsReturn) {
            onResult();
        }
    }

    private void getPermission() {
        awaitingSettingsReturn = false;
        final String preferenceKey = refusedPreferenceKeys.get(permissions.get(permissionIndex));
        // A stored true flag means this permission was denied before, so the user is offered the
        // settings dialog instead of another request.
        if (!(Boolean) SPUtils.get(preferenceKey, false)) {
            // The all-files storage permission gets an extra confirmation dialog first. Only its
            // OK button is given a handler here, and that handler continues the flow.
            if (permissions.get(permissionIndex).equals(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                PermissionActivity activity = this;
                DialogUtil.INSTANCE.showDialog("", "确定授予读写权限吗", "确定", "取消")
                        .setOkButton((baseDialog, v) -> {
                            activity.requestPermission(preferenceKey);
                            return false;
                        });
            } else {
                requestPermission(preferenceKey);
            }
        } else {
            toAppSettingDialog();
        }
    }

    private void onResult() {
        // Example with [CAMERA, RECORD_AUDIO]: after camera, 0 + 1 != 2, so the index moves to 1;
        // after audio, 1 + 1 == 2 and the activity finishes.
        if (permissionIndex + 1 == permissions.size()) {
            awaitingSettingsReturn = false;
            finish();
        } else {
            awaitingSettingsReturn = true;
            permissionIndex++;
            getPermission();
        }
    }

    private void requestPermission(final String preferenceKey) {
        PermissionUtils.requestPermission(this, permissions.get(permissionIndex), new PermissionUtils.OnPermissionListener() {
            @Override
            public void onDenied(List<String> list, boolean doNotAskAgain) {
                // Remembers the denial so the next getPermission for this key goes to the settings
                // dialog; a later grant resets the flag to false.
                SPUtils.put(preferenceKey, true);
                onResult();
            }

            @Override
            public void onGranted(List<String> list, boolean allGranted) {
                SPUtils.put(preferenceKey, false);
                onResult();
            }

            @Override
            public void toAppSetting(int requestCode) {
                // Forwards the request code to PermissionNotifier, with this listener as the first
                // argument.
                PermissionNotifier.notifyRequestCode(this, requestCode);
            }
        });
    }


    private void toAppSettingDialog() {
        PermissionUtils.showToAppSettingDialog(this, permissionNames.get(permissionIndex), new PermissionUtils.OnPermissionListener() {
            @Override
            public void onGranted(List<String> list, boolean all) {
                onResult();
            }

            @Override
            public void onDenied(List<String> deniedList, boolean isAll) {
                onResult();
            }

            @Override
            public void toAppSetting(int requestCode) {
                // With request code 1 the turn stays open, and onResume finishes it once the
                // activity comes back. Any other code ends this permission's turn at once.
                if (requestCode == 1) {
                    awaitingSettingsReturn = true;
                } else {
                    onResult();
                }
            }
        });
    }
}
