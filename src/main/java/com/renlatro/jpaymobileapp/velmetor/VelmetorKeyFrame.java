package com.renlatro.jpaymobileapp.velmetor;

import android.graphics.Bitmap;
import android.net.Uri;

import com.renlatro.jpaymobileapp.email.WS_Enums;

import java.io.File;

/**
 * A videogram as the key-frame list shows it: its thumbnail, video file, dates, sender and type.
 * VelmetorAttachment (full key frame) and VelmetorAttachmentLite (letter header) both are one.
 */
public interface VelmetorKeyFrame {
	void setBitmap(Bitmap bitmap);
	Bitmap getBitmap();
	Bitmap generateBitmap(File file);
	void setVideoFileLocation(File videoFile);
	File getVideoFileLocation();
	void setVideoURILocation(Uri videoUri);
	Uri getVideoURILocation();
	String getFileName();
	void setFileName(String fileName);
	String getCreatedDate();
	void setCreatedDate(String createdDate);
	String getDisplayCreatedDate();
	void setDisplayCreatedDate(String displayCreatedDate);
	String getInmateFirstName();
	void setInmateFirstName(String inmateFirstName);
	int getLetterId();
	void setLetterId(int letterId);
	int getReadStatus();
	WS_Enums.eMailType getMailType();
	String getDisplayCreatedTime();
	void setDisplayCreatedTime(String time);
}
