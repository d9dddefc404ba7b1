// Stands in for the postal address service the account screens call (USPS-style ShippingAPI, which
// can't be had): GET {base}/ShippingAPI.dll?API=CityStateLookup|Verify&XML=<request>. Read by
// models/AddressValidationService (AccountLookupTask: state of a ZIP code; ValidateAddressTask:
// address check). Answers from the seed's zip rows: zip, city, state. Part of the backend stand-in;
// the account's SOAP operations (MobileCreateNewUser, SetLimitedCitizenAccountData, ...) are in
// CitizensOps.
package backend;

import backend.Backend.State;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class AccountOps {

    private AccountOps() {
    }

    static void shipping(HttpExchange ex) throws IOException {
        try {
            String api = "";
            String xml = "";
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String kv : raw.split("&")) {
                    int eq = kv.indexOf('=');
                    if (eq > 0 && kv.substring(0, eq).equals("API")) {
                        api = URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8);
                    } else if (eq > 0 && kv.substring(0, eq).equals("XML")) {
                        xml = URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8);
                    }
                }
            }
            String reply;
            State s = Backend.state();
            synchronized (s) {
                if (api.equals("CityStateLookup")) {
                    reply = cityState(s, tag(xml, "Zip5"));
                } else if (api.equals("Verify")) {
                    reply = verify(s, tag(xml, "Address2"), tag(xml, "City"), tag(xml, "State"), tag(xml, "Zip5"));
                } else {
                    reply = error("API " + api + " is not supported.");
                }
            }
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "text/xml; charset=utf-8");
            ex.sendResponseHeaders(HttpURLConnection.HTTP_OK, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }

    /** The seed's zip row for that ZIP code: {zip, zipcode, city, state}, or null. */
    static String[] zip(State s, String zip) {
        for (String[] row : s.rows("zip")) {
            if (row[1].equals(zip)) {
                return row;
            }
        }
        return null;
    }

    private static String cityState(State s, String zip) {
        String[] row = zip(s, zip);
        if (row == null) {
            return error("Invalid Zip Code.");
        }
        return "<CityStateLookupResponse><ZipCode ID=\"0\"><Zip5>" + row[1] + "</Zip5><City>" + row[2]
                + "</City><State>" + row[3] + "</State></ZipCode></CityStateLookupResponse>";
    }

    /** Valid when the ZIP code is known, its state and city match and a street is given. */
    private static String verify(State s, String street, String city, String state, String zip) {
        String[] row = zip(s, zip);
        if (row == null || street.isEmpty() || !row[2].equalsIgnoreCase(city) || !row[3].equalsIgnoreCase(state)) {
            return "<AddressValidateResponse><Address ID=\"0\"><Error><Number>-2147219401</Number>"
                    + "<Description>Address Not Found.</Description></Error></Address></AddressValidateResponse>";
        }
        return "<AddressValidateResponse><Address ID=\"0\"><Address2>" + esc(street.toUpperCase()) + "</Address2><City>"
                + row[2] + "</City><State>" + row[3] + "</State><Zip5>" + row[1] + "</Zip5></Address></AddressValidateResponse>";
    }

    private static String error(String text) {
        return "<Error><Number>-2147219399</Number><Description>" + esc(text) + "</Description></Error>";
    }

    private static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&").trim() : "";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
