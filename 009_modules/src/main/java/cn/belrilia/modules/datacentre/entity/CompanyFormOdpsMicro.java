/*
 * Maps a row of company_form_odps_micro, one enterprise's registration record. It holds the name,
 * registration number, capital, type, founding date, industry codes, registering authority and
 * status times. Lombok @Data generates accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.datacentre.entity;

import jakarta.persistence.Table;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;

@Data
@Table(name = "company_form_odps_micro")
public class CompanyFormOdpsMicro implements Serializable {

    /**
     * Fixed so serialized instances stay readable after recompiling, as long as field changes
     * remain compatible.
     */
    private static final long serialVersionUID = -2575954878669496482L;

    private String priPid;

    /**
     * 企业名称
     */
    private String entName;

    /**
     * 营业执照注册号
     */
    private String regNo;

    /**
     * 注册资本
     */
    private BigDecimal regCap;

    /**
     * 经济性质编码
     */
    private String entType;

    /**
     * 成立日期
     */
    private LocalDateTime estDate;

    /**
     * 国民经济行业代码
     */
    private String industryCo;

    /**
     * 原注册机关
     */
    private String regOrg;

    /**
     * 原注册机关(中文名)
     */
    private String regOrgName;

    private String unicode;

    private String xwsort;

    private String xwsortCn;

    /**
     * 状态开始时间
     */
    private LocalDateTime addtime;

    /**
     * 状态结束时间
     */
    private LocalDateTime remtime;

    private String remreason;

    private String remreasonCn;

    private String xwstate;

    private String xwstateCn;

    /**
     * 国民经济行业门类代码
     */
    private String industryPhy;

    /**
     * 国民经济行业中文名
     */
    private String industryCoCn;

}
