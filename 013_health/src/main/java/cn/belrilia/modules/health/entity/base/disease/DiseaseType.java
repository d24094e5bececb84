package cn.belrilia.modules.health.entity.base.disease;

import java.io.Serializable;

import lombok.Data;

@Data
public class DiseaseType implements Serializable {
}
