/*
 * Bundles the lookup filters for protective equipment into one serializable bean, with accessors
 * from Lombok @Data.
 */
package cn.belrilia.modules.health.entity.work.shield.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * <p>@ClassName: ProtectQuery
 */
@Data
public class ProtectQuery implements Serializable {
    private static final long serialVersionUID = 3883149252983584651L;
    /**
     * 防护用品规则id
     */
    private Long ruleId;

    private Long workId;

    private Double harmNum;

    private Long cid;

    private String keyword;

    private Integer type;

    /**
     * Equipment ids are held as strings here, unlike the Long ids above.
     */
    private List<String> ppeIds;
}
