package com.renlatro.jpaymobileapp.common.ui;

import android.os.Bundle;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.JPayActivity;
import com.renlatro.jpaymobileapp.email.EmailMsgBuyStampSelectCardFragment;
import com.renlatro.jpaymobileapp.wstasks.GetStampBalanceTask;

/**
 * The older settings menu's "Stamps" row: the buy/transfer stamps form of the e-mail screens on a
 * screen of its own. Leaving the form refreshes the stamp balance.
 */
public class BuyStampSettingsActivity extends JPayActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_buy_stamp_settings);
        initVariables();
        showButtonTitleLeft();
        showImageViewTitle();
        if (buttonTitleLeft != null) {
            buttonTitleLeft.setOnClickListener(v -> finish());
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new EmailMsgBuyStampSelectCardFragment())
                    .commit();
        }
    }

    public void getStampBalance() {
        new GetStampBalanceTask(null, null, null).execute();
    }
}
