/*
 * Holds a chosen inmate product with its code, label and amount, all set by init. It uses them to
 * push the register form and to apply the product's seven option flags to the host fragment. It
 * registers no events and ignores every reply, so it only sends requests. init must run before
 * openForm or submitProduct.
 */
package app.presenter;

import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;
import com.renlatro.jpaymobileapp.models.soapobjects.InmateAvailableProduct;

import app.screens.RegisterFragment2;

public class InmateProductPresenter extends BaseController
{
	private String productCode;
	private String productLabel;
	private int amount;
	private InmateAvailableProduct product;
	
	private void pushProductForm(String productCode, String productLabel, int amount)
	{
		// The host builds the menu items from the stored values, and they are pushed as a new
		// fragment.
		sendRequest(eControllerEvent.PUSH_FRAGMENT,
					((RegisterFragment2) host).buildRegisterMenuItems(productCode, productLabel, amount));
	}
	
	@Override
	public ControllerEvent[] getEventTypes()
	{
		return new ControllerEvent[0];
	}
	
	@Override
	public void onBackendResult(FennoTiaResponseDataEvent response)
	{
	
	}
	
	@Override
	public void onResponseErrorHandled(FennoTiaResponseDataEvent response)
	{
	
	}
	
	@Override
	public void onResponseLoaded(FennoTiaResponseDataEvent response)
	{
	
	}
	
	public void openForm()
	{
		pushProductForm(productCode, productLabel, amount);
	}
	
	public void submitProduct()
	{
		// The register menu is cleared before the flags are applied; product is dereferenced, so
		// init must have supplied it.
		sendRequest(eControllerEvent.CLEAR_MENU, "menu.register");
		((RegisterFragment2)host).applyServiceFlagsAsync(product.option1,
				product.option2, product.option3, product.option4, product.option5, product.option6, product.option7);
	}
	
	public void init(String productCode, String productLabel, int amount, InmateAvailableProduct product)
	{
		this.productCode = productCode;
		this.productLabel = productLabel;
		this.amount = amount;
		this.product = product;
	}
}
