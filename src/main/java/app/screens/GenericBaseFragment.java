/*
 * Generic fragment base that limits its controller to LoginRequiredScreen and adds nothing else.
 */
package app.screens;

import app.presenter.LoginRequiredScreen;

public abstract class GenericBaseFragment<C extends LoginRequiredScreen> extends NotificationMenuFragment<C> {

}
