/*
 * Declares document-data operations keyed by a company or business id plus a document-type value,
 * each returning a loosely typed string-keyed map.
 */
package cn.belrilia.modules.common;

import java.util.Map;

public interface IDocDataService {

    Map<String, Object> getDocData(Long cid, String docParamValue);

    /**
     * 根据档案类型和业务id拿抽查记录数据
     * @param docParamValue 档案类型
     */
    Map<String, Object> getCheckData(Long businessId, String docParamValue);

    Map<String, Object> generatorArchive(String archive, String excelData, Long cid, String docParamValue);
}
