/*
 * A row of data_change_info keyed by id recording one data change in an area: the previous
 * (lastData) and current (nowData) values as text, the data type code and name, the change time
 * and a level.
 */
package cn.belrilia.modules.health.supervise.entity.dataChange;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "data_change_info")
public class DataChangeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private String nowData;
    private Long areaId;
    private Byte dataType;
    private String dataTypeName;
    private String lastData;
    private Date dataChangeTime;
    private Byte ownLevel;
    private Date createTime;
    private Date updateTime;
    private Boolean isValid;
}
