/*
 * Lists the sources a transaction can come from, each paired with an integer code 0 through 12 in
 * declaration order.
 */
package moneytransfer;

public enum TransactionSource{
	Kiosk(0),
	GarmeBex(1),
	IVR(2),
    JTXT(3),
    Scanner(4),
    Other(5),
    CashLocation(6),
    LDM(7),
    LobbyKiosk(8),
    ExternalPartner(9),
	JPayOffice(10),
	MoneyOrdersMachine(11),
	DownloadService(12);
	
	private int code;
	
	private TransactionSource(int c) {
        code = c;
    }
}
