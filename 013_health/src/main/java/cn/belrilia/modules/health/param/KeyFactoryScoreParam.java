/*
 * Holds query parameters for key factory score lookups: paging, area and level filters, sort keys,
 * table names and boolean switches. Lombok generates the accessors, equals, hashCode and toString,
 * and setters return this, so calls can be chained. Unset wrapper fields stay null.
 */
package cn.belrilia.modules.health.param;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class KeyFactoryScoreParam implements Serializable {

    private Integer rows;

    private Integer page;

    private Long areaId;

    private Byte level;

    private String sort;

    private Byte companyNumSort;

    private Byte defuseCompanyRateSort;

    /**
     * Flags initialised here read false, not null, until set otherwise.
     */
    private Boolean isCity = false;

    private Boolean isCounty = false;

    private String keyFactorySort;
    
    /**
     * 本级对应的下层级别
     */
    private Byte nextAreaLevel;

    private String queryName;

    private String queryId;

    private Byte type;

    private Byte generationSource;

    // 是否进程查询结束
    private Boolean isFinished = true;

    // 是否只查本级打分
    private Boolean onlyThisLevel;

    /**
     * Has no default, so it is null until set.
     */
    private Integer onlyThisLevel2;

    // 当前单位是否本级还是上级
    private Boolean isCurrent;

    private Byte loginLevel;

    private Integer belongType;

    // 调空气质量打分结果接口
    private Boolean airResult = false;

    private Boolean isShowCurrent = false;

    private String urlType;

    /**
     * The Lombok setter stores the given list reference without copying it.
     */
    private List<String> tableNames;

    private Boolean onlyShowFcCompany = false;
}
