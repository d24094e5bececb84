/*
 * Lombok bean pairing an archive type with its statuses text and latest update time.
 */
package cn.belrilia.modules.health.vo.litearchive;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class ArchiveTypeStatusVo implements Serializable {

    private Integer archiveType;
    private String statuses;
    private Date latestUpdate;

}
