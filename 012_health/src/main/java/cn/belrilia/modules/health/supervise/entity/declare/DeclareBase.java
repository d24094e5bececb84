/*
 * Holds one declaration record for a unit: the year and type of declaration, the company's
 * registration and contact details, headcounts, training flags and audit stamps, mapped column by
 * column to the declare_base table. Three in-memory fields carry a row number and an error flag
 * and reason. Four more link the record to its check, harm and health details and its product
 * list. Lombok generates every accessor, plus equals, hashCode and toString.
 */
package cn.belrilia.modules.health.supervise.entity.declare;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
@Table(name = "declare_base")
public class DeclareBase implements Serializable {

    /**
     * Java serialization compares this value when reading a stored object; changing it makes
     * previously serialized instances fail to load.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    private Long cid;
    private String uuid;
    @Column(name = "record_uid")
    private String recordUid;// 档案uuid
    @Column(name = "declare_year")
    private String declareYear;// 申报年度
    @Column(name = "declare_type")
    private Integer declareType;// 申报类型
    @Column(name = "declare_date")
    private Date declareDate;// 申报时间
    @Column(name = "reason_no")
    private String reasonNo;// 重新申报事由
    private String remark;// 备注
    @Column(name = "zone_code")
    private String zoneCode;// 地区编码
    @Column(name = "unit_name")
    private String unitName;// 单位名称
    @Column(name = "credit_code")
    private String creditCode;// 统一社会信用代码
    @Column(name = "reg_addr")
    private String regAddr;// 注册地址
    @Column(name = "work_addr")
    private String workAddr;// 生产经营地址
    @Column(name = "enterprise_scale")
    private Integer enterpriseScale;// 企业规模
    @Column(name = "industry_cate_no")
    private String industryCateNo;// 国民经济行业分类代码
    @Column(name = "economic_no")
    private String economicNo;// 经济类型代码
    @Column(name = "fill_man")
    private String fillMan;// 填报人
    @Column(name = "fill_phone")
    private String fillPhone;// 填报人电话
    @Column(name = "legal_person")
    private String legalPerson;// 企业法定代表人
    @Column(name = "legal_person_phone")
    private String legalPersonPhone;// 企业法定代表人电话
    @Column(name = "link_manager")
    private String linkManager;// 联系人
    @Column(name = "link_phone")
    private String linkPhone;// 联系人电话
    @Column(name = "harm_level")
    private String harmLevel;// 危害程度
    @Column(name = "emp_num")
    private Integer empNum;//在岗人数
    @Column(name = "external_num")
    private Integer externalNum;//外聘服务机构人数
    @Column(name = "victims_num")
    private Integer victimsNum;//危害因素涉及人数
    @Column(name = "occupational_diseases_num")
    private Integer occupationalDiseasesNum;//职业病人数
    @Column(name = "if_branch")
    private Boolean ifBranch;// 是否设立分支机构
    @Column(name = "parent_uuid")
    private String parentUuid;// 分支机构从属企业uuid
    @Column(name = "if_war_product")
    private Boolean ifWarProduct;// 企业是否生产国防科工产品
    @Column(name = "operation_status")
    private Integer operationStatus;// 运营状态
    @Column(name = "if_leaders_train")
    private Boolean ifLeadersTrain;// 领导培训情况
    @Column(name = "if_managers_train")
    private Boolean ifManagersTrain;//  管理人员培训情况
    @Column(name = "train_sum")
    private Integer trainSum;// 培训人数
    @Column(name = "approve_date")
    private Date approveDate;// 批准时间
    @Column(name = "create_date")
    private Date createDate;// 创建时间
    @Column(name = "create_by")
    private Long createBy;// 创建人
    @Column(name = "update_date")
    private Date updateDate;// 更新时间
    @Column(name = "update_by")
    private Long updateBy;// 更新人
    @Column(name = "is_valid")
    private Boolean isValid;// 是否有效
    /**
     * These three fields are not persisted; their values live only on the object in memory.
     */
    @Transient
    private Integer Serial;//行号
    @Transient
    private Boolean haveError;//是否错误
    @Transient
    private String errorReason;//错误原因

    private DeclareCheck check;
    private DeclareHarm harm;
    private DeclareHealth health;
    /**
     * The generated equals compares this list element by element in order, and a null list does
     * not equal an empty one.
     */
    private List<cn.belrilia.modules.health.supervise.entity.declare.DeclareProduct> productList;

}
