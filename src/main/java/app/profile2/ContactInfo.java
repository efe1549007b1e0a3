/*
 * Flattens a ContactDto into a plain holder: the type is read from the DTO's nested infoType,
 * while the value and login-use flag are copied as they are.
 */
package app.profile2;

import com.mirotra.customer.core.profile.network.dtos.ContactDto;
import com.mirotra.customer.core.profile.utils.ContactInfoType;

public class ContactInfo {
    public ContactInfoType contactType;

    public String contactValue;

    public Boolean loginUse;

    public ContactInfo(ContactDto contactDto) {
        this.contactType = contactDto.contactType.infoType;
        this.contactValue = contactDto.contactValue;
        this.loginUse = contactDto.loginUse;
    }
}
