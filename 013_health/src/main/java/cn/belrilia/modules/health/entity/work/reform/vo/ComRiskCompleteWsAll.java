/*
 * A serializable value object with no logic of its own, holding one named entity's figures for a
 * set of items: an area name, a Boolean flag and Integer counts per item, per-item Ws integers,
 * and a type and dates. Lombok generates every accessor, and the chained setters return the
 * instance so that one row can be filled in a single expression.
 */
package cn.belrilia.modules.health.entity.work.reform.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ComRiskCompleteWsAll implements Serializable {

    /**
     * Java serialization checks this value, so a stream written under a different value fails to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;

    /*行政区域*/
    private String companyAreaName;

    /*取号*/
    private String pickupCount3;
    /*申报*/
    private Boolean declare;
    /*申报*/
    private Integer declareNum;
    /*申报*/
    private Integer declareCount;
    /*体检*/
    private Boolean physicalExamination;
    /*体检*/
    private Integer physicalExaminationNum;
    /*考核*/
    private Boolean check;
    /*考核*/
    private Integer checkNum;
    /*培训*/
    private Boolean training;
    /*培训*/
    private Integer trainingNum;

    /*三同时*/
    private Boolean threeSimultaneous;

    /*三同时*/
    private Integer threeSimultaneousNum;

    /*个人防护用品*/
    private Boolean protectEquip;
    /*个人防护用品*/
    private Integer protectEquipNum;
    /*警示管理*/
    private Boolean warnSignManage;
    /*警示管理*/
    private Integer warnSignManageNum;
    /*健康管理档案*/
    private Boolean healthManageFiles;
    /*健康管理档案*/
    private Integer healthManageFilesNum;

    private Integer healthComplete;

    /**
     * Boolean wrappers allow null as a third state apart from false, so check for null before
     * unboxing.
     */
    private Boolean jccb;
    private Boolean jjz;

    private Boolean yszyb;
    private Boolean jccbzg;
    /*人员剂量*/
    private Boolean personDose;
    private Boolean personDoseCb;

    /**
     * These counts are Integer, so arithmetic on one that is still null throws a
     * NullPointerException on unboxing.
     */
    private Integer jccbNum;
    private Integer jjzNum;
    private Integer yszybNum;
    private Integer jccbzgNum;
    private Integer personDoseNum;
    private Integer personDoseCbNum;

    /**
     * These are NoNum counterparts to the Num fields above, one for each of the same six prefixes.
     */
    private Integer jccbNoNum;
    private Integer jjzNoNum;
    private Integer yszybNoNum;
    private Integer jccbzgNoNum;
    private Integer personDoseNoNum;
    private Integer personDoseCbNoNum;

    /*体检当前人数*/
    private Integer physicalCurCount;


    /*考核当前数*/
    private Integer checkCurCount;

    /*申报完善情况 只是数字*/
    private Integer declareWs;
    /*体检完善情况 只是数字*/
    private Integer physicalWs;
    /*考核完善情况 只是数字*/
    private Integer checkWs;
    /*培训完善情况 只是数字*/
    private Integer trainingWs;

    /*三同时完善情况 只是数字*/
    private Integer threeSimultaneousWs;

    /*个人防护用品完善情况 只是数字*/
    private Integer protectEquipWs;
    /*警示标志完善情况 只是数字*/
    private Integer warnSignManageWs;
    /*健康管理档案完善情况 只是数字*/
    private Integer healthManageFilesWs;
    private Integer jccbWs;
    private Integer jjzWs;
    private Integer yszybWs;
    /*人员剂量完善情况 只是数字*/
    private Integer personDoseWs;
    private Integer personDoseCbWs;
    /**
     * Only four items carry a String WsAll form; jccbzg and personDose have none.
     */
    private String jccbWsAll;
    private String jjzWsAll;
    private String yszybWsAll;
    private String personDoseCbWsAll;

    /*企业类型*/
    private Integer companyRadioactivityType;
    /*受理时间*/
    private Date acceptanceDate;
    /**
     * Lombok's getter hands back this same mutable Date object, so a caller that changes it
     * changes this row.
     */
    private Date createDate;
}
