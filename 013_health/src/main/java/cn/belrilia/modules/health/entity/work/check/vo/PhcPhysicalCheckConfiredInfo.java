/*
 * Describes one physical check: its ID, name, date and begin time, its manager, and the
 * PhcPhysicalCheckFile list attached to it.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckFile;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class PhcPhysicalCheckConfiredInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long checkId;

    private String checkName;

    private Date checkDate;

    /**
     * Unlike the lists in the other views, this one has no initial value and is null until set.
     */
    private List<PhcPhysicalCheckFile> files;

    private String managerName;

    private Long managerId;

    private Date checkBeginTime;
}
