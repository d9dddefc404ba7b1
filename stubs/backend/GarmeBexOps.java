// Stands in for the app's GarmeBex server (ExampleGarmeBexService.asmx), which can't be had: the
// history of the account's card transfers and the card behind one of them. Part of the backend
// stand-in; see Backend.java for the wire rules. The transfers are MoneyOps' records.
package backend;

import static backend.Backend.item;
import static backend.Backend.list;
import static backend.Backend.struct;

import backend.Backend.El;
import backend.Backend.Inmate;
import backend.Backend.Op;
import backend.MoneyOps.Card;
import backend.MoneyOps.Transfer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class GarmeBexOps {

    private GarmeBexOps() {
    }

    static void register(Map<String, Op> ops) {
        ops.put("GetCustomerTransfersHistory", c -> {
            List<El> items = new ArrayList<>();
            for (Transfer t : MoneyOps.of(c.st).transfers) {
                // Video-connect purchases only; money, media and player transfers have their own lists.
                if (t.userId != c.acc.userId || !"VideoConnect".equals(t.type)) {
                    continue;
                }
                Inmate i = c.st.inmate(t.inmateUniqueId);
                items.add(item("GarmeBexTransfer", "AccBatchDateCreated", t.date, "AccountBatchNum", "", "AccountBatchOrigin", "Mobile",
                        "AccountID", c.acc.accountId, "Amount", t.amount, "AuthNum", "A" + t.id, "AuthTranID", "T" + t.id,
                        "Comment", "", "CustomerID", c.acc.userId, "Date", t.date, "ExtRefNum", "", "ExtendedCallID", 0,
                        "FacilityComiss", 0.0, "FacilityID", i.facilityId, "FraudEngineRuleID", 0, "ID", t.id, "IPAddress", "",
                        "InmateAccountID", i.uniqueId, "InmateFirstName", i.firstName, "InmateID", i.inmateId,
                        "InmateLastName", i.lastName, "IntDesc", t.type, "PaymentID", t.id, "PaymentType", 1,
                        "PaymentTypeText", "CreditCard", "PurchasedMinutes", 0, "RecipientID", i.uniqueId, "Status", t.status,
                        "VoidActualAmount", 0.0, "VoidAuthTranID", "", "VoidDate", "", "VoidIntDesc", "",
                        "VoidPorcessingFeeVoidDate", "", "VoidProcessingFee", 0.0, "VoidProcessingFeeVoidAuthTranID", "",
                        "VoidProcessingFeeVoidIntDesc", ""));
            }
            c.ok("outTransfers", list(items));
        });
        ops.put("GetCustomerTransfersHistoryDetail", c -> {
            Transfer t = MoneyOps.transfer(c.st, c.acc, c.in.num("inPaymentId"));
            Card k = t == null ? null : MoneyOps.card(c.st, c.acc, t.cardId);
            if (k == null) {
                c.fail(2711, "JPWS2711W", "The card of this transfer was not found.", "outPayCard", null);
                return;
            }
            c.ok("outPayCard", struct("FullName", k.firstName + " " + k.lastName, "MakeLong", k.type, "MakeShort", k.type,
                    "PartNumber", "", "PayCardID", k.id, "iAccessBy", 0, "iAccountID", c.acc.accountId, "iMakeID", 1, "iType", 1,
                    "iUserID", c.acc.userId, "iStatus", 1, "sAddress1", c.acc.street, "sAddress2", c.acc.street2,
                    "sCity", c.acc.city, "sCountry", c.acc.country, "sExpDate", String.format("%02d/%d", k.expMonth, k.expYear),
                    "sExpMonth", String.format("%02d", k.expMonth), "sExpYear", String.valueOf(k.expYear),
                    "sExpMMYYYY", String.format("%02d20%02d", k.expMonth, k.expYear), "sFirstName", k.firstName,
                    "sLastName", k.lastName, "sMiddleName", "", "sState", c.acc.stateCode, "sZip", c.acc.zip,
                    "LastDigits", k.lastDigits, "MaskedNumber", "XXXX-XXXX-XXXX-" + k.lastDigits, "CardToken", k.token,
                    "TotalPassedTransfer", 1));
        });
    }
}
