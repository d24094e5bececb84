/*
 * Keyword operations for InformationKeyword records: words are added against an information id and
 * a type id, then read back or removed by information id.
 */
package cn.belrilia.modules.health.service.information;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.information.InformationKeyword;

import java.util.List;

public interface IInformationKeywordService extends IBaseService<InformationKeyword> {
    void addWords(List<String> words, Long informationId,Long typeId);

    List<String> getCurrent(int num);

    List<String> getByInformationId(Long informationId);

    void removeByInformationId(Long infoId);
}
