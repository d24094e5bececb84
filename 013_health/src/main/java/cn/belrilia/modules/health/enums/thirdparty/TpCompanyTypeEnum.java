/*
 * Maps each company type's byte code to a display name and to the names of the qualification
 * certificates that type needs. Static lookups scan values() in declaration order and match on
 * code or name. Each lookup has its own not-found result: null for certificates, an empty string
 * for the name, and 0 for the code. The setters change the single shared constant, so a change is
 * seen by every caller for the rest of the process.
 */
package cn.belrilia.modules.health.enums.thirdparty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 甲方公司类型枚举
 */
public enum TpCompanyTypeEnum {
        //1体检 2培训 3设计单位 4监理单位 5评价与检测机构 6供货商 11施工单位

        //PHY_ORG: 体检机构
        PHY_ORG((byte) 1, "体检机构", new String[] {
                "营业执照",
                "资质证书",
                "组织机构代码证"
        }),

        //TRAIN_ORG: 培训机构
        TRAIN_ORG((byte) 2, "培训机构", new String[] {
                "营业执照",
                "资质证书",
                "组织机构代码证"
        }),

        //DESIGN_ORG: 设计单位
        DESIGN_ORG((byte) 3, "设计单位", new String[] {
                "营业执照",
                "资质证书",
                "组织机构代码证"
        }),

        //SUPERVISION_ORG: 监理单位
        SUPERVISION_ORG((byte) 4, "监理单位", new String[] {
                "营业执照",
                "资质证书",
                "组织机构代码证"
        }),

        //EVALUATION_CHECK_ORG: 评价与检测机构
        EVALUATION_CHECK_ORG((byte) 5, "评价与检测机构", new String[] {
                "营业执照",
                "资质证书",
                "组织机构代码证",
                "计量认证证书"
        }),

        //SUPPLY_ORG: 供货商
        SUPPLY_ORG((byte) 6, "供货商", new String[] {
                "营业执照",
                "经营许可证",
                "组织机构代码证"
        }),

        //CONSTRUCT: 施工单位
        CONSTRUCT((byte) 11, "施工单位", new String[] {
                "营业执照",
                "安全生产许可证",
                "施工资质",
                "组织机构代码证"
        });


        private Byte id;
        private String name;
        /**
         * getCertifis returns this array itself, so writing into the returned array changes the
         * list for every later caller.
         */
        private String[] certifis; //类型所选的资质证件

    TpCompanyTypeEnum(Byte id, String name, String[] certifis) {
        this.id = id;
        this.name = name;
        this.certifis = certifis;
    }

    /**
     * 根据ID获取所有对应的资质证件信息
     * @param id
     * @return
     */
    public static String[] getCertifisById(Byte id){
        // A null or unknown id never matches, because getId().equals(null) is false, so the method
        // returns null; for example, id 5 yields four names and id 7 yields null.
        TpCompanyTypeEnum[] ts = TpCompanyTypeEnum.values();
        for (TpCompanyTypeEnum t : ts) {
            if (t.getId().equals(id)) {
                return t.getCertifis();
            }
        }
        return null;
    }
    /**
     * 根据类型ID获取类型名称
     * @param id
     * @return
     */
    public static String getTypeNameById(Byte id) {
        // Both null and unknown ids give "", so callers cannot tell a missing id from an unmatched
        // one.
        if(id == null)
            return "";
        TpCompanyTypeEnum[] ts = TpCompanyTypeEnum.values();
        for (TpCompanyTypeEnum t : ts) {
            if (t.getId().equals(id)) {
                return t.getName();
            }
        }
        return "";
    }
    /**
     * 按类型名称获取到ID
     * @param name
     * @return
     */
    public static Byte getTypeByName(String name) {
        // A null name matches nothing, because equals(null) is false.
        TpCompanyTypeEnum[] ts = TpCompanyTypeEnum.values();
        for (TpCompanyTypeEnum t : ts) {
            if (t.getName().equals(name)) {
                return t.getId();
            }
        }
        // 0 is the not-found result; no constant uses it, since the codes are 1 to 6 and 11.
        return 0b0;
    }
    /**
     * 获取所有的类型和Name
     * @return
     */
    public static List<Map<String, Object>> getAllNameId(){
        // Builds a new list on each call, in declaration order, with one HashMap per type holding
        // the Byte under "id" and the label under "name".
        TpCompanyTypeEnum[] ts = TpCompanyTypeEnum.values();
        List<Map<String, Object>> companyTypeData = new ArrayList<>();
        for (TpCompanyTypeEnum t : ts) {
            Map<String, Object> data = new HashMap<>();
            data.put("id", t.getId());
            data.put("name", t.getName());
            companyTypeData.add(data);
        }
        return companyTypeData;
    };

    public Byte getId() {
        return id;
    }

    public void setId(Byte id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String[] getCertifis() {
        return certifis;
    }

    public void setCertifis(String[] certifis) {
        this.certifis = certifis;
    }
}
