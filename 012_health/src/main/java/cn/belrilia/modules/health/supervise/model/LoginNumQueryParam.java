/*
 * Carries the page number and page size for a paged login-count query.
 */
package cn.belrilia.modules.health.supervise.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class LoginNumQueryParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer pageNum;
    private Integer pageSize;
}
