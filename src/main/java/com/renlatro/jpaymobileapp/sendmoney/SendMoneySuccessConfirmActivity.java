package com.renlatro.jpaymobileapp.sendmoney;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.ActionbarActivity;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayInmateAvailablePlayer;

/**
 * Shown after a money transfer when no free note is offered: the confirmation number, and, when
 * the contact may still get a media player (extra.send.money.success.purchase.player.availability),
 * the offer to buy one.
 */
public class SendMoneySuccessConfirmActivity extends ActionbarActivity {

    private JPayInmateAvailablePlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_money_success);

        int confirmationNumber = getIntent().getIntExtra("extra.confirmation.number", 0);
        player = getIntent().getParcelableExtra("extra.send.money.success.purchase.player.availability");

        ((TextView) findViewById(R.id.textViewConfirmationNumber)).setText(String.valueOf(confirmationNumber));

        View playerOffer = findViewById(R.id.layoutPlayerOffer);
        if (player != null && player.availableToPurchase) {
            playerOffer.setVisibility(View.VISIBLE);
            ((Button) findViewById(R.id.buttonBuyPlayer)).setOnClickListener(v -> showPlayer(player));
        } else {
            playerOffer.setVisibility(View.GONE);
        }

        ((Button) findViewById(R.id.buttonDone)).setOnClickListener(v -> leave());
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                leave();
            }
        });
    }

    /** Back to the main menu when nothing is behind this screen, else back to the caller. */
    private void leave() {
        if (isTaskRoot()) {
            navigateToMainMenu();
        } else {
            finish();
        }
    }
}
