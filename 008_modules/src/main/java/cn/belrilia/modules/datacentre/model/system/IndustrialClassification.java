/*
 * Serializable node of the industry classification tree. It is linked to its parent both by id
 * (pid) and by code (pcode), and each node also carries the codes and names of all four levels.
 */
package cn.belrilia.modules.datacentre.model.system;

import java.io.Serializable;

import lombok.Data;

/**
 * 行业分类
 */
@Data
public class IndustrialClassification implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * 上级ID
     */
    private Long pid;
    /**
     * This node's own code; child nodes point back to it through pcode.
     */
    private String code;
    /**
     * 上级编码
     */
    private String pcode;
    private String subCode;
    private String name;
    private String description;
    /**
     * 层级
     */
    private Integer level;
    /**
     * 是否末级 1是 0否
     */
    private Integer isLeaf;
    private Long sort;
    /**
     * 门类、大类、中类、小类的编码和名称
     */
    private String industryCode1;
    private String industryName1;
    private String industryCode2;
    private String industryName2;
    private String industryCode3;
    private String industryName3;
    private String industryCode4;
    private String industryName4;
}
