package cn.belrilia.modules.health.zlb.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ScienceModel implements Serializable {

    private static final long serialVersionUID = 1L;
}
