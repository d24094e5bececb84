/*
 * Holds one risk-warning record issued to a company, mapped to the risk_assign table, with the
 * company and region ids, warning text, attached file, push and handling progress, and audit
 * fields. Lombok generates the accessors, equals, hashCode and toString, plus a no-argument
 * constructor and an all-arguments one whose parameters follow the field order below.
 */
package cn.belrilia.modules.health.entity.work.assign;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 风险提示下发
 */
@Data
@Table(name = "risk_assign")
@AllArgsConstructor
@NoArgsConstructor
public class RiskAssign implements Serializable {
    /**
     * A fixed value keeps serialized instances readable after recompiling; changing it makes
     * earlier serialized objects fail with InvalidClassException.
     */
    private static final long serialVersionUID = -6954662424510645546L;

    // ID（PK）
   @Id
   private Long id;

   // 工作ID
   private Long workId;
    // 企业ID
    private Long cid;

    // 企业名称
    private String companyName;

    // 统一社会信用代码
    private String unifiedSocialCc;

    // 所属街道
    private Long areaDetailId;

    // 所属城市
    private Long cityId;

    // 所属区/县
    private Long areaId;

    // 监管单位
    private Long supervisionUnit;

    // 标题
    private String title;

    // 类型
    private Integer type;

    // 警告内容
    private String warningContent;

    // 文件ID
    private String fileId;

    // 文件名
    private String fileName;

    // 推送状态
    private Integer pushStatus;

    // 推送时间
    private Date pushTime;

    // 处理时间
    private Date dealTime;

    // 状态
    private Integer status;

    // 下发的处理部门
    private String dealDeptName;

    // 下发的处理人员
    private String dealWorker;

    // 处理结果
    private String dealResult;

    // 是否有效
    private Boolean isValid;

    // 创建人ID
    private Long createBy;

    // 创建时间
    private Date createDate;

    // 更新人ID
    private Long updateBy;

    // 更新时间
    private Date updateDate;

}
