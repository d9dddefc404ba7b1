package models;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import app.models.ErrorResult;
import app.models.ListResponse;
import app.models.StateEntry;
import app.util.ConnectionManager;
import app.util.Logger;

/**
 * Client of the postal address service (USPS-style ShippingAPI: an XML request in the query, an
 * XML reply), reached under the configured server address. Verify checks a street address;
 * CityStateLookup gives the state of a ZIP code. A reply with an Error element is an ErrorResult.
 */
public class AddressValidationService {

    private static final int TIMEOUT = 120000;

    /**
     * AddressResult with the ZIP code the service matched, or ErrorResult; null when the service
     * gave no answer.
     */
    public Object validateAddress(String street, String city, String state, String zip) {
        String xml = "<AddressValidateRequest><Address ID=\"0\"><Address1></Address1><Address2>" + escape(street)
                + "</Address2><City>" + escape(city) + "</City><State>" + escape(state) + "</State><Zip5>" + escape(zip)
                + "</Zip5><Zip4></Zip4></Address></AddressValidateRequest>";
        Map<String, String> reply;
        try {
            reply = call("Verify", xml);
        } catch (IOException | XmlPullParserException e) {
            Logger.logException(e);
            return null;
        }
        if (reply.containsKey("Description")) {
            return new ErrorResult(reply.get("Description"));
        }
        return new AddressResult(reply.get("Zip5"));
    }

    /** ListResponse holding the StateEntry of the ZIP code, or ErrorResult. */
    public Object lookupState(String zip) throws IOException, XmlPullParserException {
        String xml = "<CityStateLookupRequest><ZipCode ID=\"0\"><Zip5>" + escape(zip) + "</Zip5></ZipCode></CityStateLookupRequest>";
        Map<String, String> reply = call("CityStateLookup", xml);
        if (reply.containsKey("Description")) {
            return new ErrorResult(reply.get("Description"));
        }
        ListResponse response = new ListResponse();
        if (reply.get("State") != null) {
            response.items.add(new StateEntry(reply.get("State")));
        }
        return response;
    }

    /** The text of each leaf element of the reply, by element name (the first one wins). */
    private Map<String, String> call(String api, String xml) throws IOException, XmlPullParserException {
        URL url = new URL(ConnectionManager.getBaseUrl() + "/ShippingAPI.dll?API=" + api + "&XML=" + URLEncoder.encode(xml, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        Map<String, String> values = new HashMap<>();
        try (InputStream in = connection.getInputStream()) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            String name = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    name = parser.getName();
                } else if (event == XmlPullParser.TEXT && name != null && !values.containsKey(name)) {
                    values.put(name, parser.getText().trim());
                } else if (event == XmlPullParser.END_TAG) {
                    name = null;
                }
            }
        } finally {
            connection.disconnect();
        }
        return values;
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
