/*
 * Saves or updates a batch of reform-accept records, returning a list of Long values.
 */
package cn.belrilia.modules.health.bx.service;

import cn.belrilia.modules.health.bx.entity.BxReformAccept;

import java.util.List;

public interface IBxReformAcceptService {
    List<Long> saveOrUpdateData(List<BxReformAccept> param);
}
