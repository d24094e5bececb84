/*
 * Declares a serializable data class with no fields but its version id.
 */
package cn.belrilia.modules.health.supervise.service.dbview;

import java.io.Serializable;

import lombok.Data;

@Data
public class DbResult implements Serializable {

    private static final long serialVersionUID = 1L;
}
