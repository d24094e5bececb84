package cn.belrilia.modules.health.entity.work.thirdtime;

import java.io.Serializable;

import lombok.Data;

/**
 * Extends TsProjectOtherfile with one Boolean flag for each column of ts_project_otherfile, named after that
 * column plus Updable.
 */
@Data
public class TsProjectOtherfileUpdable extends TsProjectOtherfile implements Serializable {

    private static final long serialVersionUID = 1L;

    private Boolean categoryUpdable;

    private Boolean attachmentFidUpdable;

    private Boolean paperLocationUpdable;
}
