/*
 * Serializable Lombok data holder that pairs an enterprise's id, name and code with its count of
 * diseases.
 */
package cn.belrilia.modules.health.supervise.entity.check;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompanyCountInfo implements Serializable {

    private static final long serialVersionUID = 252988360828793187L;

    /** 企业id */
    private Long cid;

    /** 企业名称 */
    private String groupName;

    /** 企业编码 */
    private String groupCode;

    /** 疾病数量 */
    private Integer diseaserCount;

}
