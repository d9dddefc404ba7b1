/*
 * Two transfer kinds with codes 1 and 2, each one more than its ordinal position.
 */
package app.mail;

public enum TransferType {
	MoneyTransfer(1),
	MediaPlayerTransfer(2);
	
	int code;
	
	TransferType(int c){
		code=c;
	}
}
