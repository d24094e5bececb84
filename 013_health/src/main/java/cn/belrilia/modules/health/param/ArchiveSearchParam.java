/*
 * Serializable Lombok bean of archive search filters. Every field is a reference type and starts
 * as null.
 */
package cn.belrilia.modules.health.param;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ArchiveSearchParam implements Serializable {
    private Long cid;
    /**
     * Lombok names the Boolean accessors getIsComplete and getIscompliance.
     */
    private Boolean isComplete;
    private Boolean iscompliance;
    private String searchName;
    private List<String> workStaffIdCardList;
    private String searchNameEncrypt;
    private List<Long> staffInfoIdList;

    private static final long serialVersionUID = 1L;
}
