/*
 * Carries the paging input, page and rows, for a science info search.
 */
package cn.belrilia.modules.health.zlb.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ScienceSearchVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer page;
    private Integer rows;
}
