/*
 * Callback that reports either an offender picked at a list position or a name typed in.
 */
package app.mail;

import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

public interface OffenderSelectListener {
	void onOffenderSelected(int position, LimitedOffender offender);
	void onNameEntered(String name);
}
