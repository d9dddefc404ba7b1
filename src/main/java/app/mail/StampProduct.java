/*
 * Reads a stamp product from a ksoap2 SoapObject: an id, a description, a price and a stamp count.
 * It exposes the same four values by index for serialization. The constructor fills each property
 * that is present, either as a SoapPrimitive parsed from its text or as a typed value; anything
 * else keeps the default. getProperty and getPropertyInfo share the index order 0 to 3, and
 * getPropertyCount must match it.
 */
package app.mail;

import app.model.BaseSoapObject;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class StampProduct extends BaseSoapObject {

	public int productId;
	public String description;
	public double price;
	public int stamps;
	
	
	public StampProduct(SoapObject response) {
		if (response == null) return;		
		
		if (response.hasProperty("ID")) {
			Object obj = response.getProperty("ID");
			if (obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) response.getProperty("ID");
				productId = Integer.parseInt(j.toString());

			}
			else if (obj!=null&&obj instanceof Number){
				// Casting an Object to int unboxes through Integer. This branch needs an Integer,
				// unlike price below, which accepts any Number.
				productId = (int)response.getProperty("ID");
			}
		}
		

		if (response.hasProperty("Description")) {
			Object obj = response.getProperty("Description");
			if (obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) response.getProperty("Description");
				description = j.toString();

			}
			else if (obj!=null&&obj instanceof String){
				description = (String)response.getProperty("Description");
			}
		}
		

		if (response.hasProperty("Price")) {
			Object obj = response.getProperty("Price");
			if (obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) response.getProperty("Price");
				// Double.parseDouble accepts text such as "2.5" or "1e2". Other text throws
				// NumberFormatException and aborts the constructor.
				price = Double.parseDouble(j.toString());

			}
			else if (obj!=null&&obj instanceof Number){
				// Any Number here is converted to its double value.
				price = ((Number) response.getProperty("Price")).doubleValue();
			}
		}
		

		if (response.hasProperty("Stamps")) {
			Object obj = response.getProperty("Stamps");
			if (obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) response.getProperty("Stamps");
				stamps = Integer.parseInt(j.toString());

			}
			else if (obj!=null&&obj instanceof Number){
				stamps = (int)response.getProperty("Stamps");
			}
		}
		
	}

	@Override
	public Object getProperty(int arg0) {
		Object returnVal = null;
		// Index 0 is the id, 1 the description, 2 the price boxed as a Double, and 3 the stamp
		// count. Any other index returns null.
		switch (arg0) {
		case 0:
			returnVal = productId;
			break;
		case 1:
			returnVal = description;
			break;
		case 2:
			returnVal = price;
			break;
		case 3:
			returnVal = stamps;
			break;
		}
		return returnVal;
	}

	@Override
	public int getPropertyCount() {
		return 4;
	}

	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo info) {
		switch (arg0){
		case 0:

			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ID";

			break;
		case 1:

			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Description";


			break;
		case 2:

			// The price is typed with Double.class directly, which matches the Double that
			// getProperty returns for index 2.
			info.type = Double.class;
			info.name = "Price";

			break;
		case 3:

			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "Stamps";
			break;

		}

	}

	@Override
	public void setProperty(int arg0, Object arg1) {

	}

}
