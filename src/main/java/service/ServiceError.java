package service;

/**
 * The error a web-service task hands to its listener instead of a result: what went wrong, a
 * message for the log, and optional data the handling screen needs (for a login that lacks a
 * profile or a date of birth: the profile, user name, password and user id).
 */
public class ServiceError {

    public enum ErrorType {
        UNKNOWN_EXCEPTION,
        NO_NETWORK_ERROR,
        TIMEOUT_ERROR,
        LOGIC_ERROR,
        BACKEND_ERROR,
        MODEL_ERROR,
        LOCAL_DB_EXCEPTION,
        IO_ERROR,
        PARSING_ERROR,
        FILE_NOT_FOUND,
        LOGIN_DATA_ERROR_MISSING_PROFILE,
        LOGIN_DATA_ERROR_MISSING_INMATE,
        LOGIN_DATA_ERROR_MISSING_DOB,
        LOGIN_BLOCKED_ERROR,
        LOGIN_WRONG_CREDENTIAL,
        LOGIN_CLOSED_ACCOUNT,
        AUTO_LOGIN_NO_CREDENTIAL,
        REGISTER_USER_UNDER_18,
        INMATE_ALREADY_EXISTED,
        SEARCH_INMATE_EMPTY,
        NOT_ENOUGH_STAMP_ERROR,
        EMPTY_STAMP_PACKAGES,
        USER_VISIT_INMATE_ERROR,
        UNABLE_TO_SEND_ERROR,
        DUPLICATED_SENT_EMAIL,
        EMOJI_ONLY_EMAIL_ERROR,
        UNSUPPORTED_ATTACHMENT_TYPE_ERROR,
        ATTACH_MULTI_PHOTO_FAIL_ALL,
        PRE_PROCESSING_SNS_IMAGE_FAILED,
        ADDING_NEW_CARD_ERROR,
        USPS_ERROR,
        USPS_INVALID_SERVICE,
        USPS_INVALID_ADDRESS
    }

    public ErrorType type;
    public String message;
    public Object data;

    public ServiceError(ErrorType type, String message) {
        this.type = type;
        this.message = message;
    }

    public ServiceError(ErrorType type, String message, Object... data) {
        this(type, message);
        this.data = data;
    }

    @Override
    public String toString() {
        return "ServiceError: " + type + ", " + message;
    }
}
