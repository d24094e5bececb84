/*
 * Stateless serializable model; all instances compare equal under Lombok's equals.
 */
package cn.belrilia.modules.platform.model.corp;

import java.io.Serializable;

import lombok.Data;

@Data
public class CorpSoftUserSeachModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
