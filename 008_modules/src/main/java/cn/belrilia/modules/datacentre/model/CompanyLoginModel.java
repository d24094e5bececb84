/*
 * Holds a company id and name, with accessors from @Data.
 */
package cn.belrilia.modules.datacentre.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompanyLoginModel implements Serializable {

    private Long cid;
    private String CompanyName;
}
