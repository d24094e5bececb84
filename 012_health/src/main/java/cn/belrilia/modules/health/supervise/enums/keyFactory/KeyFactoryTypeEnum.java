/*
 * Lists key-factory inspection categories with byte codes 1 through 8, and getByType resolves a
 * stored byte back to its constant.
 */
package cn.belrilia.modules.health.supervise.enums.keyFactory;

public enum KeyFactoryTypeEnum {

    THREE_TIME((byte) 1,"建设项目“三同时"),
    PROTECTIVE((byte) 2,"个人防护用品配置"),
    WARNING_SIGNS((byte) 3,"现场警示标识设置"),
    TRAIN((byte) 4,"负责人培训"),
    Archive((byte) 5,"档案"),
    Declare((byte) 6,"申报"),
    TJ((byte) 7,"体检"),
    JC((byte) 8,"检测"),
    ;

    private Byte code;
    private String name;

    KeyFactoryTypeEnum(Byte code, String name) {
        this.code = code;
        this.name = name;
    }

    public Byte getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the first constant whose code equals the argument. A null argument, or a Byte
     * outside 1–8, yields null. Because Byte.equals is used, a boxed Byte is required and an
     * Integer of the same value never matches.
     */
    public static KeyFactoryTypeEnum getByType(Byte type) {
        for (KeyFactoryTypeEnum keyFactoryTypeEnum : KeyFactoryTypeEnum.values()) {
            if (keyFactoryTypeEnum.getCode().equals(type)) {
                return keyFactoryTypeEnum;
            }
        }
        return null;
    }


}
