/*
 * Carries an apply id, a status and appeal content text.
 */
package cn.belrilia.modules.health.fcyth.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class FcythSuspectedApplyModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long applyId;
    private Integer status;
    private String appealContent;
}
