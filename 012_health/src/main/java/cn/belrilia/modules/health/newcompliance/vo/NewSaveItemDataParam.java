/*
 * Serializable Lombok bean wrapping one list of company item-data entities; the field is
 * package-private, but Lombok still generates public accessors for it.
 */
package cn.belrilia.modules.health.newcompliance.vo;

import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemdata;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class NewSaveItemDataParam implements Serializable {
    List<NewComplianceCompanyItemdata> itemdata;
}
