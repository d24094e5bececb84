/*
 * A serializable value object that carries one company's record: its identity, addresses and
 * contacts, its grade, its occupational-health staffing, and flags for each kind of hazard
 * exposure, plus creation and update timestamps kept as strings. Headcounts such as staff and
 * hazard-exposed staff are held as strings, while scale is an Integer.
 */
package cn.belrilia.modules.health.bx.model;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, plus a
 * no-argument constructor. The field initializers run on construction, so each yes/no field starts
 * as "否" rather than null. A setter can still replace that value with null.
 */
@Data
public class CompanyRefVo implements Serializable {

    /**
     * A string key kept apart from the numeric cid. Like every field without an initializer, it is
     * null until set, and it takes part in equals and hashCode.
     */
    private String id;
    /**
     * 企业服务id
     */
    private Long cid;
    /**
     * 公司名称
     */
    private String name;
    /**
     * 统一社会信用代码
     */
    private String unifiedSocialCc;
    /**
     * 地区id
     */
    private Long areaId;
    /**
     * 单位地址
     */
    private String workAddress;
    /**
     * 注册地址
     */
    private String registerAddress;
    /**
     * 单位规模（人）
     */
    private Integer scale;
    /**
     * 企业类型
     */
    private Long registerType;
    /**
     * 所属行业类别
     */
    private Long industryCategory;
    /**
     * 经营活动情况 0:歇业 1:停产 2:生产经营
     */
    private Byte businessState;
    /**
     * 法定代表人姓名
     */
    private String legalName;
    /**
     * 法定代表人联系电话
     */
    private String legalTel;
    /**
     * 主要负责人姓名
     */
    private String mainLeaderName;
    /**
     * 主要负责人联系电话
     */
    private String mainLeaderTel;
    /**
     * 职业卫生管理人员姓名
     */
    private String occManagerName;
    /**
     * 职业卫生管理人员联系电话
     */
    private String occManagerTel;
    /**
     * 单位等级(1:I级单位  2:II级单位 3:III级单位 4:小微企业)
     */
    private Integer grade;
    /**
     * 等级来源( 1:行业管理部门 2:职业健康监护经办机构评定 3:第三方机构 4:集团公司)
     */
    private String gradeSource;
    /**
     * 单位员工数
     */
    private String staffCount;
    /**
     * 接触职业病危害因素人数
     */
    private String harmStaffCount;
    /**
     * 是否设置职业卫生安全管理机构
     */
    private String containOcc = "否";
    /**
     * 管理机构名称
     */
    private String occManage;
    /**
     * 专职工作人员数(人)
     */
    private String fullTimeNum;
    /**
     * 兼职工作人员数(人)
     */
    private String partTimeNum;
    /**
     * 主要负责人是否经过职业卫生专业知识培训
     */
    private String mainLeaderTrain = "否";
    /**
     * 职业卫生管理人员是否经过职业卫生专业知识培训
     */
    private String occManagerTrain = "否";
    /**
     * 接触粉尘
     */
    private String contactDust = "否";
    /**
     * 接触化学毒物
     */
    private String contactChemistry = "否";
    /**
     * 接触物理因素
     */
    private String contactPhysics = "否";
    /**
     * 接触放射线
     */
    private String contactRadiation = "否";
    /**
     * 接触生物因素
     */
    private String contactBiology = "否";
    /**
     * 接触其他职业病危害因素
     */
    private String contactOther = "否";
    /**
     * 是否申报过职业病危害项目
     */
    private String isDecalare = "否";
    /**
     * 申报的职业病危害因素类型
     */
    private String decalareType;
    /**
     * 职业病危害因素申报时间
     */
    private String declareTime;
    /**
     * 数据创建时间
     */
    private String createTime;
    /**
     * 数据修改时间
     */
    private String updateTime;
}
