/*
 * Maps each integer file-source value to a short code and a Chinese display name. The three static
 * lookups scan all constants and return null when nothing matches. The values have gaps (7 to 9,
 * then 12 to 16, 21 and 22), so a number such as 10 or 17 finds nothing.
 */
package cn.belrilia.modules.uploader;

import lombok.Getter;

/**
 * 文件来源
 */
@Getter
public enum FileResourceEnum {
    /**
     * Deprecated constants still resolve through the lookups, so stored values 1, 2, 3 and 6 keep
     * mapping.
     */
    @Deprecated
    platform_01(1, "platform", "云平台"),
    @Deprecated
    platformAdmin_02(2,"platformAdmin", "运营后台"),
    @Deprecated
    healthAdvisor_03(3,"healthAdvisor", "健康顾问"),
    thirdOrg_04(4,"thirdOrg", "专业机构端"),
    supervise_05(5,"supervise", "监管端"),
    @Deprecated
    giianAdmin_06(6,"giianAdmin", "建安官网后台"),
    companyHealth_07(7,"companyHealth", "职业卫生企业版"),
    radiation_training(8,"radiationTraining", "在线培训"),
    company_impl_9(9,"companyImpl","企业端实施版"),
    TOWNSHIP_MANAGE(12,"townShipManage","乡镇协管"),
    FWGJ(13,"fwgj","服务管家"),
    WQYY(14,"wqyy","卫企预约"),
    DY(15,"dy","东阳市职业卫生管理系统"),
    THROUGHTRAIN(16,"tt","卫企直通车")
    , rho_supervise(21,"rho_supervise","放射卫生-监管端")
    , rho_company(22,"rho_company","放射诊疗机构端")
            ;

    private int value;
    private String code;
    private String name;

    FileResourceEnum(int value, String code, String name){
        this.value = value;
        this.code = code;
        this.name = name;
    }

    /**
     * Linear scan in declaration order that returns the first constant with an equal value, or
     * null, so callers must null-check.
     */
    public static FileResourceEnum getFileResourceEnum(int value){
        for(FileResourceEnum c : values()){
            if(c.getValue() == value){
                return c;
            }
        }
        return null;
    }

    /**
     * Same scan but yields the display name, for example 13 gives "服务管家"; null when unmatched.
     */
    public static String getName(int value) {
        for (FileResourceEnum c : values()) {
            if (c.getValue() == value) {
                return c.name;
            }
        }
        return null;
    }
    /**
     * Same scan but yields the short code, for example 16 gives "tt"; null when unmatched.
     */
    public static String getCode(int value) {
        for (FileResourceEnum c : values()) {
            if (c.getValue() == value) {
                return c.code;
            }
        }
        return null;
    }
}
