/*
 * No fields, so Lombok's equals treats all instances as equal.
 */
package cn.belrilia.modules.platform.legal.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class StandardLawLegClassify implements Serializable {
    private static final long serialVersionUID = 1L;
}
