/*
 * Defines the fixed set of organization kinds, each pairing a numeric type code and a Chinese
 * display name with two further integer settings, validCol and startRow, and offers a lookup from
 * display name back to the constant.
 */
package cn.belrilia.modules.health.enums.orgType;

public enum OrgTypeEnum {


    hcCheckOrg(1,"技术服务机构",11,2),
    phyExaOrg(2,"体检机构",9,2),
    diagOrg(4,"诊断机构",8,2),
    apprOrg(8,"鉴定机构",4,2),
    trainOrg(6,"培训机构",7,2)

    ;

    private Integer type;
    private String typeName;
    private Integer validCol;
    private Integer startRow;

    OrgTypeEnum(Integer type, String typeName, Integer validCol,Integer startRow) {
        this.type = type;
        this.typeName = typeName;
        this.validCol = validCol;
        this.startRow = startRow;
    }

    /**
     * Scans the constants in declaration order and returns the first whose display name equals
     * typeName exactly; returns null when nothing matches, including when typeName is null.
     */
    public static OrgTypeEnum getThisEnumByTypeName(String typeName){
        OrgTypeEnum[] all = values();
        for (OrgTypeEnum orgTypeEnum : all) {
            if(orgTypeEnum.getTypeName().equals(typeName)){
                return orgTypeEnum;
            }
        }
        return null;
    }

    public Integer getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public Integer getValidCol() {
        return validCol;
    }

    public Integer getStartRow() {
        return startRow;
    }
}
