/*
 * Maps one row of table evaluate_third, linking a customer, an evaluation and a check plan to the
 * accompanying evaluator, the project area and the upload details. Lombok @Data generates the
 * accessors plus equals, hashCode and toString over every instance field, skipping the static
 * serialVersionUID.
 */
package cn.belrilia.modules.health.entity.work.evaluate;

import jakarta.persistence.Column;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/***
* 功    能：作业条件改变检查计划 实体类
*/
@Data
@Table(name="evaluate_third")
public class EvaluateThird implements Serializable {
    /**
     * Although id is the key, the generated equals and hashCode compare all fields, so two objects
     * with the same id but any other differing value are unequal, and mutating a field while the
     * object sits in a hash set breaks lookup.
     */
    @Id
    @Column(name = "id")
    private Long id;

    /**
     * 客户id
     */
    @Column(name = "cid")
    private Long cid;

    /**
     * 评价id
     */
    @Column(name = "eid")
    private Long eid;

    /**
     * 检查计划id
     */
    @Column(name = "checkplan_id")
    private Long checkplanId;

    /**
     * 随行评价人员id
     */
    @Column(name = "proxy_cid")
    private Long proxyCid;

    /**
     * Text kept beside proxyCid; each generated setter writes only its own field, so updating the
     * id leaves this name as it was.
     */
    @Column(name = "proxy_cname")
    private String proxyCname;

    /**
     * 随行评价人员单位id
     */
    @Column(name = "evaluate_org_cid")
    private Long evaluateOrgCid;

    @Column(name = "evaluate_org_cname")
    private String evaluateOrgCname;

    /**
     * 项目区域id
     */
    @Column(name = "project_area_id")
    private Long projectAreaId;

    @Column(name = "project_area_address")
    private String projectAreaAddress;

    /**
     * 项目联系人
     */
    @Column(name = "project_contact")
    private String projectContact;

    /**
     * 联系人电话
     */
    @Column(name = "project_contact_tel")
    private String projectContactTel;

    /**
     * 上传状态（0：家里，1：现场）
     */
    @Column(name = "upload_state")
    private Byte uploadState;

    /**
     * 上传人员姓名（上传地点为现场时候，该字段有效）
     */
    @Column(name = "upload_person")
    private String uploadPerson;

    /**
     * 上传时间（班组长上传人员用户名称）
     */
    @Column(name = "upload_date")
    private Date uploadDate;

    /**
     * 创建时间
     */
    @Column(name = "create_date")
    private Date createDate;

    /**
     * 创建人员
     */
    @Column(name = "create_by")
    private Long createBy;

    /**
     * 更新时间
     */
    @Column(name = "update_date")
    private Date updateDate;

    /**
     * 更新人员
     */
    @Column(name = "update_by")
    private Long updateBy;

    /**
     * 是否有效
     */
    @Column(name = "is_valid")
    private Boolean isValid;

    private static final long serialVersionUID = 1L;

}
