package com.renlatro.jpaymobileapp.pushnotifications;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentTransaction;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.ActionbarActivity;

import app.binding.PushNotificationSettingBinding;
import app.model.WsResult;
import app.task2.GetRegisterForPushNotificationTask;
import app.task2.ResultListener;
import app.task3.PushUnregisterAltTask;
import app.task3.PushUnregisterLegacyTask;
import app.task3.PushUnregisterTask;
import app.ui.SettingsFragment;
import app.util.AppUtils;
import app.util.Session2;
import cache.CachePrefs;
import service.ServiceError;

/**
 * Push notification settings: app updates and products/services always come; news and
 * promotions, payments and transactions, and low stamp balance reminders are opted in or out on
 * the server (GetOptedInForPushNotificationByUser, OptInFor...ByUser).
 */
public class PushNotificationSettingActivity extends ActionbarActivity {

    private PushNotificationSettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PushNotificationSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initSnackbar();

        binding.cbAppUpdate.setChecked(true);
        binding.cbAppUpdate.setEnabled(false);
        binding.cbProduct.setChecked(true);
        binding.cbProduct.setEnabled(false);
        showSettings(CachePrefs.isNewsNotificationEnabled(this), CachePrefs.isPaymentsNotificationEnabled(this),
                CachePrefs.isRemindersNotificationEnabled(this));
        loadSettings();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            setupFullScreenLayout();
        }
    }

    private void loadSettings() {
        if (Session2.userProfile == null) {
            binding.cbNews.setEnabled(false);
            binding.cbPayments.setEnabled(false);
            binding.cbReminder.setEnabled(false);
            return;
        }
        showLoading("", getString(R.string.loading), true);
        new GetRegisterForPushNotificationTask(new ResultListener() {
            @Override
            public void onSuccess(Object result) {
                hideProgressDialog();
                Object[] optIns = (Object[]) result;
                CachePrefs.setNewsNotificationEnabled(getApplicationContext(), (Boolean) optIns[0]);
                CachePrefs.setPaymentsNotificationEnabled(getApplicationContext(), (Boolean) optIns[1]);
                CachePrefs.setRemindersNotificationEnabled(getApplicationContext(), (Boolean) optIns[2]);
                showSettings((Boolean) optIns[0], (Boolean) optIns[1], (Boolean) optIns[2]);
            }

            @Override
            public void onError(ServiceError error) {
                hideProgressDialog();
                showSaveError(error.message);
            }

            @Override
            public void onServerMessage(WsResult result) {
                hideProgressDialog();
                showSaveError(result.errorMessage);
            }
        }, this).execute(Session2.userProfile.userId);
    }

    /** Sets the switches without reporting the change; a screen already destroyed has none. */
    private void showSettings(boolean news, boolean payments, boolean reminders) {
        if (binding == null) {
            return;
        }
        binding.cbNews.setOnCheckedChangeListener(null);
        binding.cbPayments.setOnCheckedChangeListener(null);
        binding.cbReminder.setOnCheckedChangeListener(null);
        binding.cbNews.setChecked(news);
        binding.cbPayments.setChecked(payments);
        binding.cbReminder.setChecked(reminders);
        binding.cbNews.setOnCheckedChangeListener(this::onNewsToggled);
        binding.cbPayments.setOnCheckedChangeListener(this::onPaymentsToggled);
        binding.cbReminder.setOnCheckedChangeListener(this::onReminderToggled);
    }

    private void onNewsToggled(CompoundButton button, boolean isChecked) {
        showLoading("", getString(R.string.loading), true);
        new PushUnregisterTask(Session2.userProfile.userId, Session2.userProfile.userAccountId, isChecked,
                new PushUnregisterTask.PushUnregisterCallback() {
                    @Override
                    public void onSuccess() {
                        hideProgressDialog();
                        CachePrefs.setNewsNotificationEnabled(getApplicationContext(), isChecked);
                        if (isChecked) {
                            NotificationTopics.subscribeNewsAndPromotions(getApplicationContext());
                        } else {
                            NotificationTopics.unsubscribeNewsAndPromotions();
                        }
                    }

                    @Override
                    public void onError(String err) {
                        onSaveFailed(err);
                    }

                    @Override
                    public void onFailure(ServiceError err) {
                        onSaveFailed(err.message);
                    }
                }, this).execute(new String[0]);
    }

    private void onPaymentsToggled(CompoundButton button, boolean isChecked) {
        showLoading("", getString(R.string.loading), true);
        new PushUnregisterAltTask(Session2.userProfile.userId, Session2.userProfile.userAccountId, isChecked,
                new PushUnregisterAltTask.AltPushUnregisterCallback() {
                    @Override
                    public void onSuccess() {
                        hideProgressDialog();
                        CachePrefs.setPaymentsNotificationEnabled(getApplicationContext(), isChecked);
                    }

                    @Override
                    public void onError(String err) {
                        onSaveFailed(err);
                    }

                    @Override
                    public void onFailure(ServiceError err) {
                        onSaveFailed(err.message);
                    }
                }, this).execute(new String[0]);
    }

    private void onReminderToggled(CompoundButton button, boolean isChecked) {
        showLoading("", getString(R.string.loading), true);
        new PushUnregisterLegacyTask(Session2.userProfile.userId, Session2.userProfile.userAccountId, isChecked,
                new PushUnregisterLegacyTask.LegacyPushUnregisterCallback() {
                    @Override
                    public void onSuccess() {
                        hideProgressDialog();
                        CachePrefs.setRemindersNotificationEnabled(getApplicationContext(), isChecked);
                    }

                    @Override
                    public void onError(String err) {
                        onSaveFailed(err);
                    }

                    @Override
                    public void onFailure(ServiceError err) {
                        onSaveFailed(err.message);
                    }
                }, this).execute(new String[0]);
    }

    /** The switches go back to what was saved last. */
    private void onSaveFailed(String message) {
        hideProgressDialog();
        showSettings(CachePrefs.isNewsNotificationEnabled(this), CachePrefs.isPaymentsNotificationEnabled(this),
                CachePrefs.isRemindersNotificationEnabled(this));
        showSaveError(message);
    }

    private void showSaveError(String message) {
        showError(getApplicationContext(), PushNotificationSettingActivity.class.getSimpleName(),
                getString(R.string.generic_ws_err), message, getString(R.string.generic_ws_err_code_notification1));
    }

    private void onHomeClicked(View v) {
        AppUtils.handleMenuClick(v);
        navigateToMainMenu();
    }

    /** Adds the settings menu when none is open, else closes it. */
    protected void showSettingFragment() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.animator.slide_in_right, R.animator.slide_out_right,
                    R.animator.slide_in_right, R.animator.slide_out_right);
            ft.add(R.id.fragment_container, new SettingsFragment());
            ft.addToBackStack(null);
            ft.commit();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        View actionBarLayout = LayoutInflater.from(this).inflate(R.layout.mainmenu_actionbar_menu, null);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setCustomView(actionBarLayout);
        }
        actionBarLayout.findViewById(R.id.menu_home).setOnClickListener(this::onHomeClicked);
        actionBarLayout.findViewById(R.id.menu_setting).setOnClickListener(v -> showSettingFragment());
        bindNotificationMenu(actionBarLayout);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        binding = null;
        super.onDestroy();
    }
}
