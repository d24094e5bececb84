/*
 * A serializable data holder extending the company base info model with supervision hide and
 * delete flags, a best-rating flag with its update time, report details, worker counts by hazard
 * type, and occupational health manager and director contacts. It holds no logic; Lombok generates
 * all accessors, so values pass through plain getters and setters.
 */
package cn.belrilia.modules.datacentre.model.supervise;

import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@SuppressWarnings("Duplicates")
@Data
public class CompanyBlocSuperviseModel extends CompanyBaseInfoModel implements Serializable {

    /**
     * 监管隐藏
     */
    private Boolean superviseIsHide;

    /**
     * 监管删除
     */
    private Boolean superviseIsDel;


    /**
     * 优+否
     */
    private Boolean isBest;

    /**
     * 优+修改时间
     */
    private Date bestUpdateTime;

    /**
     * 判定等级
     */
    private String judge;

    /**
     * 是否处于正常的运行状态
     */
    private String operationStatus;

    /**
     * 填报单位
     */
    private String reportCompanyName;

    /**
     * 填报日期
     */
    private Date reportDate;

    /**
     * 填报类型
     */
    private String reportType;

    /**
     * 企业状态
     */
    private Byte businessState;

    /**
     * 名录人数
     */
    private Integer nameListTotal;

    /**
     * 外协人数
     */
    private Integer externalTotal;

    /**
     * 职业病总数
     */
    private Integer occTotal;

    /**
     * 接触粉尘
     */
    private Integer contactDustNum;

    /**
     * 接触化学有害因素
     */
    private Integer contactChemistryNum;

    /**
     * 接触物理有害因素
     */
    private Integer contactPhysicsNum;

    /**
     * 接触放射有害因素
     */
    private Integer contactRadiationNum;

    /**
     * 接触生物有害因素
     */
    private Integer contactBiologyNum;

    /**
     * 接触其他有害因素
     */
    private Integer contactOtherNum;

    /**
     * 有害信息
     */
    private String hasHazardFactors;

    /**
     * 职业卫生管理人员姓名
     */
    private String occManagerName;
    /**
     * 职业卫生管理人员电话
     */
    private String occManagerTel;
    /**
     * Being a primitive int, jhrs defaults to 0 and cannot be null, unlike the Integer counts
     * above, so an unset value reads as zero.
     */
    private int jhrs;
    /**
     * 董事长姓名
     */
    private String directorName;
    /**
     * 董事长电话
     */
    private String directorTelephone;
    /**
     * A nullable Long with no documented meaning here; callers must check for null before
     * unboxing.
     */
    private Long orgId;

}
