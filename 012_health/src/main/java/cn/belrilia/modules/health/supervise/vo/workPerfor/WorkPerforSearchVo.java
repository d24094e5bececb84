/*
 * Serializable query criteria: an area id and level, a start and end date, and one more date, with
 * Lombok-generated accessors.
 */
package cn.belrilia.modules.health.supervise.vo.workPerfor;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class WorkPerforSearchVo implements Serializable {


    private Long areaId;

    private Byte areaLevel;

    private Date start;

    /**
     * 多时间做条件查询
     *
     * */
    private Date end;

    /** 多时间做条件查询 */
    private Date origTime;







}
