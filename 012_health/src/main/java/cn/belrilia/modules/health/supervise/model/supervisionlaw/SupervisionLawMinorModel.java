package cn.belrilia.modules.health.supervise.model.supervisionlaw;

import java.io.Serializable;

import lombok.Data;

@Data
public class SupervisionLawMinorModel implements Serializable {

    private static final long serialVersionUID = 1L;
}
