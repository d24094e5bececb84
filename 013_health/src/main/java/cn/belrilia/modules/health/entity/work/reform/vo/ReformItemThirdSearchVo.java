/*
 * Wraps a single nullable Long cid with @Data accessors.
 */
package cn.belrilia.modules.health.entity.work.reform.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class ReformItemThirdSearchVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long cid;
}
