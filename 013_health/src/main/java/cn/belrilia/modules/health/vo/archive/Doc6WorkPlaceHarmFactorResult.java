/*
 * Groups a list of measured workplace values under one harm factor name.
 */
package cn.belrilia.modules.health.vo.archive;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class Doc6WorkPlaceHarmFactorResult implements Serializable {
    private List<Doc6WorkPlaceHarmFactorValue> list;
    private String harmFactorName;

    private static final long serialVersionUID = 1L;
}
