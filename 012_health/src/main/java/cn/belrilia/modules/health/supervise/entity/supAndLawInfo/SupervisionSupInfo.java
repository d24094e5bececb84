/*
 * Holds one company's supervision record: its name and credit code, the supervision date, two
 * enforcement officers, check items, record timestamps and a company address. Lombok generates all
 * accessors, equals, hashCode and toString, and both officer fields carry the framework's NAME
 * desensitization type.
 */
package cn.belrilia.modules.health.supervise.entity.supAndLawInfo;

import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Chained accessors make each generated setter return this, so several fields can be set in one
 * expression; equals and hashCode also cover busAddr.
 */
@Data
@Accessors(chain = true)
public class SupervisionSupInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long cid;

    /**
     * 企业名称
     */
    private String compName;

    /**
     * 信用代码
     */
    private String creditCode;

    private String jdYyzt;

    /**
     * 监督时间
     */
    private Date supervisionDate;

    private String taskType;

    /**
     * 执法人员1
     */
    @Desensitization(type = DesensitizationType.NAME)
    private String supervisionPerson1;

    /**
     * 执法人员2
     */
    @Desensitization(type = DesensitizationType.NAME)
    private String supervisionPerson2;

    private String yrdwJcjg;

    private String cqxw;

    /**
     * 检查项
     */
    private String jcx;

    private Date sourceUpdateTime;

    private Date sourceCreateTime;

    private String rOrgname;

    private String sourceId;

    private Date createDate;

    private Date updateDate;

    /**
     * 企业地址，不持久化
     */
    @Transient
    private String busAddr;

}
