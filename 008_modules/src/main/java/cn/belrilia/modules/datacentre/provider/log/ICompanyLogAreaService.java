/*
 * Declares one method that returns log areas as a String list.
 */
package cn.belrilia.modules.datacentre.provider.log;

import java.util.List;

public interface ICompanyLogAreaService {

    List<String> getLogAreaList();
}
