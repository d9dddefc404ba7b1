// Stands in for the Snap'n Send operations of the app's Mail server, which can't be had: photo
// filters, sticker categories and stickers (with the GETs of their pictures), the send check, the
// send, and the history of sent photos. Part of the backend stand-in; see Backend.java for the
// wire rules. Sent photos are letters in MailOps' store (the seed's "snapphoto" rows among them).
package backend;

import static backend.Backend.item;
import static backend.Backend.list;

import backend.Backend.Call;
import backend.Backend.El;
import backend.Backend.Facility;
import backend.Backend.Inmate;
import backend.Backend.Op;
import backend.Backend.State;
import backend.MailOps.Att;
import backend.MailOps.Letter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class PhotoOps {

    static final int SNAP_STAMPS = 1;

    private PhotoOps() {
    }

    static void register(Map<String, Op> ops) {
        ops.put("GetAllFilter", c -> {
            List<El> items = new ArrayList<>();
            int order = 0;
            for (String[] r : c.st.rows("filter")) {
                items.add(item("Filter", "Id", Integer.parseInt(r[1]), "FilterName", r[2], "CodeName", r[3],
                        "Thumbnail", "Filter.png?FilterId=" + r[1], "CreatedDate", new Date(0), "IsNew", false, "IsHot", false,
                        "IsEnabled", true, "IOrder", ++order));
            }
            c.ok("outFilters", list(items));
        });
        ops.put("GetAllCategory", c -> {
            List<El> items = new ArrayList<>();
            for (String[] r : c.st.rows("stickercategory")) {
                items.add(item("StickerCategory", "Id", Integer.parseInt(r[1]), "CategoryName", r[2], "IsEnabled", true,
                        "IOrder", Integer.parseInt(r[1])));
            }
            c.ok("outCategories", list(items));
        });
        ops.put("GetAllStickerByCategoryId", c -> {
            List<El> items = new ArrayList<>();
            int order = 0;
            for (String[] r : c.st.rows("sticker")) {
                if (Integer.parseInt(r[2]) == c.in.num("inCategoryId")) {
                    items.add(item("Sticker", "Id", Integer.parseInt(r[1]), "StickerName", r[3],
                            "Picture", "Sticker.png?StickerId=" + r[1], "CreatedDate", new Date(0), "IsNew", false, "IsHot", false,
                            "IsEnabled", true, "IOrder", ++order, "CategoryId", Integer.parseInt(r[2])));
                }
            }
            c.ok("outStickers", list(items));
        });
        ops.put("CheckCanSendSnapNSend", c -> {
            Inmate i = MailOps.contact(c, c.in.num("inmateUniqueId"));
            if (i == null) {
                c.fail(1321, "JPWS1321W", "This person is not in your contacts.", "outCanSend", false);
                return;
            }
            int needed = SNAP_STAMPS + (c.in.bool("selfAddressed") ? 1 : 0);
            int have = c.acc.stampsAt(i.facilityId);
            c.ok("outCanSend", have >= needed, "outStampsNeeded", needed, "outStampBalance", have,
                    "outMessage", have >= needed ? "" : "You need " + needed + " stamps to send this photo; you have " + have + ".");
        });
        ops.put("SendSnapNSend", PhotoOps::send);
        ops.put("GetCustomerSnapNSendInfo", PhotoOps::history);
    }

    /** V[FR, letter id, stamps left, error code, stamps used, b prepaid, error text]. */
    static void send(Call c) {
        seed(c.st);
        Inmate i = MailOps.contact(c, c.in.num("inmateUniqueId"));
        Att a = MailOps.attachment(c, c.in.get("inMailAttachment"));
        boolean prepaid = "SelfAddressed".equals(c.in.str("emailSelfAddressedStatus"));
        int needed = SNAP_STAMPS + (prepaid ? 1 : 0);
        String why = i == null ? "This person is not in your contacts." : !MailOps.supported(a)
                ? "This type of picture can not be sent." : c.acc.stampsAt(i.facilityId) < needed
                ? "You need " + needed + " stamps to send this photo." : null;
        if (why != null) {
            int code = i == null ? 1321 : !MailOps.supported(a) ? 1217 : 1360;
            c.fail(code, code == 1217 ? "JPWS1217E" : "JPWS" + code + "W", why, "outLetterId", 0,
                    "outStampsLeft", i == null ? 0 : c.acc.stampsAt(i.facilityId), "outErrorCode", code, "outStampsUsed", 0,
                    "outPrepaid", false, "outError", why);
            return;
        }
        Letter l = MailOps.post(c, i, MailOps.SNAP, "Snap'n Send photo", needed);
        l.selfAddressed = prepaid;
        a.letterId = l.id;
        l.atts.add(a);
        c.ok("outLetterId", l.id, "outStampsLeft", c.acc.stampsAt(i.facilityId), "outErrorCode", 0, "outStampsUsed", needed,
                "outPrepaid", prepaid, "outError", "");
    }

    /** Sent photos, newest first, after the letter id given; numKeyframe photos a page (ten if not given). */
    static void history(Call c) {
        seed(c.st);
        List<El> items = new ArrayList<>();
        int page = c.in.num("numKeyframe") > 0 ? c.in.num("numKeyframe") : MailOps.PAGE;
        for (Letter l : MailOps.letters(c, MailOps.SNAP, false, c.in.lng("inLetterId"), null)) {
            if (items.size() >= page) {
                break;
            }
            Inmate i = c.st.inmate(l.inmateUniqueId);
            Facility f = c.st.facility(i.facilityId);
            Att a = l.atts.isEmpty() ? null : l.atts.get(0);
            items.add(item("MailItem", "createdDate", l.created, "createdDateSpecified", true,
                    "sRecipientName", i.firstName + " " + i.lastName, "uniqueID", l.id, "uniqueIDSpecified", true,
                    "sAccountName", c.acc.firstName + " " + c.acc.lastName, "sFacilityName", f.name,
                    "sStatus", l.status == 1 ? "Pending" : "Approved", "ReadStatus", 1, "ReadStatusSpecified", true,
                    "Message", l.text, "DisplayContent", true, "DisplayContentSpecified", true, "sRecipientPermLoc", i.permloc,
                    "sInmateID", i.inmateId, "iFacilityID", f.id, "iFacilityIDSpecified", true, "EmailHasAttachments", a != null,
                    "EmailHasAttachmentsSpecified", true, "MailType", 2, "AuthorizationCode", "S" + l.id,
                    "AuthCodeDate", l.created, "FileName", a == null ? "" : a.fileName, "StampsUsed", l.stampsUsed));
        }
        c.ok("outSnapNSendMails", list(items));
    }

    /**
     * The photos the seed lists as already sent (rows "snapphoto"), put once into the letters
     * MailOps keeps, as Snap'n Send letters without a stored picture.
     */
    static void seed(State st) {
        st.part("photos", () -> {
            for (String[] r : st.rows("snapphoto")) {
                Letter l = new Letter();
                l.id = st.nextId();
                l.userId = Integer.parseInt(r[1]);
                l.inmateUniqueId = Integer.parseInt(r[2]);
                l.created = Backend.parseDay(r[3]);
                l.read = true;
                l.text = "Snap'n Send photo";
                l.kind = MailOps.SNAP;
                l.stampsUsed = Integer.parseInt(r[4]);
                l.status = 2;
                MailOps.of(st).letters.add(l);
            }
            return Boolean.TRUE;
        });
    }

    /**
     * GET .../GetSticker/Sticker.png?StickerId=.., .../GetFilter/Filter.png?FilterId=.. and the sent
     * photo .../GetAttachment/Attachment.jpg?LetterId=..&UserId=.. (its stored picture, or a plain
     * one for a seeded photo); null for others.
     */
    static byte[] file(State st, String path, Map<String, String> query) {
        if (path.endsWith("/GetAttachment/Attachment.jpg") && query.containsKey("LetterId")) {
            seed(st);
            long id = MailOps.parse(query.get("LetterId"));
            for (Letter l : MailOps.of(st).letters) {
                if (l.id == id && l.kind == MailOps.SNAP && String.valueOf(l.userId).equals(query.get("UserId"))) {
                    return l.atts.isEmpty() ? png(3000 + id) : l.atts.get(0).data;
                }
            }
            return null;
        }
        if (path.endsWith("/GetSticker/Sticker.png") && query.containsKey("StickerId")) {
            return png(1000 + MailOps.parse(query.get("StickerId")));
        }
        if (path.endsWith("/GetFilter/Filter.png") && query.containsKey("FilterId")) {
            return png(2000 + MailOps.parse(query.get("FilterId")));
        }
        return null;
    }

    /** A small PNG whose colour follows the id. */
    static byte[] png(long id) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = (int) (0x3060A0 + id * 0x0F1F2F) & 0xFFFFFF;
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, (x / 16 + y / 16) % 2 == 0 ? rgb : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
