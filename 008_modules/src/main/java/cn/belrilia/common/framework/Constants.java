package cn.belrilia.common.framework;

/** Fixed values that the health programs share. */
public final class Constants {

    private Constants() {
    }

    /** Id of the national level of the area tree; a null or 0 area means the whole country. */
    public static final Long NATIONAL_LEVEL_ID = 0L;

    /** Stored instead of null in id columns that must not be null ("nobody"). */
    public static final Long NONE_LONG = 0L;

    /** User id under which the system itself confirms changes automatically. */
    public static final Long SYSTEM_AUTOMATIC_CONFIRMATION_KEY = -1L;

    /** Level of a building in a company's area tree (the top level). */
    public static final Byte BUILDING_LEVEL = 1;

    /** Level of a work place in a company's area tree (below the buildings). */
    public static final Byte WORK_PLACE_LEVEL = 2;

    /** Id of the device type "occupational-disease protection devices", parent of its sub-types. */
    public static final Long OCC_DISEASE_DEVICE_TYPE = 2L;

    /** Id of the inspection-table feature "special inspection", parent of the custom features. */
    public static final Long SPECIAL_INSPECTION_FEATURE = 4L;

    /** Id of the company role "occupational-health professional". */
    public static final Long COMPANY_PROFESSIONAL_ROLE_ID = 3L;
}
