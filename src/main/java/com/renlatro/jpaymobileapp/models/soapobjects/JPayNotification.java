/*
 * Represents one notification read from a SOAP response, carrying a creation date, body texts, ids
 * and a status, and orders notifications by creation date. The SoapObject constructor accepts each
 * property either as a ksoap2 SoapPrimitive or as a plain String, and converts the ids and status
 * from text. Instances can be sorted through compareTo and passed between Android components as a
 * Parcelable. In the parcel the date travels as epoch milliseconds, with -1 marking no date.
 */
package com.renlatro.jpaymobileapp.models.soapobjects;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.AppUtils;

import java.util.Date;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class JPayNotification implements Comparable<JPayNotification>, Parcelable {
    public Date createdDate;
    public String notificationBody;
    public String notificationBodyLong;
    public String subject;
    public Integer productId;
    public String title;
    /**
     * Defaults to 1 and is replaced only when the response carries a Status value that parses.
     */
    public Integer status = 1;
    public int notificationId;
    public int categoryId;
    // Set for a marketing message that came by push (FireBaseListenerService), not by the service.
    public String userName;
    public java.util.ArrayList<String> locations;
    public int products;
    public int groups;

    public JPayNotification(){}


    protected JPayNotification(Parcel in) {
        long tmpCreatedDate = in.readLong();
        createdDate = tmpCreatedDate == -1 ? null : new Date(tmpCreatedDate);
        notificationBody = in.readString();
        notificationBodyLong = in.readString();
        subject = in.readString();
        // readValue pairs with writeValue, which keeps a null productId as null.
        productId = (Integer) in.readValue(Integer.class.getClassLoader());
        title= in.readString();
        // status, notificationId and categoryId were written with writeValue, so they must be read
        // with readValue in that same order. The two int fields are unboxed from the Integer that
        // is returned.
        status = (Integer) in.readValue(Integer.class.getClassLoader());
        notificationId = (Integer) in.readValue(Integer.class.getClassLoader());
        categoryId = (Integer) in.readValue(Integer.class.getClassLoader());


    }

    public static final Creator<JPayNotification> CREATOR = new Creator<JPayNotification>() {
        @Override
        public JPayNotification createFromParcel(Parcel in) {
            return new JPayNotification(in);
        }

        @Override
        public JPayNotification[] newArray(int size) {
            return new JPayNotification[size];
        }
    };

    /**
     * A null argument leaves the defaults in place, including status 1. createdDate is set only
     * when the property is a SoapPrimitive or a String with non-empty text, and AppUtils.parseDate
     * turns that text into the Date.
     */
    public JPayNotification(SoapObject notification){
        if (notification == null)
            return;
        String tmpCreatedDate="";
        if (notification.hasProperty("CreatedDate")) {
            Object createDate = notification.getProperty("CreatedDate");
            // The getClass().equals check accepts exactly SoapPrimitive and not a subclass,
            // whereas the String branch uses instanceof.
            if ( createDate !=null && createDate.getClass().equals(SoapPrimitive.class) )
                tmpCreatedDate = ((SoapPrimitive)createDate).toString();
            else if( createDate != null && createDate instanceof String)
                tmpCreatedDate = (String)createDate;

            if (!AppUtils.isNullOrEmpty(tmpCreatedDate))
                this.createdDate = AppUtils.parseDate(tmpCreatedDate);
        }

        // NotificationBody

        Object notificationBody;

        // The same local variable is reused for every remaining property, including the numeric
        // ones below.
        if (notification.hasProperty("NotificationBody")) {
            notificationBody = notification.getProperty("NotificationBody");
            if (notificationBody != null && notificationBody.getClass().equals(SoapPrimitive.class)) {
                this.notificationBody = ((SoapPrimitive) notificationBody).toString();
            } else if (notificationBody != null && notificationBody instanceof String) {
                this.notificationBody = (String) notificationBody;
            }
        }

        if (notification.hasProperty("NotificationBodyLong")) {
            notificationBody = notification.getProperty("NotificationBodyLong");
            if (notificationBody != null && notificationBody.getClass().equals(SoapPrimitive.class)) {
                this.notificationBodyLong = ((SoapPrimitive) notificationBody).toString();
            } else if (notificationBody != null && notificationBody instanceof String) {
                this.notificationBodyLong = (String) notificationBody;
            }
        }

        // Numeric text goes through Integer.parseInt, so "42" gives 42, while "42.0" or an empty
        // string throws NumberFormatException out of the constructor. productId stays null when
        // the property is absent or has another type.
        if (notification.hasProperty("ProductId")) {
            notificationBody = notification.getProperty("ProductId");
            if (notificationBody != null && notificationBody.getClass().equals(SoapPrimitive.class)) {
                String temp = notificationBody.toString();
                this.productId = Integer.parseInt(temp);
            } else if (notificationBody != null && notificationBody instanceof String) {
                this.productId = Integer.parseInt((String) notificationBody);
            }
        }
        if (notification.hasProperty("NotificationId")) {
            notificationBody = notification.getProperty("NotificationId");
            if (notificationBody != null && notificationBody.getClass().equals(SoapPrimitive.class)) {
                String temp = notificationBody.toString();
                this.notificationId = Integer.parseInt(temp);
            } else if (notificationBody != null && notificationBody instanceof String) {
                this.notificationId = Integer.parseInt((String) notificationBody);
            }
        }
        // A Status that is present and parses overrides the default of 1. For example, "0" sets
        // status to 0.
        if (notification.hasProperty("Status")) {
            notificationBody = notification.getProperty("Status");
            if (notificationBody != null && notificationBody.getClass().equals(SoapPrimitive.class)) {
                String temp = notificationBody.toString();
                this.status = Integer.parseInt(temp);
            } else if (notificationBody != null && notificationBody instanceof String) {
                this.status = Integer.parseInt((String) notificationBody);
            }
        }
        if (notification.hasProperty("CategoryId")) {
            notificationBody = notification.getProperty("CategoryId");
            if (notificationBody != null && notificationBody.getClass().equals(SoapPrimitive.class)) {
                this.categoryId = Integer.parseInt(notificationBody.toString());
            } else if (notificationBody != null && notificationBody instanceof String) {
                this.categoryId = Integer.parseInt((String) notificationBody);
            }
        }

    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getNotificationId() {
        return notificationId;
    }

    /**
     * Orders ascending by createdDate, so sorting a list puts the oldest notification first. For a
     * date d1 earlier than d2, the comparison returns a negative value.
     */
    @Override
    public int compareTo(JPayNotification another) {
        // A null createdDate sorts before any set date.
        if (this.createdDate == null)
            return another.createdDate == null ? 0 : -1;
        if (another.createdDate == null)
            return 1;
        return this.createdDate.compareTo(another.createdDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null date is stored as -1 so the Parcel constructor can restore it as null. The order
        // of the writes below must match the reads in that constructor.
        dest.writeLong(createdDate != null ? createdDate.getTime() : -1L);
        dest.writeString(notificationBody);
        dest.writeString(notificationBodyLong);
        dest.writeString(subject);
        dest.writeValue(productId);
        dest.writeString(title);
        dest.writeValue(status);
        // notificationId and categoryId are ints that writeValue boxes to Integer, which matches
        // the Integer casts on the read side.
        dest.writeValue(notificationId);
        dest.writeValue(categoryId);
    }
}
