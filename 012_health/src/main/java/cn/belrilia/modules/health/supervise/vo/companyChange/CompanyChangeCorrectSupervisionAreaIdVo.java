/*
 * Serializable Lombok bean that pairs a company's expected supervising area id with its actual
 * one, plus a flag for whether they differ; @Data generates accessors, equals, hashCode and
 * toString.
 */
package cn.belrilia.modules.health.supervise.vo.companyChange;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @className CompanyChangeCorrectSupervisionAreaIdVo
 */
@Data
@NoArgsConstructor
public class CompanyChangeCorrectSupervisionAreaIdVo  implements Serializable {

    /**
     * Pinned explicitly so Java serialization does not derive an id from the class shape; changing
     * it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 743718731967560794L;
    /** 归属 */
    private Integer belongType;
    /**  企业信息表id */
    private Long cid;

    private String name;

    /** 修正所属辖区后，需要被监督辖区id */
    private Long needToBeSupervisedAreaId;

    /** 实际值 */
    private  Long actuallySupervisedAreaId;

    /** 是否不匹配 */
    private Boolean needChange;


}
