/*
 * Pairs a scale value with a num count and, unlike its neighbours, names no table.
 */
package cn.belrilia.modules.health.supervise.entity.hcchekplan;

import java.io.Serializable;

import lombok.Data;

@Data
public class HcCheckScaleNum implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer scale;
    private Integer num;
}
