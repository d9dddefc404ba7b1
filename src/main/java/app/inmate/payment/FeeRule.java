package app.inmate.payment;

/**
 * The agency's media (JPayDollars) funding limit: whether a limit applies, the limit in dollars,
 * and the period it is summed over (1 monthly, 2 daily). Built by AgencySettingsEnableTask from
 * GetAgencySettingsEnableJPayDollarsAndMaxAmountToSendPerTransaction; an empty rule has no limit.
 */
public class FeeRule {

    private boolean limitEnabled;
    private double limit;
    private int periodType;

    public FeeRule() {
    }

    public FeeRule(boolean limitEnabled, double limit, int periodType) {
        this.limitEnabled = limitEnabled;
        this.limit = limit;
        this.periodType = periodType;
    }

    public int getPeriodType() {
        return periodType;
    }

    public boolean isLimitEnabled() {
        return limitEnabled;
    }

    public double getLimit() {
        return limit;
    }
}
