/*
 * Detail row for one confirmed case of one staff member: the staff member's department and work,
 * the diagnosis time, disease name and flag, and the credence and certificate references.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class PhcDiseaserConfirmedDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    private String staffDeptName;

    private Long staffId;

    private String staffWorkName;

    /**
     * credenceFiles, credenceIds, credenceFileNames and credenceUrl each hold credence data in a
     * different form, and nothing here keeps them consistent.
     */
    private List<SysFileModel> credenceFiles;

    private List<Long> credenceIds;

    private String credenceFileNames;

    private Long staffDeptId;

    private Long staffWorkId;

    private String credenceUrl;

    private String staffName;

    private String gender;

    private Date birthday;

    private String staffWorkNo;

    private Date diagnosedTime;

    private String diseaseName;

    private Boolean isDisease;

    private String certUrl;
}
