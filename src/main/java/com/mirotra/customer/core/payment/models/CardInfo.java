/*
 * Holds the typed card fields as final strings, with isDefault the only mutable field.
 * getMaskedPan and maskNumber build display strings from cardNumber without changing it. Parceling
 * writes the eight strings and then isDefault as one byte, and the Parcel constructor, reached
 * through CREATOR, reads them back in the same order.
 */
package com.mirotra.customer.core.payment.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Card data the user typed in for a new instrument; it travels between screens and the payment
 * service as a parcel and is never stored.
 */
public class CardInfo implements Parcelable {
    /**
     * Android rebuilds objects and arrays from a parcel through this creator, which must be
     * public, static and named CREATOR.
     */
    public static final Creator<CardInfo> CREATOR = new Creator<CardInfo>() {
        @Override
        public CardInfo createFromParcel(Parcel in) {
            return new CardInfo(in);
        }

        @Override
        public CardInfo[] newArray(int size) {
            return new CardInfo[size];
        }
    };

    private static final char MASK_CHAR = '*';

    public final String cardNumber;
    public final String expirationMonth;
    public final String expirationYear;
    public final String fullName;
    public final String title;
    public final String address;
    public final String postalCode;
    public final String cvn;
    /**
     * The public constructor does not set it, so it starts false until assigned; it still travels
     * in the parcel.
     */
    public boolean isDefault;

    public CardInfo(String cardNumber, String expirationMonth, String expirationYear, String fullName, String title,
                    String address, String postalCode, String cvn) {
        this.cardNumber = cardNumber;
        this.expirationMonth = expirationMonth;
        this.expirationYear = expirationYear;
        this.fullName = fullName;
        this.title = title;
        this.address = address;
        this.postalCode = postalCode;
        this.cvn = cvn;
    }

    /**
     * The first six and last four digits stay readable, so the brand icon can still be told from
     * the masked number.
     */
    public String getMaskedPan() {
        return maskNumber(6, 4);
    }

    /**
     * Keeps the first visibleStart and the last visibleEnd digits and masks the rest; a number too
     * short to hide anything is returned as it is.
     */
    public String maskNumber(int visibleStart, int visibleEnd) {
        // Example: a 16-digit number with 6 and 4 visible masks positions 6 to 11, six characters
        // in all; a 10-digit number is returned unmasked.
        if (cardNumber == null || cardNumber.length() <= visibleStart + visibleEnd) {
            return cardNumber;
        }
        StringBuilder builder = new StringBuilder(cardNumber);
        // Positions count characters, not digits, so any spaces or dashes in cardNumber also take
        // up visible or masked places.
        for (int i = visibleStart; i < cardNumber.length() - visibleEnd; i++) {
            builder.setCharAt(i, MASK_CHAR);
        }
        return builder.toString();
    }

    // Parcelable implementation

    protected CardInfo(Parcel in) {
        // Read order must match writeToParcel.
        cardNumber = in.readString();
        expirationMonth = in.readString();
        expirationYear = in.readString();
        fullName = in.readString();
        title = in.readString();
        address = in.readString();
        postalCode = in.readString();
        cvn = in.readString();
        // Any byte other than 0 reads as true, matching the 1 or 0 written for isDefault.
        isDefault = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardNumber);
        dest.writeString(expirationMonth);
        dest.writeString(expirationYear);
        dest.writeString(fullName);
        dest.writeString(title);
        dest.writeString(address);
        dest.writeString(postalCode);
        dest.writeString(cvn);
        dest.writeByte((byte) (isDefault ? 1 : 0));
    }
}
