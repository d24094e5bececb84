/*
 * Holds a piece of science info: the source id and source code, a title, and a text with its own
 * id.
 */
package cn.belrilia.modules.health.zlb.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ScienceInfoModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long sourceId;
    private Integer source;
    private String title;
    private Long textId;
    private String text;
}
