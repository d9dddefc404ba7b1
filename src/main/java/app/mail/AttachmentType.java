/*
 * Lists attachment kinds, each with a numeric code, and maps a kind's exact, case-sensitive name
 * to its constant.
 */
package app.mail;

/**
 * The possible attachment types, each with its numeric code.
 */
public enum AttachmentType {
	 Other(0),
	 Image(1),
	 Video(2),
	 Sound(3),
	 RemoteVideo(4),
	 PDF(5),
	 KeyFrame(6),
	 Velmetor(7);
	 
	 private int code;
	 
	 AttachmentType(int i) {
	  this.code = i;
	 }
	 
	 public static AttachmentType fromName (String name) {
		  if (name.equals("Other")) {
		   return Other;
		  }
		  if (name.equals ("Image")) {
		   return Image;
		  }
		  if (name.equals ("Video")) {
		   return Video;
		  }
		  if (name.equals ("Sound")) {
		   return Sound;
		  }
		  if (name.equals("RemoteVideo")) {
			  return RemoteVideo;
		  }
		  if (name.equals("PDF")) {
			  return PDF;
		  }
		  if (name.equals("KeyFrame")) {
			  return KeyFrame;
		  }
		  if (name.equals("Velmetor")) {
			  return Velmetor;
		  }
		  // Any other name, including one with different casing, yields null. A null name throws
		  // NullPointerException at the first equals call.
		  return null;
		 }
}
