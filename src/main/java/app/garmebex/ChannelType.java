package app.garmebex;

public enum ChannelType {
	
	Money,
	Mail,
	GarmeBex,
	Phone,
    GarmebexExtend,
    RecurringPayment,
    GalraDorPlayers, 
    JPayDollars, 
    RedWing,
	;

	/**
	 * Compares against each constant's toString, which is its declared name; an unknown name gives
	 * null and a null name throws NullPointerException. Casing matters: "GarmebexExtend" differs
	 * from "GarmeBex".
	 */
	public static ChannelType fromName(String name) {
		if (name.equals(Money.toString())) {
			return ChannelType.Money;
		}
		if (name.equals(Mail.toString())) {
			return ChannelType.Mail;
		}
		if (name.equals(GarmeBex.toString())) {
			return ChannelType.GarmeBex;
		}
		if (name.equals(Phone.toString())) {
			return ChannelType.Phone;
		}
		if (name.equals(GarmebexExtend.toString())) {
			return ChannelType.GarmebexExtend;
		}
		if (name.equals(RecurringPayment.toString())) {
			return ChannelType.RecurringPayment;
		}
		if (name.equals(GalraDorPlayers.toString())) {
			return ChannelType.GalraDorPlayers;
		}
		if (name.equals(JPayDollars.toString())) {
			return ChannelType.JPayDollars;
		}
		if (name.equals(RedWing.toString())) {
			return ChannelType.RedWing;
		}
		return null;
	}

}
