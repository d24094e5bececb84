/*
 * Serializable summary of one company declaration: type and date, harm level, headcounts of staff,
 * external workers, victims and occupational diseases, exposed headcounts per harm factor
 * category, contact details and update time. It has no table or column mapping, unlike the
 * declare_*_extend classes.
 */
package cn.belrilia.modules.health.supervise.entity.declare;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class CompanyDeclareInfo implements Serializable {

    /**
     * Java serialization checks this value, so changing it makes previously serialized instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * All numeric fields are boxed, so any of them may be null when not filled in.
     */
    private Long cid;
    /**
     * 申报类型
     */
    private Integer declareType;
    /**
     * 申报日期
     */
    private Date declareTime;
    /**
     * 危害作业等级
     */
    private String harmLevel;
    /**
     * 从业人数，单位：人
     */
    private Integer empNum;
    /**
     * 外协/雇佣/劳务派遣人数，单位：人
     */
    private Integer externalNum;
    /**
     * 受害人数，单位：人
     */
    private Integer victimsNum;
    /**
     * 职业病数，单位：个
     */
    private Integer occupationalDiseasesNum;
    /**
     * 化学性粉尘，单位：人
     */
    private Integer hfDustPeoples;
    /**
     * 化学物质，单位：人
     */
    private Integer hfChemistryPeoples;
    /**
     * 物理因素，单位：人
     */
    private Integer hfPhysicsPeoples;
    /**
     * 放射性因素，单位：人
     */
    private Integer hfRadioactivityPeoples;
    /**
     * 有害生物因素，单位：人
     */
    private Integer hfBiologyPeoples;
    /**
     * 其它，单位：人
     */
    private Integer hfOtherPeoples;
    /**
     * 联系人
     */
    private String linkManager;
    /**
     * 联系电话
     */
    private String linkPhone;
    /**
     * 更新时间
     */
    private Date updateDate;

}
