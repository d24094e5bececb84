/*
 * Declares lookups of LiteArchiveFileName by an Integer archive type, either as a count or as a
 * list, plus parsing of an archive type string into Integer values.
 */
package cn.belrilia.modules.health.service.litearchive;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileName;

import java.util.List;

public interface ILiteArchiveFileNameService extends IBaseService<LiteArchiveFileName> {

    int getCountByType(Integer archiveType);

    List<LiteArchiveFileName> getByArchiveType(Integer archiveType);

    List<Integer> parseArchiveTypeList(String archiveType);
}
