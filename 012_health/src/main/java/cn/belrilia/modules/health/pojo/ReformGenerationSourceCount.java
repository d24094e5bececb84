/*
 * How many items (num) came from one generation source code.
 */
package cn.belrilia.modules.health.pojo;

import java.io.Serializable;

import lombok.Data;

@Data
public class ReformGenerationSourceCount implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer generationSource;
    private Integer num;
}
