/*
 * Holds one province's id and name with its list of city entries, serializable and sortable by
 * ascending province id.
 */
package cn.belrilia.modules.health.thirdOrganization.model.sys;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SysAreaCityModel implements Serializable, Comparable<SysAreaCityModel> {

    private static final long serialVersionUID = 1L;

    private Long provinceId;
    private String provinceName;
    private List<SysAreaStandard> cityList;

    @Override
    public int compareTo(SysAreaCityModel model) {
        // Both provinceIds are unboxed here, so a null id on either side throws
        // NullPointerException.
        return Long.compare(this.provinceId, model.getProvinceId());
    }
}
