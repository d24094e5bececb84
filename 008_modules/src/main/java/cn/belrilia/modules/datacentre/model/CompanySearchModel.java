/*
 * Carries the paging and filter criteria for a company search, meant to be built with the Lombok
 * builder. The Lombok annotations generate accessors, equals, hashCode, toString, a builder and
 * both constructors. Through the builder, pageNum and pageSize fall back to 1 and 10 when not set,
 * while every other filter stays null until set, so a caller sets only the criteria it needs.
 */
package cn.belrilia.modules.datacentre.model;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 企业搜索Model
 *
 */
@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class CompanySearchModel implements Serializable {

    /**
     * Keeping this value fixed lets serialized search criteria still deserialize after the class
     * is recompiled.
     */
    private static final long serialVersionUID = -7290265330709069293L;

    /**
     * 第几页
     */
    @Builder.Default
    private int pageNum = 1;

    /**
     * 每页条数
     */
    @Builder.Default
    private int pageSize = 10;

    /**
     * 使用 LIKE 做模糊查询
     */
    private String fullname = null;

    /**
     * 使用 = 精确查询
     */
    private String equalsName = null;

    /**
     * 统一社会信用代码
     */
    private String unifiedSocialCc = null;

    /**
     * 注册类型
     */
    private Integer regType;

    /**
     * 区域id集合(获取该区域id下所有下级区域)
     */
    private List<Long> areaIds;

    /**
     * 单位类型
     */
    private Integer companyType;

    /**
     * 是否查出全部数据（不区分是否有效)
     * true 则查询全部的数据
     * false 则按有效数据进行查询
     * null 则按有效数据进行查询
     */
    private Boolean allIsValid;

    /**
     * 数据来源
     * 为空则查询全部的数据来源
     */
    private Integer dataSource;

    /**
     * 排除掉待查询企业的id
     */
    private Long excludeId;
}
