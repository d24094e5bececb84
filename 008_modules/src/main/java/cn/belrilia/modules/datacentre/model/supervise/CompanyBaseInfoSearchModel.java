/*
 * Serializable search criteria with Lombok-generated accessors, holding codes to include, an area
 * id and level, and a validity flag.
 */
package cn.belrilia.modules.datacentre.model.supervise;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 企业基本信息查询Model
 *
 */

@Data
public class CompanyBaseInfoSearchModel implements Serializable {

    private List<String> includeUnincodes;
    /**
     * Boxed types let any of these criteria be left null.
     */
    private Long areaId;
    private Byte areaLevel;
    private Boolean isValid;

}
