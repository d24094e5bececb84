package cn.belrilia.modules.health.supervise.model.supervisionlaw;

import java.io.Serializable;

import lombok.Data;

@Data
public class SupervisionLawParamModel implements Serializable {

    private static final long serialVersionUID = 1L;
}
