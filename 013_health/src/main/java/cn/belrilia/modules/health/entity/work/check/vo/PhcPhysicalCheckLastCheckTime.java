/*
 * Pairs a check id and staff id with a begin and end time and a type string, as a Lombok-generated
 * bean built through its no-argument constructor.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class PhcPhysicalCheckLastCheckTime implements Serializable {

    private static final long serialVersionUID = 5480151241872325350L;
    private Long checkId;
    private Long staffId;
    private Date lastCheckBeginTime;
    private Date lastCheckEndTime;
    private String lastCheckType;

}
