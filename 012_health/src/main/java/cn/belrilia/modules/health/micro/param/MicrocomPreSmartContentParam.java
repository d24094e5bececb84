/*
 * Parameter naming a cid and a plan id, both nullable Longs.
 */
package cn.belrilia.modules.health.micro.param;

import java.io.Serializable;

import lombok.Data;

@Data
public class MicrocomPreSmartContentParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long cid;
    private Long planId;
}
