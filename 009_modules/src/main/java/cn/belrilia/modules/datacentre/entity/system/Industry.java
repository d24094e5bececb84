/*
 * Entity for sys_industry: an industry code tree linked by pid and pcode, with a level, a leaf
 * flag, four numbered code and name pairs, and audit columns.
 */
package cn.belrilia.modules.datacentre.entity.system;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 行业
 */
@Data
@Table(name = "sys_industry")
public class Industry implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The generator names a MySQL query whose UUID_SHORT() value is cut down to its rightmost 19
     * digits.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    /**
     * 上级ID
     */
    private Long pid;

    /**
     * 编码
     */
    private String code;

    /**
     * 上级编码
     */
    private String pcode;

    /**
     * 子编码
     */
    private String subCode;

    /**
     * 名称
     */
    private String name;

    /**
     * 描述
     */
    private String description;

    /**
     * 层级
     */
    private Integer level;

    /**
     * 是否末级 1是 0否
     */
    private Integer isLeaf;

    /**
     * 排序
     */
    private Long sort;

    /**
     * Code and name come in numbered pairs 1 to 4, each pair held in its own column.
     */
    private String industryCode1;

    private String industryName1;

    private String industryCode2;

    private String industryName2;

    private String industryCode3;

    private String industryName3;

    private String industryCode4;

    private String industryName4;

    private Boolean isValid;

    /**
     * Creator, creation time, last updater and update time.
     */
    private Long createBy;

    private Date createDate;

    private Long updateBy;

    private Date updateDate;
}
