/*
 * Holds one training project's import data: its name, number, date and organization, plus the
 * staff entries belonging to it.
 */
package cn.belrilia.modules.health.pojo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class TrainProjectImportParam implements Serializable {
    private String projName;
    private String projNo;
    private String trainDate;
    private String orgName;
    private Long orgId;
    List<TrainStaffInfo> staffs;
}
