package cn.belrilia.modules.health.entity.work.thirdtime;

import java.io.Serializable;

import lombok.Data;

/**
 * Extends TsProjectConstruction with one Boolean flag for each column of ts_project_construction, named after
 * that column plus Updable, as TsProjectStartUpdable does for its table.
 */
@Data
public class TsProjectConstructionUpdable extends TsProjectConstruction implements Serializable {

    private static final long serialVersionUID = 1L;

    private Boolean cidUpdable;

    private Boolean tsIdUpdable;

    private Boolean buildBeginTimeUpdable;

    private Boolean buildEndTimeUpdable;

    private Boolean buildOrgCidUpdable;

    private Boolean buildOrgNameUpdable;

    private Boolean buildOrgCertiFidUpdable;

    private Boolean buildOrgCertiFnoUpdable;

    private Boolean supervisionOrgCidUpdable;

    private Boolean supervisionOrgNameUpdable;

    private Boolean supervisionOrgCertiFidUpdable;

    private Boolean supervisionOrgCertiFnoUpdable;

    private Boolean createDateUpdable;

    private Boolean createByUpdable;

    private Boolean updateDateUpdable;

    private Boolean updateByUpdable;

    private Boolean isValidUpdable;
}
