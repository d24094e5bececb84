package cn.belrilia.modules.health.fcyth.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class PatientVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
