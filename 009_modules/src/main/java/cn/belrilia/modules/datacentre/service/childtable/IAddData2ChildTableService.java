/*
 * Pairs an enable() check with addData for a string-keyed company map and staff ID.
 */
package cn.belrilia.modules.datacentre.service.childtable;

import java.util.Map;

/**
 * 企业子表数据添加
 */
public interface IAddData2ChildTableService {

    boolean enable();

    void addData(Map<String, String> company, Long loginStaffId);
}
