package app.stamps;

/**
 * The user's stamp balance at one agency, from GetAgenciesAndStampCountsByUserId, with the
 * low-balance warning settings of the user and of the agency.
 */
public class StampBalance {
    private final int uniqueId;
    private final int accountId;
    private final int userId;
    private final int balance;
    private final int facilityId;
    private final String agencyName;
    private boolean lowBalanceEnabled;
    private int threshold;
    private final boolean agencyLowBalanceEnabled;

    public StampBalance(int uniqueId, int accountId, int userId, int balance, int facilityId, String agencyName,
                        boolean lowBalanceEnabled, int threshold, boolean agencyLowBalanceEnabled) {
        this.uniqueId = uniqueId;
        this.accountId = accountId;
        this.userId = userId;
        this.balance = balance;
        this.facilityId = facilityId;
        this.agencyName = agencyName;
        this.lowBalanceEnabled = lowBalanceEnabled;
        this.threshold = threshold;
        this.agencyLowBalanceEnabled = agencyLowBalanceEnabled;
    }

    public int getUniqueId() {
        return uniqueId;
    }

    public int getAccountId() {
        return accountId;
    }

    public int getUserId() {
        return userId;
    }

    /** Stamps the user holds at this agency. */
    public int getBalance() {
        return balance;
    }

    public int getFacilityId() {
        return facilityId;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public boolean isLowBalanceEnabled() {
        return lowBalanceEnabled;
    }

    /** The low-balance warning as the user last set it on the balance screen. */
    public void setLowBalance(boolean enabled, int threshold) {
        this.lowBalanceEnabled = enabled;
        this.threshold = threshold;
    }

    /** Balance at or below which the user is warned. */
    public int getThreshold() {
        return threshold;
    }

    public boolean isAgencyLowBalanceEnabled() {
        return agencyLowBalanceEnabled;
    }
}
