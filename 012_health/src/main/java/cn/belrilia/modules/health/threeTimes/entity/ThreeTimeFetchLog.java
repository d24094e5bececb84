/*
 * Declares an empty serializable data class that carries only its version id.
 */
package cn.belrilia.modules.health.threeTimes.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class ThreeTimeFetchLog implements Serializable {

    private static final long serialVersionUID = 1L;
}
