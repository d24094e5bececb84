/*
 * Declares an empty serializable data class that holds only its version id.
 */
package cn.belrilia.modules.health.supervise.model.threeTimes;

import java.io.Serializable;

import lombok.Data;

@Data
public class ThreeTimesSearchParam implements Serializable {

    private static final long serialVersionUID = 1L;
}
