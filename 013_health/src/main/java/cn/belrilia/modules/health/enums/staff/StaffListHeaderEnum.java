/*
 * Selectable columns of the staff list, each mapping a byte code to a header label, a
 * default-selected flag, the bean property that supplies the cell, and a tri-state third-party
 * marker. Callers resolve a code through getHeaderName or getTHisEnumByHeadValue. They choose the
 * column set for a list through the two third-party filters, which read thirdParty.
 */
package cn.belrilia.modules.health.enums.staff;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工信息的表头枚举类
 */
public enum StaffListHeaderEnum {

    /**
     * thirdParty is true only here and on OUTSOURCE; every other column has null, meaning it
     * appears in both filtered lists.
     */
    OTHERCOMPANY((byte) 0,"外协企业名称",false,"otherCompany",true),
    REALNAME((byte)1, "姓名",true,"realName",null),
    SEX((byte)2, "性别",true,"sexName",null),
    IDCARD((byte)3, "身份证",false,"idCardNo",null),
    BIRTHDAY((byte)4, "出生日期",false,"birthday",null),
    AGE((byte)5, "年龄",false,"age",null) ,
    NATIVEPLACE((byte)6, "籍贯",false,"nativePlace",null)  ,
    MARRIAGE((byte)7, "婚姻",false,"marriageName",null)  ,
    NATION((byte)8, "民族",false,"nation",null) ,
    EDUCATION((byte)9, "学历",false,"educationName",null),
    MAJOR((byte)10, "专业",false,"major",null),
    PHONENO((byte)11,"手机号码",false,"phoneNo",null),
    EMAIL((byte)12, "邮箱",false,"email",null),
    JOINTIME((byte)13, "参加工作时间",false,"joinTime",null),
    WORKTIME((byte)14, "进厂时间",false,"workTime",null),
    WORKNO((byte)15,"工号",true,"workNo",null),
    JOBTITLE((byte)16, "职务",false,"jobTitle",null),
    ORGNAME((byte)17, "所属部门/车间",true,"orgName",null),
    WORK((byte)18, "岗位/工种",true,"workName",null),
    PLURALITY((byte)19, "兼职岗位",false,"plurality",null),
    WORKSTATUS((byte)20, "岗位状态",true,"workStatusName",null),
    ISRADIATION((byte)21, "放射工作人员",false,"isRadiationName",null),
    RADIATIONYEAR((byte)22, "起始从事放射工作时间",false,"radiationYear",null),
    RADIATIONTYPENAME((byte)23, "职业照射的职业分类及其代码",false,"radiationTypeName",null),
    SPECIALOPERATIONS((byte)24, "特种作业",false,"specialoperationsName",null),
    SPECIALWORK((byte)25,"特殊作业",false,"specialWorkName",null),
    FILENO((byte)26, "个人职业健康监护档案编号",false,"fileNo",null),
    FILINGTIME((byte)27, "建档时间",false,"filingTime",null),
    FILESSTORAGELOCATION((byte)28, "档案存放位置",false,"filesStorageLocation",null),
    /**
     * This column and the three after it have a null propertyName, so their cells cannot be read
     * from a single bean property.
     */
    INFORM((byte)29, "职业病危害合同告知记录",false,null,null),
    TRAIN((byte)30, "职业卫生教育培训记录",false,null,null),
    HEALTHCHECK((byte)31, "职业健康监护记录",false,null,null),
    WORKCHECKRESULT((byte)32, "岗位所接触的职业病危害因素检测结果",false,null,null),
    UPDATETIME((byte)33, "更新时间",true,"updateDate",null),
    OUTSOURCE((byte)34, "用工形式",false,"outsourceName",true),
    CURRENTWORKBEGINTIME((byte)35, "上岗时间",false,"currentWorkBeginTime",null);
    /**
     * Null for codes 29–32.
     */
    private String propertyName;//属性名称
    private String headerName;//显示的表头名称
    private Byte value;
    /**
     * True only for the name, sex, work number, department, job, work status and update-time
     * columns.
     */
    private Boolean isSelected;//是否默认选中
    /**
     * null means the column is shared, true limits it to the third-party list, and false limits it
     * to the non-third-party list.
     */
    private Boolean thirdParty;//是否是外协

    /**
     * Takes a primitive byte that is boxed into the Byte field.
     */
    private StaffListHeaderEnum(byte value,String headerName,Boolean isSelected,String propertyName,Boolean thirdParty) {
        this.value = value;
        this.headerName = headerName;
        this.isSelected = isSelected;
        this.propertyName = propertyName;
        this.thirdParty =thirdParty;
    }

    public String getHeaderName() {
        return headerName;
    }

    public Byte getValue() {
        return value;
    }

    public Boolean getIsSelected() {
        return isSelected;
    }

    /**
     * Returns the first header whose code matches, or "" when nothing matches, including for null.
     * For example, 17 gives the department/workshop header.
     */
    public static String getHeaderName(Byte value){
        StaffListHeaderEnum[] list = values();
        for(StaffListHeaderEnum s : list){
            if(s.getValue()==value){
                return s.getHeaderName();
            }
        }
        return "";
    }


    /**
     * Same match as getHeaderName, but returns the constant itself, or null when no code matches.
     */
    public static StaffListHeaderEnum getTHisEnumByHeadValue(Byte headValue){
        StaffListHeaderEnum[] list = values();
        for(StaffListHeaderEnum s : list){
            if(s.getValue() == headValue){
                return s;
            }
        }
        return null;
    }

    /**
     * Keeps null or true markers, which currently covers all 36 columns.
     */
    public static List<StaffListHeaderEnum> getThirdPartyEnumByHeadValues(){
        List<StaffListHeaderEnum> list =new ArrayList<>();
        StaffListHeaderEnum[] array = values();
        for(StaffListHeaderEnum en : array){
            if(en.getThirdParty() == null || Boolean.TRUE.equals(en.getThirdParty())){
                list.add(en);
            }
        }
        return list;
    }

    /**
     * Keeps null or false markers. With no constant set to false, this drops only OTHERCOMPANY and
     * OUTSOURCE, leaving 34 columns.
     */
    public static List<StaffListHeaderEnum> getNoThirdPartyEnumByHeadValues(){
        List<StaffListHeaderEnum> list =new ArrayList<>();
        StaffListHeaderEnum[] array = values();
        for(StaffListHeaderEnum en : array){
            if(en.getThirdParty() == null || Boolean.FALSE.equals(en.getThirdParty())){
                list.add(en);
            }
        }
        return list;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public Boolean getThirdParty() {
        return thirdParty;
    }
}
