/*
 * Holds one measured result and its unit, both as plain strings.
 */
package cn.belrilia.modules.health.vo.archive;

import java.io.Serializable;

import lombok.Data;

@Data
public class Doc6WorkPlaceHarmFactorValue implements Serializable {
    private String result;
    private String unit;

    private static final long serialVersionUID = 1L;
}
