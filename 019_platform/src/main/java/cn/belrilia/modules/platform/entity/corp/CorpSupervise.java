/*
 * Field-free class: any two instances are equal under Lombok's equals.
 */
package cn.belrilia.modules.platform.entity.corp;

import java.io.Serializable;

import lombok.Data;

@Data
public class CorpSupervise implements Serializable {
    private static final long serialVersionUID = 1L;
}
