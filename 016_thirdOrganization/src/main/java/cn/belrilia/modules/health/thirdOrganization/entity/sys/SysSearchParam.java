/*
 * Search input pairing a Long cid with a keyword string.
 */
package cn.belrilia.modules.health.thirdOrganization.entity.sys;

import java.io.Serializable;
import lombok.Data;

@Data
public class SysSearchParam implements Serializable {
    private Long cid;
    private String keyWord;
}
