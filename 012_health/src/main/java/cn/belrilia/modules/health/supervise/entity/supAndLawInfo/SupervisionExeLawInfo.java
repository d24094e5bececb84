/*
 * Holds one supervision and law-enforcement record for an enterprise, covering company identity,
 * case details, two officers, penalty outcome, and timestamps from the source data alongside its
 * own. Lombok @Data generates accessors, equals, hashCode and toString, and @Accessors(chain =
 * true) makes each setter return this so that setters can be chained. Both officer name fields
 * carry a NAME desensitization annotation.
 */
package cn.belrilia.modules.health.supervise.entity.supAndLawInfo;

import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 监督执法信息记录表
 */
@Data
@Accessors(chain = true)
public class SupervisionExeLawInfo implements Serializable {

    /**
     * Kept fixed so that serialized copies stay compatible, since changing it makes earlier
     * serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private Long id;

    private Long cid;

    /**
     * 企业名称
     */
    private String compName;

    /**
     * 统一社会信用代码
     */
    private String creditCode;
    /**
     * 生产经营地址db
     */
    private String busAddr;

    /**
     * 发生日期
     */
    private String recordDate;
    /**
     * 文书类型
     */
    private String ay;
    /**
     * 监督机构
     */
    private String rOrgname;
    /**
     * 监督执法人员1
     */
    @Desensitization(type = DesensitizationType.NAME)
    private String supervisionPerson1;
    /**
     * 监督执法人员2
     */
    @Desensitization(type = DesensitizationType.NAME)
    private String supervisionPerson2;
    /**
     * 处罚程序
     */
    private String punishimentprocedure;
    /**
     * 案件来源
     */
    private String disciplineSource;
    /**
     * 结案日期
     */
    private Date closedDate;
    /**
     * 决定
     */
    private String deside;

    /**
     * 实际处罚
     */
    private String actualPenalty;

    /**
     * 结案状态
     */
    private String closedStatus;

    /**
     * 结果
     */
    private String result;

    /**
     * 处罚依据
     */
    private String punishmentBasis;

    /**
     * 源信息数据的修改时间
     */
    private Date sourceUpdateTime;

    /**
     * 源信息数据的创建时间
     */
    private Date sourceCreateTime;

    /**
     * 源数据id
     */
    private String sourceId;

    /**
     * This record's own timestamp, kept separate from sourceCreateTime; Lombok getters return the
     * stored Date itself, so mutating it changes this object.
     */
    private Date createDate;

    /**
     * Tracks this record's own updates, independent of sourceUpdateTime.
     */
    private Date updateDate;
}
