package app.mail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import app.config.Event;
import app.config.Task2;
import app.model.SoapRequest;
import app.model.WsResult;
import app.stamps.StampBalance;
import app.task2.BaseSoapTask;
import app.util.AppUtils;
import app.util.Session2;
import service.ServerCall;
import service.ServiceError;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Stamp balance per facility, with the low-balance alert of each facility the agency allows one
 * for: ticking or unticking it saves it (SetLowStampsByUserIdFacilityId) with the threshold typed
 * next to it.
 */
public class StampBalanceAdapter extends RecyclerView.Adapter<StampBalanceAdapter.Holder> {

    /** Threshold used when the user turns the alert on without typing one. */
    private static final int DEFAULT_THRESHOLD = 5;

    private final List stamps;
    private final Listener listener;
    private final Context context;
    private final View rootView;

    public interface Listener {
        void onLowBalanceError();

        void onDismissLoading();

        void onHideProgress();
    }

    public StampBalanceAdapter(List stamps, Listener listener, Context context, View rootView) {
        this.stamps = stamps;
        this.listener = listener;
        this.context = context;
        this.rootView = rootView;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView facilityName;
        final TextView balance;
        final CheckBox lowBalance;
        final EditText threshold;

        Holder(View view) {
            super(view);
            facilityName = view.findViewById(R.id.txt_facility_name);
            balance = view.findViewById(R.id.txt_stamp_count);
            lowBalance = view.findViewById(R.id.cb_low_stamp_balance);
            threshold = view.findViewById(R.id.edit_low_stamp_threshold);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_stamp_balance, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final StampBalance balance = (StampBalance) stamps.get(position);
        holder.facilityName.setText(balance.getAgencyName());
        holder.balance.setText(String.valueOf(balance.getBalance()));
        holder.lowBalance.setOnCheckedChangeListener(null);
        holder.lowBalance.setChecked(balance.isLowBalanceEnabled());
        holder.threshold.setText(balance.getThreshold() > 0 ? String.valueOf(balance.getThreshold()) : "");
        // The agency decides whether its users may set the alert at all.
        int visibility = balance.isAgencyLowBalanceEnabled() ? View.VISIBLE : View.GONE;
        holder.lowBalance.setVisibility(visibility);
        holder.threshold.setVisibility(visibility);
        holder.lowBalance.setOnCheckedChangeListener((button, checked) ->
                saveLowBalance(balance, checked, holder.threshold.getText().toString()));
    }

    @Override
    public int getItemCount() {
        return stamps.size();
    }

    private void saveLowBalance(StampBalance balance, boolean enabled, String typed) {
        if (Session2.userProfile == null)
            return;
        int threshold = DEFAULT_THRESHOLD;
        if (!TextUtils.isEmpty(typed)) {
            try {
                threshold = Integer.parseInt(typed.trim());
            } catch (NumberFormatException e) {
                listener.onLowBalanceError();
                return;
            }
        }
        AppUtils.hideKeyboard(rootView);
        balance.setLowBalance(enabled, threshold);
        new LowStampsTask(this, context).execute(Session2.userProfile.userId, balance.getFacilityId(), enabled, threshold);
    }

    private void onSaved(Object result) {
        listener.onHideProgress();
        listener.onDismissLoading();
        if (result instanceof ServiceError || result instanceof WsResult)
            listener.onLowBalanceError();
    }

    /** Saves one facility's low-balance alert. */
    private static class LowStampsTask extends BaseSoapTask {
        private final StampBalanceAdapter adapter;
        private final Context context;

        LowStampsTask(StampBalanceAdapter adapter, Context context) {
            this.adapter = adapter;
            this.context = context;
        }

        @Override
        protected Object doWork(Object... params) {
            if (!AppUtils.isNetworkAvailable(context))
                return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
            final int userId = (Integer) params[0];
            final int facilityId = (Integer) params[1];
            final boolean enabled = (Boolean) params[2];
            final int threshold = (Integer) params[3];
            return checkResponse(new ServerCall(new ServerCall.ServiceCallback() {
                @Override
                public void onServerMaintenance() {
                    AppUtils.postEvent(new Event("push.event.server.maintain", null));
                    cancel(true);
                }

                @Override
                public Object call() throws ServerMaintainException, IOException, XmlPullParserException {
                    return new EMessageSoapClient().setLowStampsByUserIdFacilityId(new SoapRequest(), userId, facilityId, enabled, threshold, AppUtils.getSessionToken());
                }

                @Override
                public void onUnauthorized() {
                    AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, LowStampsTask.this, params}));
                    cancel(true);
                }
            }).execute(), Vector.class.getSimpleName(), SoapObject.class.getSimpleName());
        }

        @Override
        public Task2 copy() {
            return new LowStampsTask(adapter, context);
        }

        @Override
        protected Object validateResult(WsResult result, Object out) {
            return result;
        }

        @Override
        protected Object extractResult(Object out) {
            return out;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            adapter.onSaved(result);
        }
    }
}
