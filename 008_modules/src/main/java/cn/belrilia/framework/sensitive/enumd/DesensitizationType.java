package cn.belrilia.framework.sensitive.enumd;

/** How a value is masked for display, see {@link cn.belrilia.framework.sensitive.utils.DesensitizationUtils}. */
public enum DesensitizationType {
    /** A person's name: the first character stays. */
    NAME,
    /** A mobile number: the first 3 and the last 4 digits stay. */
    MOBILE_PHONE,
    /** An ID card number: the first 3 and the last 4 characters stay. */
    ID_CARD,
    /** Characters start (inclusive) to end (exclusive) are replaced by the symbol. */
    CUSTOM_ROLE
}
