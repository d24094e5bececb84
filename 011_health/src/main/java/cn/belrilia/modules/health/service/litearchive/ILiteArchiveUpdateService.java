/*
 * Declares two refresh calls: one by archive id and name, one over a list with a year.
 */
package cn.belrilia.modules.health.service.litearchive;

import java.util.List;

public interface ILiteArchiveUpdateService {

    void refreshArchive(Long archiveId, String archiveName);

    void asyncRefreshArchiveV2(List<Long> cases,String year);

}
