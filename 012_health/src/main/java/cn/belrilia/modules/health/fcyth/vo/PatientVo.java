package cn.belrilia.modules.health.fcyth.vo;

import cn.belrilia.modules.health.fcyth.entity.FcythPatientBasicInfo;

import java.io.Serializable;

import lombok.Data;

/**
 * A patient of the list and the detail: the columns of fcyth_patient_basic_info.
 */
@Data
public class PatientVo extends FcythPatientBasicInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
