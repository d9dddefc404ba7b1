package com.renlatro.jpaymobileapp.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.ActionbarActivity;
import com.renlatro.jpaymobileapp.common.ui.PaymentMethodScreen;
import com.renlatro.jpaymobileapp.events.UpdatedCreditCardsEvent;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedCreditCard;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import app.adapter.CreditCardAdapter;
import app.binding.PaymentMethodBinding;
import app.model.MoneyTransferCard;
import app.model.WsResult;
import app.task.AddCardTask;
import app.task2.CitizenPaymentMethodRecurringTask;
import app.task2.ResultListener;
import app.util.AppUtils;
import app.util.Session2;
import bus.BusProvider;
import service.ServiceError;
import ui.MessageDialog;

/**
 * The user's saved payment cards, from the side menu: lists them (GetCitizenPaymentMethodsForUser),
 * adds one through PaymentMethodScreen (request 9999; the UpdatedCreditCardsEvent that
 * ActionbarActivity posts for its result reloads the list) and removes one that has a card-on-file
 * agreement.
 */
public class PaymentMethodActivity extends ActionbarActivity {

    private PaymentMethodBinding binding;
    private CreditCardAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Session2.userProfile == null) {
            logOut(this);
            return;
        }
        binding = PaymentMethodBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        adapter = new CreditCardAdapter(this::confirmRemove);
        binding.listViewCards.setLayoutManager(new LinearLayoutManager(this));
        binding.listViewCards.setAdapter(adapter);
        binding.imvPaymentMethodInfo.setOnClickListener(v ->
                AppUtils.showInfoDialog(this, getString(R.string.card_on_file_title), getString(R.string.payment_methods_info)));

        BusProvider.getInstance().getBus().register(this);
        loadCards();
    }

    @Override
    protected void onDestroy() {
        if (BusProvider.getInstance().getBus().isRegistered(this)) {
            BusProvider.getInstance().getBus().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.menu_add_payment_method, Menu.NONE, R.string.addPaymentMethod)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add_payment_method) {
            Intent intent = new Intent(this, PaymentMethodScreen.class);
            intent.putExtra("payment.screen.extra.product", "JPayDollars");
            intent.putExtra("payment.screen.extra.previous", PaymentMethodActivity.class.getSimpleName());
            startActivityForResult(intent, 9999);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Posted by ActionbarActivity when the add-card screen returns. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreditCardsRefreshedEvent(UpdatedCreditCardsEvent event) {
        if (event != null && event.isSuccess) {
            loadCards();
        }
    }

    private void loadCards() {
        showProcessing();
        new CitizenPaymentMethodRecurringTask(new ResultListener() {
            @Override
            public void onSuccess(Object result) {
                hideProgressDialog();
                showCards((List) result);
            }

            @Override
            public void onError(ServiceError error) {
                hideProgressDialog();
                showSnackbar(getString(R.string.lost_internet_connection_message));
            }

            @Override
            public void onServerMessage(WsResult result) {
                hideProgressDialog();
                showSnackbar(result.errorMessage);
            }
        }, this).execute(Integer.valueOf(Session2.userProfile.userId));
    }

    private void showCards(List cards) {
        adapter.setCards(cards);
        boolean empty = cards == null || cards.isEmpty();
        binding.rlEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.listViewCards.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private void confirmRemove(int agreementId, String number, String type, String expirationDate) {
        MessageDialog dialog = new MessageDialog(this, getString(R.string.payment_methods_remove_title),
                type + " ****" + number + " " + AppUtils.formatExpDate(expirationDate), false, this);
        dialog.setListener(ok -> {
            if (ok) {
                removeCard(agreementId);
            }
        });
        dialog.show();
    }

    private void removeCard(int agreementId) {
        LimitedCreditCard card = null;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getCard(i).cardOnFileAgreementId == agreementId) {
                card = adapter.getCard(i);
            }
        }
        if (card == null) {
            return;
        }
        MoneyTransferCard request = new MoneyTransferCard();
        request.jpayCardId = (int) card.cardId;
        request.accountId = Session2.userProfile.userAccountId;
        request.userId = Session2.userProfile.userId;
        showProcessing();
        new AddCardTask(new ResultListener() {
            @Override
            public void onSuccess(Object result) {
                hideProgressDialog();
                loadCards();
            }

            @Override
            public void onError(ServiceError error) {
                hideProgressDialog();
                showSnackbar(getString(R.string.lost_internet_connection_message));
            }

            @Override
            public void onServerMessage(WsResult result) {
                hideProgressDialog();
                showSnackbar(result.errorMessage);
            }
        }, this).execute(Integer.valueOf(Session2.userProfile.userId), Integer.valueOf(Session2.userProfile.userAccountId),
                request, WS_Enums.CreditCardEventType.Delete);
    }
}
