/*
 * Maps a row of the param table, a key and value setting with a name and description, scoped by
 * areaId, with a data source code and create and update audit columns.
 */
package cn.belrilia.modules.health.supervise.entity.sys;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
@Table(name = "param")
public class Param implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    private Long areaId;
    private String name;
    private String paramKey;
    private String paramValue;
    private String paramDescribe;
    /**
     * isForbidden and isValid are separate flags, so a row can be valid yet forbidden.
     */
    private Boolean isForbidden;
    private Integer dataSource;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
