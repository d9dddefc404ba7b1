package com.renlatro.jpaymobileapp.velmetor;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.BaseSoapObject;
import app.util.AppUtils;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * One videogram of the user's list (wire type JPayUserVMail, same fields as app.velmetor.MailMessage):
 * its letter id, date, the person in custody it is from or to, the file name on the server and the
 * authorization code the file and key frame downloads carry. The code is valid for a day from
 * AuthCodeDate. The list screen also keeps its display texts (day, time, contact) on it.
 */
public class JPayUserVMail extends BaseSoapObject implements Parcelable {

    private static final long AUTHORIZATION_VALIDITY_MS = 24L * 60 * 60 * 1000;

    public long mailId;
    public long uniqueId;
    public String date;
    public String videoName;
    public String authorizationCode;
    public String authCodeDate;
    public Date authorizationExpiry;
    public int readStatus;
    public String inmateId;
    public String accountName;
    public String facilityName;
    public int facilityId;
    public int mailType;

    private String videoUrl;
    private String thumbUrl;
    private String mailUrl;
    private String authToken;

    public JPayUserVMail(SoapObject item) {
        if (item == null) {
            return;
        }
        uniqueId = toLong(AppUtils.propertyText(item, "uniqueID"));
        mailId = uniqueId;
        date = AppUtils.propertyText(item, "createdDate");
        accountName = item.hasProperty("sAccountName") ? AppUtils.propertyText(item, "sAccountName") : AppUtils.propertyText(item, "sRecipientName");
        inmateId = AppUtils.propertyText(item, "sInmateID");
        facilityName = AppUtils.propertyText(item, "sFacilityName");
        facilityId = (int) toLong(AppUtils.propertyText(item, "iFacilityID"));
        readStatus = (int) toLong(AppUtils.propertyText(item, "ReadStatus"));
        mailType = (int) toLong(AppUtils.propertyText(item, "MailType"));
        authorizationCode = AppUtils.propertyText(item, "AuthorizationCode");
        authCodeDate = AppUtils.propertyText(item, "AuthCodeDate");
        Date issued = authCodeDate == null ? null : AppUtils.parseDate(authCodeDate);
        authorizationExpiry = issued == null ? null : new Date(issued.getTime() + AUTHORIZATION_VALIDITY_MS);
        String fileName = AppUtils.propertyText(item, "FileName");
        if (AppUtils.isNullOrEmpty(fileName)) {
            fileName = "VG_" + uniqueId;
        } else if (fileName.toLowerCase().endsWith(".mp4")) {
            fileName = fileName.substring(0, fileName.length() - 4);
        }
        videoName = fileName;
    }

    protected JPayUserVMail(Parcel in) {
        mailId = in.readLong();
        uniqueId = in.readLong();
        date = in.readString();
        videoName = in.readString();
        authorizationCode = in.readString();
        authCodeDate = in.readString();
        long expiry = in.readLong();
        authorizationExpiry = expiry == 0 ? null : new Date(expiry);
        readStatus = in.readInt();
        inmateId = in.readString();
        accountName = in.readString();
        facilityName = in.readString();
        facilityId = in.readInt();
        mailType = in.readInt();
        videoUrl = in.readString();
        thumbUrl = in.readString();
        mailUrl = in.readString();
        authToken = in.readString();
    }

    public static final Creator<JPayUserVMail> CREATOR = new Creator<JPayUserVMail>() {
        @Override
        public JPayUserVMail createFromParcel(Parcel in) {
            return new JPayUserVMail(in);
        }

        @Override
        public JPayUserVMail[] newArray(int size) {
            return new JPayUserVMail[size];
        }
    };

    private static long toLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The downloaded (encrypted) file in the VelmeTor folder. */
    public String getVideoFileName() {
        return AppUtils.toLocalFileName(videoName);
    }

    /** The key frame picture in the media folder. */
    public String getImageFileName() {
        return "VG_" + uniqueId + ".png";
    }

    /** The cached picture of this videogram in the media folder: its key frame. */
    public String getCacheFileName() {
        return getImageFileName();
    }

    /** The decrypted file that plays, once SaveVelmetorTask has made it. */
    public String getPlayFilePath() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isAuthorizationExpired() {
        return authorizationExpiry == null || authorizationExpiry.before(new Date());
    }

    /** The contact's first name shown on the row. */
    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    /** The time of day shown on the row. */
    public void setMailUrl(String mailUrl) {
        this.mailUrl = mailUrl;
    }

    public String getMailUrl() {
        return mailUrl;
    }

    /** The day shown on the row: Today, Yesterday or a date. */
    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getAuthToken() {
        return authToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mailId);
        dest.writeLong(uniqueId);
        dest.writeString(date);
        dest.writeString(videoName);
        dest.writeString(authorizationCode);
        dest.writeString(authCodeDate);
        dest.writeLong(authorizationExpiry == null ? 0 : authorizationExpiry.getTime());
        dest.writeInt(readStatus);
        dest.writeString(inmateId);
        dest.writeString(accountName);
        dest.writeString(facilityName);
        dest.writeInt(facilityId);
        dest.writeInt(mailType);
        dest.writeString(videoUrl);
        dest.writeString(thumbUrl);
        dest.writeString(mailUrl);
        dest.writeString(authToken);
    }

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0: return uniqueId;
            case 1: return date;
            case 2: return readStatus;
            case 3: return authorizationCode;
            default: return null;
        }
    }

    @Override
    public int getPropertyCount() {
        return 4;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0: info.type = PropertyInfo.LONG_CLASS; info.name = "uniqueID"; break;
            case 1: info.type = PropertyInfo.STRING_CLASS; info.name = "createdDate"; break;
            case 2: info.type = PropertyInfo.INTEGER_CLASS; info.name = "ReadStatus"; break;
            case 3: info.type = PropertyInfo.STRING_CLASS; info.name = "AuthorizationCode"; break;
            default: break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
