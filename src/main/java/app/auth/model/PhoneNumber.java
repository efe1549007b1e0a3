/*
 * Pairs a country code with a local number and joins the two on request.
 */
package app.auth.model;

public class PhoneNumber {
    public String localNumber;
    public String countryCode;

    public PhoneNumber(String countryCode, String localNumber) {
        this.localNumber = localNumber;
        this.countryCode = countryCode;
    }

    public String getFullNumber(){
        // A null part counts as empty, so countryCode "+1" with a null localNumber yields "+1".
        return (countryCode != null ? countryCode : "") + (localNumber != null ? localNumber : "");
    }

    /**
     * Leaves countryCode null, so getFullNumber returns just the local number.
     */
    public PhoneNumber(String localNumber){
        this.localNumber = localNumber;
    }
}
