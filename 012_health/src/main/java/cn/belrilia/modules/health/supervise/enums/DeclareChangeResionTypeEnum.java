/*
 * Reasons for a change, each a display name with an eight-digit string code. Codes 20030001 to
 * 20030007 run in sequence, and the catch-all OTHE uses 20030099.
 */
package cn.belrilia.modules.health.supervise.enums;

public enum DeclareChangeResionTypeEnum {
    XJ("新建", "20030001"),
    GJ("改建", "20030002"),
    KJ("扩建", "20030003"),
    JSGZ("技术改造", "20030004"),
    JSYJ("技术引进", "20030005"),
    YFLB("原辅料变化", "20030006"),
    XTGX("系统更新", "20030007"),
    OTHE("其他", "20030099");

    private String name;
    private String code;

    private DeclareChangeResionTypeEnum(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    /**
     * Uses an exact string match over all constants; null or an unlisted code such as "20030008"
     * returns null.
     */
    public static String getName(String code) {
        if (code == null) {
            return null;
        }

        for (DeclareChangeResionTypeEnum c : DeclareChangeResionTypeEnum.values()) {
            if (c.getCode().equals(code)) {
                return c.name;
            }
        }
        return null;

    }


}
