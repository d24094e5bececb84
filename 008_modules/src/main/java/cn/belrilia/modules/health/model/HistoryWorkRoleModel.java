/*
 * Serializable record of one work role a staff member held between a start and an end date, with
 * Lombok-generated accessors and equality.
 */
package cn.belrilia.modules.health.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class HistoryWorkRoleModel implements Serializable {

    private static final long serialVersionUID = -2543449845836137606L;

    private Date startDate;
    private Date endDate;
    private Long workRoleId;
    private Long staffId;
    private String workRoleName;

}
