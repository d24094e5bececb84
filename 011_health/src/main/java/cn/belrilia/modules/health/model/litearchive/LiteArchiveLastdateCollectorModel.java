/*
 * Archive entry for a company cid with type and title, holding both archiveLastUpdateDate and
 * lastUpdateDate.
 */
package cn.belrilia.modules.health.model.litearchive;

import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
public class LiteArchiveLastdateCollectorModel implements Serializable {
    private Long id;
    private Long cid;
    private Integer archiveType;
    private String title;
    private Date archiveLastUpdateDate;
    private Date lastUpdateDate;
}
