/*
 * Carries a yearly plan detail into a business record to be created: the constructor copies name,
 * plan date, content and ids from a PlanYearDetail and decides who creates, owns and is notified.
 * businesstype, businessBean and workSubtype are never set there, so callers fill them through
 * setters.
 */
package cn.belrilia.modules.health.entity.work.planyear.vo;

import cn.belrilia.modules.health.entity.work.planyear.PlanYearDetail;

import java.io.Serializable;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * <pre>
 * 描述：
 * 实体类
 * </pre>
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class PlanYearSyncSO implements Serializable,Cloneable {

    private static final long serialVersionUID = 5838292016778096575L;

    /**
     * Shallow copy: the Date and other references stay shared with the original; because the class
     * implements Cloneable, the null branch is not reached.
     */
    @Override
    public Object clone() {
        try{
            return super.clone();
        }catch (CloneNotSupportedException e){

            return null;
        }
    }

    /**
     * Declared explicitly because adding the copying constructor below removes the implicit no-arg
     * one.
     */
    public PlanYearSyncSO(){}

    public PlanYearSyncSO(PlanYearDetail planYearDetail){
        // A null detail leaves every field null.
        if(planYearDetail!=null){
            setCid(planYearDetail.getCid());
            setBusinessName(planYearDetail.getPlanWorkName());
            setBusinessPlantime(planYearDetail.getPlanImplDate());
            // Only a child detail (detailPid set) with its own plan manager hands creator, manager
            // and org to that plan manager; e.g. detailPid 5 and planManagerId 9 give creatorBy 9
            // and managerId 9, otherwise the detail's managerId and orgId are used.
            if(planYearDetail.getDetailPid()!=null&&planYearDetail.getPlanManagerId()!=null){
                //当为子级&&子级提前介入负责人时采用
                setCreatorBy(planYearDetail.getPlanManagerId());
                setOrgId(planYearDetail.getPlanManagerOrgId());
                setManagerId(planYearDetail.getPlanManagerId());
            }else {
                setCreatorBy(planYearDetail.getManagerId());
                setOrgId(planYearDetail.getOrgId());
                setManagerId(planYearDetail.getManagerId());
            }
            // The notification creator follows a separate rule: a child uses the detail's
            // managerId even when a plan manager took over above, while a top-level detail uses
            // its createBy.
            if (planYearDetail.getDetailPid()!=null){
                setTipCreateBy(planYearDetail.getManagerId());
            }else {
                setTipCreateBy(planYearDetail.getCreateBy());
            }

            setDetailId(planYearDetail.getId());
            setBusinessContent(planYearDetail.getWorkContent());
        }
    }

    /**
     * 安排子类型
     */
    private String workSubtype;
    /**
     * 年度明细id
     */
    private Long detailId;
    /**
     * 用户id
     */
    private Long cid;
    /**
     * 业务类型 如：体检安排、职业健康检查、标准补录等等
     */
    private String businesstype;
    /**
     * 对应的bean
     */
    private String businessBean;

    /**
     * 名称
     */
    private String businessName;
    /**
     * 计划时间
     */
    private Date businessPlantime;

    /**
     * 管理员标识
     */
    private Long managerId;
    /**
     * 新建参数
     * 业务创建者
     */
    private Long creatorBy;
    /**
     * 新建参数
     * 业务部门
     */
    private Long orgId;
    /**
     * 新建参数
     * 任务创建人
     */
    private Long tipCreateBy;
    /**
     * 内容
     */
    private String businessContent;


}
