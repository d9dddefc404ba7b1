/*
 * Decides which Firebase push topics this device follows and whether an incoming message matches a
 * user's choices. buildTopics turns the account's enabled features and the inmates' agency and
 * location ids into topic names. updateSubscriptions compares those names with the list cached for
 * the user's email address, subscribes to the new ones, unsubscribes from the dropped ones and
 * saves the result. The flag helpers test whether an int bitmask shares any bit with the enum
 * values chosen by their boolean arguments.
 */
package com.renlatro.jpaymobileapp.pushnotifications;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import app.util.AppUtils;
import app.util.Logger;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import cache.CachePrefs;

import app.notification.NotificationCategory;
import enums.NotificationGroup;
import enums.NotificationPlatform;

import app.inmate.payment.AccountFeatures;
import app.inmate.payment.UserProfile;

public abstract class NotificationTopics{
	private static final String LOG_TAG = "a";

	// messageTopics holds comma separated "group:category" entries, where several categories may be joined by ';'.
	// allowedTopics holds "group:category" entries; a category of 0 or less allows the whole group.
	public static boolean matchesAllowedTopics(List allowedTopics,String messageTopics) {
		if (allowedTopics == null || allowedTopics.size() == 0)
			return false;
		if (AppUtils.isNullOrEmpty(messageTopics))
			return true;
		try {

			ArrayList<Integer> categories = new ArrayList<Integer>();
			ArrayList<Integer> groups = new ArrayList<Integer>();

			String[] parts = messageTopics.split(",");

			for (String item : parts) {
				// A bad entry is skipped on its own. An entry without ':' fails at substring(0,
				// -1) and adds nothing, but if only the category part fails to parse, its group
				// has already been added.
				try {
					int index = item.indexOf(":");
					String text = item.substring(0, index);
					groups.add(Integer.parseInt(text));

					String categoriesText= item.substring(index + 1, item.length());
					if (categoriesText.contains(";")) {
						String[] categoryIds = categoriesText.split(";");
						for (String categoryId : categoryIds) {
							categories.add(Integer.parseInt(categoryId));
						}
					}
					else{
						categories.add(Integer.parseInt(categoriesText));
					}

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			// An allowed entry that does not parse throws to the outer catch, which ends the check
			// with false even if later entries would match.
			for (String message : (List<String>) allowedTopics) {
				String[] topics = message.split(":");
				int allowedGroup = Integer.parseInt(topics[0]);
				int categoryGroup = Integer.parseInt(topics[1]);
				// A category of 0 or less in an allowed entry accepts the group whatever the
				// message categories are.
				if (categoryGroup <= 0) {
					for (Integer group : groups) {
						if (group != null && group.equals(allowedGroup)) {
							return true;
						}
					}
					continue;
				}
				for (Integer group : groups) {
					if (group != null && group.equals(allowedGroup)) {
						for (Integer category : categories) {
							if (category != null && (category.intValue() == -1 || category.equals(categoryGroup))) {
								return true;
							}
						}
					}

				}
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
		return false;
	}


	/**
	 * Builds a mask from the enabled categories, then keeps only the bits that are also in flag.
	 * The result is true when at least one of those bits is set. For example, if flag holds Email
	 * and eCard and only hasEmail is true, the overlap is the Email bit, so the result is true.
	 * hasCommissary sets the ParoleAndProbationPayments bit.
	 */
	public static boolean hasAnyCategory(int flag, boolean hasMoney, boolean hasMediaFunding, boolean hasEmail, boolean hasECard,
	                                     boolean hasVelmetor, boolean hasVideo, boolean hasCommissary)
	{
		int newFlag =0;

		if(hasMoney){
			newFlag = newFlag | NotificationCategory.MoneyTransfer.value;
		}
		if(hasMediaFunding){
			newFlag = newFlag | NotificationCategory.JPayMediaFunding.value;
		}
		if(hasEmail){
			newFlag = newFlag | NotificationCategory.Email.value;
		}
		if(hasECard){
			newFlag = newFlag | NotificationCategory.eCard.value;
		}
		if(hasVelmetor){
			newFlag = newFlag | NotificationCategory.Velmetor.value;
		}
		if(hasVideo){
			newFlag = newFlag | NotificationCategory.VideoVisitation.value;
		}
		if(hasCommissary){
			newFlag = newFlag | NotificationCategory.ParoleAndProbationPayments.value;
		}

		newFlag = flag & newFlag;
		return flag >= newFlag && newFlag > 0;
	}

	/**
	 * Works like hasAnyCategory, but over NotificationGroup values.
	 */
	static boolean hasAnyGroup(int flag,boolean hasAppUpdates,boolean hasProductsServices,boolean hasNewsPromotions,boolean hasPaymentsTransaction){
		int newFlag =0;

		if(hasAppUpdates){
			newFlag = newFlag | NotificationGroup.AppUpdatesAndFeatures.value;
		}
		if(hasProductsServices){
			newFlag = newFlag | NotificationGroup.ProductsAndServices.value;
		}
		if(hasNewsPromotions){
			newFlag = newFlag | NotificationGroup.NewsAndPromotions.value;
		}
		if(hasPaymentsTransaction){
			newFlag = newFlag | NotificationGroup.PaymentsAndTransactions.value;
		}

		newFlag = flag & newFlag;
		return newFlag > 0 && newFlag <= flag;
	}


	/**
	 * True when flag contains the Android platform bit.
	 */
	public static boolean isAndroidPlatform(int flag){
		int newFlag = NotificationPlatform.Android.value & flag;
		return newFlag > 0 && newFlag <= flag;
	}


	/**
	 * Returns the built topics that are not in oldTopics, keeping the order from buildTopics. If
	 * oldTopics is null or empty, it returns every built topic.
	 */
	public static ArrayList getNewTopics(AccountFeatures accountFeatures, List<LimitedOffender> inmates, ArrayList<String> oldTopics) {
		ArrayList<String> topics = buildTopics(accountFeatures, inmates);
		ArrayList<String> newTopics = new ArrayList<>();
		if (oldTopics == null || oldTopics.size()==0) {
			newTopics.addAll(topics);
		}
		else {
			for (String topic : topics) {
				if (!oldTopics.contains(topic)) {
					newTopics.add(topic);
				}
			}
		}
		return newTopics;
	}

	/**
	 * Returns the cached topics that buildTopics no longer produces. Null or empty oldTopics gives
	 * an empty list.
	 */
	private static ArrayList getRemovedTopics(AccountFeatures accountFeatures, List<LimitedOffender> inmates, ArrayList<String> oldTopics) {
		ArrayList<String> topics = buildTopics(accountFeatures, inmates);
		ArrayList<String> removedTopics = new ArrayList<>();
		if(oldTopics != null && oldTopics.size() > 0) {
			for (String topic : oldTopics) {
				if (!topics.contains(topic)) {
					removedTopics.add(topic);
				}
			}
		}
		return removedTopics;
	}

	/**
	 * Lists feature topics first, then one "agency_permloc" topic per distinct pair, then one
	 * "agency_0" topic per distinct agency. For example, two inmates at agency 5 with locations 12
	 * and 14 give "5_12", "5_14" and "5_0". When accountFeatures is null, only the inmate topics
	 * are returned.
	 */
	public static ArrayList buildTopics(AccountFeatures accountFeatures, List<LimitedOffender> inmates)
	{
		ArrayList<String> topics = new ArrayList<>();
		if (accountFeatures != null) {

			List ecard = accountFeatures.ecardEnabled;
			if (ecard != null && ecard.size() > 0) {
				topics.add("eCard");
			}

			List mediaFunding = accountFeatures.dollarsEnabled;
			if (mediaFunding != null && mediaFunding.size() > 0) {
				topics.add("JPayMediaFunding");
			}

			List mailEnabled = accountFeatures.mailEnabled;
			if (mailEnabled != null && mailEnabled.size() > 0) {
				topics.add("Email");
			}

			List moneyEnabled = accountFeatures.moneyEnabled;
			if (moneyEnabled != null && moneyEnabled.size() > 0) {
				topics.add("MoneyTransfer");
			}

			List velmetorEnabled = accountFeatures.velmetorEnabled;
			if (velmetorEnabled != null && velmetorEnabled.size() > 0) {
				topics.add("Velmetor");
			}

			List visitationEnabled = accountFeatures.visitationEnabled;
			if (visitationEnabled != null && visitationEnabled.size() > 0) {
				topics.add("VideoVisitation");
			}

			// These two topics are added whenever accountFeatures is present, whatever features it
			// enables.
			topics.add("AppUpdatesAndFeatures");
			topics.add("ProductsAndServices");

		}




		if(inmates != null && !inmates.isEmpty()){
			// LinkedHashSet drops inmates who share a location or agency but keeps the first-seen
			// order.
			Set<String> permLocTopicSet = new LinkedHashSet<>();
			Set<String> agencyTopicSet = new LinkedHashSet<>();

			for (LimitedOffender offender : inmates) {
				permLocTopicSet.add(offender.agencyId + "_" + offender.permlocId);
				agencyTopicSet.add(offender.agencyId + "_0");
			}

			topics.addAll(permLocTopicSet);
			topics.addAll(agencyTopicSet);
		}
		return topics;
	}

	public static void updateSubscriptions(Context context, UserProfile userProfile, AccountFeatures accountFeatures, List<LimitedOffender> inmates){
		// The cached list is keyed by email address, so each user keeps a separate subscription
		// record.
		ArrayList<String> oldTopics = CachePrefs.getNotificationTopics(context,userProfile.emailAddress);
		if (oldTopics == null) {
			oldTopics = new ArrayList<>();
		}
		final ArrayList<String> newTopics = getNewTopics(accountFeatures, inmates, oldTopics);
		if (newTopics != null && newTopics.size() > 0) {
			for (String topic : newTopics) {
				Logger.logInfo(LOG_TAG, "New Topic " + topic);
				subscribeTopic(context,topic);
			}
			// New topics are added to the list that will be saved, so they count as subscribed on
			// the next comparison.
			oldTopics.addAll(newTopics);
		}

		// Removals are worked out against a fresh read of the cache rather than the oldTopics list
		// built above.
		final ArrayList<String> delTopics = getRemovedTopics(accountFeatures, inmates, CachePrefs.getNotificationTopics(context,userProfile.emailAddress));
		if (delTopics != null && delTopics.size() > 0) {
			for (String topic : delTopics) {
				Logger.logInfo(LOG_TAG, "Old Topic " + topic);
				unsubscribeTopic(topic);
			}
			oldTopics.removeAll(delTopics);
		}
		// The save always runs, even when nothing changed, so the cache reflects this comparison.
		CachePrefs.saveNotificationTopics(context,oldTopics,userProfile.emailAddress);
	}

	/**
	 * Neither this method nor subscribeNewsAndPromotions records its topic in the cache, so
	 * unsubscribeUser does not remove them.
	 */
	public static void subscribeAndroid(Context context){
		subscribeTopic(context, "Android");
	}

	public static void subscribeNewsAndPromotions(Context context) {
		subscribeTopic(context, "NewsAndPromotions");
	}

	private static void subscribeTopic(Context context,String topicName) {

		// Initializes the default Firebase app before FirebaseMessaging.getInstance, which needs a
		// default app.
		FirebaseApp.initializeApp(context);

		Logger.logInfo(LOG_TAG, "Subscribe topic " + topicName);
		FirebaseMessaging.getInstance().subscribeToTopic(topicName);
	}

	/**
	 * Unsubscribes every topic cached for this email address, then stores an empty list. A later
	 * updateSubscriptions call will then treat every built topic as new.
	 */
	public static void unsubscribeUser(Context context, String emailAddress) {

		final ArrayList<String> topicList = CachePrefs.getNotificationTopics(context, emailAddress);
		if (topicList != null && topicList.size() > 0) {
			for (String item : topicList) {
				Logger.logInfo(LOG_TAG, "un-subscribed Topic " + item);
				unsubscribeTopic(item);
			}
		}
		CachePrefs.saveNotificationTopics(context,new ArrayList(),emailAddress);
	}

	public static void unsubscribeNewsAndPromotions(){
		unsubscribeTopic("NewsAndPromotions");
	}

	private static void unsubscribeTopic(String topic) {

		Logger.logInfo(LOG_TAG, "UnSubscribe topic " + topic);
		FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);

	}
}
