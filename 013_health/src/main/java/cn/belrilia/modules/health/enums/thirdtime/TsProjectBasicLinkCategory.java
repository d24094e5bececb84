/*
 * Lists categories of basic project information. Each has a byte code from 1 to 6, following
 * declaration order with no gaps, and a display name; the setters change the shared constant for
 * every user.
 */
package cn.belrilia.modules.health.enums.thirdtime;

/**
 * 项目基础信息配置类
 */
public enum TsProjectBasicLinkCategory {

	STAFF((byte) 1, "项目人员信息"),
	DEVICE((byte) 2, "项目设备设施信息"),
	MATTER((byte) 3, "项目物料信息"),
	GY((byte) 4, "项目工艺信息"),
	BUILD((byte) 5, "项目建（构）筑物信息"),
	MANAGER((byte) 6, "项目管理制度信息");

	private Byte code;
	private String name;

    TsProjectBasicLinkCategory(Byte code, String name) {
        this.code = code;
        this.name = name;
    }

    public Byte getCode() {
        return code;
    }

    public void setCode(Byte code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
