package com.renlatro.jpaymobileapp.models.soapobjects;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The greenDAO session over the local database: one DAO per cached table, each registered for its
 * entity class. The DAOs of InmateAvailableProduct, JPayNotification, JPayUserEmailInbox,
 * JPayUserEmailSentMail and LimitedOffender are not registered: their columns do not match those
 * entities.
 */
public class DaoSession extends AbstractDaoSession {

    private final FacilityInboundMailSettingsBasicItemDao facilityInboundMailSettingsBasicItemDao;
    private final JPayRecurringTransLocalDao jPayRecurringTransLocalDao;
    private final NotificationSettingDao notificationSettingDao;
    private final PaymentsCategoryDao paymentsCategoryDao;
    private final PromotionTypeDao promotionTypeDao;
    private final TransfersCategoryDao transfersCategoryDao;
    private final UserAccountUpdateDao userAccountUpdateDao;
    private final UserInmatesProductDetailsMatrixDao userInmatesProductDetailsMatrixDao;
    private final UserLoginDataDao userLoginDataDao;

    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        DaoConfig facilityInboundMailSettingsBasicItemDaoConfig = daoConfigMap.get(FacilityInboundMailSettingsBasicItemDao.class).clone();
        facilityInboundMailSettingsBasicItemDaoConfig.initIdentityScope(type);
        facilityInboundMailSettingsBasicItemDao = new FacilityInboundMailSettingsBasicItemDao(facilityInboundMailSettingsBasicItemDaoConfig, this);
        registerDao(FacilityInboundMailSettingsBasicItem.class, facilityInboundMailSettingsBasicItemDao);

        DaoConfig jPayRecurringTransLocalDaoConfig = daoConfigMap.get(JPayRecurringTransLocalDao.class).clone();
        jPayRecurringTransLocalDaoConfig.initIdentityScope(type);
        jPayRecurringTransLocalDao = new JPayRecurringTransLocalDao(jPayRecurringTransLocalDaoConfig, this);
        registerDao(JPayRecurringTransLocal.class, jPayRecurringTransLocalDao);

        DaoConfig notificationSettingDaoConfig = daoConfigMap.get(NotificationSettingDao.class).clone();
        notificationSettingDaoConfig.initIdentityScope(type);
        notificationSettingDao = new NotificationSettingDao(notificationSettingDaoConfig, this);
        registerDao(NotificationSetting.class, notificationSettingDao);

        DaoConfig paymentsCategoryDaoConfig = daoConfigMap.get(PaymentsCategoryDao.class).clone();
        paymentsCategoryDaoConfig.initIdentityScope(type);
        paymentsCategoryDao = new PaymentsCategoryDao(paymentsCategoryDaoConfig, this);
        registerDao(PaymentsCategory.class, paymentsCategoryDao);

        DaoConfig promotionTypeDaoConfig = daoConfigMap.get(PromotionTypeDao.class).clone();
        promotionTypeDaoConfig.initIdentityScope(type);
        promotionTypeDao = new PromotionTypeDao(promotionTypeDaoConfig, this);
        registerDao(PromotionType.class, promotionTypeDao);

        DaoConfig transfersCategoryDaoConfig = daoConfigMap.get(TransfersCategoryDao.class).clone();
        transfersCategoryDaoConfig.initIdentityScope(type);
        transfersCategoryDao = new TransfersCategoryDao(transfersCategoryDaoConfig, this);
        registerDao(TransfersCategory.class, transfersCategoryDao);

        DaoConfig userAccountUpdateDaoConfig = daoConfigMap.get(UserAccountUpdateDao.class).clone();
        userAccountUpdateDaoConfig.initIdentityScope(type);
        userAccountUpdateDao = new UserAccountUpdateDao(userAccountUpdateDaoConfig, this);
        registerDao(UserAccountUpdate.class, userAccountUpdateDao);

        DaoConfig userInmatesProductDetailsMatrixDaoConfig = daoConfigMap.get(UserInmatesProductDetailsMatrixDao.class).clone();
        userInmatesProductDetailsMatrixDaoConfig.initIdentityScope(type);
        userInmatesProductDetailsMatrixDao = new UserInmatesProductDetailsMatrixDao(userInmatesProductDetailsMatrixDaoConfig, this);
        registerDao(UserInmatesProductDetailsMatrix.class, userInmatesProductDetailsMatrixDao);

        DaoConfig userLoginDataDaoConfig = daoConfigMap.get(UserLoginDataDao.class).clone();
        userLoginDataDaoConfig.initIdentityScope(type);
        userLoginDataDao = new UserLoginDataDao(userLoginDataDaoConfig, this);
        registerDao(UserLoginData.class, userLoginDataDao);
    }
}
