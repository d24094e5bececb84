package cn.belrilia.modules.health.supervise.entity.sys;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import java.io.Serializable;
import java.util.Date;
import lombok.Data;

/**
 * 企业变更提醒: a company's move, opening or closing, told to the supervisors concerned (the fields
 * of CompanyChangeMessageAddParam).
 */
@Data
@Table(name = "company_change_message")
public class CompanyChangeMessage implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    /** 标题 (CompanyChangeMessageTitleEnum) */
    private Byte title;
    /** 来源用户ID */
    private String sourceIds;
    /** 修改的部门ID */
    private Long orgIdUpdate;
    /** 所属部门ID */
    private Long orgIdCreate;
    /** 地区名称拼接 */
    private String areaNameStr;
    /** 更新内容 */
    private Long changeInfo;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
