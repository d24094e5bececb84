/*
 * Service contract for saving or updating file records, singly or as a list.
 */
package cn.belrilia.modules.health.bx.service;

import cn.belrilia.modules.health.bx.entity.BxFileInfo;

import java.util.List;

public interface IBxFileInfoService {
    List<Long> saveOrUpdateData(List<BxFileInfo> param);

    Long saveOrUpdateData(BxFileInfo param);
}
