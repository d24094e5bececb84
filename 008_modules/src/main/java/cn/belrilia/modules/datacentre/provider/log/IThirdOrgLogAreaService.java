/*
 * Has the same single getLogAreaList signature as ICompanyLogAreaService, returning strings.
 */
package cn.belrilia.modules.datacentre.provider.log;

import java.util.List;

public interface IThirdOrgLogAreaService {

    List<String> getLogAreaList();
}
