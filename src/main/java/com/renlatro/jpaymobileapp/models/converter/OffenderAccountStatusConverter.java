package com.renlatro.jpaymobileapp.models.converter;

import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores an offender's account status in a TEXT column by its name.
 */
public class OffenderAccountStatusConverter implements PropertyConverter<WS_Enums.eOffenderAccountStatus, String> {

    @Override
    public WS_Enums.eOffenderAccountStatus convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        return WS_Enums.eOffenderAccountStatus.fromString(databaseValue);
    }

    @Override
    public String convertToDatabaseValue(WS_Enums.eOffenderAccountStatus entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        return entityProperty.name();
    }
}
