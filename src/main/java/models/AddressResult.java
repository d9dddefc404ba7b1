package models;

/**
 * The address the postal address service returned for a valid address; ValidateAddressTask
 * compares its ZIP code with the one that was sent.
 */
public class AddressResult {
    public String zipCode;

    public AddressResult(String zipCode) {
        this.zipCode = zipCode;
    }
}
