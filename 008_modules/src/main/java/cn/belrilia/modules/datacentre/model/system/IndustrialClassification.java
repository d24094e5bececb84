package cn.belrilia.modules.datacentre.model.system;

import java.io.Serializable;

import lombok.Data;

/**
 * 行业分类
 */
@Data
public class IndustrialClassification implements Serializable {
    private static final long serialVersionUID = 1L;
}
