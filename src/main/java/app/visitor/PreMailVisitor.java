package app.visitor;

/**
 * Cached answer of IsCustomerRestrictedForMailVisitor for one recipient code (emailPrefix) at one
 * jurisdiction: value is the restriction flag the service returned.
 */
public class PreMailVisitor {
    public String emailPrefix;
    public int jurisdictionID;
    public boolean value;

    public PreMailVisitor(String emailPrefix, int jurisdictionID, boolean value) {
        this.emailPrefix = emailPrefix;
        this.jurisdictionID = jurisdictionID;
        this.value = value;
    }
}
