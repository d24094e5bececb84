/*
 * Lombok-generated data holder for editing one project's "three simultaneous" occupational-health
 * record. It carries the pre-evaluation, design, control-effect evaluation and acceptance
 * organisations with their completion times, status bytes and evidence ids, together with the
 * current company and staff member. The only hand-written logic derives a missing-item flag from
 * the missingItem byte.
 */
package cn.belrilia.modules.health.param.threeTime;

import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import lombok.Data;

@Data
public class EditParam implements Serializable {

    /**
     * Company context travelling with the request, separate from the record's own columns below.
     */
    private Company currentCompany;

    private StaffInfo staffInfo;

    /**
     * Wrapper type, so the value can be null, unlike a primitive long.
     */
    private Long id;

    /**
     * 项目名称
     */
    private String projectName;

    /**
     * 项目时间
     */
    private Date projectTime;

    /**
     * 职业病危害预评价-评价机构id
     */
    private Long harmEvalOrgId1;

    /**
     * 职业病危害预评价-评价机构名称
     */
    private String harmEvalOrgName1;

    /**
     * 职业病危害预评价-评价完成时间
     */
    private Date harmEvalFinishTime1;

    /**
     * 职业病危害控制效果评价-评价机构id
     */
    private Long harmEvalOrgId2;

    /**
     * 职业病危害控制效果评价-评价机构名称
     */
    private String harmEvalOrgName2;

    /**
     * 职业病危害控制效果评价-评价完成时间
     */
    private Date harmEvalFinishTime2;

    /**
     * 评价状态
     */
    private Byte evalState;

    /**
     * 设计机构id
     */
    private Long designOrgId;

    /**
     * 设计机构名称
     */
    private String designOrgName;

    /**
     * 设计完成时间
     */
    private Date designFinishTime;

    /**
     * 设计情况
     */
    private Byte designState;

    /**
     * 控制效果评价机构id
     */
    private Long conEvalOrgId1;

    /**
     * 控制效果评价机构名称
     */
    private String conEvalOrgName1;

    /**
     * 控制效果评价完成时间
     */
    private Date conFinishTime1;

    /**
     * 建设单位自主验收-竣工验收机构id
     */
    private Long conEvalOrgId2;

    /**
     * 建设单位自主验收-竣工验收机构名称
     */
    private String conEvalOrgName2;

    /**
     * 竣工验收时间
     */
    private Date conFinishTime2;

    /**
     * 职业病防护设施管理情况
     */
    private Byte controlState;

    /**
     * 项目完成时间
     */
    private Date projectFinishTime;

    /**
     * 1高毒物品 2高危粉尘 3放射物品 4使用特殊原料 5其他
     */
    private Byte riskType;

    /**
     * 建设单位是否公示"三同时"公告 1是 0否
     */
    private Long commitment;

    /**
     * 证据描述
     */
    private String evidence;

    /**
     * 资料评价状态 1 合格 0 不合格
     */
    private Byte status;

    /**
     * 预评价报告id
     */
    private String evalEvidenceId1;

    /**
     * 验收评价报告id
     */
    private String evalEvidenceId2;

    /**
     * 设计情况证明性材料
     */
    private String designEvidenceId;

    /**
     * 防护设施证明性材料
     */
    private String controlEvidenceId1;

    /**
     * 自主验收报告id
     */
    private String controlEvidenceId2;

    /** 1 职业病防护设施申请情况 2 职业病防护设施变更情况 3 验收委托书 */
    private Byte missingItem;

    /**
     * 当编辑类型不为null且不为1的时候判定该条数据来自于申报成功的条目
     */
    private Byte editType;

    /**
     * 当需要新增两同时记录，确保该参数判定当前项目是否需要新增两同时记录
     */
    private Boolean isComplete = false;

    private String remark;

    /**
     * Computed rather than stored. It is true for any non-null missingItem, not just 1, 2 or 3,
     * and false only when missingItem is null; for example, missingItem = 2 gives true. JavaBeans
     * naming exposes it as the property "isMissingItem".
     */
    public Boolean getIsMissingItem() {
        return Objects.nonNull(missingItem);
    }

    /**
     * 当前的三同时信息不需要去更新
     */
    private Boolean threeTimeInfoNotNeedComplete;
}
